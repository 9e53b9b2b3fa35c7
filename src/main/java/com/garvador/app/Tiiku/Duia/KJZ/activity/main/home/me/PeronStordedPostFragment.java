/*
 * Shows up to two posts loaded for the current user, or for a guest request, and switches between
 * the list, a no-data panel, a no-network panel and a loading spinner. A load starts when the
 * fragment becomes visible or when a login event arrives: GetInitials fills the request map and
 * asks PresenterMyPostImpl to load, and the answer comes back through addinfos, novalues or
 * noDatas. Each of these waits one second on a worker thread and then posts a code to the handler,
 * which changes the views. Fetched posts are cached as JSON in ACache and read back by novalues.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter.PresenterMyPostImpl;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.IMyViewPost;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.MypostAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LogintoPersonBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonPostBean;
import com.garvador.app.Tiiku.Duia.KJZ.cache.ACache;
import com.garvador.app.Tiiku.Duia.KJZ.utils.AnnimationUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SSXUtils;
import com.garvador.app.Tiiku.Duia.KJZ.view.InnerScroolviewLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.personstoredfragement)
public class PeronStordedPostFragment extends Fragment implements IMyViewPost, AdapterView.OnItemClickListener, InnerScroolviewLayout.setOnItemclickcallback {

    @ViewById(R.id.lv_mypost)
    InnerScroolviewLayout myListView;
    List<View> listviews = new ArrayList<View>();
    private int index;
    private MypostAdapter madapter;
    private int pageSize;
    private String userid;
    private String groupIds;
    @ViewById(R.id.rl_nonet_store)
    RelativeLayout rl_nonet_store;
    @ViewById(R.id.rl_postnodata_store)
    RelativeLayout rl_postnodata_store;
    @ViewById(R.id.loading)
    ImageView loading;
    @ViewById(R.id.rl_middle_store)
    RelativeLayout rl_middle_store;
    private AnimationDrawable animation;

    /**
     * Backing list shared with MypostAdapter and the list view. addinfos leaves at most two posts
     * in it, and the visibility reset clears it.
     */
    private ArrayList<PersonPostBean> list = new ArrayList<>();
    /**
     * Request parameters for LoadInfos. The map is kept between calls, so keys from an earlier
     * request stay in it unless they are removed.
     */
    private Map<String, String> map = new HashMap<String, String>();

    private PresenterMyPostImpl mMyPostImpl;
    /**
     * Stops the fragment from reloading each time it becomes visible. It is reset to false
     * whenever setUserVisibleHint takes its other branch.
     */
    private boolean mHasLoadedOnce = false;

    private storedDatasSumCallback storeddatassumcallback;

    public  void setonStoredDatasSumCallback(storedDatasSumCallback storeddatassumcallback){
             this.storeddatassumcallback = storeddatassumcallback;

    }
    /**
     * Reports whether the latest result had at least two posts (storedup2) or fewer (storedless2);
     * fewer also covers no data and an empty cache.
     */
    public interface storedDatasSumCallback{
         // 小于2个时候回调
         public void storedless2();
         //大于2个时候回调
         public void storedup2();

    }

    /**
     * Returns the generated subclass, so the injected views and the click binding are in place.
     */
    public static PeronStordedPostFragment_ newInstance() {
        return new PeronStordedPostFragment_();
    }
    ACache mACache;

    /**
     * Builds a first-page request (20 items, page 1, group 1) and starts the load with type code
     * 3. Both callers start the spinner before calling this.
     */
    void GetInitials() {
        String userid = LoginUtils.getUserId();
        // An empty or "0" user id takes the guest branch, which sends an empty userId.
        if (!"".equals(userid) && !"0".equals(userid)) {
            mMyPostImpl = new PresenterMyPostImpl(this);
            map.put("userId", "" + userid);
            map.put("pageSize", "20");
            map.put("appType", "2");
            map.put("pageIndex", "1");
            map.put("groupIds", "1");
            mMyPostImpl.LoadInfos(3, map);
        } else {
            mMyPostImpl = new PresenterMyPostImpl(this);
            map.put("userId", "");
            // appType may still be in the shared map from an earlier logged-in request, so it is
            // removed for the guest request.
            map.remove("appType");
            map.put("pageSize", "20");
            map.put("pageIndex", "1");
            map.put("groupIds", "1");
            mMyPostImpl.LoadInfos(3, map);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While registered, EventBus delivers posted LogintoPersonBean events to onEvent;
        // unregistering in onDestroy stops delivery once the fragment is gone.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Reloads only for a login event whose current index is 2; other indexes and non-login events
     * do nothing here.
     */
    public void onEvent(LogintoPersonBean bean){
        if (bean.islogin) {
            if (bean.getCurrentindex() == 2) {
                if (loading != null) {
                    if (bean.getCurrentindex() == 2) {
                        animation = AnnimationUtils.ShowLoadingAnnimation(loading);
                        AnnimationUtils.StartAnimation(animation);
                        loading.setVisibility(View.VISIBLE);
                    }
                }
                GetInitials();
            }
        }
    }

    @Click(R.id.rl_top_store)
    void initClick(){
        // getParentFragment() must be non-null, so this click works only while the fragment is
        // nested inside another fragment.
        IntentUtil.jumpKjbLibHomeActivity(getParentFragment().getActivity());
    }

    @AfterViews
    void FillFregement() {
        // The adapter and the item callback are bound here because the injected list view is not
        // available any earlier.
        myListView.setFocusable(false);
        madapter = new MypostAdapter(getActivity(), list);
        myListView.setAdapter(madapter);
        myListView.setonItemclckCallback(this);
        mACache = ACache.get(getActivity());
        // Starts the spinner only when a network connection is present. The request itself is sent
        // from setUserVisibleHint or onEvent.
        if (SSXUtils.hasNetWorkConection(getActivity())) {
            if (loading != null) {
                if (loading != null) {
                    animation = AnnimationUtils.ShowLoadingAnnimation(loading);
                    AnnimationUtils.StartAnimation(animation);
                    loading.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    private void initinnerScrollLayout() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on a visible call when no load has run and the list is empty. Becoming
        // visible again after a load, or being hidden, takes the else branch.
        if(isVisibleToUser && mHasLoadedOnce==false && list.size() == 0)
        {
            Log.e("test", "333");
            if (loading != null) {
                animation = AnnimationUtils.ShowLoadingAnnimation(loading);
                AnnimationUtils.StartAnimation(animation);
                loading.setVisibility(View.VISIBLE);
            }
            GetInitials();
            mHasLoadedOnce = true;
        }else{
            // Clearing the list and resetting the flag makes the next visible call fetch again.
            list.clear();
            mHasLoadedOnce = false;
            if (myListView != null) {
                myListView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void addinfos(List<PersonPostBean> newsList) {
        // Hides every state panel, including the list, until the delayed handler message brings
        // the list back.
        showLoading();
        if (newsList != null && newsList.size() > 0) {
            list.clear();
            // Keeps only the first two posts. With 5 results the list gets items 0 and 1 and
            // storedup2 fires; with 1 result it gets that one post and storedless2 fires.
            if(newsList.size() >= 2) {
                if (storeddatassumcallback!= null) {
                    storeddatassumcallback.storedup2();
                }
                list.add(newsList.get(0));
                list.add(newsList.get(1));
            }else {
                if (storeddatassumcallback!= null) {
                    storeddatassumcallback.storedless2();
                }
                list.addAll(newsList);
            }
            // Replaces the cached JSON so that novalues can show these posts when a later load
            // returns nothing.
            mACache.remove("storedpost");
            mACache.put("storedpost", new Gson().toJson(list));
            // Waits one second off the handler's thread, then posts code 0 so the handler makes
            // all the view changes.
            new Thread(){
                public void run() {
                    try {
                        sleep(1000);
                        handle.sendEmptyMessage(0);
                    } catch (Exception e) {

                    }
                };
            }.start();

        }
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that creates the fragment.
     * Code 0 shows the list, 1 the no-data panel and 2 the no-network panel; each code also stops
     * the spinner.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 正常加载
                    if(animation != null){
                        AnnimationUtils.DismissAnimation(animation);
                    }
                    if(rl_postnodata_store != null){
                        rl_postnodata_store.setVisibility(View.GONE);
                    }
                    if(myListView != null){
                        myListView.setVisibility(View.VISIBLE);
                    }
                    if(rl_nonet_store != null){
                        rl_nonet_store.setVisibility(View.GONE);
                    }
                    if(loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                    if(myListView != null) {
                        // Passes the current list to the custom list view so it rebuilds its rows.
                        myListView.notifyDatachange(list);
                    }
                    isdone = true;
                    break;
                case 1:
                    if(animation != null){
                        AnnimationUtils.DismissAnimation(animation);
                    }
                    // 请求服务器没有数据的时候
                    if(rl_postnodata_store != null){
                        rl_postnodata_store.setVisibility(View.VISIBLE);

                    }
                    if(rl_nonet_store != null){
                        rl_nonet_store.setVisibility(View.GONE);
                    }
                    if(loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                    isdone = true;
                    break;
                case 2:
                    if(animation != null){
                        AnnimationUtils.DismissAnimation(animation);
                    }
                    // 服务器加载超时或者这种问题
                    if(rl_nonet_store != null){
                        rl_nonet_store.setVisibility(View.VISIBLE);
                    }
                    if(loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                    isdone = true;
                    break;
            }
        }
    };

    private boolean isdone = false;
    @Override
    public void novalues() {

        // Falls back to the posts cached by addinfos. A missing cache entry makes Gson return
        // null, which leads to the no-network panel.
        String poststr = mACache.getAsString("storedpost");
        Type listType = new TypeToken<List<PersonPostBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<PersonPostBean> listnew = gson.fromJson(poststr, listType);
        list.clear();

        if(listnew!= null && listnew.size() > 0){
            list.addAll(listnew);
            // Cached posts are shown only if the list view has been injected; otherwise the list
            // is filled but no message is posted.
            if(myListView != null) {
                if (animation != null) {
                    AnnimationUtils.DismissAnimation(animation);
                }
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                new Thread(){
                    public void run() {
                        try {
                            sleep(1000);
                            handle.sendEmptyMessage(0);
                        } catch (Exception e) {

                        }
                    };
                }.start();
            }
        }else {
            // 数据为空的时候
            if (storeddatassumcallback != null) {
                // With nothing cached, it reports fewer than two posts and shows the no-network
                // panel after the one-second delay.
                storeddatassumcallback.storedless2();
            }
            showLoading();
            new Thread() {
                public void run() {
                    try {
                        sleep(1000);
                        handle.sendEmptyMessage(2);
                    } catch (Exception e) {

                    }
                }

                ;
            }.start();
        }

    }

    @Override
    public void noDatas() {

        // The server returned no posts, so code 1 shows the no-data panel after the delay.
        showLoading();
        if(storeddatassumcallback!= null) {
            storeddatassumcallback.storedless2();
        }
        new Thread(){
            public void run() {
                try {
                    sleep(1000);
                    handle.sendEmptyMessage(1);
                } catch (Exception e) {

                }
            };
        }.start();
    }
    /**
     * Hides the no-network, list and no-data views, so only the spinner, if it is running, stays
     * visible.
     */
    private void showLoading() {
        if(rl_nonet_store!= null) {
            rl_nonet_store.setVisibility(View.GONE);
        }
        if(myListView!= null) {
            myListView.setVisibility(View.GONE);
        }
        if(rl_postnodata_store!= null) {
            rl_postnodata_store.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the shared list, so it must be below list.size(); opens that post's
        // detail by its id.
        IntentUtil.jumpNewsDetail(getActivity(), list.get(position).getId(), false, 0, 0, 0);
    }

    @Override
    public void onItemCallback(int position) {
        // Same action as onItemClick, for taps reported through InnerScroolviewLayout's own
        // callback.
        IntentUtil.jumpNewsDetail(getActivity(), list.get(position).getId(), false, 0, 0, 0);
    }
}
