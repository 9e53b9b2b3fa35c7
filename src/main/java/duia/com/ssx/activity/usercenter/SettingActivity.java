/*
 * Reads and flips boolean preferences for class alerts, start-of-caching and a hidden 234 cache
 * option, and lets the user choose between phone and SD card storage for downloads. initResources
 * records in hasExternalSd whether an external SD card exists. That flag decides the storage label
 * and free space initOpration shows, and whether onClick opens the path popup or shows a toast.
 * Each toggle reads the current preference, swaps the icon and writes the opposite value. The
 * alert toggle also stops or resumes push delivery, and turning the 234 option off while not on
 * Wi-Fi stops all downloads.
 */
package duia.com.ssx.activity.usercenter;

import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.exception.DbException;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.download.DownloadManager;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.MediaUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.StorageUtils;
import duia.com.ssx.utils.ToastUtils;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * @Title: SettingActivity
 * @Description: 设置页面
 */

public class SettingActivity extends BaseActivity {

    private TextView barTitle;
    private TextView backTitle;
    private ImageView rightIcon;
    private LinearLayout backLayout;

    private ImageView alertIcon;
    private ImageView startCacheIcon;
    private ImageView cache234Icon;

    private RelativeLayout alertLayout;
    private RelativeLayout startCacheLayout;
    private RelativeLayout cache234Layout;
    private RelativeLayout downloadPathLayout;

    TextView downloadNameText;
    TextView downloadSizeText;

    /**
     * Set in initResources and read by initOpration and onClick; false until then.
     */
    public boolean hasExternalSd = false;// 是否有外置sd卡
    /**
     * Non-null while the popup created by showPathDialog is in use; onBackPressed dismisses it and
     * resets it to null.
     */
    public PopupWindow pathPopup = null;

