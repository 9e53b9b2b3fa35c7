/*
 * Callback for the one-key login sheet's choices: one-key login, another login route, or finish.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

public interface LoginActionListener {
    void onOneKeyLogin();
    void onOtherLogin();
    void finish();
}
