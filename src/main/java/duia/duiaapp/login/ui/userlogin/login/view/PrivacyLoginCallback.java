/*
 * A login action callback that can also be asked to show the agreement.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

public interface PrivacyLoginCallback extends LoginActionListener {
       void onShowAgreement();
}
