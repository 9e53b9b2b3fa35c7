/*
 * Shows the answer card for one practice paper: a grid with one numbered cell per question, plus a
 * running clock and a submit button. onCreate reads the elapsed minutes and seconds, the paper id
 * and the paper date from the launching intent's bundle. It then loads the questions from the
 * local database, by id or by date and group, and either starts a once-a-second clock or, for a
 * paper already submitted, shows the stored answer time. Submitting goes through a confirm dialog
 * to a Retrofit call, and its success path saves the questions as submitted and flags the day in
 * the Calendar database. The fields minute and second are shared by the clock, the submitted
 * answer time and the saved answer time.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.everyday_exercise.db.HositoryDB;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.db.DB;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.kjb_lib.view.dialog.AddContentDialog;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：答题卡界面
 **/
public class AnswerCardActivity extends BaseActivity {
    private TextView answerCardSubmitTv, answerCardTimeTv;
    private GridView answerCardListGv;
    private AnswerCardGridAdapter answerCardGvAdapter;
    private Intent intent;
    private Resources resources;
    int userSelectecNun = 0;
    /**
     * Stays null when neither a paper id nor a paper date is passed in; every later use checks for
     * null or an empty list first.
     */
    List<Question> questions = null;
    /**
     * The helper and database are opened only by updateIsAnswerState and kept in fields so that
     * onDestroy can close the database.
     */
    private HositoryDB dbOpenHelper = null;
    private SQLiteDatabase db;
    private Cursor cur = null;
    public int paperId = 0;
    String paperTime = "";
    private IconTextView barBack;
    private TextView barTitle, barRight;
    /**
     * Elapsed answering time, seeded from the intent and advanced by the clock; minute * 60 +
     * second is the time in seconds sent on submit.
     */
    int minute, second;
    /**
     * Created only for an unsubmitted paper, so it may still be null when onDestroy runs.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_exe_activity_answer_card);
        initResources();
        initView();
        initOpration();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(getApplicationContext());
        MobclickAgent.onPageStart(getString(R.string.kjb_exe_text_exe_answet_card));
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(getApplicationContext());
        MobclickAgent.onPageEnd(getString(R.string.kjb_exe_text_exe_answet_card));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the background ticks, so no messages reach the handler after the screen
        // is gone.
        if (timer != null) {
            timer.cancel();
        }

        // db is only set once a submission has succeeded, so it is usually null here.
        if (db != null) {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 更新某一天的练习状态
     */

    final void updateIsAnswerState(String paperTime) {

        // The dashes are stripped from the date and the result is placed unquoted in the SQL, so
        // it is compared as a number against the time column, together with the current group id.
        dbOpenHelper = new HositoryDB(
                getApplicationContext(), "Calendar.db");
        db = dbOpenHelper.getWritableDatabase();

        String strDate = paperTime;
        String sql = "";
        sql = "select * from Calendar where time=" + strDate.replace("-", "") + " and groupId=" +
                AppConfig.getGroupId(context);

        cur = db.rawQuery(sql, null);
        cur.getCount();

        // The day is marked done (ifDoit=1) only when exactly one Calendar row matches; with zero
        // or several matches nothing is written.
        if (cur.getCount() == 1) {
            sql = "update Calendar set ifDoit=1 where time=" + strDate.replace("-", "") + " and groupId="
                    + AppConfig.getGroupId(context);

            db.execSQL(sql);
        }

        if (cur != null) {
            cur.close();
        }
    }

    /**
     * 初始化资源
     */
    private void initResources() {
        resources = getResources();
        intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The bundle keys carry, in order, elapsed minutes, elapsed seconds, paper id and paper
        // date; missing ints default to 0.
        minute = bundle.getInt("intValue", 0);
        second = bundle.getInt("intValue02", 0);
        paperId = bundle.getInt("intValue03", 0);
        paperTime = bundle.getString("stringValue");
        // The clock fires at once with no delay and adds a second before it displays, so one is
        // taken off here. Example: 5 minutes 30 seconds passed in gives second = 29, and the first
        // tick shows 05:30.
        second--;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        barBack = (IconTextView) findViewById(R.id.bar_back);
        barTitle = (TextView) findViewById(R.id.bar_title);
        barRight = (TextView) findViewById(R.id.bar_right);
        answerCardTimeTv = (TextView) findViewById(R.id.answer_card_time_tv);
        answerCardListGv = (GridView) findViewById(R.id.answer_card_list_gv);
        answerCardSubmitTv = (TextView) findViewById(R.id.answer_card_submit_tv);

        //皮肤修改
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            //标题栏皮肤修改
            int backgroundColor = AppConfig.getTitleBgColor(getApplicationContext());
            int textColor = AppConfig.getTitleTextColor(getApplicationContext());
            RelativeLayout titleLayout = (RelativeLayout) this
                    .findViewById(R.id.kjb_title_layout);
            titleLayout.setBackgroundColor(backgroundColor == 0 ? Color
                    .rgb(245, 245, 245) : backgroundColor);
            barBack.setTextColor(textColor == 0 ? Color.rgb(102, 102, 102)
                    : textColor);
            barTitle.setTextColor(textColor == 0 ? Color.rgb(102, 102,
                    102) : textColor);
            barRight.setTextColor(textColor == 0 ? Color.rgb(153, 153,
                    153) : textColor);
            barBack.setBackgroundColor(backgroundColor == 0 ? Color.rgb(245, 245,
                    245) : backgroundColor);
        }

