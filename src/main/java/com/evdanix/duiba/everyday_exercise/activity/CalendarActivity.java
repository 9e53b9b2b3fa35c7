/*
 * Shows a month-grid calendar of past exercise days and lets the user move between months and open
 * a day. The constructor fixes today's year, month and day, and onCreate opens the Calendar
 * database and builds the first month's CalendarAdapter. Button clicks (changeMonth) and
 * horizontal flings each build a fresh GridView and adapter for the shifted month, then swap it
 * into the ViewFlipper. Tapping a day leads to turn(), which uses newData (read there as yyyyMMdd)
 * to pick a toast, a local record, or a network request for that day's paper. The database handle
 * is shared by every adapter and closed in onDestroy.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.adapter.CalendarAdapter;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.everyday_exercise.utils.KJBUtils;
import com.evdanix.duiba.everyday_exercise.db.HositoryDB;
import com.evdanix.duiba.everyday_exercise.entity.PaperByDate;
import com.evdanix.duiba.everyday_exercise.entity.SpecialCalendar;
import com.evdanix.duiba.everyday_exercise.view.BorderText;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

/**
 * 历史打卡界面
 */
public class CalendarActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    private ViewFlipper flipper = null;
    GestureDetector gestureDetector = null;
    CalendarAdapter calV = null;
    private GridView gridView = null;
    private BorderText topText = null;
    /**
     * Month offset from the current month, passed to every CalendarAdapter; being static, it keeps
     * its value across instances of this activity in the same process.
     */
    private static int jumpMonth = 0;
    private static int jumpYear = 0;

    /**
     * Today's year, month and day, set once in the constructor; adapters combine them with the
     * jump offsets to find the month shown.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    String newData;
    private boolean isLeapyear = false;

    private SQLiteDatabase db;
    private HositoryDB dbOpenHelper = null;
    private Cursor cur = null;
    private LinearLayout back;
    private LinearLayout next;
    private Drawable draw;
    private Intent mIntent;
    String clickDataStr = "";
    SpecialCalendar sc = null;

    public CalendarActivity() {
        Date date = new Date();
        // The pattern has no zero padding, so month and day parse from one or two digits, for
        // example "3" rather than "03".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        sc = new SpecialCalendar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_exe_activity_calendar);
        gestureDetector = new GestureDetector(this);
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        TextView history = (TextView) findViewById(R.id.bar_right);
        TextView tv = (TextView) findViewById(R.id.bar_title);
        tv.setText(getString(R.string.kjb_exe_text_history_exe));
        back = (LinearLayout) findViewById(R.id.imhsback);
        next = (LinearLayout) findViewById(R.id.imhsnext);
        bar_back = (IconTextView) findViewById(R.id.bar_back);
        next.setOnClickListener(new NextClickListener(this));
        back.setOnClickListener(new PrevClickListener(this));
        bar_back.setOnClickListener(new BackClickListener(this));
        // The writable database is handed to each adapter and stays open until onDestroy closes
        // it.
        dbOpenHelper = new HositoryDB(this, "Calendar.db", null);
        db = dbOpenHelper.getWritableDatabase();
        // Clears the flipper so it holds exactly the one grid added below; the month-change code
        // relies on the current grid being child 0.
        flipper.removeAllViews();
        calV = new CalendarAdapter(db, this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, 0);
        addGridView();
        gridView.setAdapter(calV);
        flipper.addView(gridView, 0);
        topText = (BorderText) findViewById(R.id.toptext);
        addTextToTopTextView(topText);
        // Each configured color falls back to a fixed constant when its configured value is 0.
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            int barbgcolor = AppConfig.getTitleBgColor(getApplicationContext());
            int barTextcolor = AppConfig.getTitleTextColor(getApplicationContext());
            RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.kjb_title_layout);
            titlelayout.setBackgroundColor(barbgcolor == 0 ? -657931 : barbgcolor);
            bar_back.setTextColor(barTextcolor == 0 ? -10066330 : barTextcolor);
            tv.setTextColor(barTextcolor != 0 ? barTextcolor : -10066330);
            history.setTextColor(barTextcolor == 0 ? -6710887 : barTextcolor);
            bar_back.setBackgroundColor(barbgcolor != 0 ? barbgcolor : -657931);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(getApplicationContext());
        String exeHomePageHistoryPage = getString(R.string.kjb_exe_text_evryday_exercis_history_exe);
        // Page start here pairs with the page end in onPause under the same page name string.
        MobclickAgent.onPageStart(exeHomePageHistoryPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
        String exeHomePageHistoryPage = getString(R.string.kjb_exe_text_evryday_exercis_history_exe);
        MobclickAgent.onPageEnd(exeHomePageHistoryPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Flag 1 moves one month back, flag 2 one month forward, and any other value does nothing.
     */
    public void changeMonth(int flag) {
        if (flag == 1) {
            // A new grid is built first so the old one stays visible as child 0 during the
            // animation.
            addGridView();
            jumpMonth--;
            calV = new CalendarAdapter(db, this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, 0);
            gridView.setAdapter(calV);
            // Must come after the adapter is replaced, because the header reads the year and month
            // from calV.
            addTextToTopTextView(topText);
            flipper.addView(gridView, 1);
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.kjb_exe_push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.kjb_exe_push_right_out));
            flipper.showPrevious();
            // Removing the old grid keeps the flipper at one child, so the next change again
            // inserts at index 1.
            flipper.removeViewAt(0);
        } else if (flag == 2) {
            addGridView();
            jumpMonth++;
            calV = new CalendarAdapter(db, this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, 0);
            gridView.setAdapter(calV);
            addTextToTopTextView(topText);
            flipper.addView(gridView, 1);
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.kjb_exe_push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.kjb_exe_push_left_out));
            flipper.showNext();
            flipper.removeViewAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All activity touches go to the gesture detector, which calls back onFling for swipes.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean flag = false;
        // A leftward swipe of more than 120 pixels advances a month; for example a start x of 400
        // and an end x of 250 differ by 150 and go forward.
        if (e1.getX() - e2.getX() > 120) {
            addGridView();
            jumpMonth++;
            calV = new CalendarAdapter(db, this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, 0);
            gridView.setAdapter(calV);
            addTextToTopTextView(topText);
            flipper.addView(gridView, 1);
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.kjb_exe_push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.kjb_exe_push_left_out));
            flipper.showNext();
            flipper.removeViewAt(0);
            flag = true;

        } else if (e1.getX() - e2.getX() < -120) {
            addGridView();
            jumpMonth--;
            calV = new CalendarAdapter(db, this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, 0);
            gridView.setAdapter(calV);
            addTextToTopTextView(topText);
            flipper.addView(gridView, 1);
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.kjb_exe_push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.kjb_exe_push_right_out));
            flipper.showPrevious();
            flipper.removeViewAt(0);
            flag = true;
        } else if (e1.getY() - e2.getY() > 120) {
        } else if (e1.getY() - e2.getY() < -120) {
        }
        // True only when a month change happened; vertical swipes fall through the empty branches
        // and return false.
        return flag;
    }

    public void onShowPress(MotionEvent e) {

    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * Writes the adapter's shown year and month, each followed by its localized suffix, plus a
     * tab, and clears any background.
     */
    public void addTextToTopTextView(TextView view) {
        StringBuffer textDate = new StringBuffer();
        view.setBackgroundResource(0);
        textDate.append(calV.getShowYear()).append(getString(R.string.kjb_exe_text_year))
                .append(calV.getShowMonth()).append(getString(R.string.kjb_exe_text_month)).append("\t");
        view.setText(textDate);
        view.setTextSize(18);
        view.setTextColor(Color.BLACK);
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Creates a new grid and stores it in gridView; callers must then set its adapter and add it
     * to the flipper.
     */
    private void addGridView() {
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        gridView = new GridView(this);
        // Seven columns, one per day of the week.
        gridView.setNumColumns(7);
        gridView.setColumnWidth(46);
        // The wider column width is used only when the display is exactly 480 by 800 pixels.
        if (width == 480 && height == 800) {
            gridView.setColumnWidth(69);
        }
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setOnTouchListener(new GridTouchListener(this));

        gridView.setOnItemClickListener(new CalendarDayClickListener(this));
        gridView.setLayoutParams(gridParams);
    }

    private IconTextView bar_back;

    /**
     * Handles a tapped day held in newData, which must have at least eight characters laid out as
     * year, month and day.
     */
    public void turn() {
        int groupId = AppConfig.getGroupId(getApplicationContext());
        // Looks up the local record for that day in the current group; the row is read only when
        // both date checks below fail.
        cur = db.rawQuery("select * from Calendar where time=" + newData + " and groupId=" + groupId, null);
        //点击文本框的时间 yyyy-MM-dd
        String formatDate = "yyyy-MM-dd";
        // Characters 0 to 3, 4 to 5 and 6 to 7 are joined with dashes, so an eight-digit yyyyMMdd
        // value becomes yyyy-MM-dd.
        clickDataStr = newData.substring(0, 4) + "-" + newData.substring(4, 6) + "-" + newData.substring(6, 8);
        long clicktime = KJBUtils.formatStrToTimeMillis(clickDataStr, formatDate);
        long currenttime = System.currentTimeMillis();
        String currentdatastr = KJBUtils.formatDataToStr(currenttime, formatDate);
        // Days later than now only show a toast.
        if (clicktime > currenttime) {
            String toastmssg = getString(R.string.kjb_exe_text_no_greater_than_cur_time);
            showToast(toastmssg);
        } else if (currentdatastr.equals(clickDataStr)) {
            //今天试题已市价载过，如果在此点击只需返回首页
            String exerciseHomepageReturnStr = getString(R.string.kjb_exe_text_return_exe_homepage_alert);
            showToast(exerciseHomepageReturnStr);
        } else if (cur.moveToNext()) {
            // ifDoit 1 opens the solution view; every other value, 2 included, opens the answer
            // screen.
            int ifdo = cur.getInt(cur.getColumnIndex("ifDoit"));
            if (ifdo == 1) {
                IntentUtil.jumpSeeSolutionActivity(this, 0, clickDataStr, 0);
            } else if (ifdo == 2) {
                IntentUtil.jumpAnswerActivity(this, 0, false, clickDataStr, false, -1);
            } else {
                IntentUtil.jumpAnswerActivity(this, 0, false, clickDataStr, false, -1);
            }
        } else {
            //根据时间查询试题
            int clientId = AppConfig.getGroupId(getApplicationContext());
            Call<BaseModle<PaperByDate>> call = RestUtils.getService(getApplicationContext()).getcePaper(String.valueOf(clientId)
                    , String.valueOf(AppConfig.getUserId(getApplicationContext())), clickDataStr);
            call.enqueue(new PaperCallback(this, getApplicationContext()));
            addRetrofitCall(call);
        }
        // Runs on every branch, so the cursor opened above is closed whether or not it was read.
        if (cur != null)
            cur.close();
    }

    /**
     * Pads a one-character string with a leading zero ("7" becomes "07"), keeps a two-character
     * one, and returns an empty string for any other length, empty included.
     */
    public String getStringLenght(String str) {
        if (str.length() == 1) {
            str = "0" + str;
        } else if (str.length() == 2) {

        } else {
            str = "";
        }
        return str;
    }

}
