/*
 * Builds the personal-center screen: it binds the title bar, profile header and menu rows,
 * refreshes the profile and the preference-driven row visibility on every resume, and routes each
 * tap by view id to another screen, a store page, a forum launcher or the video download manager.
 * Changing the avatar runs as a chain: a bottom dialog leads to the gallery (request 60) or the
 * camera (request 50), both feed the system crop screen (request 70), and the cropped file is
 * decoded, re-saved as photos.jpg and uploaded through ApiClient, which reports to uploadHandler.
 * tempPath and tempUri carry the camera file across the result and through instance-state saving,
 * cropPath links cropImage to handleCropResult, and userId, set by refreshUserInfo, gates the
 * upload.
 */
package duia.com.ssx.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.utils.KjbLauncher;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoDownloadManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.activity.main.AboutActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import duia.com.ssx.activity.main.MessageListActivity;
import duia.com.ssx.activity.main.WXActivity;
import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.ImageLoader;
import duia.com.ssx.utils.ImageLoader2;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.QqGroupUtil;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.utils.UserUtils;
import duia.com.ssx.view.CircleImageView;
import duia.com.ssx.view.SharePopup;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心页面
 */
public class UserCenterActivity extends BaseActivity {

    private TextView titleText, backText;// 标题栏标题，返回键
    private ImageView rightImage;// 标题栏右侧图片
    private LinearLayout backLayout;// 标题栏返回键

    private RelativeLayout editInfoLayout;// 编辑信息
    private LinearLayout cacheLayout;// 缓存管理

    private LinearLayout alarmTimeLayout, kjbLayout, duiaLayout;// 设置提醒时间

    CircleImageView avatarView;// 个人头像
    private TextView nameText, registDateText, versionText;// 姓名，注册时间，版本信息
    private RelativeLayout versionWarnLayout;// 是否显示版本信息提示

    private RelativeLayout responseLayout;// 用户反馈

    RelativeLayout redHuifuLayout;// 消息回复

    private RelativeLayout wxLayout;// 微信公众账号
    private RelativeLayout messageLayout;// 消息
    private RelativeLayout qqGroupLayout;// 加入qq群
    private ImageView qqGroupLine;// 加入qq群线

    private RelativeLayout rateLayout;// 五星好评
    private RelativeLayout settingLayout;// 设置
    private RelativeLayout umengResLayout;
    private RelativeLayout updateLayout;// 检查更新
    private RelativeLayout aboutLayout;// 关于
    private RelativeLayout productLayout;
    private RelativeLayout duibaLayout;
    private RelativeLayout duibaSecondLayout;
    private RelativeLayout replyRedLayout;

    private User user;// 用户对象
    private boolean loggedIn;// 是否登录

    private SharePopup sharePopup;// 分享按钮弹出框

    // 图片uri
    private Uri tempUri;
    // 图片地址
    private String tempPath;
    private File tempFile;
    private File finalFile;
    /**
     * Built once when the class loads, with a trailing slash appended; takePhoto creates the
     * directory on demand before it places a capture file in it.
     */
    private static final File photoDir = new File(CachePathUtils.getPhotoDir()
            + "/");
    /**
     * Set by cropImage to the absolute path the cropped PNG is read back from; handleCropResult
     * depends on it, so a crop result handled before any cropImage call in this instance would
     * read a null path.
     */
    private String cropPath;

    Bitmap avatarBitmap;
    LinearLayout uploadingLayout;// 正在上传图片

    /**
     * Id of the logged-in user, copied in refreshUserInfo; it keeps its default 0 when no one is
     * logged in, and 0 is the value handleCropResult treats as "no user, do not upload".
     */
    int userId;
    private int createCount = 0;
    /**
     * Receives the outcome of the avatar upload started in handleCropResult; it is created with
     * this activity as its argument.
     */
    private Handler uploadHandler = new UploadHandler(this);

    /**
     * Registered with the update agent in setContentLayout, so it applies both to the automatic
     * check and to the manual check from the update row.
     */
    final UmengUpdateListener updateListener = new UpdateCheckListener(this);

