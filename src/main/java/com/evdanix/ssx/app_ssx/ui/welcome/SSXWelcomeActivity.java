/*
 * Shows the first-run welcome screen with an exam countdown or a locked notice, and three buttons
 * that lead into the main activity. initView wires the buttons, then calls getTimes and
 * requestPermission. getTimes sends the statistics request for the first subject. Its observer
 * turns the reply, or any failure, into a WelcomeInfo and hands it to goFragment, which sets the
 * title and text and adds a fragment chosen by the sign of days.
 */
package com.evdanix.ssx.app_ssx.ui.welcome;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.qbankbase.api.QbankStatisticsApi;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.viewmodel.WelcomeVM;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.DateUtils;
import com.evdanix.ssx.lib_common.utils.DensityUtils;
import com.evdanix.ssx.lib_common.utils.ProductNameProvider;
import com.evdanix.ssx.lib_common.utils.ShapeUtils;
import com.evdanix.ssx.lib_common.utils.SkuUtils;
import com.evdanix.ssx.lib_common.utils.SubjectUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;

@Route(path = "/ssx/welcome/SSXWelcomeActivity")
public class SSXWelcomeActivity extends BaseActivity implements View.OnClickListener {

  /**注册*/
  private Button btnRegister;
  private TextView tvWelcomeTitle;
  private TextView tvWelcomeContent;

  /**
   * Obtained in initViewModel through ViewModelProviders, so it is scoped to this activity.
   */
  private WelcomeVM welcomeVM;

  @Override
  protected int getLayoutId() {
    return AppResources.LayoutIds.ssx_new_welcome_activity;
  }

  @Override
  public void initView() {
    super.initView();
    btnRegister = (Button) findViewById(AppResources.ViewIds.ssx_free_register);
    btnRegister.setOnClickListener(this);
    findViewById(AppResources.ViewIds.ssx_look_around).setOnClickListener(this);
    findViewById(AppResources.ViewIds.ssx_go_login).setOnClickListener(this);

    int mainThemeColor = ContextCompat.getColor(this, AppResources.ColorIds.main_theme_color);
    // Gives the register button a ShapeUtils background in the theme color, with a 6 dp size
    // converted to pixels.
    btnRegister.setBackground(ShapeUtils.createBackground(mainThemeColor, mainThemeColor, 0, DensityUtils.dpToPx(6.0F)));

    // These must be found before getTimes starts the request, because its callbacks write to them
    // through goFragment.
    tvWelcomeTitle = (TextView) findViewById(AppResources.ViewIds.ssx_welcome_title);
    tvWelcomeContent = (TextView) findViewById(AppResources.ViewIds.ssx_welcome_content);

    //获取考试时间
    getTimes(this);

    //请求权限
    requestPermission();
  }

  /**
   * A days value of zero or more gives the countdown layout with the exam year, and a negative one
   * gives the lock layout; both show the product name. The fragment is added into the placeholder,
   * and commitAllowingStateLoss lets the transaction run even if the reply arrives after the
   * activity state was saved.
   */
  private void goFragment(WelcomeVM.WelcomeInfo welcomeInfo) {
    if (welcomeInfo.days >= 0) {
      tvWelcomeTitle.setText(this.getString(AppResources.StringIds.ssx_welcome_time_title, welcomeInfo.year));
      tvWelcomeContent.setText(this.getString(AppResources.StringIds.ssx_welcome_time_content, welcomeInfo.skuName));
      getSupportFragmentManager().beginTransaction().add(AppResources.ViewIds.ssx_fragment_placeholder,
        SSXWelcomeTimeFragment.newInstance(welcomeInfo.days, welcomeInfo.timeType)).commitAllowingStateLoss();
    } else {
      tvWelcomeTitle.setText(this.getString(AppResources.StringIds.ssx_welcome_lock_title));
      tvWelcomeContent.setText(this.getString(AppResources.StringIds.ssx_welcome_lock_content, welcomeInfo.skuName));
      getSupportFragmentManager().beginTransaction().add(AppResources.ViewIds.ssx_fragment_placeholder,
        SSXWelcomeLockFragment.newInstance(welcomeInfo.days)).commitAllowingStateLoss();
    }

  }

  @Override
  public void initViewModel()
  {
    super.initViewModel();
    // The only place welcomeVM is assigned; it must run before anything reads the field.
    welcomeVM = ViewModelProviders.of(this).get(WelcomeVM.class);
  }

  @Override
  public void onClick(View v) {
    // Register and login both open the main activity with extra_entry_type 1, while look-around
    // opens it with no extra. Each path finishes this activity, so Back from the main screen does
    // not return here.
    int id = v.getId();
    if (AppResources.ViewIds.ssx_free_register == id) {
      MobclickAgent.onEvent(this, "qdzhuce");
      ARouter.getInstance().build("/ssx/main/SSXMainActivity")
        .withInt("extra_entry_type", 1).navigation();
      finish();
    } else if (AppResources.ViewIds.ssx_look_around == id) {
      MobclickAgent.onEvent(this, "qdtiaoguo");

      ARouter.getInstance().build("/ssx/main/SSXMainActivity")
        .navigation();
      finish();
    } else if (AppResources.ViewIds.ssx_go_login == id) {
      MobclickAgent.onEvent(this, "qddenglu");

      ARouter.getInstance().build("/ssx/main/SSXMainActivity")
        .withInt("extra_entry_type", 1).navigation();
      finish();
    }
  }

