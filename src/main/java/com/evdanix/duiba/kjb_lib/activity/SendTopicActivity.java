/*
 * Builds the compose screen for a new post: a title field, a content field that accepts face
 * images, and a bottom panel whose single container shows one of three fragments, for voice,
 * pictures or faces. Clicks and focus changes go through switchContent and hideCurrentFragment,
 * which keep currentFragment pointing at the fragment last switched into that container. The
 * fragments report back through listener callbacks that set luYin, isHasLuYin and isHasPic and
 * toggle the small tip markers on the buttons. The right bar button runs ClickSendBt for
 * validation; sendTopic then uploads picture files as a multipart request or posts plain text.
 * Both branches clear isAllowSendTopic, so a further tap before that flag is set back only shows a
 * toast.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.Res.ColorRes;
import com.evdanix.duiba.kjb_lib.Res.IdRes;
import com.evdanix.duiba.kjb_lib.Res.LayoutRes;
import com.evdanix.duiba.kjb_lib.Res.StringRes;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.LuYin;
import com.evdanix.duiba.kjb_lib.fragment.BaseFaceFragment;
import com.evdanix.duiba.kjb_lib.fragment.FaceFragment;
import com.evdanix.duiba.kjb_lib.fragment.LuYinFragment;
import com.evdanix.duiba.kjb_lib.fragment.SelPicFragment;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.util.TextFilter;
import com.evdanix.duiba.kjb_lib.view.FaceEdiText;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.kjb_lib.view.dialog.AddContentDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 发布新帖
 * 
 */
public class SendTopicActivity extends SendPicAccFaceBaseActivity implements View.OnClickListener, View.OnFocusChangeListener, FaceFragment.FaceSelectListener, LuYinFragment.VoiceRecordListener, SelPicFragment.PicSelectListener {
    private TextView barTitle, barRight;
    private IconTextView barBack;
    /**
     * Board id read from the "category" intent extra, defaulting to 0; it is sent as category_id
     * only by the text-only post.
     */
    int categoryId;
    private RelativeLayout sendTopicVoiceLayout, sendTopicPhotoLayout;
    private TextView sendTopicVoiceBtTip, sendTopicPhotoBtTip;
    private FrameLayout sendNewsPicAccFaceFmLayout;
    private EditText sendTopicTitleEt;// 讨论标题
    private FaceEdiText sendTopicContentEt;// 讨论内容
    private LinearLayout sendTopicFootLayout;// 底部
    private IconTextView sendTopicFaceBt;

    /**
     * A new dialog instance is created each time an empty-content send is attempted.
     */
    private AddContentDialog addContenToTopicPop;
    /**
     * Null until the first switchContent call, which is why that first call adds the fragment
     * instead of doing a hide/show transaction.
     */
    private Fragment currentFragment;// 当前显示的fragment
    private FragmentManager fragmentManager;// FragmeentManager


    private BaseFaceFragment baseFaceFragment;// 表情
    private LuYinFragment luYinFragment;// 选择录音
    private SelPicFragment selPicFragment;// 选择图片

    /**
     * <p>
     * 是否允许发表动态
     * </p>
     * <p>
     * false : 正在发表请稍后……
     * </p>
     */
    boolean isAllowSendTopic = true;
    /**
     * Trimmed copies of both fields, captured by ClickSendBt at send time; the text-only branch of
     * sendTopic replaces topicContent with its filtered form.
     */
    String topicTitle,topicContent;

