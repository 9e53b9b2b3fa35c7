/*
 * Lets the user pick an exam province and city on two linked wheels and saves the choice per user.
 * onCreate binds views, sets the title, registers listeners and then calls doWork, which loads
 * province data from PickerBaseActivity, fills both wheels and restores the last saved wheel
 * positions. A province change rebuilds the city wheel through updateProvinceWheel, and both
 * update methods keep pCurrent, cCurrent, currentProvinceName and currentCityName in step with the
 * wheels. Saving copies the exam date extras from the launching intent and the chosen names into
 * preferences keyed by user id, stores the wheel positions and opens the home screen.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.http.Constants;
import com.garvador.app.Tiiku.Duia.KJZ.mypicker.ArrayWheelAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.mypicker.PickerBaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.mypicker.OnWheelChangedListener;
import com.garvador.app.Tiiku.Duia.KJZ.mypicker.WheelView;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.MyToast;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.utils.PrefsUtils;
import duia.exem_time_select.ExamTimeSelect;
import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 设置考试地区类
 *
 */
public class AreaPickerActivity extends PickerBaseActivity implements android.view.View.OnClickListener, OnWheelChangedListener {

    private TextView barTitle;    //标题

    private TextView backTitle;    //标题

    private WheelView id_province, id_city;

    private Button btn_save, btn_time;

    /**
     * Index of the selected province item; it is stored with cCurrent as "pCurrent-cCurrent" on
     * save and restored in doWork.
     */
    private int pCurrent;

    private int cCurrent;

    private TextView rightTitle;

    private ImageView rightIcon;

    private LinearLayout action_bar_back;

    /**
     * Last saved wheel positions, read in findAndInitView, in the form "province-city" such as
     * "3-5", or "" when nothing was saved yet.
     */
    private String SaveProvinceAndcities;

    private RelativeLayout rl_examquery;

