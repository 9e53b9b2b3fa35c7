/*
 * Marker view contract that adds nothing to BaseView.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import mvp.BaseView;

public interface LoginBaseView extends BaseView {

}
