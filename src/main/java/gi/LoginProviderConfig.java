package gi;

import android.net.Uri;

/**
 * Authority and URIs of LoginContentProvider (table usersLogin).
 */
public class LoginProviderConfig {
    public static final String AUTHORITY = "duia.duiaapp.login.provider";

    public static class LoginContentUris {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/usersLogin");
    }
}
