/*
 * Lists topics for one category passed in by intent extras ("categoryID", "category",
 * "IsShowSendBt") in an XListView with pull-to-refresh and load-more. getData takes one of two
 * requests: the homework category calls getTopicListForTeacher with the current teacherId filter,
 * and every other category calls getCategoryList with a parameter map. pageIndex is shared state:
 * onRefresh resets it to 1, onLoadMore increments it, and initLvAdapter rebuilds the adapter on
 * page 1 or appends on later pages. The request callbacks receive this activity, and onLoad ends
 * the list's refresh and load-more states. Returning from the topic composer with the expected
 * result code triggers a refresh.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.KJBR;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.adapter.TopicListAdapter;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.util.TimeUtil;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.SelectByTeacher;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.kjb_lib.view.pop.ShaiXuanTeacerPop;
import com.evdanix.duiba.kjb_lib.view.xListView.XListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 话题列表
 */
public class TopicListActivity extends BaseActivity implements XListView.IXListViewListener {


    private TextView barRight;
    TextView barTitle, shaixuanSelectTv;
    IconTextView barBack;
    public static final String TAG = TopicListActivity.class.getSimpleName();
    /**
     * Page number, 1-based; it is sent by both request branches and decides whether initLvAdapter
     * replaces or appends.
     */
    int pageIndex = 1;
    /**
     * Number of topics requested per page.
     */
    private int pageSize = 20;

    XListView xListView;
    TopicListAdapter adapter;
    private Intent intent;//上个页面传来的信息

    private BitmapUtils bits;
    private BitmapDisplayConfig bigPicDisplayConfig;

    private String category;//帖子属于哪个模块
    private RelativeLayout shaixuanTeacherLayout;
    private SimpleDraweeView newsFoot, kjzxSiftTeacherIv;

    /**
     * Read from the "categoryID" extra, default 0, and sent as the category parameter in both
     * requests.
     */
    int categoryId;

    //筛选老师popup
    ShaiXuanTeacerPop shaiXuanTeacerPop;
    List<SelectByTeacher> teacherArr;

    private boolean isShowSendBt;

    private List<Topic> sendsData = new ArrayList<Topic>();

    /**
     * Teacher filter sent with the homework request; it starts as "0".
     */
    String teacherId = "0";

    Handler teacherFilterHandler = new TeacherFilterHandler(this);

