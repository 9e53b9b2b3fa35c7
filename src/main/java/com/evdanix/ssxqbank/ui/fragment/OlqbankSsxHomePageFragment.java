/*
 * Home page for one subject, configured by the "subject" and "groupId" arguments. Each refresh
 * reads local answer records to show right and wrong counts. It predicts a score from the average
 * of finished "topic" papers on a gauge and requests a participant count from the server. initData
 * runs from onActivityCreated and again from onResume, so the first display queries twice and
 * every resume repeats the database reads and the network call. Clicks need a logged-in user; some
 * post plain string events on EventBus and others start activities directly.
 */
package com.evdanix.ssxqbank.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ssxqbank.R;
import com.evdanix.ssxqbank.bean.EveryPraticeCallWarFirst;
import com.evdanix.ssxqbank.db.OlqbankSsxUserPaperAnswerDao;
import com.evdanix.ssxqbank.db.OlqbankSsxUserPaperDao;
import com.evdanix.ssxqbank.retrofit.RetrofitUtil;
import com.evdanix.ssxqbank.ui.OlqbankSsxCollectActivity_;
import com.evdanix.ssxqbank.ui.OlqbankSsxHomeActivity;
import com.evdanix.ssxqbank.ui.OlqbankSsxNoFinishActivity_;
import com.evdanix.ssxqbank.ui.OlqbankSsxTopicActivity;
import com.evdanix.ssxqbank.ui.OlqbankSsxWrongActivity_;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.BaseModle;
import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.utils.ActivityUtils;
import com.example.duia.olqbank.view.CircleProgressView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页的fragment
 */
public class OlqbankSsxHomePageFragment extends Fragment implements View.OnClickListener {

    /**
     * Must be non-null, because initYuce dereferences it for its subject code on every refresh.
     */
    private SkuSubject subject;
    public OlqbankSsxHomeActivity homeActivity;
    private View homePageView;

