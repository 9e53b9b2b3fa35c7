package duia.duiaapp.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.helper.AppContextHolder;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import config.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.CountdownTimerHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import testsupport.App;

/** The login module's state made fresh for a test, and the login screen driven as a user does. */
public final class LoginTestSupport {
    private LoginTestSupport() {
    }

    public static void fresh() {
        AppContextHolder.getInstance().init(App.app());
        LoginUserInfoHelper.getInstance().clearLoginData();
        CountdownTimerHelper.cancelCountdown();
        LoginConfig.oneKeyLoginInfo = null;
        LoginConfig.faceLoginEnabled = false;
        LoginConfig.skipSingleSignOn = false;
    }

    /** The login screen as SsxCommonHelper opens it. */
    public static LoginActivity openLogin() {
        Intent intent = new Intent(App.app(), LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sku", 1);
        bundle.putString("scene", "home");
        bundle.putString("position", "r_home");
        bundle.putString("task", "finish");
        intent.putExtra("scheme", bundle);
        return App.open(intent);
    }

    /** Types the account and password, ticks the privacy box and taps login. */
    public static LoginActivity passwordLogin(String account, String password) {
        LoginActivity a = openLogin();
        ((EditText) a.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) a.findViewById(R.id.et_login_pw)).setText(password);
        ((CheckBox) a.findViewById(R.id.cb_login_privacy)).setChecked(true);
        a.findViewById(R.id.tv_login_pw_submit).performClick();
        return a;
    }

    /** Signs the user in through the login screen and waits for the after-login steps. */
    public static void signIn(String account, String password) {
        LoginActivity a = passwordLogin(account, password);
        if (!App.waitFor(a::isFinishing, Duration.ofSeconds(10))) throw new AssertionError("login did not finish");
        LoginUserInfoHelper.getInstance().reset();
    }

    /** The text of the last toast (the app's toasts are laid out views). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        if (v == null) return ShadowToast.getTextOfLatestToast();
        TextView t = v.findViewById(com.evdanix.tool_core.R.id.tv_toast);
        return t == null ? null : t.getText().toString();
    }
}
