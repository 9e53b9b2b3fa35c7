/*
 * Shows a registration-complete screen with a random count. The start-study button and the back
 * key both go to the main page through LoginNavigator.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import duia.duiaapp.login.ui.userlogin.login.helper.LoginNavigator;

public class RegisterEndActivity extends DActivity {
    private TextView tv_register_count;
    private TextView mTv_start_study;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_register_end;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        tv_register_count = FBIA(R.id.tv_register_count);
        mTv_start_study = FBIA(R.id.tv_start_study);
        // Math.random() lies in [0,1), so the product truncates to 0–800 and the shown value to
        // 200–1000; 0.5 gives 200 + 400 = 600.
        int registerCount = 200 + (int) (Math.random() * 801);
        tv_register_count.setText(registerCount + "");

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(mTv_start_study, this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTv_start_study) {
            LoginNavigator.getInstance().toMainPage(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar.c(false).a().c();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never returns to the registration flow: it always routes to the main page and
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginNavigator.getInstance().toMainPage(this);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
