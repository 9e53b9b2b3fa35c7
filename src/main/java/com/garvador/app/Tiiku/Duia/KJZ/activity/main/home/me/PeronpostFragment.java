/*
 * Shows the user's own posts as a short preview of at most two items, with a spinner, a no-data
 * panel and a no-network panel. A load starts from GetInitials, which is called on the first
 * visible hint, from onActivityCreated or on a login event. The presenter answers through the
 * IMyViewPost callbacks. addinfos keeps the first two posts and caches them under "mypost".
 * novalues falls back to that cache, and noDatas means nothing came back. Each callback sleeps one
 * second on a worker thread and then posts a code to handle. Code 0 shows the list, 1 shows the
 * no-data panel and 2 shows the no-network panel.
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
import duia.com.ssx.bean.User;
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

/*
 * 我的帖子中的fragment
 */

@EFragment(R.layout.personpostfragement)
public class PeronpostFragment extends Fragment implements IMyViewPost
        ,AdapterView.OnItemClickListener,InnerScroolviewLayout.setOnItemclickcallback {

    /**
     * Row taps arrive through onItemCallback, because FillFregement registers this fragment as the
     * view's item callback.
     */
    @ViewById(R.id.lv_mypost)
    InnerScroolviewLayout myListView;

    private int index;
    private PresenterMyPostImpl mMyPostImpl;
    private int pageSize;
    private String groupIds;
    /**
     * The rows on screen, shared with the adapter built in FillFregement and indexed by position
     * in both click handlers. After addinfos it holds at most two posts. After novalues it holds
     * whatever the cache held.
     */
    private ArrayList<PersonPostBean> list = new ArrayList<PersonPostBean>();
    private User user;
    /**
     * Reused for every load. A logged-out load removes the appType put by an earlier logged-in
     * load.
     */
    private Map<String, String> map = new HashMap();
    private MypostAdapter madapter;
    /**
     * Set once a load has started, so that repeated visible hints don't fetch again. It is cleared
     * when the tab is hidden.
     */
    private boolean mHasLoadedOnce = false;
    private String userid;
    @ViewById(R.id.loading)
    ImageView loading;

    @ViewById(R.id.rl_nonet)
    RelativeLayout rl_nonet;
    @ViewById(R.id.rl_middle)
    RelativeLayout rl_middle;
    @ViewById(R.id.rl_postnodata)
    RelativeLayout rl_postnodata;
    /**
     * The most recently started loading animation; novalues and every branch of handle dismiss it.
     */
    private AnimationDrawable animation;
    /**
     * Stays true until onActivityCreated forces the first visible hint. Until then, a hidden hint
     * leaves the list view visible.
     */
    private boolean isfirtcome = true;

    ACache mACache;


    /**
     * Every branch of handle sets this to true once a result is on screen.
     */
    private boolean isdone = false;


    public static PeronpostFragment_ newInstance() {
        PeronpostFragment_ fragment = new PeronpostFragment_();
        return fragment;
    }

    private postDatasSumCallback postdatasunmcallback;

    /**
     * up2 reports that two or more posts came back. less2 is used for one post, for none, and for
     * an empty cache.
     */
    public interface postDatasSumCallback{
        void less2();
        void up2();
    }

    public void setonPostDataCallback(postDatasSumCallback postdatasunmcallback) {
        this.postdatasunmcallback = postdatasunmcallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive LogintoPersonBean posts; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LogintoPersonBean bean) {
        if(bean.islogin){
            // Only index 0 reloads this tab. The reply fragment animates only on index 1.
            if(bean.getCurrentindex()==0) {
                if (loading != null) {
                    animation = AnnimationUtils.ShowLoadingAnnimation(loading);
                    AnnimationUtils.StartAnimation(animation);
                    loading.setVisibility(View.VISIBLE);
                }
                GetInitials();
            }
        }
    }

    List<View> listviews = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A load starts only when the tab becomes visible, no load is running and the list is
        // empty. Calling it again while visible does nothing.
        if (isVisibleToUser && !mHasLoadedOnce && list.size() == 0) {

            if (loading != null) {
                animation = AnnimationUtils.ShowLoadingAnnimation(loading);
                AnnimationUtils.StartAnimation(animation);
                loading.setVisibility(View.VISIBLE);
            }

            GetInitials();

            mHasLoadedOnce = true;
        }else if(!isVisibleToUser){
            // A hidden call empties the list and resets mHasLoadedOnce, so the next visible call
            // fetches again. Nothing is redrawn here, and the list view is left alone until
            // isfirtcome is cleared.
            list.clear();
            mHasLoadedOnce = false;
            if(myListView != null && !isfirtcome){
                myListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forces the first load even if the pager never sends a visible hint. isfirtcome makes
        // this happen only once per instance.
        if(isfirtcome){
            this.setUserVisibleHint(true);
            isfirtcome = false;
        }
    }

    @Click(R.id.ll_discuss)
    void initClick(){
        // The activity is reached through getParentFragment(), so this fragment is expected to be
        // nested in another fragment.
        IntentUtil.jumpKjbLibHomeActivity(getParentFragment().getActivity());
    }

    /**
     * Runs after view injection. mACache is assigned here only when an activity is attached, and
     * addinfos and novalues use mACache without a check, so they rely on this having run.
     */
    @AfterViews
    void FillFregement(){

        myListView.setFocusable(false);
        madapter = new MypostAdapter(getActivity(),list);
        myListView.setAdapter(madapter);
        myListView.setonItemclckCallback(this);

        if(getActivity()!=null) {
            mACache = ACache.get(getActivity());

            /*
            * 如果当前有网络的情况下
            * */
            if(SSXUtils.hasNetWorkConection(getActivity())) {
                // Without a network the spinner isn't started here; it waits for
                // setUserVisibleHint or onEvent.
                if (loading != null && loading != null) {
                    animation = AnnimationUtils.ShowLoadingAnnimation(loading);
                    AnnimationUtils.StartAnimation(animation);
                    loading.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initinnerScrollLayout() {

    }

    /**
     * A user counts as logged in when the id is neither "" nor "0". Each call creates a new
     * presenter and requests type 1 with the shared map. For example, id 57 gives userId "57",
     * pageSize "20", appType "2", pageIndex "1" and groupIds "1". A logged-out call sends userId
     * "" and no appType.
     */
    private void GetInitials() {

        String userId = LoginUtils.getUserId();

        if(!"".equals(userId) && !"0".equals(userId)) {
            mMyPostImpl = new PresenterMyPostImpl(this);
            map.put("userId", "" + userId);
            Log.e("useID",""+userId);
            map.put("pageSize","20");
            map.put("appType","2");
            map.put("pageIndex","1");
            map.put("groupIds","1");
            mMyPostImpl.LoadInfos(1,map);
        }else{
            mMyPostImpl = new PresenterMyPostImpl(this);
            map.put("userId","");
            map.remove("appType");
            map.put("pageSize","20");
            map.put("pageIndex","1");
            map.put("groupIds","1");
            mMyPostImpl.LoadInfos(1,map);
        }
    }

    @Override
    public void addinfos(List<PersonPostBean> newsList) {
        // showLoading hides every panel first. A null or empty list leaves them all hidden and the
        // spinner running.
        showLoading();
        if(newsList !=null && newsList.size()>0) {
            list.clear();

            /*把帖子个数传出去*/
            if(newsList.size()>=2){
                if(postdatasunmcallback!=null){
                    postdatasunmcallback.up2();
                }
                list.add(newsList.get(0));
                list.add(newsList.get(1));//显示两个帖子
            }else{
                /*如果这只有一个的话，也调用该方法告诉我帖子中没有两条数据。*/
                if(postdatasunmcallback!=null){
                    postdatasunmcallback.less2();
                }
                list.addAll(newsList);
            }

            // Only the trimmed list, at most two posts, is stored as JSON, so a later novalues can
            // rebuild the same preview.
            mACache.remove("mypost");
            mACache.put("mypost", new Gson().toJson(list));

            // handle is bound to the looper of the thread that built the fragment, so the view
            // changes for code 0 run there and not on this worker thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(1000);
                        handle.sendEmptyMessage(0);
                    } catch (Exception e) {
                    }
                }
            }.start();

        }
    }

    /*从缓存获取数据*/
    @Override
    public void novalues() {

        // A missing cache entry gives a null string, and Gson's fromJson returns null for it; the
        // next check covers that.
        String cacheJson = mACache.getAsString("mypost");
        Type listType = new TypeToken<List<PersonPostBean>>() {}.getType();
        List<PersonPostBean> listnew = new Gson().fromJson(cacheJson, listType);
        list.clear();
        // In this branch the spinner stops at once, the list appears a second later through code
        // 0, and the count callback is not called.
        if(listnew != null && listnew.size() > 0){
            if(animation!=null){
                AnnimationUtils.DismissAnimation(animation);
            }
            if(loading!=null){
                loading.setVisibility(View.GONE);
            }
            list.addAll(listnew);

            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(1000);
                        handle.sendEmptyMessage(0);
                    } catch (Exception e) {
                    }
                }
            }.start();


        }else{//如果为空，则调用该方法告诉我帖子中没有数据。
            // With no cache either, less2 is reported and code 2 shows the no-network panel.
            if(postdatasunmcallback!=null){
                postdatasunmcallback.less2();
            }
            showLoading();
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(1000);
                        handle.sendEmptyMessage(2);
                    } catch (Exception e) {
                    }
                }
            }.start();
        }
    }

    @Override
    public void noDatas() {

        // The no-data panel appears after one second through code 1, with the list view still
        // hidden by showLoading.
        showLoading();
        if(postdatasunmcallback!=null) {
            postdatasunmcallback.less2();
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    handle.sendEmptyMessage(1);
                } catch (Exception e) {
                }
            }
        }.start();


    }

    /**
     * Receives the codes posted by the worker threads. 0 shows the list and redraws it from list,
     * 1 shows the no-data panel and 2 shows the no-network panel. Every code stops the spinner.
     */
    private Handler handle = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if(animation!=null){
                        AnnimationUtils.DismissAnimation(animation);
                    }
                    if(rl_postnodata!=null){
                        rl_postnodata.setVisibility(View.GONE);
                    }
                    if(myListView!=null){
                        myListView.setVisibility(View.VISIBLE);
                    }
                    if(rl_nonet!=null) {
                        rl_nonet.setVisibility(View.GONE);
                    }
                    if(loading!=null){
                        loading.setVisibility(View.GONE);
                    }
                    if(myListView!=null){
                        myListView.notifyDatachange(list);
                    }
                    isdone = true;
                    break;
                case 1:
                    if(animation!=null){
                        AnnimationUtils.DismissAnimation(animation);
                    }
                    if(rl_postnodata!=null){
                        rl_postnodata.setVisibility(View.VISIBLE);
                    }
                    if(rl_nonet!=null) {
                        rl_nonet.setVisibility(View.GONE);
                    }
                    if(loading!=null){
                        loading.setVisibility(View.GONE);
                    }

                    if(loading!=null){
                        loading.setVisibility(View.GONE);
                    }
                    isdone = true;
                    break;
                case 2:
                    if(animation!=null){
                        AnnimationUtils.DismissAnimation(animation);
                    }
                    if(rl_nonet!=null) {
                        rl_nonet.setVisibility(View.VISIBLE);
                    }
                    if(loading!=null){
                        loading.setVisibility(View.GONE);
                    }
                    isdone = true;
                    break;

            }
        }
    };

    /**
     * Hides the list and both status panels. The spinner is left as it is.
     */
    private void showLoading(){
        if(rl_nonet != null){
            rl_nonet.setVisibility(View.GONE);
        }
        if(myListView!=null){
            myListView.setVisibility(View.GONE);
        }
        if(rl_postnodata!=null){
            rl_postnodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen for the post at that position in list, using the post's id.
        IntentUtil.jumpNewsDetail(getActivity(),list.get(position).getId(),false,0,0,0);
    }

    @Override
    public void onItemCallback(int position) {
        // The spinner is hidden before navigating, in case a load is still showing it.
        if(loading!=null) {
            loading.setVisibility(View.GONE);
        }
        IntentUtil.jumpNewsDetail(getActivity(),list.get(position).getId(),false,0,0,0);
    }
}
