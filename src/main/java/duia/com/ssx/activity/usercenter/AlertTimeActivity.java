/*
 * Lets the user pick an exam date on a DatePicker, checks that it falls between today and two
 * years ahead, and passes it on to AreaPickerActivity, which saves it together with a region. The
 * year, zero-based month and day fields are the single record of the chosen date. initOpration
 * seeds them from the per-user preferences or from today, onDateChanged keeps them in step with
 * the picker, and the save button reads them. Preference keys are the user prefix, a hyphen and a
 * name, the same keys AreaPickerActivity writes, so a date shows up here again only after the area
 * screen has saved it. The save path also stores the whole-day gap to the exam under "MyCount"
 * before leaving.
 */
package duia.com.ssx.activity.usercenter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.utils.KjbLauncher;
import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.utils.UserUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 设置考试时间
 */
public class AlertTimeActivity extends BaseActivity implements
        DatePicker.OnDateChangedListener {
    private TextView titleTxt, back_title, right_text;
    private ImageView img_bar_home;
    private LinearLayout back;
    private Button btnSave;
    private DatePicker datePicker;
    /**
     * The picker date in DatePicker terms, with monthOfYear running from 0 to 11; these are the
     * values validated and passed on when saving.
     */
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    /**
     * Set from the "from_home" extra. It hides the back caption and makes back simply finish
     * instead of opening the user center.
     */
    private boolean fromHome;
    /**
     * Prefix for every per-user preference key read here, looked up once when the layout is set.
     */
    private String USER_PREFIX;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_alert_time);
        USER_PREFIX = UserUtils.getUserPrefix();
    }

    @Override
    public void initResources() {
        fromHome = getIntent().getBooleanExtra("from_home", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AlertTimeActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AlertTimeActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * 初始化标题栏
     */
    private void initTitle() {
        titleTxt.setText("考试时间");
        img_bar_home.setVisibility(View.INVISIBLE);

        if (fromHome) {
            back_title.setText("首页");
            back_title.setVisibility(View.GONE);
        } else {
            back_title.setVisibility(View.VISIBLE);
            back_title.setText("个人中心");
        }
    }

    @Override
    public void initView() {
        titleTxt = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);
        img_bar_home = (ImageView) findViewById(R.id.iv_bar_right);
        right_text = (TextView) findViewById(R.id.tv_bar_right);
        back = (LinearLayout) findViewById(R.id.action_bar_back);
        btnSave = (Button) findViewById(R.id.btn_save);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        // Recolouring the dividers needs the picker's child views, so it runs as soon as the
        // picker has been found.
        setPickerDividerColor(datePicker);
    }

    @Override
    public void initOpration() {
        initTitle();

        /**
         * 设置日期选择监听器，并指定日历为当前时间
         */
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);

        // Each value is stored as text, and the month is stored already zero-based, as
        // AreaPickerActivity receives it from this screen.
        String defaulYear = PrefsUtils.getString(AlertTimeActivity.this, USER_PREFIX + "-" + "test_time_year", "");
        String defaulMonthOfYear = PrefsUtils.getString(AlertTimeActivity.this, USER_PREFIX + "-" + "test_time_monthOfYear", "");
        String defaulDayOfMonth = PrefsUtils.getString(AlertTimeActivity.this, USER_PREFIX + "-" + "test_time_dayOfMonth", "");
        String provinceName = PrefsUtils.getString(AlertTimeActivity.this, USER_PREFIX + "-" + "UserProviceName", null);
        System.out.print(defaulYear + "-" + defaulMonthOfYear + "-" + defaulDayOfMonth);

        // A saved date is used only when a province name is also saved. AreaPickerActivity writes
        // an empty province when its save fails, and that sends this back to today's date.
        if (provinceName != null && !provinceName.equals("")) {
            if (TextUtils.isEmpty(defaulYear) && TextUtils.isEmpty(defaulMonthOfYear) && TextUtils.isEmpty(defaulDayOfMonth)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = sdf.format(curDate);
                String[] strday = str.split("-");
                // "yyyy-MM-dd" gives a one-based month, so one is taken off for the picker. For
                // example, "-03-05" gives monthOfYear 2, which is also the picker month.
                year = Integer.valueOf(strday[0]);
                monthOfYear = Integer.valueOf(strday[1]) - 1;
                dayOfMonth = Integer.valueOf(strday[2]);
                datePicker.updateDate(year, monthOfYear, dayOfMonth);
            } else {
                // No one is taken off here because the stored month is already the zero-based
                // picker value: a stored "2" shows as the third month.
                year = Integer.valueOf(defaulYear);
                monthOfYear = Integer.valueOf(defaulMonthOfYear);
                dayOfMonth = Integer.valueOf(defaulDayOfMonth);
                datePicker.updateDate(year, monthOfYear, dayOfMonth);
            }
        } else {
            // The same today-based default as above, used when no province has been saved yet.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = sdf.format(curDate);
            String[] strday = str.split("-");
            year = Integer.valueOf(strday[0]);
            monthOfYear = Integer.valueOf(strday[1]) - 1;
            dayOfMonth = Integer.valueOf(strday[2]);
            datePicker.updateDate(year, monthOfYear, dayOfMonth);
        }
    }

    /**
     * Field initializers run when the activity object is built, so this is ready before
     * initOpration reads it for the picker's starting date, even though it is declared after that
     * method.
     */
    private Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right:
                MobclickAgent.onEvent(this, "find_time");
                //找时间
                KjbLauncher.openTopic(this, 24380, false, 0, 0, 0);
                break;
            case R.id.btn_save:
                // Formatting and re-parsing today drops the time of day. today is today's
                // midnight, so picking today itself passes the past-date check.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                long curTime = System.currentTimeMillis();
                Date curDate = new Date(curTime);//获取当前时间
                String str = sdf.format(curDate);

                try {
                    curDate = sdf.parse(str);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long today = curDate.getTime();
                long examDate = 0;
                long maxDate = 0;
                try {
                    // Months are zero-based here, so one is added for the format. If parsing
                    // fails, examDate and maxDate stay 0, and the past-date check rejects the choice.
                    examDate = sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth).getTime();
                    //为控制日期范围在2年以内
                    Calendar cal = Calendar.getInstance();
                    // The upper bound is today's calendar date two years on, parsed the same way
                    // so that it also lands on midnight. A date exactly two years ahead is still
                    // accepted because the check below is strictly greater.
                    maxDate = sdf.parse((cal.get(Calendar.YEAR) + 2) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH)).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Both sides are midnight times, so any earlier day is rejected and the screen
                // stays open for another choice.
                if (examDate < today) {
                    ToastUtils2.show(AlertTimeActivity.this, "亲，设置日期已过，请重新选择");
                    return;
                }

                if (examDate > maxDate) {
                    ToastUtils2.show(AlertTimeActivity.this, "亲，两年以后考试吗？还是选个靠谱的日子吧");
                    return;
                }
                // Builds an eight-digit yyyyMMdd string by padding month and day to two digits.
                // Month index 8 and day 7 give the year followed by "0907", and month index 10 and
                // day 25 give "1125".
                String examDayText = "";
                if (String.valueOf(monthOfYear + 1).length() == 1) {
                    if (String.valueOf(dayOfMonth).length() == 1) {
                        examDayText = year + "0" + (monthOfYear + 1) + "0" + dayOfMonth;
                    } else if (String.valueOf(dayOfMonth).length() == 2) {
                        examDayText = year + "0" + (monthOfYear + 1) + dayOfMonth;
                    }
                } else if (String.valueOf(monthOfYear + 1).length() == 2) {
                    if (String.valueOf(dayOfMonth).length() == 1) {
                        examDayText = year + "" + (monthOfYear + 1) + "0" + dayOfMonth;
                    } else if (String.valueOf(dayOfMonth).length() == 2) {
                        examDayText = year + "" + (monthOfYear + 1) + "" + dayOfMonth;
                    }
                }
                LogUtils.e("Alert str:++++++++++++++++++++++++++++++++++++++++" + examDayText);

                // Both dates are parsed at midnight, so their difference is a whole number of
                // days: an exam three days ahead gives 259200000 ms, and dividing by 86400000
                // gives 3.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                long examDay = 0;
                long todayDay = 0;

                try {
                    examDay = sdf2.parse(examDayText).getTime();
                    str = sdf2.format(new Date(System.currentTimeMillis()));
                    todayDay = sdf2.parse(str).getTime();
                    LogUtils.e("间隔天数:" + (int) ((examDay - todayDay) / (1000 * 60 * 60
                            * 24)));

                    // Stored as text under a key with no user prefix, and written before any area
                    // has been chosen.
                    PrefsUtils.putString(this, "MyCount", (examDay - todayDay)
                            / (1000 * 60 * 60 * 24) + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //友盟统计：设置考试时间成功
                MobclickAgent.onEvent(this, "set_time_ok");

                // The date is not saved here. It travels as string extras with the month still
                // zero-based, and AreaPickerActivity writes it to preferences.
                Intent intent = new Intent(AlertTimeActivity.this, AreaPickerActivity.class);
                intent.putExtra("test_time_year", "" + year);
                intent.putExtra("test_time_monthOfYear", "" + monthOfYear);
                intent.putExtra("test_time_dayOfMonth", "" + dayOfMonth);
                startActivity(intent);
                break;
            case R.id.action_bar_back:
                // When opened from home, finishing returns to whatever started this screen;
                // otherwise the user center is opened explicitly.
                if (fromHome) {
                    finish();
                } else {
                    ActivityNavigator.goTo(AlertTimeActivity.this,
                            UserCenterActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // Keeps the shared date fields in step with every picker change, because saving reads
        // these fields rather than the picker.
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * 设置date选择判断线颜色
     *
     * @param datePicker
     */
    private void setPickerDividerColor(DatePicker datePicker) {
        // Assumes the picker's spinner layout, a LinearLayout whose first child holds one
        // NumberPicker per column; the casts fail on any other structure.
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            // The divider drawable is held in a private NumberPicker field, so it is found by name
            // and replaced by reflection on each column.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    // Any failure here is only logged, and that column keeps its default divider.
                    try {
                        pf.set(picker, new ColorDrawable(getResources()
                                .getColor(R.color.ssx_titlebar)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }
    }
}
