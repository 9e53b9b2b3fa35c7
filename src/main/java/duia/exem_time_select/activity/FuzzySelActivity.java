/*
 * Runs a fuzzy city search screen built on an AutoCompleteTextView with cancel, clear and no-data
 * views. onCreate binds the views, colors the cancel text and hooks one shared click listener to
 * cancel, the background layout and the clear icon; initViewsSelect then focuses the field,
 * schedules the keyboard, sets the item click listener and starts a SearchThread. Two Handlers are
 * created when the activity is constructed, and shwoNodata toggles the empty hint from a result
 * count. The keyboard Timer is cancelled on destroy so a pending task does not outlive the screen.
 */
package duia.exem_time_select.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import duia.exem_time_select.R;
import duia.exem_time_select.adapter.SearchResultAdapter;

import java.util.Timer;

/**
 * 模糊查询界面
 */
public class FuzzySelActivity extends BaseActivity {
    private static final String tag = "FuzzySelActivity";
    //模糊查询控件text
    AutoCompleteTextView search;

    IconTextView ioctextview;

    TextView quxiao;
    RelativeLayout layout;
    TextView nodata;

    public SearchResultAdapter adapterSelect = null;
    Handler cityListHandler = new CityListHandler(this);//后台数据处理消息通知
    //服务器真实返回的handler
    Handler resultCountHandler = new ResultCountHandler(this);


    private View.OnClickListener listenter = new DialogFuzzySelListener(this);

    /**
     * At most one keyboard task is pending: showKeyboard cancels the old Timer before making a new
     * one, and onDestroy cancels and clears it.
     */
    private Timer keyboardTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_exam_time_select_dialog_fuzzyselect);
        layout = (RelativeLayout) findViewById(R.id.layout);
        quxiao = (TextView) findViewById(R.id.quxiao);
        // Custom config tints the cancel text with the title background color, or a fixed color
        // when that is zero; otherwise the library's VIP color is used.
        if (AppConfig.isCustomConfig(context)) {
            int color = AppConfig.getTitleBgColor(this.getApplicationContext());
            quxiao.setTextColor(color == 0 ? -165788 : color);
        } else {
            quxiao.setTextColor(getResources().getColor(R.color.kjb_lib_ic_vip));
        }
        ioctextview = (IconTextView) findViewById(R.id.cleartext);
        nodata = (TextView) findViewById(R.id.nodata);
        quxiao.setOnClickListener(listenter);
        layout.setOnClickListener(listenter);
        //清空搜索输入栏内容
        ioctextview.setOnClickListener(listenter);

        initViewsSelect();
        //设置背景
        getWindow().setBackgroundDrawable(new BitmapDrawable());

    }

    private void initViewsSelect() {
        search = (AutoCompleteTextView) findViewById(R.id.text);// 实例化自定义提示框
        // 设置下拉框选中背景
        search.setDropDownBackgroundResource(R.color.kjb_exam_time_select_bar_background);
        //自动弹出输入框
        showKeyboard();
        // 设置列表点击事件
        search.setOnItemClickListener(new SearchItemClickListener(this));
        // The search thread starts only after the field and its item listener are set up.
        new SearchThread(this).start();

    }

    /**
     * A count above zero hides the no-data hint; zero or a negative count shows it.
     */
    public void shwoNodata(int count) {
        if (count > 0) {
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 自动弹出输入框
     */
    public void showKeyboard() {
        // The field takes focus at once; the keyboard task runs 500 ms later on the Timer's own
        // thread, not the UI thread.
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
        search.requestFocus();

        // 自动弹出软键盘
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        keyboardTimer = new Timer();
        keyboardTimer.schedule(new ShowKeyboardTask(this), 500);

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.kjb_exam_time_select_text_examination_time_select));
        MobclickAgent.onResume(this.getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this.getApplicationContext());
        MobclickAgent.onPageEnd(getString(R.string.kjb_exam_time_select_text_examination_time_select));
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops a task that has not run yet, so it cannot fire after the activity is
        // destroyed.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
            keyboardTimer = null;
        }
        super.onDestroy();
    }
}