    /**
     * The branch never runs, because Boolean.FALSE unboxes to false; it only places a reference to
     * AntilazyLoad in the constructor.
     */
    public SendTopicActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.kjb_lib_activity_send_topic);
        //参数
        initResulse();
        initView();
        // Must run after initView, because it attaches listeners and text to the views that
        // initView looks up.
        initOpration();
        // Analytics event whose name is the app type followed by "fatie".
        MobclickAgent.onEvent(context, AppConfig.getAppType(context) + "fatie");
    }

    @Override
    public void onBackPressed() {
        // While the bottom panel is open, the first back press only closes it and hides its
        // fragment; a second press leaves the screen.
        if (sendNewsPicAccFaceFmLayout.getVisibility() == View.VISIBLE) {
            // 如果有显示的布局，这隐藏该布局
            sendNewsPicAccFaceFmLayout.setVisibility(View.GONE);
            // 隐藏当前的fragment
            hideCurrentFragment();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 得到参数
     */
    private void initResulse() {
        /* 板块Id */
        categoryId = getIntent().getIntExtra("category", 0);
        // 得到fragmentManager
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 实例化view
     */
    private void initView() {
        barTitle = (TextView) findViewById(IdRes.bar_title);
        barRight = (TextView) findViewById(IdRes.bar_right);
        barBack = (IconTextView) findViewById(IdRes.bar_back);
        sendTopicVoiceLayout = (RelativeLayout) findViewById(IdRes.send_topic_voice_layout);
        sendTopicVoiceBtTip = (TextView) findViewById(IdRes.send_topic_voice_bt_tip);
        sendTopicPhotoLayout = (RelativeLayout) findViewById(IdRes.send_topic_photo_layout);
        sendTopicPhotoBtTip = (TextView) findViewById(IdRes.send_topic_photo_bt_tip);
        sendTopicFaceBt = (IconTextView) findViewById(IdRes.send_topic_face_bt);
        sendTopicTitleEt = (EditText) findViewById(IdRes.send_topic_title_et);
        sendTopicContentEt = (FaceEdiText) findViewById(IdRes.send_topic_content_et);
        sendNewsPicAccFaceFmLayout = (FrameLayout) findViewById(IdRes.send_news_pic_acc_face_fm_layout);
        sendTopicFootLayout = (LinearLayout) findViewById(IdRes.send_topic_foot_layout);
        // When a custom config exists, a colour value of 0 counts as unset and falls back to a
        // fixed default. For example, colorTitle 0 gives the title bar 0xfff5f5f5, and
        // colorContent 0 gives the right button 0xfffd7864.
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            int colorTitle = AppConfig.getTitleBgColor(getApplicationContext());
            int colorContent = AppConfig.getTitleTextColor(getApplicationContext());
            RelativeLayout kjb_title_layout = (RelativeLayout) findViewById(IdRes.kjb_title_layout);
            kjb_title_layout.setBackgroundColor(colorTitle == 0 ? 0xfff5f5f5 : colorTitle);
            barBack.setTextColor(colorContent == 0 ? 0xff666666 : colorContent);
            barTitle.setTextColor(colorContent == 0 ? 0xff666666 : colorContent);
            barRight.setTextColor(colorContent == 0 ? 0xfffd7864 : colorContent);
            barBack.setBackgroundColor(colorTitle == 0 ? 0xfff5f5f5 : colorTitle);
        } else {
            barRight.setTextColor(getResources().getColor(ColorRes.kjb_lib_ic_vip));
        }
    }

    /**
     * 添加操作
     */
    private void initOpration() {
        barTitle.setText(getString(StringRes.kjb_lib_text_send_topic));
        barRight.setText(getString(StringRes.kjb_lib_text_issue));
        barBack.setText(getString(StringRes.kjb_lib_quxiao));
        barRight.setOnClickListener(this);
        barBack.setOnClickListener(this);
        // 录音按钮
        sendTopicVoiceLayout.setOnClickListener(this);
        // 点击讨论内容输入框时，底部显示上次的布局
        sendTopicContentEt.setOnClickListener(this);
        sendTopicPhotoLayout.setOnClickListener(this);
        // 设置回车键为换行
        sendTopicContentEt.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // Focus on the title hides the bottom tool bar; focus on the content shows it again and
        // closes the fragment panel.
        sendTopicTitleEt.setOnFocusChangeListener(this);
        sendTopicContentEt.setOnFocusChangeListener(this);
        sendTopicFaceBt.setOnClickListener(this);
    }

    /**
     * Hands this activity out as the face listener, so a selected face arrives in onFaceClick.
     */
    @Override
    public FaceFragment.FaceSelectListener getFaceFragmentListener() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket every branch, so no branch may return early
        // between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == IdRes.bar_back) {// 返回按钮
            finish();
        } else if (id == IdRes.bar_right) {// 发布按钮
            ClickSendBt();// 发送新帖
        } else if (id == IdRes.send_topic_content_et) {// 讨论内容输入框
            // 显示上次打开的布局
            sendTopicFootLayout.setVisibility(View.VISIBLE);
            sendNewsPicAccFaceFmLayout.setVisibility(View.GONE);
            // 隐藏当前的fragment
            hideCurrentFragment();
        } else if (id == IdRes.send_topic_voice_layout) {// 录音按钮
            // Each panel button hides the soft keyboard, creates its fragment lazily on first use,
            // and reuses the same instance on later taps.
            AppConfig.hideSoftInput(SendTopicActivity.this);
            if (luYinFragment == null) {
                luYinFragment = new LuYinFragment();
                luYinFragment.setLuYinListener(this);
            }
            switchContent(currentFragment, luYinFragment);
        } else if (id == IdRes.send_topic_photo_layout) {// 图片按钮
            AppConfig.hideSoftInput(SendTopicActivity.this);
            if (selPicFragment == null) {
                selPicFragment = new SelPicFragment();
                selPicFragment.setSelPicListner(this);
            }
            switchContent(currentFragment, selPicFragment);
        } else if (id == IdRes.send_topic_face_bt) {
            // 表情按钮
            AppConfig.hideSoftInput(SendTopicActivity.this);
            if (baseFaceFragment == null) {
                // Unlike the voice and picture fragments, no listener is set on this one here.
                baseFaceFragment = new BaseFaceFragment();
            }
            switchContent(currentFragment, baseFaceFragment);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == IdRes.send_topic_title_et) {// 讨论标题
            if (hasFocus) {
                sendTopicFootLayout.setVisibility(View.GONE);
            }
        } else if (id == IdRes.send_topic_content_et) {// 讨论内容
            if (hasFocus) {
                sendTopicFootLayout.setVisibility(View.VISIBLE);
                sendNewsPicAccFaceFmLayout.setVisibility(View.GONE);
                // 隐藏当前的fragment
                hideCurrentFragment();
            }
        }
    }

    /**
     * 添加fragment
     * 
     * @param fragment添加的fragment
     */
    public void addFragment(Fragment fragment) {
        // Only adds the fragment; it does not update currentFragment, so callers must do that
        // themselves.
        fragmentManager.beginTransaction().add(IdRes.send_news_pic_acc_face_fm_layout, fragment).commit();
    }

    /**
     * 得到fragment
     * 
     * @return
     */
    public Fragment getFragment() {
        // Returns whatever fragment the manager finds for the shared panel container id.
        return fragmentManager.findFragmentById(IdRes.send_news_pic_acc_face_fm_layout);
    }

    /**
     * 屏切换显示不同的fragment
     * 
     * @param from从哪个fragment切换
     * @param to切换到哪个fragment
     */
    public void switchContent(Fragment from, Fragment to) {
        // Example: the first voice tap has currentFragment null, so LuYinFragment is added and
        // becomes current. A following photo tap hides LuYin and adds SelPic. Tapping voice again
        // hides SelPic and shows the already-added LuYin. Tapping the same button after back hid
        // its fragment takes the final branch, which only shows it again.
        sendNewsPicAccFaceFmLayout.setVisibility(View.VISIBLE);
        if (from == null) {
            addFragment(to);
            this.currentFragment = to;
            return;
        }
        if (currentFragment != to) {
            this.currentFragment = to;
            FragmentTransaction fm = fragmentManager.beginTransaction();
            if (!to.isAdded()) {// 先判断是否被add过
                fm.hide(from).add(IdRes.send_news_pic_acc_face_fm_layout, to).commit();
            } else {
                fm.hide(from).show(to).commit();
            }
        } else {
            // 显示切换的fragment
            fragmentManager.beginTransaction().show(to).commit();
        }

    }

    /**
     * 发送新贴
     */
    public void ClickSendBt() {
        // 判断是否已登陆
        if (AppConfig.getUserId(context) != 0) {
            // Rejects a send while the previous request is still marked in progress.
            if (isAllowSendTopic == false) {
                showToast(getString(StringRes.kjb_lib_text_submiting));
                return;
            }
            topicTitle = sendTopicTitleEt.getText().toString().trim();
            topicContent = sendTopicContentEt.getText().toString().trim();
            /** 讨论标题 */
            if (!TextUtils.isEmpty(topicTitle)) {
                // A non-empty title needs at least 5 characters after trimming, so "abcd" is
                // rejected.
                if (topicTitle.length() < 5) {
                    Toast.makeText(context, getString(StringRes.kjb_lib_text_title_lenght_lessthan_five), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Titles containing >, <, & or a double quote are rejected, and the toast lists
                // those characters.
                if (topicTitle.contains(">") || topicTitle.contains("<") || topicTitle.contains("&") || topicTitle.contains("\"")) {
                    Toast.makeText(context, getString(StringRes.kjb_lib_text_title_not_contain) + ">、<、&、\"", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // 标题不能为空
            if (TextUtils.isEmpty(topicTitle)) {
                Toast.makeText(context, getString(StringRes.kjb_lib_send_message_warn), Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty body does not send; it opens the add-content dialog and hides the keyboard.
            if (TextUtils.isEmpty(topicContent)) {
                showAddContentDialog();
                AppConfig.hideSoftInput(SendTopicActivity.this);
                return ;
            }
            sendTopic();
        } else {
            // 登录
            IntentUtil.sendLoginBroadCast(context);
        }
    }

    /**
     * 当讨论内容为空时，添加讨论内容弹出框
     */
    private void showAddContentDialog() {
        // Builds the dialog with prompt, confirm and hint texts, an empty fourth string and false;
        // ContentDialogCallback receives this activity.
        addContenToTopicPop = new AddContentDialog(SendTopicActivity.this, getString(StringRes.kjb_lib_text_send_topic_contant_alert), getString(StringRes.kjb_lib_text_can_ok), getString(StringRes.kjb_lib_text_write_content), "",
                false, new ContentDialogCallback(this));
        addContenToTopicPop.show();
    }

    /**
     * isHasPic, set by onSelPicChange, picks the branch: a multipart upload of picture files, or a
     * text post that carries title, content, board and group.
     */
    final void sendTopic() {
        // 图片
        if (isHasPic) {
            // 图片文件路径
            final List<String> picFilePaths = selPicFragment.getPicFilePaths();
            // 文件对象
            final ArrayList<File> files = new ArrayList<File>();
            // 遍历图片地址集合
            for (String path : picFilePaths) {
                // 如果路径不为空
                if (!TextUtils.isEmpty(path)) {
                    // Only non-empty paths that point to existing files with a length above 0 are
                    // kept, so files can be shorter than picFilePaths.
                    File file = new File(path);
                    // 如果文件不为空并且该文件存在
                    if (file != null && file.exists() && (file.length() > 0)) {
                        files.add(file);

                    }
                }
            }
            // 不允许发表动态
            isAllowSendTopic = false;
            // 参数
            Map<String, String> parts = new HashMap<String, String>();
            parts.put("userId", String.valueOf(AppConfig.getUserId(context)));
            parts.put("fileType", "jpg");
            // A LinkedHashMap keeps insertion order, so the parts stay in the order file1, file2
            // and so on.
            LinkedHashMap<String, RequestBody> fileParts = new LinkedHashMap<String, RequestBody>();
            for (int i = 0; i < files.size(); i++) {
                // The MIME type of each part is looked up from the file name.
                RequestBody filepart = RequestBody.create(MediaType.parse(AppConfig.getMimeType(files.get(i).getName())), files.get(i));
                // The key embeds a closing quote and a filename attribute. For a second file named
                // a.jpg the key is file2"; filename="a.jpg, which yields both a name and a
                // filename if the key is written inside name="..." of a form-data header.
                fileParts.put("file" + (i + 1) + "\"; filename=\"" + files.get(i).getName(), filepart);
            }
            Call<BaseModle<String>> call = RestUtils.getService(getApplicationContext()).publishTopicPicsNew(parts, fileParts);
            call.enqueue(new UploadCallback(this, context));
            addRetrofitCall(call);
            showProgressDialog();
        } else {
            // TextFilter is applied to the content only in the text-only branch.
            topicContent = TextFilter.filter(topicContent);
            // 不允许发表动态
            isAllowSendTopic = false;
            // 发送无图帖子
            publishTopicNew(AppConfig.getUserId(context), topicTitle, topicContent, categoryId, AppConfig.getGroupId(context));
            showProgressDialog();
        }

    }

    public void publishTopicNew(int userId, String title, String content, int category_id, int fTunnel) {
        // Every numeric argument is sent as a string; fTunnel carries the group id passed in by
        // sendTopic, and the sixth argument is always "1".
        Call<BaseModle<Integer>> call = RestUtils.getService(getApplicationContext()).publishTopicNew(String.valueOf(userId), title, content, String.valueOf(category_id), String.valueOf(1), String.valueOf(fTunnel), String.valueOf(AppConfig.getAppType(context)));
        call.enqueue(new PublishCallback(this, context));
        addRetrofitCall(call);
    }

    @Override
    public void onFaceClick(SpannableString mSpannableString) {
        // Inserts the face span at the cursor start of the content field, not at the end of the
        // text.
        int start = sendTopicContentEt.getSelectionStart();
        sendTopicContentEt.getText().insert(start, mSpannableString);
    }

    /** 是否有录音存在 */
    boolean isHasLuYin = false;

    LuYin luYin;

    /**
     * 是否有录音，录音实体类
     */
    @Override
    public void luYinListenrt(boolean isHasLuYin, LuYin luYin) {
        // Keeps the latest recording state and shows the voice tip only while a recording exists.
        this.luYin = luYin;
        this.isHasLuYin = isHasLuYin;
        if (isHasLuYin) {
            sendTopicVoiceBtTip.setVisibility(View.VISIBLE);
        } else {
            sendTopicVoiceBtTip.setVisibility(View.GONE);
        }
    }

    private boolean isHasPic = false;

    /**
     * 是否有图片，图片地址集合
     */
    @Override
    public void onSelPicChange(boolean isHasPic, ArrayList<String> selectedPicArray) {
        // The selected path list is not kept here; sendTopic reads the paths from selPicFragment
        // instead, and this flag only chooses the upload branch and the tip visibility.
        this.isHasPic = isHasPic;
        if (isHasPic) {
            sendTopicPhotoBtTip.setVisibility(View.VISIBLE);
        } else {
            sendTopicPhotoBtTip.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏当前的fragment
     */
    private void hideCurrentFragment() {
        // Does nothing before any fragment has been switched in.
        if (currentFragment != null && fragmentManager != null) {
            FragmentTransaction ta = fragmentManager.beginTransaction();
            ta.hide(currentFragment);
            ta.commit();
        }
    }
}