    public UserCenterActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the only thing this body holds
        // is a reference to the AntilazyLoad class.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void setContentLayout() {
        // Auto popup is switched on together with the listener, so when a check finds a new
        // version the update agent shows its own dialog in addition to calling updateListener.
        setContentView(R.layout.activity_user_center_new);
        // 检查更新
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(updateListener);
    }

    @Override
    public void initResources() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order matters: refreshUserInfo sets loggedIn and user, which fetchUserGroups reads
        // right after, so swapping these two calls would make the group query use stale or null
        // user data.
        refreshUserInfo();
        fetchUserGroups();
        // Both visibility helpers are called here as well as in initOpration, so changes to the
        // stored flags made on other screens show up when the user returns.
        updateResponseVisibility();
        updateVersionWarning();
        syncFeedback();

        // 用户行为统计
        MobclickAgent.onPageStart("UserCenterActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 获取是哪个用户群里的用户
     */
    private void fetchUserGroups() {
        // Skipped silently when logged out or offline; otherwise it asks for the user's membership
        // in the group with id "1", and the answer is handled asynchronously by
        // UserGroupsCallback, which receives both this activity and the application context.
        if (loggedIn && NetworkUtils.isNetworkAvailable(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(user.getId()));
            params.put("groupIds", "1");
            RestUtils.getService(getApplicationContext()).getUserGroups(params).enqueue(new UserGroupsCallback(this, getApplicationContext()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 用户行为统计
        MobclickAgent.onPageEnd("UserCenterActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Looks up every view this screen uses; the other methods reach these fields without null
     * checks, so this must run before initOpration, initListener or the first onResume.
     */
    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.bar_title);
        backText = (TextView) findViewById(R.id.back_title);
        rightImage = (ImageView) findViewById(R.id.iv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);

        editInfoLayout = (RelativeLayout) findViewById(R.id.rl_editUserInfo);
        cacheLayout = (LinearLayout) findViewById(R.id.ll_goCache);
        alarmTimeLayout = (LinearLayout) findViewById(R.id.ll_setTime);
        kjbLayout = (LinearLayout) findViewById(R.id.ll_kjb);
        duiaLayout = (LinearLayout) findViewById(R.id.ll_duia);

        avatarView = (CircleImageView) findViewById(R.id.iv_usercenter_pic);
        nameText = (TextView) findViewById(R.id.iv_usercenter_name);
        registDateText = (TextView) findViewById(R.id.tv_regist_date);
        versionText = (TextView) findViewById(R.id.tv_versionInfo);
        versionWarnLayout = (RelativeLayout) findViewById(R.id.version_upt_warn);

        responseLayout = (RelativeLayout) findViewById(R.id.rl_response);
        redHuifuLayout = (RelativeLayout) findViewById(R.id.rl_red_huifume);
        wxLayout = (RelativeLayout) findViewById(R.id.mime_layout_000);
        messageLayout = (RelativeLayout) findViewById(R.id.mime_layout_00);
        qqGroupLayout = (RelativeLayout) findViewById(R.id.mime_layout_01);
        qqGroupLine = (ImageView) findViewById(R.id.iv_line_qqgroup);

        rateLayout = (RelativeLayout) findViewById(R.id.mime_layout_03);
        settingLayout = (RelativeLayout) findViewById(R.id.mime_layout_04);
        umengResLayout = (RelativeLayout) findViewById(R.id.mime_layout_05);
        updateLayout = (RelativeLayout) findViewById(R.id.mime_layout_06);
        aboutLayout = (RelativeLayout) findViewById(R.id.mime_layout_07);
        productLayout = (RelativeLayout) findViewById(R.id.mime_layout_08);
        duibaLayout = (RelativeLayout) findViewById(R.id.mime_layout_09);
        duibaSecondLayout = (RelativeLayout) findViewById(R.id.mime_layout_10);
        replyRedLayout = (RelativeLayout) findViewById(R.id.mime_layout_11);

        uploadingLayout = (LinearLayout) findViewById(R.id.going);

        sharePopup = new SharePopup(UserCenterActivity.this);
    }

    @Override
    public void initOpration() {
        titleText.setText("个人中心");
        rightImage.setImageResource(R.drawable.ssx_right_erweima);
        backText.setText("首页");
        uploadingLayout.setVisibility(View.GONE);
        // Shows the installed version name after a "V " prefix.
        versionText.setText("V " + NetworkUtils.getVersionName());
        updateVersionWarning();
        updateResponseVisibility();
        updateQqGroupVisibility();
    }

    private void updateQqGroupVisibility() {
        // The flag is stored as a string, not a boolean; only the exact value "true" shows the row
        // and its divider line, any other stored value hides both, and a missing key defaults to
        // showing them.
        String isShowJoinQQ = PrefsUtils.getString(this, "SHOW_ADD_QQ_GROUP", "true");
        if ("true".equals(isShowJoinQQ)){
            qqGroupLayout.setVisibility(View.VISIBLE);
            qqGroupLine.setVisibility(View.VISIBLE);
        }else {
            qqGroupLayout.setVisibility(View.GONE);
            qqGroupLine.setVisibility(View.GONE);
        }
    }

    private void updateResponseVisibility() {
        // A missing key hides the feedback row.
        boolean shouldShowResponse = PrefsUtils.getBoolean(this, "Umeng_Response", false);
        if (shouldShowResponse) {
            responseLayout.setVisibility(View.VISIBLE);
        } else {
            responseLayout.setVisibility(View.GONE);
        }
    }

    private void updateVersionWarning() {
        // A missing key hides the version-update hint.
        boolean isVersionUpdate = PrefsUtils.getBoolean(this, "is_version_update", false);
        if (isVersionUpdate) {
            versionWarnLayout.setVisibility(View.VISIBLE);
        } else {
            versionWarnLayout.setVisibility(View.GONE);
        }
    }

    private void refreshUserInfo() {
        loggedIn = UserUtils.isLogin();
        if (loggedIn) {
            user = UserUtils.getUser();
            String name = user.getUsername();
            String registDate = user.getRegistDate();
            userId = user.getId();
            // The return value is not used here.
            UserUtils.getUserCode();
            // Local cache path for this user's avatar; it is consulted only when there is no
            // network.
            String iconString = CachePathUtils.getAvatarPath(userId);

            // Offline, the avatar comes from the cached file for this userId, falling back to the
            // default drawable when that file cannot be decoded; online, it is loaded from the
            // user's picture URL.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Bitmap bitmap = ImageLoader.getLocalBitmap(iconString);
                if (bitmap == null) {
                    avatarView.setImageResource(R.drawable.ssx_tx);
                } else {
                    avatarView.setImageBitmap(bitmap);
                }
            } else {
                String avatarUrl = user.getPicUrl();
                BitmapUtils avatarBitmapUtil = ImageLoader.getBitmapUtils(this);
                avatarBitmapUtil.closeCache();// 关闭图片缓存,否则改变头像后不会马上更新
                // display loads asynchronously, so the avatar can appear after this method
                // returns; AvatarLoadCallback receives the result.
                avatarBitmapUtil.display(avatarView, avatarUrl, new AvatarLoadCallback(this));
            }
            nameText.setText(name);
            // The registration date is shown as stored, followed by a fixed phrase.
            registDateText.setText(registDate + ",我们相识");
        } else {
            // When logged out, only the avatar is reset to the default image; the name and date
            // texts keep whatever they last showed.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ssx_tx);
            avatarView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initListener() {
        // Every row routes to the single onClick below, so a new row needs both a line here and a
        // matching case there.
        backLayout.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        editInfoLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        qqGroupLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        umengResLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        duibaLayout.setOnClickListener(this);
        duibaSecondLayout.setOnClickListener(this);
        replyRedLayout.setOnClickListener(this);

        avatarView.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        alarmTimeLayout.setOnClickListener(this);
        kjbLayout.setOnClickListener(this);
        duiaLayout.setOnClickListener(this);
    }

    private void syncFeedback() {
        FeedbackAgent agent = new FeedbackAgent(this);
        com.umeng.fb.model.Conversation conversation = agent.getDefaultConversation();
        // The sync result arrives later in FeedbackSyncCallback, which is given this activity.
        conversation.sync(new FeedbackSyncCallback(this));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.action_bar_back:// 标题栏返回键返回
                // Returns to the home activity instead of simply finishing this screen.
                ActivityNavigator.returnTo(this, HomeActivity_.class);
                break;
            case R.id.iv_bar_right:// 标题栏右侧图片显示分享弹出框
                togglePopupWindow();
                break;
            case R.id.rl_editUserInfo:// 点击编辑信息跳转到编辑信息页面
                ActivityNavigator.open(UserCenterActivity.this,
                        EditInfoActivity.class);
                break;
            case R.id.iv_usercenter_pic:// 设置头像
                showPhotoChooseDialog();
                break;
            case R.id.ll_goCache:// 点击跳转到我的缓存
                // This local shadows the userId field; -1 stands for "not logged in" when handed
                // to the download manager.
                int userId = -1;
                if (UserUtils.isLogin()){
                    // Integer.valueOf throws NumberFormatException if the stored id is not a
                    // decimal integer, and nothing here catches it.
                    userId=Integer.valueOf(UserUtils.getUserId());
                }
                UserVideoInfo videoInfo = new UserVideoInfo();
                videoInfo.setUserId(userId);
                // The download manager is configured for this user: the broadcast action it should
                // use, the VIP flag read from preferences (false if unset), and download and
                // chapter-name options all switched on.
                videoInfo.setBroadCastAction("com.garvador.app.Tiiku.Duia.KJZ.video");
                videoInfo.setVipUser(PrefsUtils.getBoolean(SoftApplication.instance, "isvip", false));
                videoInfo.setLoginOfDownload(true);
                videoInfo.setIsAllowDownload(true);
                videoInfo.setShowChapterName(true);
                VideoDownloadManager.getInstance().openDownloads(this, videoInfo);
                break;
            case R.id.ll_setTime:// 设置闹钟提醒时间
                ActivityNavigator
                        .open(UserCenterActivity.this, AlertTimeActivity.class);
                break;
            case R.id.ll_kjb:// 下载课件宝
                // Opens the store page through a market: URI; if no app can handle it,
                // startActivity throws, and the catch just logs the error so the tap does nothing.
                try {
                    Uri uri = Uri.parse("market://details?id=com.evdanix.duiba");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_duia:// 安卓端开通服务
                startActivity(new Intent(this, DuiaActivity.class).putExtra("from", "UserCenterActivity"));
                break;
            case R.id.mime_layout_09:
                KjbLauncher.openForum(this);
                break;
            case R.id.mime_layout_10:
                KjbLauncher.openBoards(this);
                break;
            case R.id.mime_layout_11:
                KjbLauncher.openRepliesToMe(this);
                break;
            // 加入QQ群
            case R.id.mime_layout_01:
                // Offline, a toast is shown and the method returns at once instead of breaking out
                // of the switch.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, getResources().getString(
                            R.string.ssx_no_net), Toast.LENGTH_SHORT);
                    return;
                }
                // Uses the group key from preferences, defaulting to the bundled resource key; an
                // empty stored value also falls back to that resource key, and null reaches the
                // else branch because of the second test.
                String str = PrefsUtils.getString(this, "Android_QQGroup", getResources().getString(R.string.ssx_qq_group_key));
                if (!"".equals(str) && str != null) {
                    QqGroupUtil.joinQqGroup(this, str);
                } else {
                    QqGroupUtil.joinQqGroup(this, getResources().getString(R.string.ssx_qq_group_key));
                }
                break;
            // 五星好评
            case R.id.mime_layout_03:
                try {
                    // Same store-page pattern as the download row above, here aimed at this app's
                    // own listing.
                    Uri uri = Uri.parse("market://details?id=com.garvador.app.Tiiku.Duia.KJZ");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 消息
            case R.id.mime_layout_00:
                startActivity(new Intent(UserCenterActivity.this,
                        MessageListActivity.class));
                break;
            // 微信
            case R.id.mime_layout_000:
                startActivity(new Intent(UserCenterActivity.this,
                        WXActivity.class));
                break;
            // 设置
            case R.id.mime_layout_04:
                ActivityNavigator
                        .open(UserCenterActivity.this, SettingActivity.class);
                break;
            case R.id.mime_layout_05:
                ActivityNavigator.open(UserCenterActivity.this,
                        UmengResActivity.class);
                break;
            case R.id.mime_layout_06:// 检查更新-通过友盟检测程序的更新
                // A manual check only runs with a network; the result reaches updateListener and,
                // because auto popup is on, the update agent's dialog.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    UmengUpdateAgent.update(this);
                } else {
                    ToastUtils.show(this, getResources().getString(
                            R.string.ssx_no_net), Toast.LENGTH_SHORT);
                }
                break;
            // 关于
            case R.id.mime_layout_07:
                ActivityNavigator.open(UserCenterActivity.this, AboutActivity.class);
                break;
            case R.id.mime_layout_08:
                ActivityNavigator.open(UserCenterActivity.this, ProductActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 显示选择图片的对话框
     */
    private void showPhotoChooseDialog() {
        LayoutInflater inflater = this.getLayoutInflater();
        // The layout is inflated without a parent, so its root layout parameters are supplied
        // again in setContentView below.
        View dialogView = inflater.inflate(R.layout.photo_choose_dialog, null);
        final TextView tv_cancle = (TextView) dialogView
                .findViewById(R.id.tv_cancle);
        tv_cancle.getPaint().setFakeBoldText(true);
        // A new dialog is built on every avatar tap; each button listener gets this dialog so it
        // can close it.
        final Dialog dialog = new Dialog(this,
                R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // 以下这两句是为了保证按钮可以水平满屏
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.width = LayoutParams.FILL_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        // 设置窗口宽度为充满全屏
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散,按返回键取消
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its buttons get their listeners; this works because listeners
        // are only called on later taps.
        dialog.show();

        // 选择系统图库
        Button btn_pics = (Button) dialogView.findViewById(R.id.btn_pics);
        btn_pics.setOnClickListener(new PickPhotoListener(this, dialog));

        // 选择系统拍照
        Button btn_paizhao = (Button) dialogView.findViewById(R.id.btn_paizhao);
        btn_paizhao.setOnClickListener(new TakePhotoListener(this, dialog));

        // 取消按钮
        Button btn_cancle = (Button) dialogView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new CancelPhotoListener(this, dialog));
    }

    /**
     * 点击分享显示分享面板
     */
    private void togglePopupWindow() {
        // avatarView only serves as the anchor that supplies the window; the popup is placed at
        // the bottom centre of the screen, not next to the avatar.
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAtLocation(avatarView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 按返回键时先关闭分享面板
     */
    @Override
    public void onBackPressed() {
        // While the share popup is open, Back only closes it; with no popup showing, the default
        // Back handling runs.
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 从相册获取图片
     */
    final void pickImageFromGallery() {
        // The picked image's URI comes back in onActivityResult under request code 60 and goes
        // straight to cropImage.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        //MediaStore.Images.Media.EXTERNAL_CONTENT_URI相册的路径
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // 取得相片后返回本画面
        startActivityForResult(intent, 60);
    }

    /**
     * 从照相获取图片
     */
    final void takePhoto() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The directory and an empty file are created first so the camera has a concrete target; a
        // failure to create the file is only logged, and the intent is still sent.
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // If the timestamped name already exists, for example two captures within the same second,
        // that file is reused as is.
        tempFile = new File(photoDir, createImageFileName());
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // tempPath is kept alongside tempUri because only the path is saved in
        // onSaveInstanceState, and the URI is rebuilt from it if the activity is recreated while
        // the camera is open.
        tempPath = tempFile.getAbsolutePath();
        tempUri = Uri.fromFile(tempFile);// 生成拍照后图片保存文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        // 照相后返回本画面
        startActivityForResult(intent, 50);
    }

    /**
     * 处理切图后返回的图片
     *
     * @param intent target intent
     */
    private void handleCropResult(Intent intent) {
        // Nothing happens unless the crop result carries extras, yet the image itself is read from
        // cropPath rather than from those extras, since the crop was asked not to return data.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = decodeBitmapFile(cropPath);
            if (photo == null) {
                avatarBitmap = null;
            } else {
                avatarBitmap = photo;
                // The crop is written again as photos.jpg in the photo directory, and that copy,
                // not the PNG, is the file that gets uploaded.
                ImageLoader.saveBitmap(photo, CachePathUtils.getPhotoDir(), "photos.jpg");
                File file = new File(CachePathUtils.getPhotoDir(),
                        "photos.jpg");
                // Both conditions must hold to upload: a logged-in user (userId not 0) and a
                // network; otherwise only the failure toast is shown, although avatarBitmap has
                // already been set above.
                if (userId != 0 && NetworkUtils.isNetworkAvailable(UserCenterActivity.this)) {
                    Bitmap bitmap = null;
                    bitmap = ImageLoader2
                            .loadBitmap("file://"
                                    + CachePathUtils.getPhotoDir()
                                    + "/photos.jpg");
                    if (bitmap == null) {
                        ToastUtils2.show(this, "--头像上传失败--");
                    } else {
                        // The uploading indicator is shown before the request starts; whatever
                        // hides it again is outside this method.
                        uploadingLayout.setVisibility(View.VISIBLE);
                        ApiClient client = new ApiClient();
                        client.uploadAvatar(userId, file, uploadHandler);
                    }

                } else {
                    ToastUtils2.show(this, "--头像上传失败--");
                }
            }
        }
    }

    private void cropImage(Uri uri) {
        // 调用系统裁切功能
        int width = 480;
        int height = 480;
        String name = "photo";
        String path1 = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/duiaSSX/photo/";
        FileUtils.createDir(path1);
        // cropPath is the absolute path the PNG is read back from after the crop, while finalUri
        // is the location handed to the crop screen for writing.
        cropPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/duiaSSX/photo/photo.png";
        Uri finalUri = Uri.parse("file:///sdcard/" + "/duiaSSX/photo/" + name
                + ".png");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 是否裁剪
        intent.putExtra("crop", "true");
        // X方向的比例
        intent.putExtra("aspectX", 1);
        // Y方向的比例
        intent.putExtra("aspectY", 1);
        // 裁切图片宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, finalUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        // Passing false here leaves face detection enabled.
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", false);

        // The crop outcome returns under request code 70 and is handled by handleCropResult.
        startActivityForResult(intent, 70);
    }

    /**
     *  * Activity后将执行的操作(用于获取拍照后的图片并处理后显示或者进行裁切操作)
     *  * 裁切后的照片保存的地址为/sdcard/duiaSSX/photo/photo.png
     *  *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //相机成功后，开始切图
            case 50:
                // Only an explicit cancel stops the chain; any other result crops tempUri, which
                // may be null if this instance never called takePhoto and had nothing restored.
                if (resultCode == RESULT_CANCELED) {
                    return;
                } else {
                    Log.i("createnum", "" + createCount);
                    //调用系统裁切功能
                    cropImage(tempUri);
                }
                break;
            //相册切图
            case 60:
                // A gallery result without a URI, for example after backing out, is ignored.
                if (data != null && data.getData() != null) {
                    LogUtils.e("从相册获取图像----data.getData():" + data.getData());
                    //调用系统裁切功能
                    cropImage(data.getData());
                }
                break;
            case 70:
                Log.i("CUT_PHOTO", "" + resultCode);
                // resultCode is only logged here; any non-null data is passed on, and
                // handleCropResult then needs extras and a readable file at cropPath.
                if (data != null) {
                    handleCropResult(data);
                }
                break;

            default:
                break;
        }
        // The base class is still called for every request code, including the three handled
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SimpleDateFormat")
    private String createImageFileName() {
        // The quoted IMG is a literal, followed by an underscore, the date as year, month and day
        // digits, another underscore and the time down to seconds; ".jpg" is appended below.
        SimpleDateFormat format = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        Date date = new Date(System.currentTimeMillis());
        String fileName = format.format(date);
        return fileName + ".jpg";
    }

    /**
     * 异常处理后存储临时变量
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        System.out.println("onSaveInstanceState");
        // Only tempPath and finalFile survive recreation; tempUri is rebuilt from tempPath in
        // onRestoreInstanceState, and cropPath is not saved.
        outState.putString("temppath", tempPath);
        outState.putSerializable("finalfile", finalFile);
        super.onSaveInstanceState(outState);
    }

    /**
     * 异常状态下复原存储值
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        System.out.println("onRestoreInstanceState");
        tempPath = savedInstanceState.getString("temppath");
        // A missing path leaves tempUri as it was, null in a freshly created instance.
        if (tempPath != null) {
            tempUri = Uri.fromFile(new File(tempPath));
        }
        finalFile = (File) savedInstanceState.getSerializable("finalfile");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 解码图库
     *
     * @param imageFile
     * @return Bitmap
     */
    public static Bitmap decodeBitmapFile(String imageFile) {
        Bitmap photo = null;
        FileInputStream fis = null;
        try {
            // Only FileNotFoundException is caught, so a null imageFile makes the FileInputStream
            // constructor throw NullPointerException out of this method.
            fis = new FileInputStream(imageFile);
            // decodeStream returns null when the bytes are not a decodable image, so callers must
            // treat null as either a missing or an unreadable file.
            photo = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and failure paths, and a failure
            // on close is only logged.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return photo;
    }

}
