/*
 * Runs a timed exercise screen: it loads a paper's questions by paper id or by paper date, first
 * from the local database and otherwise over the network, then shows one AnswerFragment per
 * question in a ViewPager. onCreate must call initResources, initView and initOpration in that
 * order, because the views and the give-up dialog need the resources, and the listeners and data
 * loading need the views. A java.util.Timer schedules a task once per second, and a Handler
 * created on the UI thread redraws the minute:second clock from the shared minute and second
 * fields. The first question's isSubmit flag decides whether the clock runs and whether leaving
 * asks for confirmation.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.ExerciseRes.ExerciseLayoutIds;
import com.evdanix.duiba.everyday_exercise.ExerciseRes.ExerciseStringIds;
import com.evdanix.duiba.everyday_exercise.ExerciseRes.ExerciseViewIds;
import com.evdanix.duiba.everyday_exercise.db.HositoryDB;
import com.evdanix.duiba.everyday_exercise.entity.AnswerResInfo;
import com.evdanix.duiba.everyday_exercise.entity.PaperByDate;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.everyday_exercise.fragment.AnswerFragment;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.kjb_lib.view.dialog.AddContentDialog;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;

/**
 * Holds the loaded question list, the running clock state and the database handles for the whole
 * life of the screen, and releases the timer and database in onDestroy.
 */
