/*
 * Reports that a WeChat account is already bound to another account and lets the user request
 * moving the binding to the logged-in user. Intent extras supply the WeChat ids, nickname, origin
 * and the server's bind result. If either id is missing, the screen closes; otherwise the fail
 * report compares the masked bound account with the current login. Change-bind sends one of two
 * requests, chosen by origin, and on success the view switches to the success report. The back and
 * not-change buttons just close the screen.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.constraint.ConstraintLayout;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.WechatService;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import duia.duiaapp.login.core.view.TitleView;

import user.UserHelper2;

public class WeChatBindActivity extends DActivity {

    /**
     * Intent extra keys that callers use to pass the WeChat ids, nickname, origin and bind-result
     * bean, all read in initDataBeforeView.
     */
    public static String KEY_UNION_ID = "unionId";
    public static String KEY_OPEN_ID = "openId";
    public static String KEY_WECHAT_NICK_NAME = "wechatNickName";
    public static String KEY_DATA_BEAN = "dataBean";
    public static String KEY_ORIGIN = "origin";

    private String unionId;
    private String openId;
    private String wechatNickName;
    /**
     * The value "integral" selects the request in bindWeChatWithIntegral; any other value, or
     * null, uses bindWeChat.
     */
    private String origin;

    TitleView titleView;
    TextView titleText, subtitleText;

    ConstraintLayout currentBindLayout;
    TextView currentBindNickName, currentBindAccount;

    ConstraintLayout currentLoginLayout;
    TextView currentLoginNickName, currentLoginAccount;

    LinearLayout changeBindTipLayout;
    TextView backText, changeBindText, notChangeText ,bindSuccessTipText;

    /**
     * The server's bind result describing the account that already holds this WeChat binding;
     * fillBindInfo reads it.
     */
    private WeChatBindResultDataBean bindResultData;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Caches every view the report toggles; the show and hide methods below expect all of
        // these to be set.
        titleView = FBIA(R.id.login_titleview_wechat_bind_report);
        titleText = FBIA(R.id.login_title_wechat_bind_report);
        subtitleText = FBIA(R.id.login_tv_bind_info_subtitle);
        currentBindLayout = FBIA(R.id.login_cl_current_bind);
        currentBindNickName = FBIA(R.id.login_tv_current_bind_nick_name);
        currentBindAccount = FBIA(R.id.login_tv_current_bind_login_account);
        currentLoginLayout = FBIA(R.id.login_cl_current_login);
        currentLoginNickName = FBIA(R.id.login_tv_current_login_nick_name);
        currentLoginAccount = FBIA(R.id.login_tv_current_login_login_account);
        changeBindTipLayout = FBIA(R.id.login_ll_change_bind_tip);
        backText = FBIA(R.id.login_tv_bind_report_back);
        changeBindText = FBIA(R.id.login_tv_bind_report_change_bind);
        notChangeText = FBIA(R.id.login_tv_bind_report_not_change);
        bindSuccessTipText = FBIA(R.id.login_tv_bind_report_success_tip);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_wechat_bind_report;
    }

    @Override
    public void initDataAfterView() {

        // Uses the fields set in initDataBeforeView, so it must run after that method. The report
        // is shown only when both openId and unionId arrived; otherwise the screen closes at once.
        if (CollectionUtils.isNotEmpty(openId) && CollectionUtils.isNotEmpty(unionId)) {
            showBindFail(bindResultData);
        }else {
            finish();
        }
    }

    @Override
    public void initDataBeforeView() {
        openId = getIntent().getStringExtra(KEY_OPEN_ID);
        unionId = getIntent().getStringExtra(KEY_UNION_ID);
        origin = getIntent().getStringExtra(KEY_ORIGIN);
        wechatNickName = getIntent().getStringExtra(KEY_WECHAT_NICK_NAME);
        // getSerializableExtra returns null when nothing was passed under KEY_DATA_BEAN.
        bindResultData = (WeChatBindResultDataBean) getIntent().getSerializableExtra(KEY_DATA_BEAN);
    }

    @Override
    public void initListener() {
        // Back and not-change both just finish, while change-bind starts a request.
        BindingClickHelper.bindClickListener(backText, this);
        BindingClickHelper.bindClickListener(changeBindText, this);
        BindingClickHelper.bindClickListener(notChangeText, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The title's back button also closes the screen without sending any request.
        titleView.setBgColor(R.color.cl_ffffff).setLeftButton(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnBackClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_tv_bind_report_back || id == R.id.login_tv_bind_report_not_change) {
            finish();
        } else if (id == R.id.login_tv_bind_report_change_bind) {
            // The constant-last comparison is guarded by the null check, so a missing origin falls
            // to the plain path.
            if(origin!=null&&origin.equals("integral")){
                bindWeChatWithIntegral(UserHelper2.getToken(),UserHelper2.getGoodsId(), wechatNickName, openId, unionId);
            }else {
                // The plain path hides the report before the request returns and shows it again on
                // failure. The integral path hides it only on success and toasts on failure.
                hideBindViews();
                bindWeChat(unionId);
            }
        }
    }

    /**
     * Hides every report section, leaving only the title, while the plain request is in flight or
     * before the success layout is drawn.
     */
    private void hideBindViews() {
       subtitleText.setVisibility(View.GONE);
       currentBindLayout.setVisibility(View.GONE);
       changeBindTipLayout.setVisibility(View.GONE);
       currentLoginLayout.setVisibility(View.GONE);
       bindSuccessTipText.setVisibility(View.GONE);
       backText.setVisibility(View.GONE);
       changeBindText.setVisibility(View.GONE);
       notChangeText.setVisibility(View.GONE);
    }

    private void bindWeChat(String unionId) {
        // Sends the logged-in user's id with the unionId. Both failure callbacks redraw the fail
        // report from the same bindResultData, restoring what hideBindViews removed.
        ServiceGenerator.getService(WechatService.class)
                .changeWechatBind(LoginUserInfoHelper.getInstance().getUserId(), unionId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showBindFail(bindResultData);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        showBindFail(bindResultData);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // On success the screen switches to the success layout and a toast
                        // confirms the bind.
                        showChangeBindSuccess(bindResultData);
                        ToastHelper.showCenterToast( AppContextHolder.getApplication().getString(R.string.me_setting_bind_wechat_success));
                    }
                });
    }

    private void bindWeChatWithIntegral(String token, long goodsId, String nickname, String openId, String unionId) {
        // The token is RSA-encrypted with the fixed public key before it is sent, together with a
        // literal 1, goodsId, nickname, openId and unionId. On failure only a toast appears, and
        // the fail report stays on screen because its views were never hidden.
        ServiceGenerator.getService(WechatService.class)
                .changeCashWechatBind(CollectionUtils.rsaEncrypt(token,
                        "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ=="),
                        1, goodsId, nickname, openId, unionId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastHelper.showCenterToast(AppContextHolder.getApplication().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        ToastHelper.showCenterToast(AppContextHolder.getApplication().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // Hiding everything first lets showChangeBindSuccess turn back on only
                        // what the success layout needs.
                        hideBindViews();
                        showChangeBindSuccess(bindResultData);
                    }
                });
    }

    private SpannableString buildBoldSpan(String content, String boldPart,int startIndex) {
        // Returns plain text when boldPart is empty. Otherwise it bolds boldPart.length()
        // characters from startIndex; with startIndex 7 and "Tom", indices 7 to 9 are bold and the
        // span ends exclusively at 10.
        SpannableString spannableString = new SpannableString(content);
        if (TextUtils.isEmpty(boldPart)) {
            return spannableString;
        }
        int endIndex = boldPart.length() + startIndex;
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void setBindFailSubtitle() {
        // Expects the formatted resource string to place the nickname at index 7, since the bold
        // span is put at that fixed offset.
        String text = getString(R.string.me_wechat_bind_report_bind_fail_subtitle, wechatNickName);
        subtitleText.setText(buildBoldSpan(text, wechatNickName,7));
    }

    private void showBindFail(WeChatBindResultDataBean data) {
        // The fail layout shows both account panels, the change-bind tip and the change and
        // not-change buttons, and hides back and the success tip.
        titleText.setText(getString(R.string.me_wechat_bind_report_bind_fail_title));
        subtitleText.setVisibility(View.VISIBLE);
        setBindFailSubtitle();
        currentBindLayout.setVisibility(View.VISIBLE);
        changeBindTipLayout.setVisibility(View.VISIBLE);
        currentLoginLayout.setVisibility(View.VISIBLE);
        bindSuccessTipText.setVisibility(View.GONE);
        backText.setVisibility(View.GONE);
        changeBindText.setVisibility(View.VISIBLE);
        notChangeText.setVisibility(View.VISIBLE);
        fillBindInfo(data);
        fillLoginInfo();
    }

    private void setBindSuccessSubtitle() {
        String text = getString(R.string.me_wechat_bind_report_bind_success_subtitle, wechatNickName);
        subtitleText.setText(buildBoldSpan(text, wechatNickName,7));
    }

    private void showChangeBindSuccess(WeChatBindResultDataBean data) {
        // The success layout hides the bound-account panel, the tip and the change buttons, shows
        // the success tip and back, and refills only the login panel.
        titleText.setText(getString(R.string.me_wechat_bind_report_change_bind_success_title));
        subtitleText.setVisibility(View.VISIBLE);
        setBindSuccessSubtitle();
        currentBindLayout.setVisibility(View.GONE);
        changeBindTipLayout.setVisibility(View.GONE);
        currentLoginLayout.setVisibility(View.VISIBLE);
        bindSuccessTipText.setVisibility(View.VISIBLE);
        bindSuccessTipText.setText(getString(R.string.me_wechat_bind_report_bind_success_tip_new));
        backText.setVisibility(View.VISIBLE);
        changeBindText.setVisibility(View.GONE);
        notChangeText.setVisibility(View.GONE);
        fillLoginInfo();
    }

    // masks the middle of the bound account, e.g. the fourth to seventh characters
    private void fillBindInfo(WeChatBindResultDataBean data) {
        currentBindNickName.setText(data.getNickName());
        String account = data.getAccount();
        // For example, "abcdefghij" becomes "abc****hij" and the five-character "abcde" becomes
        // "abc****" with no tail. An account shorter than three characters, empty or null, shows
        // an empty string.
        String newAccount = "";
        if (!TextUtils.isEmpty(account)) {
            if (account.length() >= 3) {
                newAccount = data.getAccount().substring(0, 3) + ("****");
            }
            if (account.length() >= 7) {
                newAccount += data.getAccount().substring(7);
            }
        }
        currentBindAccount.setText(newAccount);
    }

    private void fillLoginInfo() {
        // Reads the username and mobile from the shared login user info and shows them unmasked.
        currentLoginNickName.setText(LoginUserInfoHelper.getInstance().getUserInfo().username);
        currentLoginAccount.setText(LoginUserInfoHelper.getInstance().getUserInfo().mobile);
    }
}
