/*
 * Shows the answer explanations for a finished exercise paper, one question per ViewPager page,
 * along with the user's accuracy and time used. On creation it reads a paper id or a paper date
 * from the intent. It then loads the stored result and questions from the local database, and
 * fetches them from the server when no questions are stored locally. Server answers are merged
 * into the question objects, saved back and pushed to every page already created. The current page
 * index is shared by the pager listener, the adapter and the previous/next buttons, which also
 * play the ball animations on the cached fragments.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.res.ExerciseLayoutIds;
import com.evdanix.duiba.everyday_exercise.res.ExerciseStringIds;
import com.evdanix.duiba.everyday_exercise.res.ExerciseViewIds;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.everyday_exercise.utils.KJBUtils;
import com.evdanix.duiba.everyday_exercise.db.HositoryDB;
import com.evdanix.duiba.everyday_exercise.entity.AnswerResInfo;
import com.evdanix.duiba.everyday_exercise.entity.PaperByDate;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.everyday_exercise.entity.UserResult;
import com.evdanix.duiba.everyday_exercise.entity.UserResultInfo;
import com.evdanix.duiba.everyday_exercise.entity.UserScore;
import com.evdanix.duiba.everyday_exercise.fragment.SeeSolutionFragment;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.db.DB;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 查看解析：每道题一页，在 {@link FragmentPagerAdapter} 的 getItem 方法中每次 new 一个新的 fragment.
 */
public class SeeSolutionActivity extends BaseActivity {

    private Intent intent;

    //===========================部分控件
    private IconTextView barBack;
    private TextView barTitle;
    private SimpleDraweeView seeSolutionTimerIv;
    private TextView barRight;
    /**
     * One page per question. The adapter is set only once a non-empty question list exists,
     * locally or from the server.
     */
    ViewPager seeSolutionVp;
    //===========================部分外部传入参数
    private int paperId;    //大试卷id
    /**
     * Paper date. When paperId is 0, results and questions are looked up by this date and the
     * current group id, and it is passed to the server save calls.
     */
    String paperTime;
    int isDoit;
    //===========================部分资源
    private Resources resources;
    private FragmentManager supportFragmentManager;
    private AnswerPagerAdapter myAnswerPagerAdapter;
    /**
     * Stored result for the paper or date, taken from the database or built from a server
     * response. getUpre is shown with a percent sign and getUpUseTime is formatted as minutes and
     * seconds.
     */
    UserResult userResult;

    List<Question> questions;   //真题或模拟题问题集合
    /**
     * Per-question answers from the server, matched to questions by titleId in
     * updateServerSelectAnswerToLocal. Stays null when the result comes from the database.
     */
    List<UserResultInfo> userResultInfos;
    /**
     * -1 means no page has been created yet. See AnswerPagerAdapter.instantiateItem.
     */
    int currentPosition = -1; //当前viewpager的位置

    /**
     * Shared handler for the back, previous, next and chat views.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case ExerciseViewIds.bar_back:
                    finish();
                    break;
                case ExerciseViewIds.see_solutionr_up_tv:    // 上一题
                    // Moves back only if a page exists before this one. At position 0 the check 0
                    // - 1 >= 0 fails, so a toast shows instead. The animation helpers get the old
                    // position before currentPosition is decremented, and then the pager scrolls
                    // smoothly.
                    if (currentPosition - 1 >= 0) {
                        // 播放小球动画
                        ExerciseViewPagerUtils.move2LToRAnim(seeSolutionFragments, currentPosition, true);
                        ExerciseViewPagerUtils.initViewLeftChanged(seeSolutionFragments, currentPosition, true);
                        currentPosition -= 1;
                        seeSolutionVp.setCurrentItem(currentPosition, true);
                    } else {
                        showToast("没有上一题啦...");
                    }
                    break;
                case ExerciseViewIds.see_solution_next_tv:   // 下一题按钮
                    // The next button is bounded by the question count. With 5 questions at
                    // position 4, 5 < 5 fails and the toast shows. This listener is attached only
                    // after questions is known to be non-empty, so questions is never null here.
                    if (currentPosition + 1 < questions.size()) {
                        ExerciseViewPagerUtils.move2LToRAnim(seeSolutionFragments, currentPosition, false);
                        ExerciseViewPagerUtils.initViewRightChanged(seeSolutionFragments, currentPosition, false);
                        currentPosition += 1;
                        seeSolutionVp.setCurrentItem(currentPosition, true);
                    } else {
                        showToast("没有下一题啦...");
                    }
                    break;
                case ExerciseViewIds.see_solutionr_liao_tv:     //聊一聊
                    ExerciseUtils.showLlDialog(SeeSolutionActivity.this);
                    break;
            }
        }
    };
    /**
     * Filled by AnswerPagerAdapter.instantiateItem in the order pages are first instantiated. It
     * is passed with currentPosition to the animation helpers and refreshed by
     * updateServerSelectAnswerToLocal.
     */
    List<SeeSolutionFragment> seeSolutionFragments = new ArrayList<SeeSolutionFragment>();
    private IconTextView seeSolutionUpLayout;
    private IconTextView seeSolutionNextLayout;
    /**
     * Calendar database handle, opened by insertIsAnswerState and closed in onDestroy if still
     * open.
     */
    private SQLiteDatabase db;
    TextView seeSolutionAccuracyTv;
    TextView seeSolutionTimerTv;

