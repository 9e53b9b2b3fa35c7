package duia.duiaapp.login;

/**
 * The login module's resource ids under their short names (e: strings, d_2: layouts).
 */
public final class a_2 {
    public static final class e {
        public static final int str_duia_d_errophone = R.string.str_duia_d_errophone;
        public static final int str_duia_d_erroinfo = R.string.str_duia_d_erroinfo;
        public static final int str_duia_d_nickerron = R.string.str_duia_d_nickerron;
        public static final int toast_d_login_nickerror = R.string.toast_d_login_nickerror;
        public static final int toast_d_login_success = R.string.toast_d_login_success;
        public static final int main_scheme_uri = R.string.main_scheme_uri;
    }

    public static final class d_2 {
        public static final int view_login_tabtop = R.layout.view_login_tabtop;
    }
}
