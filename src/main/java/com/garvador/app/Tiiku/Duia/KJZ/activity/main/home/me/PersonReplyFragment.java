/*
 * Shows the user's replies as a preview of at most two items, following the same load, cache and
 * handler flow as the posts tab but with its own views and callbacks. GetInitials requests type 2
 * with an "index" key, and the presenter answers through addinfos, novalues or nodatas. Replies
 * are cached under "myreply". A cache hit in novalues is drawn at once, without the one-second
 * delay that the other paths take through handle. Tapping a reply sends a read request for its
 * topic and opens the topic. It then posts a login event with index 1, which this fragment's own
 * onEvent receives, so the replies reload.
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
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter.PresenterMyReplytImpl;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.IMyViewReply;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.MyreplyAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LogintoPersonBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/* 我的回复 */
@EFragment(R.layout.personreplyfragement)
public class PersonReplyFragment extends Fragment implements IMyViewReply
        ,AdapterView.OnItemClickListener,InnerScroolviewLayout.setOnItemclickcallback {

    /**
     * Row taps arrive through onItemCallback, which FillFregement registers.
     */
    @ViewById(R.id.lv_mypost)
    InnerScroolviewLayout myListView;

    private int index;
    private PresenterMyReplytImpl mMyPostImpl;
    private int pageSize;
    private String groupIds;
    /**
     * The rows on screen, shared with the adapter and indexed by position in both click handlers.
     * It holds at most two replies after addinfos.
     */
    private ArrayList<PersonReplyBean> list = new ArrayList<PersonReplyBean>();
    /**
     * Reused for every load. A logged-out load removes the appType put by an earlier logged-in
     * load.
     */
    private Map<String, String> map = new HashMap();
    private MyreplyAdapter madapter;
    private boolean mHasLoadedOnce = false;
    private String userid;
    /**
     * Set by GetInitials and sent again in onItemCallback's read request. It stays null until the
     * first load.
     */
    private String userId;

    @ViewById(R.id.rl_nonet_reply)
    RelativeLayout rl_nonet_reply;
    @ViewById(R.id.rl_postnodata_reply)
    RelativeLayout rl_postnodata_reply;

    @ViewById(R.id.loading)
    ImageView loading;
    private AnimationDrawable animation;

    ACache mACache;


    public static PersonReplyFragment_ newInstance() {
        PersonReplyFragment_ fragment = new PersonReplyFragment_();
        return fragment;
    }

    private replyDatasSumCallback replydatassumcallback;

    /**
     * replyup2 reports two or more replies. replyless2 covers one reply, none, and an empty cache.
     */
    public interface replyDatasSumCallback{
        void replyless2();
        void replyup2();
    }

    public void setonReplyDatasSumCallback(replyDatasSumCallback replydatassumcallback) {
        this.replydatassumcallback = replydatassumcallback;
    }

    List<View> listviews = new ArrayList<>();

    /* 初始化解析 */
    void GetInitials(){
        Log.e("jiazai", "222");
        rl_postnodata_reply.setVisibility(View.GONE);
        userId = LoginUtils.getUserId();
        if(!"".equals(userId) && !"0".equals(userId)) {
            mMyPostImpl = new PresenterMyReplytImpl(this);
            map.put("userId", "" + userId);
            map.put("pageSize","20");
            map.put("appType","2");
            map.put("index","1");
            map.put("groupIds","1");
            mMyPostImpl.LoadInfos(2,map);
        }else{
            mMyPostImpl = new PresenterMyReplytImpl(this);
            map.put("userId","");
            map.remove("appType");
            map.put("pageSize","20");
            map.put("index","1");
            map.put("groupIds","1");
            mMyPostImpl.LoadInfos(2,map);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive login events, including the one posted by
        // onItemCallback itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every login event reloads the replies, whatever its index. The spinner is only started for
     * index 1.
     */
    public void onEvent(LogintoPersonBean bean) {
        if(bean.islogin){
            if(loading!=null && 1 == bean.getCurrentindex()) {
                animation = AnnimationUtils.ShowLoadingAnnimation(loading);
                AnnimationUtils.StartAnimation(animation);
                loading.setVisibility(View.VISIBLE);
            }
            GetInitials();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A load starts only when the tab becomes visible, no load is running and the list is
        // empty.
        if (isVisibleToUser && !mHasLoadedOnce && list.size() == 0) {

            Log.e("test", "222");
            if (loading != null) {
                animation = AnnimationUtils.ShowLoadingAnnimation(loading);
                AnnimationUtils.StartAnimation(animation);
                loading.setVisibility(View.VISIBLE);
            }

            GetInitials();

            mHasLoadedOnce = true;
        }else if(!isVisibleToUser){
            // Unlike the posts tab, the list is hidden whenever the tab is hidden, including before
            // any load. Nothing here forces the first load, so it waits for a visible hint or a
            // login event.
            list.clear();
            mHasLoadedOnce = false;
            if(myListView!=null) {
                myListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after view injection. Unlike the posts tab, mACache is assigned without checking that
     * an activity is attached.
     */
    @AfterViews
    void FillFregement(){

        myListView.setFocusable(false);
        madapter = new MyreplyAdapter(getActivity(),list);
        myListView.setAdapter(madapter);
        myListView.setonItemclckCallback(this);

        mACache = ACache.get(getActivity());

        /*
        * 如果当前有网络的情况下
        * */
        if(SSXUtils.hasNetWorkConection(getActivity())) {
            // Without a network the spinner waits for a visible hint or a login event.
            if (loading != null && loading != null) {
                animation = AnnimationUtils.ShowLoadingAnnimation(loading);
                AnnimationUtils.StartAnimation(animation);
                loading.setVisibility(View.VISIBLE);
            }
        }


    }

    private void initinnerScrollLayout() {

    }
    private boolean isdone = false;
    /**
     * showLoading hides every panel first. A null or empty list leaves them hidden and the spinner
     * running.
     */
    @Override
    public void addinfos(List<PersonReplyBean> newsList) {
        showLoading();
        if(newsList !=null && newsList.size()>0) {
            list.clear();

            /*把评论传出去，如果评论大于两条，说明总共有好几条评论*/
            if(newsList.size()>=2){
                if(replydatassumcallback!=null){
                    replydatassumcallback.replyup2();
                }
                list.add(newsList.get(0));
                list.add(newsList.get(1));//显示两个帖子
            }else{
                /*如果这时只有一条数据的话，那么也掉哟该方法，证明评论只有一条了*/
                if(replydatassumcallback!=null){
                    replydatassumcallback.replyless2();
                }
                list.addAll(newsList);//只显示一个帖子
            }

            // Only the trimmed preview is cached, so novalues can show the same rows.
            mACache.remove("myreply");
            mACache.put("myreply", new Gson().toJson(list));

            // The one-second sleep runs off the main thread. handle applies code 0 on the looper
            // of the thread that created it.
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

    @Override
    public void novalues() {

        // A missing entry yields null from getAsString, and Gson returns null for a null string;
        // the size check covers both.
        String cacheJson = mACache.getAsString("myreply");
        Type listType = new TypeToken<List<PersonReplyBean>>() {}.getType();
        List<PersonReplyBean> listnew = new Gson().fromJson(cacheJson, listType);
        list.clear();
        if(listnew != null && listnew.size() > 0){//否则加载缓存数据
            // A cache hit is drawn immediately and reports the count through the callback. For
            // example, two cached replies call replyup2. This branch calls setVisibility on
            // myListView before its null check, so it needs injected views.
            myListView.setVisibility(View.VISIBLE);
            list.addAll(listnew);
            if(replydatassumcallback!=null){
                if(listnew.size()>=2){
                    replydatassumcallback.replyup2();
                }else{
                    replydatassumcallback.replyless2();
                }
            }
            if(myListView!=null){
                if(animation!=null){
                    AnnimationUtils.DismissAnimation(animation);
                }
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
                myListView.notifyDatachange(list);
            }


        }else{
            // With no cache either, replyless2 is reported and code 2 shows the no-network panel
            // after a second.
            if(replydatassumcallback!=null){
                replydatassumcallback.replyless2();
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
    public void nodatas() {
        /*如果连缓存都加载不到则显示没有数据，并且传一个回调告诉我没有数据*/
        showLoading();
        if(replydatassumcallback!=null){
            replydatassumcallback.replyless2();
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
     * 0 shows and redraws the list, 1 shows the no-data panel and 2 shows the no-network panel;
     * every code stops the spinner. Code 0 doesn't touch the no-data panel, because showLoading in
     * addinfos has already hidden it.
     */
    private Handler handle = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if(animation!=null){
                        AnnimationUtils.DismissAnimation(animation);
                    }
                    if(myListView!=null){
                        myListView.setVisibility(View.VISIBLE);
                    }
                    if(rl_nonet_reply!=null) {
                        rl_nonet_reply.setVisibility(View.GONE);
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
                    if(rl_postnodata_reply!=null){
                        rl_postnodata_reply.setVisibility(View.VISIBLE);
                    }
                    if(rl_nonet_reply!=null) {
                        rl_nonet_reply.setVisibility(View.GONE);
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
                    if(rl_nonet_reply!=null) {
                        rl_nonet_reply.setVisibility(View.VISIBLE);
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
     * Hides the list and both status panels and leaves the spinner as it is.
     */
    private void showLoading(){
        if(rl_nonet_reply != null){
            rl_nonet_reply.setVisibility(View.GONE);
        }
        if(myListView!=null){
            myListView.setVisibility(View.GONE);
        }
        if(rl_postnodata_reply!=null){
            rl_postnodata_reply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A reply opens the topic it belongs to, using getTopicId rather than a reply id.
        IntentUtil.jumpNewsDetail(getActivity(), list.get(position).getTopicId(), false, 0, 0, 0);
    }

    /*我的回复中跳到帖子中*/
    @Override
    public void onItemCallback(int position) {
        /*这时去判断该消息是否已经读过了*/
        Map<String,String> sendredmap = new HashMap<>();
        sendredmap.put("topicId",""+list.get(position).getTopicId());
        sendredmap.put("userId",userId);
        mMyPostImpl.sendishavered(sendredmap);

        IntentUtil.jumpNewsDetail(getActivity(), list.get(position).getTopicId(), false, 0, 0, 0);

        /*发送一个EventBus让我的回复刷新一下*/
        LogintoPersonBean bean = new LogintoPersonBean();
        bean.setIslogin(true);
        bean.setCurrentindex(1);
        EventBus.getDefault().post(bean);
    }
}