    public TopicListActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(KJBR.layout.kjb_lib_activity_shaixuan);
        // Order matters: extras must be read before initView sets the title from category, and the
        // views must exist before initOpration attaches listeners and the first page-1 request is
        // sent.
        initResulse();
        initView();
        initOpration();
        showProgressDialog();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart(getString(KJBR.string.kjb_lib_text_topic_list_page)); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd(getString(KJBR.string.kjb_lib_text_topic_list_page));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sendsData != null)
            sendsData.clear();
    }


    private void initResulse() {
        intent = getIntent();
        categoryId = intent.getIntExtra("categoryID", 0);
        category = intent.getStringExtra("category");
        isShowSendBt = intent.getBooleanExtra("IsShowSendBt", false);

        bits = new BitmapUtils(context);
        bigPicDisplayConfig = new BitmapDisplayConfig();
        // RGB_565 with a screen-sized maximum limits memory for images loaded through bits, the
        // same BitmapUtils that the scroll listener pauses.
        bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils
                .getScreenSize(context));
    }

    private void initView() {
        barBack = (IconTextView) findViewById(KJBR.id.bar_back);
        barRight = (TextView) findViewById(KJBR.id.bar_right);
        barTitle = (TextView) findViewById(KJBR.id.bar_title);

        newsFoot = (SimpleDraweeView) findViewById(KJBR.id.shaixuan_news_foot);

        barTitle.setText(category);

        shaixuanTeacherLayout = (RelativeLayout) findViewById(KJBR.id.shaixuan_teacher_layout);
        xListView = (XListView) findViewById(KJBR.id.shaixuan_xlv);
        xListView.setXListViewListener(this);

        shaixuanSelectTv = (TextView) findViewById(KJBR.id.shaixuan_select_tv);
        kjzxSiftTeacherIv = (SimpleDraweeView) findViewById(KJBR.id.kjzx_sift_teacher_iv);
        // With custom config, a zero color falls back to a fixed constant, for example a titleBg
        // of 0 gives the title bar 0xFFF5F5F5; the teacher filter label takes the title background
        // color, not the text color.
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            int titleBg = AppConfig.getTitleBgColor(getApplicationContext());
            int titleTextColor = AppConfig.getTitleTextColor(getApplicationContext());
            RelativeLayout titleLayout = (RelativeLayout) findViewById(KJBR.id.kjb_title_layout);
            titleLayout.setBackgroundColor(titleBg == 0 ? 0xFFF5F5F5 : titleBg);
            barBack.setTextColor(titleTextColor == 0 ? 0xFF666666 : titleTextColor);
            barTitle.setTextColor(titleTextColor == 0 ? 0xFF666666 : titleTextColor);
            ((TextView)findViewById(KJBR.id.kjzx_sift_teacher_tv)).setTextColor(titleBg == 0 ? 0xFFFD7864 : titleBg);
            barBack.setBackgroundColor(titleBg == 0 ? 0xFFF5F5F5 : titleBg);
        }
    }

    private void initOpration() {
        barBack.setOnClickListener(clickListener);
        barRight.setOnClickListener(clickListener);

        // The send button is shown only when IsShowSendBt is true. Its image is chosen by matching
        // category against resource strings; both the last named case and any unmatched category
        // use the fabu image, and an empty category sets no image although the click listener is
        // still attached.
        if (isShowSendBt) {
            newsFoot.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(category)) {
                if (category.equals(getString(KJBR.string.kjb_lib_text_qiuzhu))) {
                    newsFoot.setImageURI(FrescoUtil.getUriByRes(KJBR.drawable.kjb_lib_send_topic_bt_submit));
                } else if (category.equals(getString(KJBR.string.kjb_lib_text_tucao))) {
                    newsFoot.setImageURI(FrescoUtil.getUriByRes(KJBR.drawable.kjb_lib_send_topic_bt_tucao));
                } else if (category.equals(getString(KJBR.string.kjb_lib_text_shaizheng))) {
                    newsFoot.setImageURI(FrescoUtil.getUriByRes(KJBR.drawable.kjb_lib_send_topic_bt_shaizheng));
                } else if (category.equals(getString(KJBR.string.kjb_lib_text_fenxiang))) {
                    newsFoot.setImageURI(FrescoUtil.getUriByRes(KJBR.drawable.kjb_lib_send_topic_bt_share));
                }else if (category.equals(getString(KJBR.string.kjb_lib_zhentihuiyi))) {
                    newsFoot.setImageURI(FrescoUtil.getUriByRes(KJBR.drawable.kjb_lib_send_topic_bt_fabu));
                } else {
                    newsFoot.setImageURI(FrescoUtil.getUriByRes(KJBR.drawable.kjb_lib_send_topic_bt_fabu));
                }
            }
        } else {
            newsFoot.setVisibility(View.GONE);
        }
        // The teacher filter row appears only for the homework category string; a null or empty
        // category hides it.
        if (!TextUtils.isEmpty(category)) {
            if (category.equals(getString(KJBR.string.kjb_lib_jiatingzuoye))) {
                shaixuanTeacherLayout.setVisibility(View.VISIBLE);
                shaixuanTeacherLayout.setOnClickListener(clickListener);
            } else {
                shaixuanTeacherLayout.setVisibility(View.GONE);
            }
        } else {
            shaixuanTeacherLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Built in the field initializer, so it exists before initOpration attaches it to the bar
     * buttons, the send button and the teacher row.
     */
    View.OnClickListener clickListener = new TopicClickListener(this);

    final void initLvAdapter(List<Topic> mData) {
        // Page 1 always creates a new adapter, so a refresh discards earlier items and re-attaches
        // the item and scroll listeners; the cast requires mData to be an ArrayList or null.
        if (pageIndex == 1) {
            adapter = new TopicListAdapter(context, (ArrayList<Topic>) mData,
                    categoryId, null, category, getScreenWidth(),this);
            xListView.setAdapter(adapter);
            xListView.setOnItemClickListener(new TopicItemClickListener(this));
            // With xUtils' PauseOnScrollListener arguments (pauseOnScroll false, pauseOnFling
            // true), image loading pauses only during flings.
            xListView.setOnScrollListener(new PauseOnScrollListener(bits, false, true));
        } else {
            // Later pages are appended only when an adapter already exists and the page is
            // non-null.
            if (adapter != null) {
                if (mData != null) {
                    adapter.addData(mData);
                }
            }
        }

        // An empty or null page turns load-more off. For example, page 3 returning 0 topics
        // disables load-more and shows the no-more-content toast, while an empty page 1 disables
        // it silently.
        if (mData == null || mData.size() == 0) {
            xListView.setPullLoadEnable(false);
            if (pageIndex != 1) {
                showToast(getString(KJBR.string.kjb_lib_text_no_more_content));
            }
        } else {
            xListView.setPullLoadEnable(true);
        }
    }

    private void getData() {
        // The homework request passes, in order: user id, a fixed "1", page size, page index,
        // group id, "0", "0", teacherId and categoryId, all as strings.
        if (!TextUtils.isEmpty(category) && category.equals(getString(KJBR.string.kjb_lib_jiatingzuoye))) {
            int groupId = AppConfig.getGroupId(context);
            Call<BaseModle<List<Topic>>> call = RestUtils.getService(getApplicationContext()).getTopicListForTeacher(
                    String.valueOf(AppConfig.getUserId(context)), String.valueOf(1), String.valueOf(pageSize),
                    String.valueOf(pageIndex), String.valueOf(groupId), "0", "0",
                    teacherId, String.valueOf(categoryId));
            call.enqueue(new TopicTeacherCallback(this,context, groupId));
            addRetrofitCall(call);
        } else {
            int appCateId = AppConfig.getAppCate(context, category);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("userId", String.valueOf(AppConfig.getUserId(context)));
            // appCate 12 or 27 sends type 6; any other value sends type 1.
            if (appCateId == 12 || appCateId == 27) {
                paramsMap.put("type", String.valueOf(6));
            } else {
                paramsMap.put("type", String.valueOf(1));
            }
            paramsMap.put("pageSize", String.valueOf(pageSize));
            paramsMap.put("pageIndex", String.valueOf(pageIndex));
            paramsMap.put("groupId", String.valueOf(AppConfig.getGroupId(context)));
            paramsMap.put("category", String.valueOf(categoryId));
            // Package name decides appType: com.evdanix.duiba gives 1, com.evdanix.duiaapp gives
            // 4, and any other package falls back to AppConfig.getAppType.
            int appType = 0;
            if (getPackageName().equals("com.evdanix.duiba")) {
                appType = 1;
            }
            if (getPackageName().equals("com.evdanix.duiaapp")) {
                appType = 4;
            }
            appType = appType == 0 ? AppConfig.getAppType(context).intValue() : appType;
            paramsMap.put("appType", String.valueOf(appType));
            paramsMap.put("appCate", String.valueOf(appCateId));
            Call<BaseModle<List<Topic>>> call = RestUtils.getService(getApplicationContext()).getCategoryList(paramsMap);
            call.enqueue(new TopicListCallback(this,context));
            addRetrofitCall(call);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes initLvAdapter rebuild the list instead of appending.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request is sent, so the request asks for the
        // next page.
        pageIndex++;
        getData();
    }

    final void onLoad() {
        // Guarded because the list may not exist yet when this is called.
        if (xListView != null) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
            xListView.setRefreshTime(TimeUtil.getCurrentTime());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, against LunTanHomeActivity.sendTopicResoultCode and
        // regardless of requestCode; a match shows the progress dialog and reloads from page 1.
        if (resultCode == LunTanHomeActivity.sendTopicResoultCode) {
            showProgressDialog();
            onRefresh();
        }
    }
}