    public SettingActivity() {
        // 热修复用的引用，防止类被预校验
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initResources() {
        hasExternalSd = StorageUtils.hasExternalSdCard(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics library pairs the start and
        // end of this page's visit.
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        barTitle = (TextView) findViewById(R.id.bar_title);
        backTitle = (TextView) findViewById(R.id.back_title);
        rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);

        alertIcon = (ImageView) findViewById(R.id.iv_set_alert);
        startCacheIcon = (ImageView) findViewById(R.id.iv_start_cache);

        cache234Icon = (ImageView) findViewById(R.id.iv_234_cache);

        alertLayout = (RelativeLayout) findViewById(R.id.rl_setting_01);
        startCacheLayout = (RelativeLayout) findViewById(R.id.rl_setting_02);
        cache234Layout = (RelativeLayout) findViewById(R.id.rl_setting_03);
        // The row is hidden here, and initListener registers no click listener on it.
        cache234Layout.setVisibility(View.GONE); // 隐藏"234级缓存"
        downloadPathLayout = (RelativeLayout) findViewById(R.id.rl_setting_download_path_choose);

        downloadNameText = (TextView) findViewById(R.id.tv_download_choose_name);
        downloadSizeText = (TextView) findViewById(R.id.tv_download_choose_size);
    }

    @Override
    public void initOpration() {
        barTitle.setText("设置");
        rightIcon.setVisibility(View.INVISIBLE);
        backTitle.setText("返回");

        // Defaults here match those in the toggle methods (alerts on, start cache off, 234 cache
        // off), so an unset preference shows the same state the toggles assume.
        if (PrefsUtils
                .getBoolean(SettingActivity.this,
                        "is_alert_open_class", true)) {
            alertIcon.setImageResource(R.drawable.set_open);
        } else {
            alertIcon.setImageResource(R.drawable.set_close);
        }

        // 允许开始缓存
        if (PrefsUtils
                .getBoolean(SettingActivity.this,
                        "is_start_cache", false)) {
            startCacheIcon.setImageResource(R.drawable.set_open);
        } else {
            startCacheIcon.setImageResource(R.drawable.set_close);
        }

        // 234级缓存
        if (PrefsUtils
                .getBoolean(SettingActivity.this,
                        "is_start_234cache", false)) {
            cache234Icon.setImageResource(R.drawable.set_open);
        } else {
            cache234Icon.setImageResource(R.drawable.set_close);
        }

        // The is_choose_SDCard preference, default true, counts only when an SD card was detected;
        // without one, the label and free space come from the primary external storage directory.
        if (hasExternalSd) {
            if (PrefsUtils.getBoolean(SettingActivity.this,
                    "is_choose_SDCard", true)) {
                downloadNameText.setText("SD卡存储");
                downloadSizeText.setText(StorageUtils.getAvailableSize(StorageUtils
                        .getSdCardPath(this, true)));
            } else {
                downloadNameText.setText("手机存储");
                downloadSizeText.setText(StorageUtils.getAvailableSize(Environment
                        .getExternalStorageDirectory().getPath()));
            }
        } else {
            downloadNameText.setText("手机存储");
            downloadSizeText.setText(StorageUtils.getAvailableSize(Environment
                    .getExternalStorageDirectory().getPath()));
        }
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        alertLayout.setOnClickListener(this);
        startCacheLayout.setOnClickListener(this);
        downloadPathLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Back opens the user center through ActivityNavigator rather than finishing this screen.
        case R.id.action_bar_back:
            ActivityNavigator.startActivity(SettingActivity.this,
                    UserCenterActivity.class);
            break;
        case R.id.rl_setting_01: // 上课提醒
            toggleAlert();
            break;
        case R.id.rl_setting_02: // 允许开始缓存
            toggleStartCache();
            break;
        case R.id.rl_setting_03: // 允许234级缓存
            toggleCache234();
            break;
        case R.id.rl_setting_download_path_choose: // 下载设置
            // Without an SD card the chooser stays closed, so onClick opens showPathDialog only
            // when an SD card was detected.
            if (hasExternalSd) {
                showPathDialog();
            } else {
                ToastUtils.show(SettingActivity.this,
                        "您的手机缺少外置SD卡,无法选择!", Toast.LENGTH_SHORT);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press with a popup reference closes the popup instead of leaving; clearing the
        // field lets the next press leave the screen.
        if (pathPopup != null) {
            pathPopup.dismiss();
            pathPopup = null;
        } else
            super.onBackPressed();
    }

    // 自动提示上课
    private void toggleAlert() {
        if (PrefsUtils
                .getBoolean(SettingActivity.this,
                        "is_alert_open_class", true)) {
            alertIcon.setImageResource(R.drawable.set_close);
            PrefsUtils.putBoolean(SettingActivity.this,
                    "is_alert_open_class", false);
            // Turning alerts off also stops JPush delivery for the application context; turning
            // them on resumes it and confirms with a toast.
            JPushInterface.stopPush(getApplicationContext());
        } else {
            alertIcon.setImageResource(R.drawable.set_open);
            PrefsUtils.putBoolean(SettingActivity.this,
                    "is_alert_open_class", true);
            Toast.makeText(getApplication(), "设置成功!", Toast.LENGTH_SHORT)
                    .show();
            JPushInterface.resumePush(getApplicationContext());
        }
    }

    // 允许开始缓存
    private void toggleStartCache() {
        // Only the stored flag and its icon change here; this method triggers nothing else.
        if (PrefsUtils
                .getBoolean(SettingActivity.this,
                        "is_start_cache", false)) {
            startCacheIcon.setImageResource(R.drawable.set_close);
            PrefsUtils.putBoolean(SettingActivity.this,
                    "is_start_cache", false);
        } else {
            startCacheIcon.setImageResource(R.drawable.set_open);
            PrefsUtils.putBoolean(SettingActivity.this,
                    "is_start_cache", true);
        }
    }

    // 允许234级缓存
    private void toggleCache234() {
        if (PrefsUtils.getBoolean(
                SettingActivity.this, "is_start_234cache",
                false)) {
            cache234Icon.setImageResource(R.drawable.set_close);
            PrefsUtils.putBoolean(SettingActivity.this,
                    "is_start_234cache", false);
        } else {
            cache234Icon.setImageResource(R.drawable.set_open);
            PrefsUtils.putBoolean(SettingActivity.this,
                    "is_start_234cache", true);
        }

        // Runs after the flag is written, so it sees the new value. Example: on mobile data,
        // switching the option from on to off stops every download; switching it on, or any change
        // over Wi-Fi, leaves downloads running.
        if (!NetworkUtils.isWifi() &&
                !PrefsUtils.getBoolean(
                        SettingActivity.this,
                        "is_start_234cache", false)) {

            DownloadManager downloadManager = DownloadService.getDownloadManager(SettingActivity.this);

            // A DbException from stopping downloads is caught and ignored, so the toggle still
            // completes.
            try {
                downloadManager.stopAllDownload();
            } catch (DbException e) {

            }

        }
    }

    // 弹出选择路径的对话框
    public void showPathDialog() {

        View popupView = LayoutInflater.from(SettingActivity.this).inflate(
                R.layout.dialog_choose_path, null);
        TextView phoneSpaceText = (TextView) popupView
                .findViewById(R.id.tv_space_phone);
        TextView sdSpaceText = (TextView) popupView
                .findViewById(R.id.tv_space_sd);

        final TextView okText = ((TextView) popupView
                .findViewById(R.id.pop_ok_tv));
        TextView cancelText = ((TextView) popupView
                .findViewById(R.id.pop_cancle_tv));

        final CheckBox phoneCheckBox = ((CheckBox) popupView
                .findViewById(R.id.checkbox_phone));
        final CheckBox sdCheckBox = ((CheckBox) popupView
                .findViewById(R.id.checkbox_sd));
        RelativeLayout sdLayout = (RelativeLayout) popupView
                .findViewById(R.id.rl_sd);
        RelativeLayout phoneLayout = (RelativeLayout) popupView
                .findViewById(R.id.rl_phone);

        // Phone space is measured on the primary external storage directory and SD space on the
        // path from getSdCardPath, the same paths initOpration uses.
        phoneSpaceText.setText(StorageUtils.getAvailableSize(Environment
                .getExternalStorageDirectory().getPath()));
        sdSpaceText.setText(StorageUtils.getAvailableSize(StorageUtils.getSdCardPath(
                SettingActivity.this, true)));

        // Full-window popup placed at the top left of the window that holds ll_root.
        pathPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
               LayoutParams.FILL_PARENT);
        pathPopup.showAtLocation((View) findViewById(R.id.ll_root),
                Gravity.NO_GRAVITY, 0, 0);

        // Each row listener receives both checkboxes, its own box first and the other second.
        phoneLayout.setOnClickListener(new PhoneChooseListener(this,phoneCheckBox,sdCheckBox));

        sdLayout.setOnClickListener(new SdChooseListener(this,sdCheckBox,phoneCheckBox));

        // Initial state follows is_choose_SDCard with default true, so exactly one box starts
        // checked.
        if (PrefsUtils.getBoolean(SettingActivity.this,
                "is_choose_SDCard", true)) {
            sdCheckBox.setChecked(true);
            phoneCheckBox.setChecked(false);
        } else {
            sdCheckBox.setChecked(false);
            phoneCheckBox.setChecked(true);
        }

        MediaUtils.refresh(
                SettingActivity.this, true);
        // The OK listener gets the SD box first and the phone box second, the reverse of the phone
        // row listener's order.
        okText.setOnClickListener(new PathOkListener(this,sdCheckBox,phoneCheckBox));

        cancelText.setOnClickListener(new PathCancelListener(this));

    }

}
