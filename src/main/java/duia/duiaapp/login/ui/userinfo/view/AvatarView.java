package duia.duiaapp.login.ui.userinfo.view;

import mvp.BaseView;

/**
 * A screen that changes the user's picture.
 */
public interface AvatarView extends BaseView {
    void onAvatarUploaded(String avatarAddress);
}
