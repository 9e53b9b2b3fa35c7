/*
 * Exposes a viewer token, recomputed on each read, that DES-encrypts the current user id as a
 * string.
 */
package duia.living.sdk.core.floatwindow

import duia.living.sdk.core.helper.common.LivingUtils

import user.UserHelper2

open class BaseLoginCC {
    val viewerToken: String
        get() {
            val viewerToken: String
            val userId: Int = UserHelper2.getUserId().toInt()
            // Both 0 and -1 count as no user, so an id of -1 yields an empty token instead of an
            // encrypted one.
            if (userId != 0 && userId != -1) {
                viewerToken = LivingUtils.DESEncrypt(
                    userId.toString(),
                    "YOUR_DES_KEY"
                )
            } else {
                viewerToken = ""
            }
            return viewerToken
        }
}