public class AnswerActivity extends BaseActivity {
    //返回码，用于关闭页面的返回值传递
    public static int RequestCode = 1000;
    /**
     * A child screen started with RequestCode that returns this code makes this screen jump to the
     * first screen and close as well.
     */
    public static int ResultCode = 1001;
    public String TAG = "";
    private Resources resources;
    private Intent intent;
    /**
     * 计时器
     */
    Timer timer;
    /**
     * Built in initOpration before initDataForDB can start the timer, so it exists before the
     * first tick.
     */
    AnswerTimerHandler handler;
    /**
     * minute and second start from the stored answer time and are advanced from there, so a
     * resumed paper continues its count instead of restarting at zero.
     */
    int minute = 0;//分钟
    int second = 0;//秒
    private TextView answerTimerTv;
    //当前的POSITION
    int currentPosition = -1;
    //试卷id
    public int paperId = 0;
    //试卷交卷（true:已交卷，false末交卷）
    public boolean paperfinsh;
    //试卷时间
    String paperTime = "";
    /**
     * Read from the "booleanValue" extra; when true and a paper date is present, a "done" row is
     * written to the Calendar table on open.
     */
    private boolean isUpdateDBFlag = false;
    /**
     * 数据库
     */
    private HositoryDB dbOpenHelper = null;
    /**
     * Opened by the Calendar helpers and kept open until onDestroy closes it; cur is closed right
     * after each query.
     */
    private SQLiteDatabase db;
    private Cursor cur = null;
    //试卷问题
    List<Question> questions;
    //退出按钮
    private IconTextView barBack;
    private TextView barTitle;
    private TextView barRight;
    ViewPager answerVp;
    private LinearLayout answerUpLayout;
    private LinearLayout answerTimerLayout;
    private LinearLayout answerNextLayout;
    //paper适配器
    private AnswerPagerAdapter myAnswerPagerAdapter;
    //放弃考试 提示的对话框
    com.evdanix.duiba.kjb_lib.view.dialog.AddContentDialog popConfirm;
    private String timeStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ExerciseLayoutIds.kjb_exe_activity_answer);
        //初始化资源
        initResources();
        //初始化视图
        initView();
        //初始化操作
        initOpration();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so other results from child screens are ignored here.
        if (requestCode == RequestCode && resultCode == ResultCode) {
            IntentUtil.jumpCallWarFirstActivity(this);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart must be the same one passed to onPageEnd in onPause
        // so the two calls pair up.
        MobclickAgent.onResume(getApplicationContext());
        MobclickAgent.onPageStart(getString(ExerciseStringIds.kjb_exe_text_evryday_exercis_answer));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
        MobclickAgent.onPageEnd(getString(ExerciseStringIds.kjb_exe_text_evryday_exercis_answer));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getBundleExtra("bundle");
        // With no "bundle" extra, i stays -1 and the pager is left where it was; with a bundle but
        // no "questionNum" key, the default 0 moves to the first question.
        int i = -1;
        if (bundle != null) {
            i = bundle.getInt("questionNum", 0);
        }
        if (i != -1) {
            answerVp.setCurrentItem(i);
        }
        currentPosition = i;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the scheduled tick task, so nothing posts clock updates after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
            Log.e(TAG, "  timer.cancel();");
        }
        paperId = 0;
        currentPosition = -1;
        // db is only opened when one of the Calendar helpers ran, so it may still be null here.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    @Override
    public void onBackPressed() {
        openPopOrBack();
    }

    //打开弹出框活着返回
    final void openPopOrBack() {
        // A null or empty list leaves nothing to give up, so the screen closes straight away.
        if (questions != null && questions.size() != 0) {
            //已经交卷，点击直接回退
            if (questions.get(0).getIsSubmit() == 1) {
                IntentUtil.jumpCallWarFirstActivity(this);
                finish();
            } else {
                // The check keeps a second back press from showing the dialog again while it is
                // already open.
                if (!popConfirm.isShowing()) {
                    showSubmitDialog();
                }
            }
        }
        //没有试题，点击直接回退
        else {
            IntentUtil.jumpCallWarFirstActivity(this);
            finish();
        }
    }

    //============== initResources View ===============================================================
    //初始化
    private void initResources() {
        //获取传递的试卷id 是否交卷 和 试卷时间
        intent = getIntent();
        // 0 is the "no id" default; initDataForDB then falls back to loading by paperTime.
        paperId = intent.getIntExtra("paperId", 0);
        paperfinsh = intent.getBooleanExtra("paperfinsh", false);
        // May be null when the extra is absent; every later use goes through TextUtils.isEmpty,
        // which treats null as empty.
        paperTime = intent.getStringExtra("paperTime");
        isUpdateDBFlag = intent.getBooleanExtra("booleanValue", false);
        resources = getResources();
    }

    //初始化视图
    private void initView() {
        barBack = (IconTextView) findViewById(ExerciseViewIds.bar_back);
        barTitle = (TextView) findViewById(ExerciseViewIds.bar_title);
        barRight = (TextView) findViewById(ExerciseViewIds.bar_right);
        answerVp = (ViewPager) findViewById(ExerciseViewIds.answer_vp);
        answerUpLayout = (LinearLayout) findViewById(ExerciseViewIds.answer_up_layout);
        answerTimerLayout = (LinearLayout) findViewById(ExerciseViewIds.answer_timer_layout);
        answerNextLayout = (LinearLayout) findViewById(ExerciseViewIds.answer_next_layout);
        answerTimerTv = (TextView) findViewById(ExerciseViewIds.answer_timer_tv);

        // A configured color of 0 is treated as unset, and each view falls back to its fixed
        // default gray.
        if (com.evdanix.duiba.kjb_lib.util.AppConfig.isCustomConfig(getApplicationContext())) {
            int lanTitleColor = com.evdanix.duiba.kjb_lib.util.AppConfig
                    .getTitleBgColor(getApplicationContext());
            int lanTextColor = com.evdanix.duiba.kjb_lib.util.AppConfig
                    .getTitleTextColor(getApplicationContext());

            RelativeLayout titleLayout = (RelativeLayout) findViewById(ExerciseViewIds.kjb_title_layout);
            int defaultBG = 0xfff5f5f5;
            titleLayout.setBackgroundColor(lanTitleColor == 0 ? defaultBG : lanTitleColor);

            int defaultTextColor = 0xff666666;
            barBack.setTextColor(lanTextColor == 0 ? defaultTextColor : lanTextColor);
            barTitle.setTextColor(lanTextColor == 0 ? 0xff666666 : lanTextColor);
            barRight.setTextColor(lanTextColor == 0 ? 0xff999999 : lanTextColor);
            barBack.setBackgroundColor(lanTitleColor == 0 ? 0xfff5f5f5 : lanTitleColor);

        }

        //放弃考试对话框
        popConfirm = new AddContentDialog(this, resources.getString(ExerciseStringIds.kjb_exe_give_up_answer), "", "", resources.getString(ExerciseStringIds.kjb_exe_give_up_answer_desc), false, new GiveUpListener(this));
    }

    //============== initOpration ===================================================================
    //初始化操作
    private void initOpration() {
        //更新答题状态
        if (isUpdateDBFlag) {
            // Requires a paper date because the Calendar row is keyed by that date.
            if (!TextUtils.isEmpty(paperTime)) {
                insertIsAnswerState(paperTime);
            }
        }
        //返回按钮
        barBack.setOnClickListener(onClickListener);
        //标题内容
        barTitle.setText(resources.getString(ExerciseStringIds.kjb_exe_answer));

        barRight.setText(resources.getString(ExerciseStringIds.kjb_exe_answer_card));

        handler = new AnswerTimerHandler();
        initDataForDB();
    }

    //更新状态为已做过
    private void updateIsAnswerState() {
        // Builds today's date as yyyy-MM-dd, strips the dashes to get yyyyMMdd, and sets ifDoit to
        // 1 only when exactly one Calendar row has that time; zero or several matches leave the
        // table unchanged.
        dbOpenHelper = new HositoryDB(getApplicationContext(), "Calendar.db");
        db = dbOpenHelper.getWritableDatabase();//数据库的实例化
        long time = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(time);//获取当前时间
        String str = formatter.format(curDate);
        str = str.replace("-", "");
        String sql = "select * from Calendar where time=" + str;
        cur = db.rawQuery(sql, null);
        cur.getCount();
        if (cur.getCount() == 1) {
            String update = "update Calendar set ifDoit=1 where time=" + str;
            db.execSQL(update);

        }
        if (cur != null) {
            if (!cur.isClosed()) {
                cur.close();
            }
        }
    }

    /**
     * 更新状态为做过
     */
    private void insertIsAnswerState(String timeStr) {
        dbOpenHelper = new HositoryDB(getApplicationContext(), "Calendar.db");
        db = dbOpenHelper.getWritableDatabase();//数据库的实例化

        // Dashes are removed so a yyyy-MM-dd paper date matches the dash-free time format stored
        // in Calendar.
        String timeNum = timeStr.replace("-", "");
        //参数绑定，避免拼接SQL
        String sql = "select * from Calendar where time=? and groupId=?";
        cur = db.rawQuery(sql, new String[]{timeNum,
                String.valueOf(com.evdanix.duiba.kjb_lib.util.AppConfig.getGroupId(getApplicationContext()))});
        cur.getCount();
        // A row with ifDoit=2 is inserted only when no row exists yet for this date and group, so
        // opening the same paper again does not duplicate it.
        if (cur.getCount() == 0) {
            String insert = "insert into Calendar(time,ifDoit,groupId) values(?,2 ,?)";
            db.execSQL(insert, new Object[]{timeNum,
                    String.valueOf(com.evdanix.duiba.kjb_lib.util.AppConfig.getGroupId(getApplicationContext()))});
        }
        if (cur != null) {
            if (!cur.isClosed()) {
                cur.close();
            }
        }
    }

    /**
     * 从数据库获取试题
     */
    private void initDataForDB() {
        try {
            // A non-zero paperId wins; the date-and-group lookup is used only when no id was
            // passed.
            if (paperId != 0) {
                questions = com.evdanix.duiba.kjb_lib.db.DB.getDB(getApplicationContext()).findAll(
                        Selector.from(Question.class).where("paperId", "=", paperId));
            }
            //根据试卷日期获取试卷
            else if (!TextUtils.isEmpty(paperTime)) {
                questions = com.evdanix.duiba.kjb_lib.db.DB
                        .getDB(getApplicationContext())
                        .findAll(
                                Selector.from(Question.class)
                                        .where("startTime", "=", paperTime)
                                        .and("groupId", "=", com.evdanix.duiba.kjb_lib.util.AppConfig.getGroupId(getApplicationContext())));
            }
            //获取失败去网络请求试卷
            if (questions != null && questions.size() > 0) {
                // The stored answer time is split by 60 into minute and second before the timer
                // starts, so the count resumes from it. For example, 125 gives minute=2 and
                // second=5, which displays "02:05".
                int answertime = questions.get(0).getAnswerTime();
                minute = answertime / 60;
                second = answertime % 60;
                initAnswerTimer();
                initAfterHaneDataOpration();
                initViewPagerOpration();
            } else {
                // Nothing usable was stored locally, so a progress dialog is shown and the paper
                // is requested from the server; the callbacks receive this activity so they can
                // act on the response.
                showProgressDialog();
                //重新获取试卷根据试卷id
                if (paperId != 0) {
                    Call<BaseModle<AnswerResInfo>> call = com.evdanix.duiba.everyday_exercise.api.RestUtils.getService(context)
                            .getExerisePaper(String .valueOf(com.evdanix.duiba.kjb_lib.util.AppConfig.getUserId(getApplicationContext())), String.valueOf(paperId));

                    call.enqueue(new AnswerResCallback(this, getApplicationContext()));
                    // The call is handed to addRetrofitCall as well as enqueued, which lets the
                    // base activity keep track of it.
                    addRetrofitCall(call);
                }
                //根据考试的日期获取试卷
                else if (!TextUtils.isEmpty(paperTime)) {
                    // The user id is sent as the class id parameter of the date request.
                    int groupid = com.evdanix.duiba.kjb_lib.util.AppConfig.getGroupId(getApplicationContext());
                    int classId = com.evdanix.duiba.kjb_lib.util.AppConfig.getUserId(getApplicationContext());

                    Call<BaseModle<PaperByDate>> call = com.evdanix.duiba.everyday_exercise.api.RestUtils.getService(getApplicationContext())
                            .getcePaper(String.valueOf(groupid), String.valueOf(classId), paperTime);

                    call.enqueue(new PaperByDateCallback(this, getApplicationContext()));
                    addRetrofitCall(call);
                }
            }
        } catch (DbException e) {
            // A database error is only printed, so questions keeps its previous value and neither
            // the pager nor the network request is set up.
            e.printStackTrace();
        }
    }

    /**
     * initOpration ===> initDataForDB() --> initAfterHaneDataOpration() & initViewPagerOpration() & initAnswerTimer
     */
    //初始化从数据得到操作
    final void initAfterHaneDataOpration() {
        // The previous and next buttons get their listener only once questions exist, so they do
        // nothing before the data is loaded.
        answerUpLayout.setOnClickListener(onClickListener);
        answerNextLayout.setOnClickListener(onClickListener);
    }

    /**
     * 初始化计时器
     */
    final void initAnswerTimer() {
        // An unsubmitted paper starts a timer whose task first runs at once and then every 1000 ms
        // on the timer's own thread. A submitted paper only shows its stored answer time, for
        // example 125 seconds as "02 : 05", and never starts a timer.
        if(questions != null && questions.get(0).getIsSubmit() != 1){
       		/*
			 * 开始计时
			 */
            TimerTickTask myTimerTask = new TimerTickTask(this);
            timer = new Timer();
            timer.schedule(myTimerTask, 0, 1000);
        }
        else {
            if (questions != null && questions.size() > 0) {
                int timeSecond = questions.get(0).getAnswerTime();
                String str = formatSecend2TimeStr(secend2Minute(timeSecond), secendMoSecend(timeSecond));
                answerTimerTv.setText(str);
                Log.e(TAG, "answerTimerTv.setText" + str);
            }
        }
    }

    /**
     * 初试化viewpager操作
     */
    final void initViewPagerOpration() {

        if (questions != null && questions.size() > 0) {
            // The answer card button is wired only when there is at least one question to list.
            barRight.setOnClickListener(onClickListener);
        }
        // The adapter keeps a reference to the same list object, so the fragments and this screen
        // read the same Question instances.
        myAnswerPagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager(), questions);
        answerVp.setAdapter(myAnswerPagerAdapter);
        answerVp.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 显示提交对话框
     */
    private void showSubmitDialog() {
        popConfirm.show();
    }

    /**
     * 秒到分的转换
     */
    private int secend2Minute(int s) {
        return s / 60;
    }

    /**
     * 秒到剩余的秒的转换
     */
    private int secendMoSecend(int s) {
        return s % 60;
    }

    /**
     * 时间到字符串格式的转化
     */
    public static String formatSecend2TimeStr(int minuteInt, int second) {
        String secondText = String.valueOf(second);
        String minuteText = String.valueOf(minuteInt);
        String secondStr;
        String minuteStr;
        if (secondText.length() == 1) {
            secondStr = "0" + second;
        } else {
            secondStr = secondText;
        }
        if (minuteText.length() == 1) {
            minuteStr = "0" + minuteInt;
        } else {
            minuteStr = minuteText;
        }
        return minuteStr + " : " + secondStr;
    }


    //============== inner Classes ===================================================================
    /*
     * Handler
	 */
    class AnswerTimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Runs only for message 1. Whenever second reaches 60 or more, it is carried into
                // minute and reset to 0, so the display never shows a second field of 60.
                if (second == 60 || (second > 60)) {
                    minute++;

                    second = 0;
                }
                String secondStr = String.valueOf(second);
                String minuteStr = String.valueOf(minute);

                // Each field is padded to two digits. For example, minute=3 and second=7 show
                // "03:07". Values with two or more digits are shown as they are.
                if (secondStr.length() == 1) {
                    secondStr = "0" + second;
                }
                if (minuteStr.length() == 1) {
                    minuteStr = "0" + minute;
                }
                //计时到60时，提示并停止计时
                if (minuteStr.equals("60")) {
                    showToast(getString(ExerciseStringIds.kjb_exe_text_submit_le));
                    if (timer != null) {
                        timer.cancel();
                    }
                }
                answerTimerTv.setText(minuteStr + ":" + secondStr);
                Log.e(TAG, "answerTimerTv.setText()" + minuteStr + ":" + secondStr);
            }
        }
    }

    /**
     * viewpager的适配器
     */
    private class AnswerPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private List<Question> questions;

        public AnswerPagerAdapter(FragmentManager fm, List<Question> questions) {
            super(fm);
            this.fm = fm;
            this.questions = questions;
        }

        @Override
        public Fragment getItem(int position) {
            // currentPosition stays -1 until a page is first built, and is then set to the first
            // position the pager asks for, normally 0.
            if (currentPosition == -1) {
                currentPosition = position;
            }
            AnswerFragment answerFragment = new AnswerFragment();
            Bundle args = new Bundle();
            args.putInt("exePaperIndex", position);
            // The cast requires questions to be an ArrayList at runtime; any other List type would
            // throw ClassCastException here.
            args.putSerializable("exePaperarray", (ArrayList<Question>) questions);
            args.putInt("exePaperId", paperId);
            answerFragment.setArguments(args);
            return answerFragment;
        }

        @Override
        public int getCount() {
            return questions.size();
        }

    }

    //============== onClick ===================================================================

    View.OnClickListener onClickListener = new ClickListener(this);

    /**
     * Reads the pager's real current page rather than the stored field, so swipes made since the
     * last call are taken into account before stepping one page forward.
     */
    public void next() {
        currentPosition = answerVp.getCurrentItem();
        currentPosition++;
        answerVp.setCurrentItem(currentPosition);
    }
}