  /**
   * 获取考试时间
   *
   * @param context
   */
  private void getTimes(final Context context) {
    // skuName stays empty when no BigMainBean is available, and the welcome text then shows an
    // empty product name.
    BigMainBean bigMainBean = ProductNameProvider.getInstance().getBigMainBean(context);
    String skuName = "";
    if (bigMainBean != null) {
      skuName = bigMainBean.getVirtualSkuName();
    }
    String subjectId = "";

    // Only the first subject in the list is queried; an empty list leaves subjectId empty.
    List<SubjectVo> list = SubjectUtils.getSubjectList(context);
    if (list.size() > 0) {
      subjectId = list.get(0).getTikuSubjectId();
    }

    QbankStatisticsApi statisticsApi = new QbankStatisticsApi();

    int subId = 0;
    // An empty or non-numeric subjectId makes Integer.valueOf throw, and the empty catch leaves
    // subId at 0.
    try {
      subId = Integer.valueOf(subjectId);
    } catch (Exception e) {

    }
    // A final copy so the anonymous observer below can capture the product name.
    final String name = skuName;

    // Both onNext and onError call goFragment, so a reply and a failure each produce one fragment.
    statisticsApi.getUserSubjectStatistics(this, SkuUtils.getSkuId(context), subId,
      new Observer<BaseModle<UserSubjectStatistics>>() {

        @Override public void onSubscribe(Disposable d) {

        }

        @Override public void onNext(BaseModle<UserSubjectStatistics> model) {
          showExamDate(model);
        }

        public void showExamDate(BaseModle<UserSubjectStatistics> model) {
          WelcomeVM.WelcomeInfo welcomeInfo;
          // A reply without data is treated like a failure: days of -1 selects the lock layout.
          if (model.getData() == null) {
            welcomeInfo = new WelcomeVM.WelcomeInfo();
            welcomeInfo.skuName = name;
            welcomeInfo.days = -1;
          } else {
            welcomeInfo = parseExamDate(model.getData());
            welcomeInfo.skuName = name;
          }
          goFragment(welcomeInfo);
        }

        @Override
        public void onError(Throwable e) {

          // On any request error the same -1 fallback is used, so the screen still fills in.
          WelcomeVM.WelcomeInfo welcomeInfo = new WelcomeVM.WelcomeInfo();
          welcomeInfo.skuName = name;
          welcomeInfo.days = -1;
          goFragment(welcomeInfo);
        }

        @Override
        public void onComplete() {

        }
      });
  }

  /**
   * Returns days of -1 unless an exam date falls on today or later. Both dates are cut to midnight
   * so the comparison is by whole days. The exact date is tried first, then the common date moved
   * to the 15th of its month. For example, an exact date of 0 ms lies in 1970, which is before
   * today, so the common date decides the result.
   */
  private WelcomeVM.WelcomeInfo parseExamDate(UserSubjectStatistics userSubjectStatistics) {
    WelcomeVM.WelcomeInfo welcomeInfo = new WelcomeVM.WelcomeInfo();
    welcomeInfo.days = -1;
    Calendar calendarNow = Calendar.getInstance();
    calendarNow.set(Calendar.HOUR_OF_DAY, 0);
    calendarNow.set(Calendar.MINUTE, 0);
    calendarNow.set(Calendar.SECOND, 0);
    calendarNow.set(Calendar.MILLISECOND, 0);

    long accurateExamDate = userSubjectStatistics.getAccurateExamDate();
    Calendar accurateDate = Calendar.getInstance();
    accurateDate.setTimeInMillis(accurateExamDate);
    accurateDate.set(Calendar.HOUR_OF_DAY, 0);
    accurateDate.set(Calendar.MINUTE, 0);
    accurateDate.set(Calendar.SECOND, 0);
    accurateDate.set(Calendar.MILLISECOND, 0);

    long comExamDate = userSubjectStatistics.getComExamDate();
    Calendar comDate = Calendar.getInstance();
    comDate.setTimeInMillis(comExamDate);
    comDate.set(Calendar.HOUR_OF_DAY, 0);
    // For example, a common date of the 3rd of a month becomes the 15th of that same month, at
    // midnight.
    comDate.set(Calendar.DAY_OF_MONTH, 15);
    comDate.set(Calendar.MINUTE, 0);
    comDate.set(Calendar.SECOND, 0);
    comDate.set(Calendar.MILLISECOND, 0);

    // Using >= counts an exam falling on today, which has the same midnight value as calendarNow.
    if (accurateDate.getTimeInMillis() >= calendarNow.getTimeInMillis()) {
      welcomeInfo.year = accurateDate.get(Calendar.YEAR);
      welcomeInfo.days = DateUtils.daysBetween(calendarNow.getTimeInMillis(), accurateDate.getTimeInMillis());
    } else if (comDate.getTimeInMillis() >= calendarNow.getTimeInMillis()) {
      welcomeInfo.year = comDate.get(Calendar.YEAR);
      welcomeInfo.days = DateUtils.daysBetween(calendarNow.getTimeInMillis(), comDate.getTimeInMillis());
      // An empty timeType makes the countdown fragment hide its label view.
      welcomeInfo.timeType = "";
    }
    return welcomeInfo;
  }

  /**
   * Requests three permissions together. The subscription is handed to BaseActivity's
   * addDisposable. RxPermissions emits one Boolean, which is true only when every requested
   * permission is granted.
   */
  private void requestPermission() {
    addDisposable(
      new RxPermissions(this)
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.INTERNET)
        .subscribe(new Consumer<Boolean>() {

          @Override
          public void accept(Boolean granted) throws Exception {
            // A refusal only shows a toast, and the welcome screen stays usable.
            if (!granted) {
              Toast.makeText(getApplicationContext(), "请开启必要权限", Toast.LENGTH_SHORT).show();
            }
          }
        })
    );
  }
}
