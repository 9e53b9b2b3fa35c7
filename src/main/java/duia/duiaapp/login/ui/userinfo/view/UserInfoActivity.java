/*
 * Shows the signed-in user's number, nickname and picture address, read from LoginUserInfoHelper,
 * and acts as the view of three presenters that initDataBeforeView creates. Tapping the picture
 * opens a dialog: action 0 launches the camera into a cache file and action 1 opens the gallery.
 * onActivityResult turns either result into a File, copying a picked image into the cache, and
 * hands it to AvatarPresenter. The nickname and password save buttons start NicknamePresenter and
 * ChangePwPresenter, which have the inputs through the getters here. Successful avatar and
 * nickname changes are written to LoginUserInfoHelper and flushed.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.core.view.UserPhotoEditDialog;
import duia.duiaapp.login.ui.userinfo.presenter.ChangePwPresenter;
import userinfo.AvatarPresenter;
import userinfo.NicknamePresenter;

/**
 * The signed-in user's profile: the picture (taken or picked, then uploaded), the nickname and
 * the password.
 */
public class UserInfoActivity extends DActivity implements AvatarView, NicknameView, IUserInfoView.IChangePWView {
    private TitleView titleView;
    private ImageView avatarImage;
    private TextView avatarUrlText, phoneText, nickSave, pwSave;
    private EditText nickEdit, oldPwEdit, newPwEdit;
    private AvatarPresenter avatarPresenter;
    private NicknamePresenter nicknamePresenter;
    private ChangePwPresenter changePwPresenter;
    /**
     * The camera's target file. It is set just before the camera is launched and read back in
     * onActivityResult, which links the request to its result.
     */
    private File photoFile;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_userinfo;
    }

    @Override
    public void initDataBeforeView() {
        // The presenters are created before findView and initListener, so they exist before any
        // click listener is bound.
        avatarPresenter = new AvatarPresenter(this);
        nicknamePresenter = new NicknamePresenter(this);
        changePwPresenter = new ChangePwPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.userinfo_title);
        avatarImage = FBIA(R.id.iv_userinfo_avatar);
        avatarUrlText = FBIA(R.id.tv_userinfo_avatar_url);
        phoneText = FBIA(R.id.tv_userinfo_phone);
        nickEdit = FBIA(R.id.et_userinfo_nick);
        nickSave = FBIA(R.id.tv_userinfo_nick_save);
        oldPwEdit = FBIA(R.id.et_userinfo_old_pw);
        newPwEdit = FBIA(R.id.et_userinfo_new_pw);
        pwSave = FBIA(R.id.tv_userinfo_pw_save);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv(getString(R.string.str_userinfo_title), R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnBackClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }
                });
        phoneText.setText(LoginUserInfoHelper.getInstance().getMobile2());
        nickEdit.setText(LoginUserInfoHelper.getInstance().getUsername2());
        avatarUrlText.setText(LoginUserInfoHelper.getInstance().getPicUrl2());
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(avatarImage, this);
        BindingClickHelper.bindClickListener(nickSave, this);
        BindingClickHelper.bindClickListener(pwSave, this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_userinfo_avatar) {
            UserPhotoEditDialog dialog = new UserPhotoEditDialog(this, 0);
            dialog.setOnPositionClickListener(new UserPhotoEditDialog.OnPositionClickListener() {
                @Override
                public void onClick(int action) {
                    if (action == 0) {
                        // The name is built from the current time, so each shot writes a new file
                        // in the app's cache directory.
                        photoFile = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".png");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app writes through a content URI from FileProvider. The
                        // authority is the package name plus .fileprovider, and it has to match
                        // the provider declared for the app, or getUriForFile throws.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UserInfoActivity.this, getPackageName() + ".fileprovider", photoFile));
                        startActivityForResult(intent, Constants.TAKE_PICTURE);
                    } else if (action == 1) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);
                    }
                }
            });
            dialog.show();
        } else if (id == R.id.tv_userinfo_nick_save) {
            nicknamePresenter.submitNickname();
        } else if (id == R.id.tv_userinfo_pw_save) {
            changePwPresenter.changePw();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick stops here and leaves the current picture in place.
        if (resultCode != RESULT_OK) return;
        // photoFile is still null if this instance never launched the camera.
        if (requestCode == Constants.TAKE_PICTURE && photoFile != null) {
            avatarPresenter.uploadAvatar(photoFile);
        } else if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".png");
            // A picked image is only reachable through the content resolver, so it is copied into
            // a cache file that the presenter can upload. Try-with-resources closes both streams.
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, and the loop also stops on 0. Each
                // pass writes only the n bytes read, for example 8192 and then a final 1500.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (Exception e) {
                ToastHelper.showCenterToast(getString(R.string.str_duia_d_erroinfo));
                return;
            }
            avatarPresenter.uploadAvatar(file);
        }
    }

    @Override
    public void onAvatarUploaded(String avatarAddress) {
        LoginUserInfoHelper.getInstance().setPicUrl2(avatarAddress);
        // Commits the address just set on the helper before the label is updated.
        LoginUserInfoHelper.getInstance().flushPendingChanges();
        avatarUrlText.setText(avatarAddress);
    }

    @Override
    public String getNickname() {
        return nickEdit.getText().toString();
    }

    @Override
    public String getUserParam() {
        // The nickname stored for the user, unlike getNickname, which returns what is typed in the
        // field.
        return LoginUserInfoHelper.getInstance().getUsername2();
    }

    @Override
    public void onNicknameChanged(String nickname) {
        LoginUserInfoHelper.getInstance().setUsername2(nickname);
        LoginUserInfoHelper.getInstance().flushPendingChanges();
        ToastHelper.showCenterToast(getString(R.string.str_userinfo_saved));
    }

    @Override
    public int getMyUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    @Override
    public String getOldPassWord() {
        return oldPwEdit.getText().toString();
    }

    @Override
    public String getNewPassWord() {
        return newPwEdit.getText().toString();
    }

    @Override
    public void changePwSuccess() {
        ToastHelper.showCenterToast(getString(R.string.str_userinfo_saved));
    }
}
