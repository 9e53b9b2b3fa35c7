/*
 * Lets the user edit the nickname, email and password cached in preferences under User_username,
 * User_email and User_password, and offers a quit confirmation popup. initOpration fills the three
 * fields from those preferences. Tapping the right bar text validates the input in onClick. When
 * nothing differs from the stored values it returns home without a request; otherwise it shows a
 * progress dialog and passes the edits to ApiClient.updateUserInfo along with handler. The popup
 * is kept in quitPopup so onBackPressed can close it before leaving the screen.
 */
package duia.com.ssx.activity.usercenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.ClearEditText;
import duia.com.ssx.view.EmailAutoCompleteTextView;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * @Title: EditInfoActivity.java
 * @Description: 编辑用户信息
 */

public class EditInfoActivity extends BaseActivity {
    private Button quitButton;

    // 上方三个按钮
    private TextView barTitle;
    private TextView backTitle;

    private TextView rightText;
    private ImageView rightIcon;
    private LinearLayout backLayout;

    private ClearEditText usernameEdit;
    private EmailAutoCompleteTextView emailEdit;
    private ClearEditText passwordEdit;
    private RelativeLayout rootLayout;

    /**
     * Null until showQuitDialog first runs; each call replaces it with a new popup, and
     * onBackPressed reads it to decide whether back closes the popup or leaves the screen.
     */
    PopupWindow quitPopup = null;

    // 接收修改请求的结果
    private Handler handler = new EditInfoHandler(this);

    public EditInfoActivity() {
        // 热修复用的引用，防止类被预校验
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_edit_info);
    }

    @Override
    public void initResources() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed in onPause so the analytics library pairs the
        // start and end of this page's visit.
        MobclickAgent.onPageStart("EditInfoActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        quitButton = (Button) findViewById(R.id.quit_bt);
        barTitle = (TextView) findViewById(R.id.bar_title);
        backTitle = (TextView) findViewById(R.id.back_title);
        rightText = (TextView) findViewById(R.id.tv_bar_right);
        rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        usernameEdit = (ClearEditText) findViewById(R.id.username);
        emailEdit = (EmailAutoCompleteTextView) findViewById(R.id.email);
        passwordEdit = (ClearEditText) findViewById(R.id.passwd);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
    }

    @Override
    public void initOpration() {
        // Dereferences the views looked up in initView, so that method must have run first.
        barTitle.setText("个人信息");
        rightIcon.setVisibility(View.INVISIBLE);
        backTitle.setText("个人中心");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");

        usernameEdit.setText(PrefsUtils.getString(this,
                "User_username", ""));
        String emailStr = PrefsUtils.getString(this, "User_email",
                "");
        // A stored email without '@' is shown as an empty field; onClick mirrors this by treating
        // an empty field as unchanged for such a stored value.
        if (emailStr.contains("@")) {
            emailEdit.setText(PrefsUtils.getString(this, "User_email",
                    ""));
        } else {
            emailEdit.setText("");
        }

        passwordEdit.setText(PrefsUtils.getString(this,
                "User_password", ""));

    }

    @Override
    public void initListener() {
        quitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    private void showQuitDialog() {
        View popupView = LayoutInflater.from(EditInfoActivity.this).inflate(
                R.layout.dialog_quit, null);
        final TextView confirmText = ((TextView) popupView
                .findViewById(R.id.pop_confirm_tv));
        TextView cancelText = ((TextView) popupView
                .findViewById(R.id.pop_concel_tv));
        // FILL_PARENT in both dimensions makes the popup cover the whole window, placed at offset
        // 0,0 from its top left.
        quitPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        quitPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);

        confirmText.setOnClickListener(new QuitConfirmListener(this));
        cancelText.setOnClickListener(new QuitCancelListener(this));
    }


    @Override
    public void onBackPressed() {
        // Checking isShowing as well as null lets back leave the screen when a popup was created
        // earlier but has since closed.
        if (quitPopup != null && quitPopup.isShowing()) {
            quitPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.action_bar_back:
            // Back opens the user center through ActivityNavigator instead of finishing this
            // activity.
            ActivityNavigator.startActivity(EditInfoActivity.this,
                    UserCenterActivity.class);
            break;
        case R.id.tv_bar_right:

            // Checked before any field is read, so with no connection nothing is validated.
            if (!NetworkUtils.isNetworkAvailable(EditInfoActivity.this)) {
                ToastUtils2.show(EditInfoActivity.this, getResources()
                        .getString(R.string.ssx_no_net));
                return;
            }
            String usernameStr = usernameEdit.getText().toString();
            String emailStr = emailEdit.getText().toString();
            String passwordStr = passwordEdit.getText().toString();

            if (usernameStr.equals("")) {
                ToastUtils2.show(EditInfoActivity.this,
                        "昵称不能为空");
                return;
            }

            // An empty email is accepted; a non-empty one must pass NetworkUtils.isEmail,
            // otherwise the else branch reports a bad format.
            if (TextUtils.isEmpty(emailStr) || NetworkUtils.isEmail(emailStr)) {
                // Length is checked before trimming, so six spaces pass here and are caught by the
                // blank check that follows, which also clears the field.
                if (passwordStr.length() < 6) {
                    ToastUtils2.show(EditInfoActivity.this,
                            "请输入6位以上密码");
                    return;
                }

                if (passwordStr.trim().equals("") || passwordStr.trim() == null) {
                    ToastUtils2.show(EditInfoActivity.this,
                            "密码不能为空格");
                    passwordEdit.setText(null);
                    return;
                }

                String nameSp = PrefsUtils.getString(
                        EditInfoActivity.this, "User_username", "");
                String passwordSp = PrefsUtils.getString(EditInfoActivity.this,
                        "User_password", "");
                String emailSp = PrefsUtils.getString(EditInfoActivity.this,
                        "User_email", "");

                // If nothing differs from the stored values, the request is skipped and the home
                // screen opens. For a stored email lacking '@' the field was shown empty, so empty
                // counts as unchanged. For example, with stored email 'abc', an empty field and
                // the same name and password, the user goes straight home.
                if (!emailSp.contains("@")) {
                    if (usernameStr.equals(nameSp)
                            && passwordStr.equals(passwordSp)
                            && emailStr.equals("")) {
                        ActivityNavigator.startActivity(EditInfoActivity.this,
                                HomeActivity_.class);
                        return;
                    }
                } else {
                    if (usernameStr.equals(nameSp)
                            && passwordStr.equals(passwordSp)
                            && emailStr.equals(emailSp)) {
                        ActivityNavigator.startActivity(EditInfoActivity.this,
                                HomeActivity_.class);
                        return;
                    }
                }

                // The progress dialog is shown before the request starts; the edits are passed as
                // email, password and username in that argument order, with handler receiving the
                // outcome.
                showProgressDialog_SSX("修改中...");
                ApiClient apiClient = new ApiClient();
                apiClient.updateUserInfo(emailStr, passwordStr,
                        usernameStr, handler);
            } else {
                ToastUtils2.show(EditInfoActivity.this,
                        "邮箱格式不正确");
            }
            break;
        case R.id.quit_bt:
            showQuitDialog();
            break;
        }
    }

}
