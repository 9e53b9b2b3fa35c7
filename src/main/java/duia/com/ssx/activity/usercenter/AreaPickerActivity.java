/*
 * Shows province and city wheels, then saves the chosen region together with the exam date passed
 * in by AlertTimeActivity and opens the home screen. The province names and the province-to-city
 * map come from the inherited picker data, which initProvinceData loads before the wheels get
 * adapters. Turning the province wheel rebuilds the city wheel and resets it to its first city,
 * while turning the city wheel only updates the current city name. The wheel positions are
 * remembered under one shared key as "province-city" and restored on the next visit.
 */
package duia.com.ssx.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.utils.KjbLauncher;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.UserUtils;
import com.garvador.app.Tiiku.Duia.KJZ.mypicker.ArrayWheelAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.mypicker.OnWheelChangedListener;
import com.garvador.app.Tiiku.Duia.KJZ.mypicker.PickerBaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.mypicker.WheelView;

/**
 * 设置考试地区
 */
public class AreaPickerActivity extends PickerBaseActivity implements
        View.OnClickListener, OnWheelChangedListener {

    private TextView titleTxt, back_title, right_text;
    private ImageView img_bar_home;

    private LinearLayout back;
    private WheelView mViewProvince, mViewCity;
    private Button btnSave;
    /**
     * Wheel positions from the last update, saved as the "province-city" pair when leaving.
     */
    private int provinceIndex, cityIndex;

    /***
     * 存储地区
     */
    private String readpreference = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_picker);
        // Views are found first because the title, the listeners and the wheels all use them.
        // Listeners are bound before the wheels are filled.
        initViews();
        initTitle();
        bindListeners();
        setupWheels();
    }


    private void initTitle() {
        titleTxt.setText("考试地区");
        img_bar_home.setVisibility(View.INVISIBLE);
        right_text.setVisibility(View.GONE);

        back_title.setText("  ");
    }

    private void initViews() {
        //存储地区
        readpreference = PrefsUtils.getString(AreaPickerActivity.this, "SaveProvinceAndCities", "");

        titleTxt = (TextView) findViewById(R.id.bar_title);
        back_title = (TextView) findViewById(R.id.back_title);

        right_text = (TextView) findViewById(R.id.tv_bar_right);
        img_bar_home = (ImageView) findViewById(R.id.iv_bar_right);

        back = (LinearLayout) findViewById(R.id.action_bar_back);

        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);

        btnSave = (Button) findViewById(R.id.btn_save);
        mViewProvince.setCurrentItem(0);
    }

    private void bindListeners() {
        mViewProvince.addChangedListener(this);
        mViewCity.addChangedListener(this);
        btnSave.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void setupWheels() {
        // Fills the inherited province data; the adapter below and updateCities both index into
        // it.
        initProvinceData();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
        //将显示条目数都改为5条
        mViewProvince.setVisibleItems(5);
        mViewCity.setVisibleItems(5);

        // Fills the city wheel for the first province before any saved position is restored.
        updateCities();
        updateAreas();
        /**
         * 存储地区
         */
        if (!"".equals(readpreference)) {
            // The saved value has the form "provinceIndex-cityIndex", so "3-1" selects the fourth
            // province and its second city. The province is set first because updateCities resets
            // the city wheel to item 0 and would undo an earlier city choice.
            String[] str = readpreference.split("-");
            mViewProvince.setCurrentItem(Integer.parseInt(str[0]));
            mViewCity.setCurrentItem(Integer.parseInt(str[1]));
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        }
    }

    private void updateAreas() {
        // The city name is looked up in the current province's list, and a province without cities
        // gives an empty name.
        cityIndex = mViewCity.getCurrentItem();
        String[] cities = citiesMap.get(currentProvinceName);
        currentCityName = cities == null ? "" : cities[cityIndex];
        String[] areas = districtsMap.get(currentCityName);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        provinceIndex = mViewProvince.getCurrentItem();
        currentProvinceName = provinceNames[provinceIndex];
        String[] cities = citiesMap.get(currentProvinceName);
        // A province missing from the map gets a single blank city, so the wheel still has an item
        // 0 and updateAreas reads an empty name.
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:
                MobclickAgent.onEvent(this, "find_time");
                //找时间
                KjbLauncher.openTopic(AreaPickerActivity.this, 24380, false, 0, 0, 0);
                break;
            case R.id.btn_save:
                String USER_PREFIX = UserUtils.getUserPrefix();
                // With no province the region is cleared instead of stored, and the date extras
                // are not saved either, so AlertTimeActivity falls back to today's date next time.
                if ("".equals(currentProvinceName) || currentProvinceName == null) {//省份数据为空时
                    PrefsUtils.putString(AreaPickerActivity.this, USER_PREFIX + "-" + "UserProviceName", "");
                    ToastUtils.show(AreaPickerActivity.this, "设置失败", Toast.LENGTH_SHORT);
                } else {
                    // These are the strings from AlertTimeActivity, with the month still
                    // zero-based, stored under the same per-user keys that screen reads back.
                    String defaulYear = getIntent().getStringExtra("test_time_year");
                    String defaulMonthOfYear = getIntent().getStringExtra("test_time_monthOfYear");
                    String defaulDayOfMonth = getIntent().getStringExtra("test_time_dayOfMonth");
                    PrefsUtils.putString(AreaPickerActivity.this, USER_PREFIX + "-" + "test_time_year", defaulYear);
                    PrefsUtils.putString(AreaPickerActivity.this, USER_PREFIX + "-" + "test_time_monthOfYear", defaulMonthOfYear);
                    PrefsUtils.putString(AreaPickerActivity.this, USER_PREFIX + "-" + "test_time_dayOfMonth", defaulDayOfMonth);
                    PrefsUtils.putString(AreaPickerActivity.this, USER_PREFIX + "-" + "UserProviceName", currentProvinceName);
                    PrefsUtils.putString(AreaPickerActivity.this, USER_PREFIX + "-" + "UserCitiesName", currentCityName);
                }

                // Runs on both branches. The wheel positions are kept under a key with no user
                // prefix, and the home screen opens even after a failed save.
                PrefsUtils.putString(AreaPickerActivity.this, "SaveProvinceAndCities", provinceIndex + "-" + cityIndex);
                ActivityNavigator.goTo(AreaPickerActivity.this,
                        HomeActivity_.class);
                break;
            default:
                break;
        }
    }
}