        // The confirm dialog is built once here, and showSubmitDialog only shows it, so initView
        // must run before the submit button can be tapped.
        popConfirm = new AddContentDialog(AnswerCardActivity.this, resources.getString(R.string.kjb_lib_confirm_submit), "", "", "", false,
                new AddContentDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String content) {
                        if (popConfirm != null && popConfirm.isShowing()) {
                            popConfirm.dismiss();
                        }
                        // The first question decides for the whole paper. It supplies the paper id
                        // and the submitted flag, so an already submitted paper is never sent
                        // again. Example: 3 minutes 15 seconds are sent as 195.
                        if (questions != null && questions.size() > 0) {
                            if (questions.get(0).getIsSubmit() == 0) {
                                submitAnswer(questions.get(0).getPaperId(), minute * 60 + second, Question.toExamResult(questions));
                            }
                        }

                    }

                    @Override
                    public void doCancel() {
                        if (popConfirm != null && popConfirm.isShowing()) {
                            popConfirm.dismiss();
                        }
                    }
                });
    }

    AddContentDialog popConfirm;

    /**
     * 提交
     */
    final void submitAnswer(final int paperId, int quseAnswerTime, String quseSelectAnswer) {
        Call<BaseModle<Integer>> call = RestUtils.getService(getApplicationContext()).submitAnswer(AppConfig.getUserId(getApplicationContext()) + "",
                paperId + "", quseAnswerTime + "", quseSelectAnswer);
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                // On success the questions are marked submitted, the day is recorded as done and the
                // result screen opens; this card and the answer screen then close. Otherwise the
                // result screen opens in its not-submitted state.
                if (response != null && response.isSuccessful()) {
                    // Success also requires a non-empty result payload in the body; a successful
                    // HTTP status with an empty result falls through to the not-submitted path.
                    if (response.body() != null && (response.body().getResInfo() != null) && (!TextUtils.isEmpty(response.body().getResInfo().toString()))) {
                        Log.i("AnswerCardActivity", "提交成功");
                        try {
                            DB.getDB(getApplicationContext()).saveOrUpdateAll(Question.submitted(questions, minute * 60 + second));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // The first question's start time is the date used to find the Calendar
                        // row.
                        updateIsAnswerState(questions.get(0).getStartTime());
                        IntentUtil.jumpSubmitAfterActivity(AnswerCardActivity.this, 1, paperId);
                        // The launching screen receives AnswerActivity.ResultCode as this screen's
                        // result.
                        setResult(AnswerActivity.ResultCode);
                        finish();
                        return;
                    }
                }
                IntentUtil.jumpSubmitAfterActivity(AnswerCardActivity.this, 0, paperId);
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                // A cancelled call only logs; any other failure opens the result screen in its
                // not-submitted state, as an unsuccessful response does.
                if (call.isCanceled()) {
                    Log.i("AnswerCardActivity", "网络请求取消");
                } else {
                    Log.i("AnswerCardActivity", "网络请求问题");
                    IntentUtil.jumpSubmitAfterActivity(AnswerCardActivity.this, 0, paperId);
                }
            }
        });
        // The call is registered with the base activity, which keeps track of this screen's
        // requests.
        addRetrofitCall(call);
    }

    /**
     * 初始化控件操作
     */
    private void initOpration() {
        barBack.setOnClickListener(onClickListener);
        barTitle.setText(resources.getString(R.string.kjb_exe_answer_card));
        initAnswerCardGvDataOrOpration();
        answerCardSubmitTv.setOnClickListener(onClickListener);
    }

    /**
     * 初始化答题卡列表数据
     */
    private void initAnswerCardGvDataOrOpration() {
        try {
            // A non-zero paper id takes priority; otherwise the questions are matched by start
            // date and the current group id.
            if (paperId != 0) {
                questions = DB.getDB(getApplicationContext()).findAll(Selector.from(Question.class).where("paperId", "=", paperId));
            } else {
                if (!TextUtils.isEmpty(paperTime)) {
                    questions = DB.getDB(getApplicationContext()).findAll(Selector.from(Question.class)
                            .where("startTime", "=", paperTime).and("groupId", "=", AppConfig.getGroupId(getApplicationContext())));
                }
            }
            if (questions != null && questions.size() > 0) {
                // An already submitted paper hides the submit button, and initTimer then shows its
                // stored time instead of running the clock.
                if (questions.get(0).getIsSubmit() == 1) {
                    answerCardSubmitTv.setVisibility(View.GONE);
                }
                initTimer();
                initAnswerCardGv(questions);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        if (questions != null) {
            // The stored answer time is in seconds. Example: 125 is passed on as 2 minutes and 5
            // seconds for formatting.
            if (questions.get(0).getIsSubmit() == 1) { //如果提交了,显示所用的时间
                if (questions != null && questions.size() > 0) {
                    int time = questions.get(0).getAnswerTime();
                    String timeStr = AnswerActivity.formatSecend2TimeStr(time / 60, time % 60);
                    answerCardTimeTv.setText(timeStr);
                }
            } else {
                // The handler is created here on the main thread, so handleMessage updates the
                // label on that thread. The TimerTask runs on the Timer's own thread and only
                // increments second and posts a message.
                final TimerHandler handler = new TimerHandler();
                TimerTask task = new TimerTask() {
                    public void run() {
                        second++;
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                };
                timer = new Timer();
                // No initial delay, then one tick every 1000 ms.
                timer.schedule(task, 0, 1000);
            }
        }
    }

    class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Seconds roll over into minutes. Example: at 04:59 the next tick makes second 60,
                // which becomes minute 5 and second 0, shown as 05:00. Values above 60 are reset
                // the same way.
                if (second == 60 || second > 60) {
                    minute++;
                    second = 0;
                }
                String s = String.valueOf(second);
                String m = String.valueOf(minute);
                // Both parts are padded to two digits, so 7 becomes "07".
                if (s.length() == 1) {
                    s = "0" + second;
                }
                if (m.length() == 1) {
                    m = "0" + m;
                }

                // When the minutes reach 60, a toast is shown and the clock stops; the label still
                // shows 60 and the seconds of that tick.
                if (m.equals("60")) {
                    showToast(getString(R.string.kjb_exe_text_submit_le));
                    if (timer != null) {
                        timer.cancel();
                    }
                }
                answerCardTimeTv.setText(m + ":" + s);
            }
        }
    }


    /**
     * 初始化答题卡列表
     */
    private void initAnswerCardGv(List<Question> questions) {
        if (questions != null) {
            if (questions.size() > 0) {
                answerCardGvAdapter = new AnswerCardGridAdapter(questions, getApplicationContext());
                answerCardListGv.setAdapter(answerCardGvAdapter);
                answerCardListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {
                        // Opens the answer screen at the tapped question's position, using the
                        // same paper id and date that were used to load this list.
                        IntentUtil.jumpAnswerActivity(AnswerCardActivity.this, paperId, false, paperTime, false,
                                position);
                    }
                });
            }
        }

    }

    /**
     * 格式化题答案
     *
     * @param answer 答案
     */
    final String formatTureOrFalse(String answer) {
        String answerText = "";
        // Maps "A" to the true label and "B" to the false label; any other value, including null,
        // gives an empty string.
        if ("A".equals(answer)) {
            answerText = resources.getString(R.string.kjb_exe_ture_text);
        } else if ("B".equals(answer)) {
            answerText = resources.getString(R.string.kjb_exe_false_text);
        }
        return answerText;
    }

    /**
     * 点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.answer_card_submit_tv) {
                showSubmitDialog();
            } else if (id == R.id.bar_back) {
                finish();
            }

        }
    };

    final void showSubmitDialog() {
        popConfirm.show();
    }

    /**
     * 答题卡列表适配器
     */
    public class AnswerCardGridAdapter extends BaseAdapter {

        private List<Question> questions;
        private Context context;

        public AnswerCardGridAdapter(List<Question> questions, Context context) {
            this.questions = questions;
            this.context = context;
        }

        @Override
        public int getCount() {
            // One cell per question, numbered from 1.
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            // The item is the 1-based question number, not the Question itself.
            return position + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call rather than reusing convertView, so each
            // cell's look is always set from the current question.
            TextView answerCardGridItem = new TextView(context);
            answerCardGridItem.setTextSize(18);
            answerCardGridItem.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            answerCardGridItem.setGravity(Gravity.CENTER);
            answerCardGridItem.setText(String.valueOf(position + 1));
            // A cell is filled (selected background, white text) when its question has a non-empty
            // chosen answer; otherwise it gets the unselected shape and dark text.
            if (!TextUtils.isEmpty(questions.get(position)
                    .getSelectAnswer())) {
                answerCardGridItem
                        .setBackgroundResource(R.drawable.kjb_exe_shape_answer_card_selected);
                answerCardGridItem.setTextColor(Color.WHITE);
            } else {
                answerCardGridItem
                        .setBackgroundResource(R.drawable.kjb_exe_shape_answer_card_no_selected);
                answerCardGridItem.setTextColor(resources
                        .getColor(R.color.kjb_exe_black_lll));
            }

            return answerCardGridItem;
        }

    }

}