    /**
     * Helper and cursor for the Calendar table, reassigned on every insertIsAnswerState call.
     */
    private HositoryDB dbOpenHelper = null;
    private Cursor cur = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ExerciseLayoutIds.kjb_exe_activity_see_solution);
        // initResouse must run first because initOpration reads paperId, paperTime and resources.
        // initView must precede initOpration, which writes to the views it finds.
        initResouse();
        initView();
        initOpration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking, started here and ended in onPause under the same page name.
        MobclickAgent.onPageStart(getString(ExerciseStringIds.kjb_exe_see_solution));
        MobclickAgent.onResume(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(ExerciseStringIds.kjb_exe_see_solution));
        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // db stays null unless insertIsAnswerState has run, hence the null check.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * 将服务器上已经选择的答案保存到数据库中
     */
    final void updateServerSelectAnswerToLocal() {
        // Each server answer with text has its spaces stripped and is then mapped. For example, "A
        // B" becomes "AB", and the localized true/false texts become "A"/"B". The result is set as
        // selectAnswer on every question whose id equals titleId, and the question list is saved.
        // Empty answers are skipped, including the save.
        if (userResultInfos != null) {
            for (int i = 0; i < userResultInfos.size(); i++) {
                String answer = userResultInfos.get(i).getAnswer();
                int titleId = userResultInfos.get(i).getTitleId();
                if (!TextUtils.isEmpty(answer)) {
                    // 更新数据库
                    String newanswer = answer.replace(" ", "");
                    // Judgement answers arrive as the localized true/false strings and are stored
                    // as option letters A and B.
                    if (getString(ExerciseStringIds.kjb_exe_ture_text).equals(newanswer)) {
                        newanswer = "A";
                    } else if (getString(ExerciseStringIds.kjb_exe_false_text).equals(newanswer)) {
                        newanswer = "B";
                    }

                    if (!TextUtils.isEmpty(newanswer) && questions != null) {
                        for (Question q : questions) {
                            if (titleId == q.getId()) {
                                q.setSelectAnswer(newanswer);
                            }
                        }
                    }
                    try {
                        // The whole question list is saved once for each non-empty answer, not
                        // once after the loop.
                        DB.getDB(getApplicationContext()).saveOrUpdateAll(questions);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Pages the pager built before the answers came show them now.
            for (SeeSolutionFragment fragment : seeSolutionFragments) {
                fragment.showQuestion();
            }
        }
    }

    /**
     * intent获取 资源获取
     */
    private void initResouse() {
        // Missing int extras default to 0, and a missing paperTime is null, which selects the
        // branches in initOpration.
        intent = getIntent();
        paperId = intent.getIntExtra("paperId", 0);//大试卷id
        paperTime = intent.getStringExtra("paperTime");//试卷日期
        isDoit = intent.getIntExtra("isDoit", 0);
        resources = getResources();
    }

    private void initView() {
        // 初始标题布局
        barBack = (IconTextView) findViewById(ExerciseViewIds.bar_back);
        barTitle = (TextView) findViewById(ExerciseViewIds.bar_title);
        barRight = (TextView) findViewById(ExerciseViewIds.bar_right);
        // With a custom config, a color value of 0 from AppConfig counts as unset and falls back
        // to the fixed default colors in each ternary.
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            int topColor = AppConfig.getTitleBgColor(getApplicationContext());
            int titleColor = AppConfig.getTitleTextColor(getApplicationContext());
            RelativeLayout layout = (RelativeLayout) findViewById(ExerciseViewIds.kjb_title_layout);
            layout.setBackgroundColor(topColor == 0 ? 0xfff5f5f5 : topColor);
            barBack.setTextColor(titleColor == 0 ? 0xff666666 : titleColor);
            barTitle.setTextColor(titleColor == 0 ? 0xff666666 : titleColor);
            barRight.setTextColor(titleColor == 0 ? 0xff999999 : titleColor);
            barBack.setBackgroundColor(topColor == 0 ? 0xfff5f5f5 : topColor);
        }

        // 初始化控件
        seeSolutionVp = (ViewPager) findViewById(ExerciseViewIds.see_solution_vp);
        seeSolutionUpLayout = (IconTextView) findViewById(ExerciseViewIds.see_solutionr_up_tv);// 上一题按钮
        seeSolutionAccuracyTv = (TextView) findViewById(ExerciseViewIds.see_solution_accuracy_tv);// 实时正确率显示
        seeSolutionNextLayout = (IconTextView) findViewById(ExerciseViewIds.see_solution_next_tv);// 下一题按钮
        TextView liaoTv = (TextView) findViewById(ExerciseViewIds.see_solutionr_liao_tv);// 聊一聊按钮
        // The chat listener is attached right away. Previous and next wait for initViewOpration,
        // once questions exist.
        liaoTv.setOnClickListener(onClickListener);
        seeSolutionTimerTv = (TextView) findViewById(ExerciseViewIds.see_solution_timer_tv);    //用时
        seeSolutionTimerIv = (SimpleDraweeView) findViewById(ExerciseViewIds.see_solution_timer_iv);//计时器图片
    }

    private void initOpration() {
        barBack.setOnClickListener(onClickListener);
        barTitle.setText(resources.getString(ExerciseStringIds.kjb_exe_see_solution));

        try {
            // There are two lookup modes: by paper id when it is non-zero, otherwise by date when
            // paperTime is non-empty. If neither holds, nothing loads and the pager stays empty.
            if (paperId != 0) {
                userResult = DB.getDB(getApplicationContext())
                        .findFirst(Selector.from(UserResult.class).where(
                                "id", "=", paperId));
                if (userResult != null) {
                    //显示 正确率 和 用时
                    seeSolutionAccuracyTv
                            .setText(userResult.getUpre() + "%");
                    seeSolutionTimerTv.setText(KJBUtils.formatTimeToMinuteSecend(userResult.getUpUseTime()));
                } else {
                    // With no stored result, accuracy and time are filled in asynchronously by
                    // getUserScore.
                    getUserScore(AppConfig.getUserId(context), paperId);
                }

                questions = DB
                        .getDB(getApplicationContext())
                        .findAll(
                                Selector.from(Question.class).where("paperId",
                                        "=", paperId));
                // Local questions build the pager directly. Otherwise the paper is fetched, and a
                // progress dialog shows until either callback dismisses it.
                if (questions != null && questions.size() > 0) {
                    initViewPagerOpration();
                    initViewOpration();
                } else {
                    Call<BaseModle<AnswerResInfo>> call = RestUtils.getService(context).getExerisePaper(String.valueOf(AppConfig.getUserId(context)),
                            String.valueOf(paperId));
                    call.enqueue(new RetrofitCallback<BaseModle<AnswerResInfo>>(getApplicationContext()) {
                        @Override
                        public void onSuccess(Call<BaseModle<AnswerResInfo>> call, BaseModle<AnswerResInfo> response) {
                            dismissProgressDialog();
                            if (response != null && response.resInfo != null &&
                                    response.resInfo.getExaminationPaperVo() != null) {
                                AnswerResInfo pinfo = response.resInfo;
                                // Questions are built from the response for this paperId. The
                                // pager is only set up if the resulting list is non-empty.
                                questions = pinfo.getExaminationPaperVo().toQuestionList(paperId);
                                if (questions != null && questions.size() > 0) {
                                    initViewPagerOpration();
                                    initViewOpration();
                                }
                                // 加载用户的结果
                                if (pinfo != null) {
                                    // updateServerSelectAnswerToLocal runs after the pager is set,
                                    // so fragments it has already created show the merged answers.
                                    // doSaved then gets both paperId and paperTime.
                                    userResult = pinfo.toUserResult();
                                    if (userResult != null) {
                                        seeSolutionTimerTv.setText(KJBUtils.formatTimeToMinuteSecend(userResult.getUpUseTime()));
                                        seeSolutionAccuracyTv.setText(userResult.getUpre() + "%");
                                        userResultInfos = pinfo.getAnswerList();
                                        updateServerSelectAnswerToLocal();
                                    }
                                    pinfo.doSaved(paperId, paperTime);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModle<AnswerResInfo>> call, Throwable t) {
                            dismissProgressDialog();
                        }
                    });
                    // The call is registered with addRetrofitCall before the progress dialog is
                    // shown.
                    addRetrofitCall(call);
                    showProgressDialog();
                }
            } else if (!TextUtils.isEmpty(paperTime)) {
                // In date mode, the result must match both the date column staTimeYMD and the
                // current group id.
                userResult = DB.getDB(getApplicationContext())
                        .findFirst(Selector.from(UserResult.class).where("staTimeYMD",
                                "=", paperTime).and("groupId", "=", AppConfig.getGroupId(context)));
                if (userResult != null) {
                    //更新 正确率 和 用时
                    seeSolutionAccuracyTv
                            .setText(userResult.getUpre() + "%");
                    seeSolutionTimerTv.setText(KJBUtils.formatTimeToMinuteSecend(userResult.getUpUseTime()));
                } else {
                    // With no stored result, the date's questions are read so that the first
                    // question's paperId can drive the score request. If there are none, no score
                    // is fetched.
                    questions = DB
                            .getDB(getApplicationContext())
                            .findAll(
                                    Selector.from(Question.class).where("startTime",
                                            "=", paperTime).and("groupId", "=", AppConfig.getGroupId(context)));

                    if (questions != null && questions.size() > 0) {
                        getUserScore(AppConfig.getUserId(context), questions.get(0)
                                .getPaperId());
                    }
                }

                // Questions are re-read with the same date and group filter in every case. Any
                // local match builds the pager without a network call.
                questions = DB
                        .getDB(getApplicationContext())
                        .findAll(
                                Selector.from(Question.class).where("startTime",
                                        "=", paperTime).and("groupId", "=", AppConfig.getGroupId(context)));
                if (questions != null && questions.size() > 0) {
                    initViewPagerOpration();
                    initViewOpration();
                } else {
                    // The paper for the date is requested by group id, user id and date string.
                    Call<BaseModle<PaperByDate>> call = RestUtils.getService(context).getcePaper(String.valueOf(AppConfig.getGroupId(context)),
                            String.valueOf(AppConfig.getUserId(context)), paperTime);
                    call.enqueue(new RetrofitCallback<BaseModle<PaperByDate>>(getApplicationContext()) {
                        @Override
                        public void onSuccess(Call<BaseModle<PaperByDate>> call,
                                              BaseModle<PaperByDate> response) {
                            dismissProgressDialog();
                            if (response != null && response.resInfo != null &&
                                    response.resInfo.responseResult != null) {
                                questions = response.resInfo.responseResult.toQuestionList(paperTime);
                                if (questions != null && questions.size() > 0) {
                                    initViewPagerOpration();
                                    initViewOpration();
                                }
                                // 加载用户的答案
                                if (response != null) {
                                    // The result, answers and saved state are all keyed by
                                    // paperTime here, and there is no paper id.
                                    userResult = response.resInfo.toUserResult(paperTime);
                                    if (userResult != null) {
                                        seeSolutionTimerTv.setText(KJBUtils.formatTimeToMinuteSecend(userResult.getUpUseTime()));
                                        seeSolutionAccuracyTv.setText(userResult.getUpre() + "%");
                                        userResultInfos = response.resInfo.toUserResultInfo(paperTime);
                                        updateServerSelectAnswerToLocal();
                                    }
                                    // 加载完毕之后就更新每日做题状态
                                    response.resInfo.toSaved(paperTime);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModle<PaperByDate>> call, Throwable t) {
                            dismissProgressDialog();
                        }
                    });
                    addRetrofitCall(call);
                    showProgressDialog();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上一题下一题点击事件
     */
    final void initViewOpration() {
        // Attached only after a non-empty question list exists, which lets the click handler call
        // questions.size() safely.
        seeSolutionUpLayout.setOnClickListener(onClickListener);
        seeSolutionNextLayout.setOnClickListener(onClickListener);
    }

    /**
     * viewPage
     */
    final void initViewPagerOpration() {
        // The adapter is replaced only when questions is non-empty, but the page listener is set
        // on every call.
        if (questions != null && questions.size() > 0) {
            supportFragmentManager = getSupportFragmentManager();
            myAnswerPagerAdapter = new AnswerPagerAdapter(supportFragmentManager, questions);
            seeSolutionVp.setAdapter(myAnswerPagerAdapter);
        }
        seeSolutionVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with swipes, so that the buttons step from the
                // page actually shown.
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 查看解析的分页适配器，每页一道题
     */
    private class AnswerPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;
        private List<Question> questions;

        /**
         * Holds its own reference to the list it was given. Later reassignments of the activity's
         * questions field do not change this adapter's page count.
         */
        public AnswerPagerAdapter(FragmentManager fm, List<Question> questions) {
            super(fm);
            this.fragmentManager = fm;
            this.questions = questions;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // The pager instantiates the first page before any page-change event fires, so the
            // first position instantiated replaces the -1 sentinel. After that, only onPageSelected
            // and the buttons move currentPosition.
            if (currentPosition == -1) {
                currentPosition = position;
            }
            // Each page's fragment, whether new from getItem or restored, is kept once in this
            // list. The ball animations in the click handler look fragments up in it by position.
            if (!seeSolutionFragments.contains(item)) {
                seeSolutionFragments.add((SeeSolutionFragment) item);
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets its index, the whole question list and the paper id. The cast
            // requires the list to be an ArrayList to go into the bundle as Serializable.
            Bundle bundle = new Bundle();
            bundle.putInt("exePaperIndex", position);
            bundle.putSerializable("exePaperarray", (ArrayList<Question>) questions);
            bundle.putInt("exePaperId", paperId);
            SeeSolutionFragment fragment = new SeeSolutionFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per question, so an empty list gives no pages.
            return questions.size();
        }

    }

    @Override
    public void onBackPressed() {
        // jumpCallWarFirstActivity is called with this activity before the default back handling
        // finishes it.
        IntentUtil.jumpCallWarFirstActivity(this);
        super.onBackPressed();
    }

    /**
     * 在日历表中记录该日期已做题
     */
    final void insertIsAnswerState(String stateTime) {
        // Opens Calendar.db through HositoryDB and strips dashes from the date, so "YYYY-MM-DD" is
        // stored as "YYYYMMDD". A row with ifDoit 1 is inserted only when none exists for that
        // time and group id, so repeated calls add no duplicates. db is left open until onDestroy.
        dbOpenHelper = new HositoryDB(getApplicationContext(), "Calendar.db");
        db = dbOpenHelper.getWritableDatabase();
        String time = stateTime.replace("-", "");
        String groupId = String.valueOf(AppConfig.getGroupId(context));
        cur = db.rawQuery("select * from Calendar where time=? and groupId=?", new String[]{time, groupId});
        // 先查询有没有，如果已经有了的话就直接跳过
        if (cur.getCount() == 0) {
            db.execSQL("insert into Calendar(time,ifDoit,groupId) values(?,1 ,?)",
                    new Object[]{time, groupId});
        }
        // 关闭指针
        if (cur != null) {
            cur.close();
        }
        return;
    }

    public void getUserScore(int userId, int paperId) {
        // Fetches the score for the user and paper, and on success overwrites the accuracy and
        // time texts. No progress dialog is shown, and failures are handled only by
        // RetrofitCallback's own onFailure.
        Call<BaseModle<UserScore>> call = RestUtils.getService(context).getUserScore(String.valueOf(userId),
                String.valueOf(paperId));
        call.enqueue(new RetrofitCallback<BaseModle<UserScore>>(
                getApplicationContext()) {
            @Override
            public void onSuccess(Call<BaseModle<UserScore>> call,
                                  BaseModle<UserScore> response) {
                if (response != null && response.resInfo != null) {
                    // 更新正确率
                    seeSolutionAccuracyTv.setText(response.resInfo.getUpre() + "%");
                    // 更新用时
                    seeSolutionTimerTv.setText(KJBUtils.formatTimeToMinuteSecend(response.resInfo.getUpUseTime()));
                }
            }
        });
        addRetrofitCall(call);
    }
}
