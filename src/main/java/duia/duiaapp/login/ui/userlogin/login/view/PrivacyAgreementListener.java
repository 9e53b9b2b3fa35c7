/*
 * Receives whether the user agreed or declined the privacy agreement before login.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

public interface PrivacyAgreementListener {
    void agreeLogin();
    void unagree();
}
