/*
 * Runs a multi-step registration flow in one pager of pages from RegisterIndicatorAdapter, kept in
 * step with a fixed indicator. Each page change is a programmatic setCurrentItem that follows an
 * EventBus event posted by the pages or by the back handling here. Every handler turns the pager's
 * scroll flag on just before the move, and the indicator's transition listener turns it off again
 * once a transition reaches 1.0. The intent extras "jump" and "task" pick a starting page and
 * decide whether back on that page closes the screen. The agreement checkbox lives in this
 * activity's layout, and the fragments read it from here.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.AppInitHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.util.CountdownTimerHelper;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.register.adapter.RegisterIndicatorAdapter;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterJumpEvent;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterNickEvent;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterPwEvent;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterVcodeEvent;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends DActivity {
    private FixedIndicatorView fiview_register;
    private NoFlyingViewPager viewpager_register;
    private TitleView titleview;
    /**
     * Public and placed in the activity layout so the fragments can read its checked state;
     * RegisterPhoneFragment looks it up through getActivity().
     */
    public CheckBox cb_login_agreement;
    private TextView user_affair;
    private TextView user_Privacy;
    /**
     * Starting page index taken from the "jump" extra, or -1 when the extra is absent. It also
     * selects which page shows the agreement row and which page back can close from.
     */
    private int mJump;
    /**
     * Value of the "task" extra, or -1. Only 11 matters here: with it, back on the mJump page
     * finishes the activity instead of stepping back.
     */
    private int mTask;
    RegisterIndicatorAdapter registerIndicatorAdapter;
    IndicatorViewPager indicatorViewPager;
    private LinearLayout ll_login_agreement;

    @Override
    public void onClick(View v) {
        // Both links open NormalWebViewActivity, passing the page title and address as the "title"
        // and "url" extras.
        if (v.getId() == R.id.user_affair) {
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", "https://uc.example/bootUser");
            startActivity(intent);
        } else if (v.getId() == R.id.user_Privacy) {
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", "https://uc.example/bootYs");
            startActivity(intent);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        mJump = intent.getIntExtra("jump", -1);
        mTask = intent.getIntExtra("task", -1);


    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        fiview_register = FBIA(R.id.fiview_register);
        viewpager_register = FBIA(R.id.viewpager_register);
        titleview = FBIA(R.id.titleview);
        cb_login_agreement = FBIA(R.id.cb_login_agreement);
        ll_login_agreement = FBIA(R.id.ll_login_agreement);
        user_affair = FBIA(R.id.user_affair);
        user_Privacy = FBIA(R.id.user_Privacy);
    }

    @Override
    public void initDataAfterView() {
        // A "scheme" bundle, when one is passed, is kept in the LoginIntentHelper singleton so
        // later login steps can read it after this activity is gone.
        if (getIntent().getBundleExtra("scheme") != null) {
            LoginIntentHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));
        }
        AppInitHelper.init();
        checkPermissions();
    }

    /**
     * Asks for the SMS receive and read permissions only when they are not both held already. The
     * grant and deny callbacks take no action, and any Throwable raised by the permission library
     * is printed rather than ending the activity.
     */
    private void checkPermissions() {
        try {
            if (!AndPermission.hasPermissions(this,
                    new String[]{"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"})) {
                AndPermission.with(this)
                        .runtime()
                        .permission(new String[]{"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"})
                        .onGranted(ne -> {
                        })
                        .onDenied(ne -> {
                        })
                        .start();
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        titleview.setBgColor(R.color.white)
                .setMiddleTv("", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnBackClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        // Back rules, the same as in onKeyDown. Finish when task 11 started on the
                        // current page. Otherwise post a jump to the previous page, or a jump with
                        // target -1 from page 0, which eJump2Index turns into finish().
                        if (indicatorViewPager.getCurrentItem() == mJump && mTask != -1 && mTask == 11) {
                            finish();
                        } else if (indicatorViewPager.getCurrentItem() > 0) {
                            EventBusHelper.post(new RegisterJumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
                        } else if (indicatorViewPager.getCurrentItem() == 0) {
                            EventBusHelper.post(new RegisterJumpEvent(0, -1));//关闭的返回
                        }

                    }
                });


        // Keeps up to four pages on each side of the current one alive, so the fragments and their
        // entered data survive page moves.
        viewpager_register.setOffscreenPageLimit(4);
        fiview_register.setAlpha(0.5f);
        indicatorViewPager = new IndicatorViewPager(fiview_register, viewpager_register);
        registerIndicatorAdapter = new RegisterIndicatorAdapter(getSupportFragmentManager(), getApplicationContext());
        indicatorViewPager.setAdapter(registerIndicatorAdapter);

        fiview_register.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int i, float v) {
                // Runs once an indicator transition completes. It turns the scroll flag off so
                // only the event handlers, which turn it back on, can move the pager.
                if (v == 1.0) {
                    viewpager_register.setIsCanScroll(false);
                }
            }
        });

        // When a start page was given, the flag is opened first so this first programmatic jump
        // can go through.
        if (mJump != -1) {
            viewpager_register.setIsCanScroll(true);
            indicatorViewPager.setCurrentItem(mJump, true);
        }
        viewpager_register.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The agreement row shows only on the page where the flow's first input sits: page
                // 2 when started with a jump, page 0 otherwise. For example, with jump=2,
                // selecting page 3 hides it. INVISIBLE keeps its layout space so the pages do not
                // shift.
                if (mJump > -1) {
                    if (position == 2) {
                        ll_login_agreement.setVisibility(View.VISIBLE);
                    } else {
                        ll_login_agreement.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (position == 0) {
                        ll_login_agreement.setVisibility(View.VISIBLE);
                    } else {
                        ll_login_agreement.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(user_affair, this);
        BindingClickHelper.bindClickListener(user_Privacy, this);
    }

    /**
     * Priority 100 gives this subscriber the event ahead of lower-priority subscribers on the same
     * thread mode. A negative toIndex means leave the flow, so the activity finishes.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2Index(RegisterJumpEvent event) {
        viewpager_register.setIsCanScroll(true);
        if (event != null) {
            if (event.toIndex >= 0) {
                indicatorViewPager.setCurrentItem(event.toIndex, true);
            } else {
                finish();
            }

        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2Vcode(RegisterVcodeEvent event) {
        // Events without a phone are ignored. The move happens only while the phone page is
        // current, so a vcode event from any other page cannot shift the pager.
        if (event == null || event.phone == null) {
            return;
        }
        Fragment fragment = registerIndicatorAdapter.getCurrentFragment();
        if (fragment != null && fragment instanceof RegisterPhoneFragment) {
            viewpager_register.setIsCanScroll(true);
            indicatorViewPager.setCurrentItem(event.jumpIndex, true);
        }

    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2SetNick(RegisterNickEvent event) {
        if (event == null || event.phone == null) {
            return;
        }
        Fragment fragment = registerIndicatorAdapter.getCurrentFragment();
        // Accepted only while the password page is current; it then moves to the event's
        // jumpIndex.
        if (fragment != null && fragment instanceof RegisterSetPWFragment) {
            viewpager_register.setIsCanScroll(true);
            indicatorViewPager.setCurrentItem(event.jumpIndex, true);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void toSetPw(RegisterPwEvent event) {
        if (event == null || event.phone == null) {
            return;
        }
        Fragment fragment = registerIndicatorAdapter.getCurrentFragment();
        // Accepted only while the verification-code page is current.
        if (fragment != null && fragment instanceof RegisterVcodeFragment) {
            viewpager_register.setIsCanScroll(true);
            indicatorViewPager.setCurrentItem(event.jumpIndex, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press counts (repeat count 0), so holding the key does not step back
        // through several pages. That press is consumed and never reaches the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (indicatorViewPager.getCurrentItem() == mJump && mTask != -1 && mTask == 11) {
                finish();
            } else if (indicatorViewPager.getCurrentItem() > 0) {
                EventBusHelper.post(new RegisterJumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
            } else if (indicatorViewPager.getCurrentItem() == 0) {
                EventBusHelper.post(new RegisterJumpEvent(0, -1));
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginSuccessEvent event) {
        // Skips the call when the activity is already closing, for example after a back press in
        // the same frame.
        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is static shared state started by the phone page. Cancelling it here keeps
        // it from outliving the registration flow.
        CountdownTimerHelper.cancelCountdown();
    }
}
