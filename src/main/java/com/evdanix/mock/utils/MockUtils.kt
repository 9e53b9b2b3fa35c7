package com.evdanix.mock.utils

import com.evdanix.tool_core.helper.AppContextHolder
import userinfo.UserIdUtils

/**
 * 1 when the user bought the current sku (the sign-up tells the server), else 0.
 */
fun currentSkuIsVip(): Int = if (UserIdUtils.isVip(AppContextHolder.getContext())) 1 else 0
