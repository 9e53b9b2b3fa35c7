/*
 * Shows a paged list of topics for one category in an XListView, with pull-to-refresh and
 * load-more. onCreate reads the CategoryAppType argument; onCreateView inflates the list,
 * registers this fragment as its listener and starts the first fetch. getData builds the request
 * from AppConfig values and pageIndex and enqueues a Retrofit call whose TopicLoadCallback
 * receives this fragment. initLvAdapter builds the adapter on page 1 and appends on later pages,
 * and onLoad stops the list's indicators. pageIndex is the shared state: onRefresh resets it to 1
 * and onLoadMore increments it before each fetch.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.Res;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.adapter.TopicListAdapter;
import com.evdanix.duiba.kjb_lib.db.CategoryAppTypeDao;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.duiba.kjb_lib.util.TimeUtil;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.view.xListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 话题列表界面
 */
public class NewsFragment extends BaseFragmentObject implements XListView.IXListViewListener {
    public static final String TAG = NewsFragment.class.getSimpleName();

    /**
     * Argument key under which the CategoryAppType must be stored; initdata reads it back.
     */
    public static final String Category = "category";
    CategoryAppType category;

    XListView lv;
    /**
     * 1-based page number; 1 makes initLvAdapter replace the adapter, any other value appends.
     */
    int pageIndex = 1;
    private final int pageSize = 20;
    TopicListAdapter adapter;
    /**
     * Read only when the adapter is built on page 1, so setonClickTopicListZanListnner must run
     * before that page arrives for the listener to reach the adapter.
     */
    private TopicZanListener onClickTopicListZanListnner;

    /*传给adapter的赞按钮回调*/
    public interface TopicZanListener {
        void onZanClick(int topicId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(Res.LayoutRes.kjb_lib_news_list, container, false);
        lv = (XListView) view.findViewById(Res.IdRes.news_lv);
        lv.setXListViewListener(this);

        // The request is enqueued before the progress dialog is shown; activity must already be
        // set here.
        getData();
        activity.showProgressDialog();

        return view;
    }

    /**
     * 初始化数据
     */
    private void initdata() {
        // Arguments must hold a CategoryAppType under Category; otherwise category stays null and
        // getData fails on its first use.
        category = (CategoryAppType) getArguments().getSerializable(Category);
    }


    /**
     * 获取分类下的话题列表
     */
    private void getData() {

        final int appCate = AppConfig.getAppCate(context,category.getCategory());
        final int category_id = category.getId();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(AppConfig.getUserId(context)));
        // The "type" parameter depends on appCate: 1, 2 or 3 send the category's own type, 12 or
        // 27 send 6, anything else sends 1. Example: appCate 27 gives type "6".
        if (appCate == 1 || appCate == 2 || appCate == 3) {
            map.put("type", String.valueOf(category.getCategoryType()));
        } else if (appCate == 12 || appCate == 27) {

            map.put("type", String.valueOf(6));
        } else {
            map.put("type", String.valueOf(1));
        }
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("groupId", String.valueOf(AppConfig.getGroupId(context)));
        map.put("category", String.valueOf(category_id));
        int appType = 0;
        // The package name overrides appType: "com.evdanix.duiba" gives 1 and "com.evdanix.duiaapp"
        // gives 4. Any other package uses AppConfig's value.
        if (context.getPackageName().equals("com.evdanix.duiba")) {
            appType = 1;
        }
        if (context.getPackageName().equals("com.evdanix.duiaapp")) {
            appType = 4;
        }
        // Zero means neither package name matched, so the value comes from AppConfig.
        if (appType != 0) {
            map.put("appType", String.valueOf(appType));
        } else {
            map.put("appType", String.valueOf(AppConfig.getAppType(context).intValue()));
        }
        map.put("appCate", String.valueOf(appCate));
        Call<BaseModle<List<Topic>>> call = RestUtils.getService(context.getApplicationContext()).getCategoryList(map);
        // The callback gets this fragment, the context and the category id; the call is also
        // registered with the base fragment through addRetrofitCall.
        call.enqueue(new TopicLoadCallback(this,context,category_id));
        addRetrofitCall(call);

    }


    @Override
    public void onRefresh() {
        // Back to page 1 so initLvAdapter rebuilds the adapter instead of appending.
        pageIndex = 1;
        getData();
    }


    @Override
    public void onLoadMore() {
        // Incremented before the fetch: after page 1, load-more requests pageIndex 2 with pageSize
        // 20.
        pageIndex++;
        getData();
    }

    /**
     * 列表加载完成
     */
    final void onLoad() {
        // lv is only assigned in onCreateView, so this may run before the view exists.
        if ( lv != null ) {
            lv.stopRefresh();
            lv.stopLoadMore();
            lv.setRefreshTime(TimeUtil.getCurrentTime());
        }
    }

    /**
     * 设置listview的adapter 实现数据显示
     */
    final void initLvAdapter(List<Topic> list) {
        // Page 1 also loads the app type groups for the current sku from the DAO; the cast
        // requires the caller to pass an ArrayList.
        if (pageIndex == 1) {
            //初始化listView 数据
            List<CategoryAppType> appType = CategoryAppTypeDao.getGroupListBySkuId(context, AppConfig.getSkuId(context));
            initTopicListAdapter((ArrayList<Topic>) list, appType);
        } else {
            if (adapter != null && list != null) {
                adapter.addData(list);
            }
        }
        // Example: page 3 returns no topics, so load-more is turned off and the "no more content"
        // toast appears; an empty page 1 turns load-more off without a toast.
        if (list == null || list.size() == 0) {
            lv.setPullLoadEnable(false);
            if (pageIndex != 1) {
                Toast.makeText(context, context.getString(Res.StringRes.kjb_lib_text_no_more_content), Toast.LENGTH_SHORT).show();
            }
        } else {
            lv.setPullLoadEnable(true);
        }
    }
    /**
     * 初始化话题列表adapter
     */
    private void initTopicListAdapter(ArrayList<Topic> list, List<CategoryAppType> appType) {
        // The adapter receives the category id and name, the app type groups, the screen width and
        // the zan listener as they are at this moment.
        adapter = new TopicListAdapter(context, list, category.getId(), appType, category.getCategory(), KJBUtils.getScreenWidth(activity), activity, onClickTopicListZanListnner);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new TopicItemClickListener(this));
    }

    /**
     * 设置页码参数
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 外部设置赞按钮的监听器
     */
    public void setonClickTopicListZanListnner(TopicZanListener onClickTopicListZanListnner) {
        this.onClickTopicListZanListnner = onClickTopicListZanListnner;
    }

    public TopicListAdapter getAdapter() {
        return adapter;
    }

    public XListView getLv() {
        return lv;
    }
}
