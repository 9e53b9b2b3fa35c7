/*
 * Base activity that sets up the window before any subclass content. In onCreate it removes the
 * title bar, applies the library theme, and optionally sets up the immersion status bar, full
 * screen, and a fixed landscape or portrait orientation. It keeps at most one loading dialog
 * through showProgressDialog and dismissProgressDialog, and pairs MobclickAgent analytics calls
 * with resume and pause. It also hides the soft keyboard when a touch lands outside the focused
 * EditText. The three window flags are read only inside onCreate, so their setters must run before
 * super.onCreate to take effect.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.view.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

public class QbankBaseActivity extends RxAppCompatActivity implements QbankBaseView {
    protected ImmersionBar mImmersionBar;  //bar 管理类
    /**
     * Defaults to true, so the immersion bar is set up unless a subclass turns this off before
     * onCreate runs.
     */
    public boolean isSetStatusBar = true;
    private boolean mAllowFullScreen = false;
    /**
     * When false, which is the default, onCreate locks the activity to portrait.
     */
    private boolean isAllowScreenRoate = false;
    /**
     * Set to null by dismissProgressDialog, and replaced on each showProgressDialog call.
     */
    private Dialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the window setup is printed and swallowed, so the activity still
        // starts with whatever steps already ran.
        try {
            //去除标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            //设置主题
            setTheme(QbankConfig.style.OlqbankTheme);
            if(isSetStatusBar){
                steepStatusBar();
            }
            if (mAllowFullScreen) {
                //设置全屏
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            if (isAllowScreenRoate) {
                //设置横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the immersion bar and keeps it in mImmersionBar so subclasses can reach it; the
     * chained calls are passed as they stand.
     */
    private void steepStatusBar(){
        mImmersionBar = ImmersionBar.a(this);
        mImmersionBar.c(true)
                .a(true, 0.2f)
                .a(QbankConfig.color.qbank_daynight_group1)
                .e(false)
                .a(false)
                .a(false, 32)
                .c();
    }



    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(false);
    }

    /**
     * touchBg decides whether Back can cancel the dialog; touching outside never does, because
     * setCanceledOnTouchOutside is always false.
     */
    public void showProgressDialog(boolean touchBg) {
        //拦截 Home 和搜索键
        DialogInterface.OnKeyListener onKey = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Home and Search; every other key returns false and gets
                // the dialog's normal handling, so Back still follows setCancelable.
                boolean flag = true;
                if (keyCode != KeyEvent.KEYCODE_HOME && keyCode != KeyEvent.KEYCODE_SEARCH) {
                    flag = false;
                }
                return flag;
            }
        };
        // A dialog that is already showing is dismissed first, so its window is not left on screen
        // when the field is overwritten.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(this, QbankConfig.style.LoadingDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(onKey);
        progressDialog.setCancelable(touchBg);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog that is still showing from outliving
        // the activity's window.
        dismissProgressDialog();
        super.onDestroy();
    }

    public void setAllowFullScreen(boolean mAllowFullScreen) {
        this.mAllowFullScreen = mAllowFullScreen;
    }
    public void setSteepStatusBar(boolean isSetStatusBar){
        this.isSetStatusBar = isSetStatusBar;
    }
    public void setScreenRoate(boolean isAllowScreenRoate) {
        this.isAllowScreenRoate = isAllowScreenRoate;
    }


    @Override
    public void noNetwork() {
        showToast(getString(QbankConfig.string.qbank_no_network));
    }

    //点击输入框以外的地方时收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (isShouldHideInput(v, ev)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Turning focusability off and back on drops focus from the EditText while leaving
                // it able to take focus on the next tap.
                v.setFocusable(false);
                v.setFocusableInTouchMode(false);
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its rectangle; a touch on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an EditText at (40, 200) sized 300 by 60 spans left 40, right 340, top 200
            // and bottom 260. A touch at raw (100, 230) is inside and gives false; one at (100,
            // 300) is outside and gives true.
            return !(event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

}
