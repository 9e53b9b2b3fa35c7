/*
 * Builds the About screen: it shows the app version and routes taps on the back button, version
 * label, rate, feedback, share, QQ-group and privacy entries through one onClick dispatcher. It
 * also records page views with Umeng analytics in onResume and onPause. The constructor creates
 * the update listener, which setContentLayout registers with the Umeng update agent after
 * inflating the layout. initView must run before initOpration and initListener, because both use
 * the views it looks up. Whether the QQ-group entry responds to taps is decided from a stored
 * preference when the listeners are attached.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import duia.com.ssx.activity.login.PrivacyActivity;
import duia.com.ssx.activity.usercenter.UmengResActivity;
import duia.com.ssx.activity.usercenter.UserCenterActivity;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.QqGroupUtil;
import duia.com.ssx.view.SharePopup;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class AboutActivity extends BaseActivity {

    private LinearLayout backLayout;
    private TextView backTitle;
    private TextView barTitle;
    private ImageView barRightIcon;
    private LinearLayout shareLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout praiseLayout;
    private TextView versionName;
    private TextView addQqText;
    private TextView privacyText;

    private SharePopup sharePopup;

    /**
     * Update callback bound to this activity; it is final and built in the constructor, so it
     * already exists when setContentLayout registers it.
     */
    final UmengUpdateListener updateListener;

    public AboutActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
        // reference to AntilazyLoad in this class.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        updateListener = new UpdateCallbackListener(AboutActivity.this);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about);
        // With auto popup on, the agent shows its own dialog when an update is found, including
        // after the manual check started from the version label.
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(updateListener);
    }

    @Override
    public void initResources() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        barTitle = (TextView) findViewById(R.id.bar_title);
        backTitle = (TextView) findViewById(R.id.back_title);
        versionName = (TextView) findViewById(R.id.tv_version_name);
        // The prefix reads "current version number: " and is followed by the version name.
        versionName.setText("当前版本号：" + NetworkUtils.getVersionName());
        barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);

        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        praiseLayout = (LinearLayout) findViewById(R.id.ll_zan);
        feedbackLayout = (LinearLayout) findViewById(R.id.ll_tucao);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        privacyText = (TextView) findViewById(R.id.tv_yssm);
        addQqText = (TextView) findViewById(R.id.tv_addQQs);


        sharePopup = new SharePopup(this);
    }

    private void refreshAddQqButton() {
        // Calling equals on the literal tolerates a null result, and a missing key defaults to
        // "true". The entry therefore stays enabled unless the stored value is something other
        // than exactly "true", in which case it is disabled and relabelled.
        if ("true".equals(PrefsUtils.getString(AboutActivity.this,
                "SHOW_ADD_QQ_GROUP", "true"))) {
            addQqText.setClickable(true);
        } else {
            addQqText.setClickable(false);
            addQqText.setText(getResources().getString(
                    R.string.about_qq_unclick));
        }
    }

    @Override
    public void initOpration() {
        barTitle.setText("关于");
        barRightIcon.setVisibility(View.INVISIBLE);
        backTitle.setText("返回");
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        addQqText.setOnClickListener(this);
        versionName.setOnClickListener(this);

        // This must come after setOnClickListener, because attaching a click listener makes a view
        // clickable again and would undo the disabled state.
        refreshAddQqButton();
    }


    private void toggleSharePopup() {
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            // The popup is anchored to the root layout at bottom centre with zero offsets, so it
            // appears along the bottom edge of the screen.
            sharePopup.showAtLocation((View) findViewById(R.id.rl_about),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids without a matching case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.action_bar_back:
                // 返回按钮，跳到用户中心界面
                ActivityNavigator.navigateBack(AboutActivity.this, UserCenterActivity.class);
                break;
            case R.id.tv_version_name:
                UmengUpdateAgent.update(this);
                break;
            case R.id.ll_zan:
                // If no installed app handles the market URI, startActivity throws; the exception
                // is only logged, so the tap has no visible effect.
                try {
                    Uri uri = Uri
                            .parse("market://details?id=com.garvador.app.Tiiku.Duia.KJZ");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // Starting from an activity context, this flag opens the store page in a new
                    // task.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ll_tucao:
                //反馈跳转界面
                ActivityNavigator.navigateTo(AboutActivity.this,
                        UmengResActivity.class);
                break;
            case R.id.ll_share:
                toggleSharePopup();
                break;
            case R.id.tv_addQQs:
                // Reads the clickable state set by refreshAddQqButton, so a disabled entry ignores
                // any tap that still arrives.
                if (addQqText.isClickable()) {
                    String qqGroupKey = PrefsUtils.getString(AboutActivity.this,
                            "Android_QQGroup",
                            getResources().getString(R.string.ssx_qq_group_key));
                    // A stored key that is empty or null falls back to the key from the string
                    // resources, so joinQqGroup receives the bundled key in that case.
                    if (!"".equals(qqGroupKey) && qqGroupKey != null) {
                        QqGroupUtil.joinQqGroup(this, qqGroupKey);
                    } else {
                        QqGroupUtil.joinQqGroup(
                                this,
                                getResources().getString(R.string.ssx_qq_group_key));
                    }
                }
                break;
            case R.id.tv_yssm:
                ActivityNavigator.navigateTo(AboutActivity.this, PrivacyActivity.class);
                break;
        }
    }
}