    private RelativeLayout qbank_rl_daily_practice;// 每日一练
    private RelativeLayout qbank_rl_chapter;// 章节练习
    private RelativeLayout qbank_rl_topic;// 真题演练
    private LinearLayout qbank_ll_ssx_collect;// 我的收藏
    private LinearLayout qbank_ll_ssx_wrong;// 历史错题
    private LinearLayout qbank_ll_ssx_nofinish;// 未做完的
    private CircleProgressView rotate;//预测
    private TextView qbank_ssx_describe;//描述
    private TextView qbank_ssx_tv_isright;//做对题数
    private TextView qbank_ssx_tv_wrong;//做错题数
    private ImageView qbank_ssx_iv_noyuce;//无预测图片
    private TextView qbank_ssx_everyday;//每日一练参战人数
    /**
     * Sent as the groupId form field of the participant-count request.
     */
    private int groupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be an OlqbankSsxHomeActivity; any other host throws
        // ClassCastException here.
        homeActivity = (OlqbankSsxHomeActivity) getActivity();
        // Arguments must have been set with the "subject" and "groupId" keys before the fragment
        // is created.
        subject = (SkuSubject) getArguments().getSerializable("subject");
        groupId = getArguments().getInt("groupId");
        return initView();
    }

    public void onEvent() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are already bound, because onCreateView runs before this callback.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private View initView() {
        // The activity is the inflation context, and the layout is inflated without a parent view.
        homePageView = View.inflate(homeActivity, R.layout.fragment_olqbank_ssx_home_page, null);
        rotate = (CircleProgressView) homePageView.findViewById(R.id.qbank_cp_topic_yuce);
        qbank_rl_daily_practice = (RelativeLayout) homePageView.findViewById(R.id.qbank_rl_daily_practice);
        qbank_rl_chapter = (RelativeLayout) homePageView.findViewById(R.id.qbank_rl_chapter);
        qbank_rl_topic = (RelativeLayout) homePageView.findViewById(R.id.qbank_rl_topic);
        qbank_ll_ssx_collect = (LinearLayout) homePageView.findViewById(R.id.qbank_ll_ssx_collect);
        qbank_ll_ssx_wrong = (LinearLayout) homePageView.findViewById(R.id.qbank_ll_ssx_wrong);
        qbank_ll_ssx_nofinish = (LinearLayout) homePageView.findViewById(R.id.qbank_ll_ssx_nofinish);
        qbank_ssx_describe = (TextView) homePageView.findViewById(R.id.qbank_ssx_describe);
        qbank_ssx_tv_isright = (TextView) homePageView.findViewById(R.id.qbank_ssx_tv_isright);
        qbank_ssx_tv_wrong = (TextView) homePageView.findViewById(R.id.qbank_ssx_tv_wrong);
        qbank_ssx_iv_noyuce = (ImageView) homePageView.findViewById(R.id.qbank_ssx_iv_noyuce);
        qbank_ssx_everyday = (TextView) homePageView.findViewById(R.id.qbank_ssx_everyday);

        qbank_ll_ssx_collect.setOnClickListener(this);
        qbank_ll_ssx_wrong.setOnClickListener(this);
        qbank_ll_ssx_nofinish.setOnClickListener(this);
        qbank_rl_daily_practice.setOnClickListener(this);
        qbank_rl_chapter.setOnClickListener(this);
        qbank_rl_topic.setOnClickListener(this);
        // A maximum of 100 matches the score scale of the averaged papers.
        rotate.setShowUnit(true);
        rotate.setMaxValue(100);
        rotate.setUnit("");

        return homePageView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    public void initData() {
        initYuce();
        getEverydayNum();
    }

    private void getEverydayNum() {
        // The userId comes from Cache even when it is below 1, so the request is also sent for
        // users who are not logged in.
        Call<BaseModle<List<EveryPraticeCallWarFirst>>> call = RetrofitUtil.getService().getExecrisePaper(groupId, Cache.getUserid(), 1, 1);
        // Runs asynchronously; Retrofit on Android delivers the callback on the main thread, so
        // the TextView can be updated directly.
        call.enqueue(new Callback<BaseModle<List<EveryPraticeCallWarFirst>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<EveryPraticeCallWarFirst>>> call, Response<BaseModle<List<EveryPraticeCallWarFirst>>> response) {
                BaseModle<List<EveryPraticeCallWarFirst>> baseList = response.body();
                // A state of 0 is treated as success; a null body, another state or an empty list
                // leaves the previous text unchanged.
                if (baseList != null && baseList.getState() == 0) {
                    if (baseList.getResInfo() != null && baseList.getResInfo().size() > 0) {
                        EveryPraticeCallWarFirst everydayNum = baseList.getResInfo().get(0);
                        qbank_ssx_everyday.setText("今日已有" + everydayNum.getDoNum() + "人参战");
                    }
                }
            }

            // Failures are ignored, so the participant text keeps its last value.
            @Override
            public void onFailure(Call<BaseModle<List<EveryPraticeCallWarFirst>>> call, Throwable t) {
            }
        });
    }


    private void initYuce() {

        // The shown counts are the list sizes, for example 12 right and 5 wrong answers across
        // this subject's status-3 papers.
        List<UserPaperAnswer> byIsRight = new OlqbankSsxUserPaperAnswerDao(getActivity()).getAnswerByIsRight(subject.getSubject_code());
        qbank_ssx_tv_isright.setText(byIsRight.size() + "");
        List<UserPaperAnswer> byIsWrong = new OlqbankSsxUserPaperAnswerDao(getActivity()).getAnswerByIsWrong(subject.getSubject_code());
        qbank_ssx_tv_wrong.setText(byIsWrong.size() + "");
        // The gauge is reset to 0 on every refresh, so the animation below always starts from
        // zero.
        rotate.setShowPCT(false);
        rotate.setValue(0);
        int all = 0;
        //获取当前科目下的真题演练套卷集合
        List<Userpaper> userpaperList = new OlqbankSsxUserPaperDao(getActivity()).getTopicUserPaperBySubject(subject.getSubject_code());
        if(userpaperList==null||userpaperList.size()==0){
            qbank_ssx_describe.setText("做真题演练，可以预测分数哟！");
            qbank_ssx_iv_noyuce.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.INVISIBLE);
        } else if (userpaperList.size() < 3) {//小于3份的 不进行预测
            qbank_ssx_describe.setText("真题演练做的有点少，暂时无法进行评估");
            qbank_ssx_iv_noyuce.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.INVISIBLE);
        } else {
            qbank_ssx_iv_noyuce.setVisibility(View.INVISIBLE);
            rotate.setVisibility(View.VISIBLE);
            //遍历出的套卷集合 获取总分
            for (Userpaper userpaper : userpaperList) {
                // The scores are summed as int, and the next step divides by the count with
                // integer division; for example, 85, 72 and 90 sum to 247, and 247 / 3 gives 82.
                all += userpaper.getGetScore();
            }
            //平均分
            all = all / userpaperList.size();
            //设置描述
            if (all < 60) {
                // The branches test in ascending order, so each covers one 10-point band: below
                // 60, 60 to 69 and so on up to 90 to 99, and 100 or more falls to the last
                // message; an average of 82 shows the 80 to 89 text.
                qbank_ssx_describe.setText("你这么任性，你爸妈知道么？");
            } else if (all < 70) {
                qbank_ssx_describe.setText("不要慌，让暴风雨来的更猛烈些吧");
            } else if (all < 80) {
                qbank_ssx_describe.setText("同学，坚持就是胜利");
            } else if (all < 90) {
                qbank_ssx_describe.setText("少年，你终将成为学霸");
            } else if (all < 100) {
                qbank_ssx_describe.setText("学神，请收下我的膝盖吧");
            } else {
                qbank_ssx_describe.setText("大神，你已经天下无敌了");
            }
            //平均分传给仪表盘  小于10分动画800毫秒，否则1500毫秒
            final int finalAll = all;
            // A Handler built with no arguments uses the current thread's Looper, which is the
            // main thread here, and the animation starts after 100 milliseconds.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // An average of 7 animates over 800 milliseconds, while 82 takes 1500.
                    if (finalAll < 10) {
                        rotate.setValueAnimated(finalAll, 800);
                    } else {
                        rotate.setValueAnimated(finalAll, 1500);
                    }

                }
            }, 100);
        }
    }

    @Override
    public void onClick(View v) {
        // User ids below 1 mean not logged in; a "登录" event is posted and no entry opens.
        if (Cache.getUserid() < 1) {
            EventBus.getDefault().post("登录");
            return;
        }
        int id = v.getId();
        // Daily practice is left to an EventBus subscriber of the "每日一练" string, while both
        // topic-screen entries open OlqbankSsxTopicActivity and differ only in the "type" extra.
        if (id == R.id.qbank_rl_daily_practice) {
            EventBus.getDefault().post("每日一练");
        } else if (id == R.id.qbank_rl_chapter) {
            // 章节练习
            startActivity(new Intent(getActivity(), OlqbankSsxTopicActivity.class).putExtra("type", "章节练习"));
        } else if (id == R.id.qbank_rl_topic) {
            // 真题演练
            startActivity(new Intent(getActivity(), OlqbankSsxTopicActivity.class).putExtra("type", "真题演练"));
        } else if (id == R.id.qbank_ll_ssx_collect) {
            // 我的收藏
            ActivityUtils.startActivityForIntData(getActivity(), OlqbankSsxCollectActivity_.class, 0);
        } else if (id == R.id.qbank_ll_ssx_wrong) {
            // 错题
            ActivityUtils.startActivityForIntData(getActivity(), OlqbankSsxWrongActivity_.class, 0);
        } else if (id == R.id.qbank_ll_ssx_nofinish) {
            // 未完成
            ActivityUtils.startActivityForIntData(getActivity(), OlqbankSsxNoFinishActivity_.class, 0);
        }
    }

}
