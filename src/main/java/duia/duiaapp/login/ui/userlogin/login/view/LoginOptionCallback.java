/*
 * Callback with the same three choices as LoginActionListener: one-key login, other login, finish.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

public interface LoginOptionCallback {
    void onOneKeyLogin();
    void onOtherLogin();
    void finish();
}
