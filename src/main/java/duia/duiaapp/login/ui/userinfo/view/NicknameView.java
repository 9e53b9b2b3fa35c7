package duia.duiaapp.login.ui.userinfo.view;

import mvp.BaseView;

/**
 * A screen that changes the user's nickname: the name typed and the current one.
 */
public interface NicknameView extends BaseView {
    String getNickname();

    String getUserParam();

    void onNicknameChanged(String nickname);
}