    public AreaPickerActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_picker);
        // Views must be found before initTitle, initListener and doWork touch them.
        findAndInitView();
        initTitle();
        initListener();
        this.doWork();
    }

    private void initTitle() {
        barTitle.setText("考试地区");
        rightIcon.setVisibility(View.INVISIBLE);
        rightTitle.setVisibility(View.GONE);
        backTitle.setText("  ");
    }

    private void findAndInitView() {
        SaveProvinceAndcities = PrefsUtils.getString(this, "SaveProvinceAndCities", "");
        barTitle = (TextView) this.findViewById(R.id.bar_title);
        backTitle = (TextView) this.findViewById(R.id.back_title);
        rightTitle = (TextView) this.findViewById(R.id.tv_bar_right);
        rightIcon = (ImageView) this.findViewById(R.id.iv_bar_right);
        action_bar_back = (LinearLayout) this.findViewById(R.id.action_bar_back);
        id_province = (WheelView) this.findViewById(R.id.id_province);
        id_city = (WheelView) this.findViewById(R.id.id_city);
        btn_save = (Button) this.findViewById(R.id.btn_save);
        btn_time = (Button) this.findViewById(R.id.btn_time);
        // The province wheel starts at its first item; doWork may move it to the saved position
        // later.
        id_province.setCurrentItem(0);
        rl_examquery = (RelativeLayout) findViewById(R.id.rl_examquery);
        rl_examquery.setVisibility(View.GONE);
    }

    private void initListener() {
        id_province.addChangedListener(this);
        id_city.addChangedListener(this);
        btn_save.setOnClickListener(this);
        action_bar_back.setOnClickListener(this);
        btn_time.setOnClickListener(this);
    }

    private void doWork() {
        // provinceNames and citiesMap are filled by the base class here and must exist before the
        // adapters below are built.
        initProvinceData();//初始化数据
        id_province.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
        id_province.setVisibleItems(5);
        id_city.setVisibleItems(5);
        // Builds the city wheel for the current province and sets both current names, so they are
        // valid even if the user never moves a wheel.
        updateProvinceWheel();
        updateCityWheel();
        // For a saved value "3-5" the province wheel goes to item 3 and the city wheel to item 5;
        // the city is set last because updateProvinceWheel resets the city wheel to item 0. The
        // value must hold two integers joined by "-", as written on save.
        if (!"".equals(SaveProvinceAndcities)) {
            String[] split = SaveProvinceAndcities.split("-");
            id_province.setCurrentItem(Integer.parseInt(split[0]));
            id_city.setCurrentItem(Integer.parseInt(split[1]));
        }
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Dispatches by wheel identity: a province move rebuilds the city list, a city move only
        // refreshes the city name.
        if (wheel == id_province) {
            updateProvinceWheel();
        } else if (wheel == id_city) {
            updateCityWheel();
        }
    }

    /**
     * Reads the city wheel position and resolves the city name from citiesMap for
     * currentProvinceName; a province with no entry gives an empty city name.
     */
    private void updateCityWheel() {
        cCurrent = id_city.getCurrentItem();
        String[] cityArray = citiesMap.get(currentProvinceName);
        String cityId = cityArray == null ? "" : cityArray[cCurrent];
        currentCityName = cityId;

        String[] sCity = districtsMap.get(cityId);
    }

    /**
     * Takes the province at the wheel position, swaps a new city adapter into the city wheel and
     * resets it to the first city before refreshing the city name.
     */
    private void updateProvinceWheel() {
        pCurrent = id_province.getCurrentItem();
        String provinceId = provinceNames[pCurrent];
        currentProvinceName = provinceId;
        String[] cityArray = citiesMap.get(provinceId);
        if (cityArray == null) {
            // A province missing from citiesMap gets one blank entry, so the city wheel has an
            // item to show and index 0 stays in range.
            cityArray = new String[]{""};
        }
        id_city.setViewAdapter(new ArrayWheelAdapter<String>(this, cityArray));
        id_city.setCurrentItem(0);
        updateCityWheel();
    }


    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole switch, so each handled click is
        // reported as a pair.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.action_bar_back:
                this.finish();
                break;
            case R.id.tv_bar_right:
                MobclickAgent.onEvent(this, "find_time");
                IntentUtil.jumpNewsDetail(this, Constants.TOPIC_ID_KJB_KAOSHITIME, false, 0, 0, 0);
                break;
            case R.id.btn_save:
                String userId = LoginUtils.getUserId();
                // An empty or null province clears the stored province name and shows a failure
                // toast; nothing else is written in that branch.
                if ("".equals(currentProvinceName) || currentProvinceName == null) {
                    PrefsUtils.putString(AreaPickerActivity.this, userId + "-" + "UserProviceName", "");
                    MyToast.showToast(AreaPickerActivity.this, "设置失败", Toast.LENGTH_SHORT);
                } else {
                    // The exam date arrives as three string extras from the launching intent and
                    // is stored under the same names prefixed by the user id, for example
                    // "42-test_time_year".
                    String timeYear = getIntent().getStringExtra("test_time_year");
                    String timeMonth = getIntent().getStringExtra("test_time_monthOfYear");
                    String timeDay = getIntent().getStringExtra("test_time_dayOfMonth");

                    PrefsUtils.putString(AreaPickerActivity.this, userId + "-" + "test_time_year", timeYear);
                    PrefsUtils.putString(AreaPickerActivity.this, userId + "-" + "test_time_monthOfYear", timeMonth);
                    PrefsUtils.putString(AreaPickerActivity.this, userId + "-" + "test_time_dayOfMonth", timeDay);

                    PrefsUtils.putString(AreaPickerActivity.this, userId + "-" + "UserProviceName", currentProvinceName);
                    PrefsUtils.putString(AreaPickerActivity.this, userId + "-" + "UserCitiesName", currentCityName);
                    //倒计时设置成功
                    MobclickAgent.onEvent(AreaPickerActivity.this, "倒计时设置", "倒计时设置成功");
                }
                // Wheel positions are stored in both branches and without a user prefix, so the
                // picker reopens at the same place for anyone on the device.
                PrefsUtils.putString(this, "SaveProvinceAndCities", pCurrent + "-" + cCurrent);
                // 跳转到首页
                startActivity(new Intent(this, HomeActivity_.class));
                break;
            case R.id.btn_time:
                // Opens the exam time selection flow of the exam_time_select module.
                ExamTimeSelect.start(this);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
