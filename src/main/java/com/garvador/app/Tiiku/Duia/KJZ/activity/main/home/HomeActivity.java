/*
 * Hosts the app's home screen: it adds the main fragment, attaches a left sliding menu, and reacts
 * to events posted through EventBus to open practice, login, consulting, or close the menu. The
 * activity registers for EventBus in onCreate and unregisters in onDestroy, so the handlers only
 * receive posts while it exists. The live-list fragment calls back through the three opener
 * interfaces, which check the network and record a view on the server before starting a video. On
 * resume, a pending patch makes the process schedule its own restart and kill itself.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.ParamConfigLoader;
import app.config2.AppConfig;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.tool_core.helper.RouterHelper;
import com.evdanix.xn.XiaoNengUtil;
import com.evdanix.zhibo.ZhiboFragment;
import com.evdanix.zhibo.httpretrofit.Msgdesc;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.utlis.lLivingSDKZBUtils;
import com.example.welcome_banner.j;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu.SlindingMenuContract;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu.SlindingMenuFragment_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu.SlindingMenuPresenter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.CloseSLBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.http.DuiaHttpUtils;
import com.garvador.app.Tiiku.Duia.KJZ.receiver.ZiqidongService;
import com.garvador.app.Tiiku.Duia.KJZ.slidingmenu.SlidingMenu;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SSXUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import duia.com.ssx.activity.main.WebMessageShowActivity;
import duia.com.ssx.application.SoftApplication;

@EActivity(R.layout.activity_home)
public class HomeActivity extends RxFragmentActivity implements ZhiboFragment.LivingOpener, ZhiboFragment.RecordOpener, ZhiboFragment.WebMessageOpener {

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always lands in the toast branch.
     */
    private long exitTime = 0;
    /**
     * Set to this activity in onCreate and used as the context by several event handlers.
     */
    public static Context context;

    /**
     * 更多
     */
    public SlidingMenu slidingMenuLeft;
    /**
     * Created in onCreate; onResume and onBackPressed call it without a null check, so they rely
     * on onCreate having run first.
     */
    private MainFragment_ mainfr;
    public SlindingMenuFragment_ slindingMenufr;
    private MainPresenter mMainPresenter;

    private SlindingMenuContract.Presenter mSlindingPresenter;
    private ProgressDialog progressDialog;

    /**
     * 新人福利弹窗
     */
    public NewUserWelfareDialogFragmennt newUserWelfareDialogFragmennt;
    /**
     * Loads remote params, then asks for new-user welfare data keyed by a sku id, adds the main
     * fragment, registers for events and starts ZiqidongService.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context= this;
        ParamConfigLoader.getInstance().requestParams(context);
        com.evdanix.puwmanager.newuserwelfare.a_2 newUserWelfarePresenter=new  com.evdanix.puwmanager.newuserwelfare.a_2();
        int skuId;
        // The source of the sku id depends on the app id.
        if (AppConfig.getInstance().getAppId() == 8){
            // Defaults differ by branch: the group id falls back to 0, while the sku falls back to
            // 1.
            skuId = ShareUtil.getIntData(context, "ssx_groupId", 0);
        }else{
            skuId = ShareUtil.getIntData(context, "ssx_sku", 1);
        }
        // When the callback delivers a title and subtitle, the dialog is always built and stored
        // in the public field, even if it is never shown.
        newUserWelfarePresenter.a(getApplicationContext(), getSupportFragmentManager(), skuId,AppConfig.getInstance().getAppId(),"release", new com.evdanix.puwmanager.newuserwelfare.a_2.a_3() {
            @Override
            public void a(String title, String subTitle) {
                newUserWelfareDialogFragmennt=NewUserWelfareDialogFragmennt.newInstance(title,subTitle);
                // With "isMsgShow" unset it reads false, so a fresh install shows the dialog.
                if(!ShareUtil.getBooleanData(context,"isMsgShow",false)) {
                    newUserWelfareDialogFragmennt.show(getSupportFragmentManager(), "newuserWel");
                }
            }
        });

        mainfr = MainFragment_.newInstance();
        // The presenter takes the fragment before the fragment is committed into R.id.fl_main.
        mMainPresenter = new MainPresenter(mainfr);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, mainfr).commit();
        // This is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        Intent startIntent = new Intent(context, ZiqidongService.class);
        context.startService(startIntent);
    }

    /**
     * resetSystem runs before super.onResume and ends the process, so the steps after it do not
     * run in that case.
     */
    @Override
    protected void onResume() {
        if (SoftApplication.haveNewPatch) {
            resetSystem();
        }
        super.onResume();
        j.b(this, true);
        // The flag is cleared before changeSku, so one set flag causes only one refresh. This only
        // happens when the app id is 19.
        if (AppConfig.getInstance().getAppId() == 19 && ShareUtil.getBooleanData(this, "ssx_gwy_refesh", false)) {
            ShareUtil.saveBooleanData(this, "ssx_gwy_refesh", false);
            mainfr.changeSku();
        }
        // This is paired with onPause below.
        PuwManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PuwManager.getInstance().onPause();
    }


    /**
     * Runs after the layout is set, which is after onCreate has added the main fragment, and
     * builds the menu fragment, its presenter and the sliding menu around the content.
     */
    @AfterViews
    void initView() {

        slindingMenufr = SlindingMenuFragment_.newInstance();
        mSlindingPresenter = new SlindingMenuPresenter(slindingMenufr);
        slidingMenuLeft = new SlidingMenu(getApplicationContext());
        slidingMenuLeft.setMode(SlidingMenu.LEFT);
        slidingMenuLeft.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenuLeft.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        slidingMenuLeft.setShadowDrawable(R.drawable.shadow);
        slidingMenuLeft.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // Integer math divides before multiplying, for example 1080 / 3 * 2 = 720, but 1000 / 3 *
        // 2 = 666 rather than 667.
        slidingMenuLeft.setBehindWidth(SSXUtils.getWidth(this) / 3 * 2);
        slidingMenuLeft.setFadeDegree(0.35f);
        // Attaching with SLIDING_CONTENT wraps the activity's content view, so this needs the
        // layout already set, which @AfterViews guarantees.
        slidingMenuLeft.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.left_menu, null);
        slidingMenuLeft.setMenu(leftView);
        // The menu fragment goes into R.id.rl_slindingmenu, which must exist once left_menu is
        // attached as the menu.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_slindingmenu, slindingMenufr).commit();


    }


    public MainFragment_ getMainfr() {
        return mainfr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // An IllegalArgumentException from unbind is swallowed so that destruction still
        // completes.
        try {
            com.evdanix.video.download.b.DownloadServiceConnection.getInstance().unbind();
        } catch (IllegalArgumentException e) {

        }
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        if ("每日一练".equals(msg)) {
            com.evdanix.duiba.everyday_exercise.d.DailyExerciseEntry.open(this);
        } else if ("登录".equals(msg)) {
            // The login route gets fixed extras, so every login opened from here reports the same
            // task, scene and position.
            Bundle extras = new Bundle();
            extras.putString("task", "finish");
            extras.putString("scene", "bbs_index");
            extras.putString("position", "r_forum");
            RouterHelper.dispatch(RouterHelper.LOGIN, extras);
        }
    }
    /**
     * Any dialog that is still showing is dismissed first, so at most one progress dialog is held
     * in the field.
     */
    public void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * This does nothing when no dialog is showing, so it can be called more than once.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Subscribe
    public void onEventMainThread(Integer sku) {
        // sku is unboxed for this comparison, so a null Integer event would throw. If "ssx_sku" is
        // unset, the stored value defaults to 1.
        if (sku == ShareUtil.getIntData(this, "ssx_sku", 1)) {
            // Any value other than "XNChat", including a missing one, takes the else branch.
            String consultType = ParamConfigLoader.getInstance().getCachedValue(getApplicationContext(), "DUIA_CHAT");
            if ("XNChat".equals(consultType)) {
                MobclickAgent.onEvent(context, "咨询", "真题结果");
                XiaoNengUtil.setFlag(0);
                LoginUtils.initXiaoNeng(0, "报班咨询");
                // The stored "xnisask" flag is set to 1 before the chat activity starts.
                ShareUtil.saveIntData(SoftApplication.instance, "xnisask", 1);
                XiaoNengUtil.startXiaoNengActivity(this);
            } else {
                com.evdanix.teacher.c.c_2.a(context);
            }

        }

    }


    /**
     * While the sku drop-down is open the press is consumed and nothing happens. Example: a press
     * at t shows the toast; a second press at t+1500 quits, while one at t+2500 shows the toast
     * again and resets the time.
     */
    @Override
    public void onBackPressed() {
        //科目下拉未展开时才处理返回键
        if (!mainfr.isShowDropSku()) {
            //两次返回间隔在2秒内则退出
            long currentTime = System.currentTimeMillis();
            if (currentTime - exitTime > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出"
                        + getString(R.string.ssx_name), Toast.LENGTH_SHORT).show();
                exitTime = currentTime;
            } else {
                // The application-level quit runs before this activity finishes.
                SoftApplication.instance.quit();
                finish();
            }
        }

    }
    /**
     * 侧滑关闭
     */
    @Subscribe
    public void onEvent(CloseSLBean closeSLBean) {
        if (closeSLBean != null) {
            if (closeSLBean.isClose()) {
                // The menu is closed only when the bean asks for it, the menu exists and it is
                // showing.
                if (slidingMenuLeft != null && slidingMenuLeft.isMenuShowing()) {
                    slidingMenuLeft.showContent();
                }
            }
        }

    }

    /**
     * 侧滑关闭事件
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Unlike the CloseSLBean handler, this closes the menu without checking whether it is
        // showing or whether slidingMenuLeft is null.
        if (1003 == messageEvent.getWhat()) {
            slidingMenuLeft.showContent();
        }
    }

    /**
     * 直播间列表跳转直播页面
     */
    @Override
    public void jumpLiving(final VedioList videoList) {
        // Nothing happens without a network. Off Wi-Fi, the user must confirm
        // first. The record is sent before the video opens.
        if(SSXUtils.hasNetWorkConection(getApplicationContext())){
            if(!SSXUtils.hasWifiConnection(getApplicationContext())){
                dialogShowOKCancel(videoList);
            }else{
                setLiveRecord(videoList.getId());
                lLivingSDKZBUtils.startLivingSdk(getApplicationContext(),videoList,true);
            }
        }


    }

    /**
     * 直播间列表跳转直播录播
     */
    @Override
    public void jumpRecord(final VedioList videoList) {
        // If there is no network, the call returns without any message to the user.
        if(SSXUtils.hasNetWorkConection(getApplicationContext())){
            if(!SSXUtils.hasWifiConnection(getApplicationContext())){
                dialogShowRecordOKCancel(videoList);
            }else{
                setLiveRecord(videoList.getId());
                lLivingSDKZBUtils.startLivingSdk(this,videoList,true);
            }
        }


    }
    /**
     * The id, title, sku and creation time of the message are passed as extras, and "isfromhome"
     * marks that it was opened from this screen.
     */
    @Override
    public void jumpWebMessage(Msgdesc msgdesc) {
        Intent intent = new Intent(this, WebMessageShowActivity.class);
        intent.putExtra("isfromhome", true);
        intent.putExtra("htmlID", msgdesc.getId());
        intent.putExtra("title", msgdesc.getTitle());
        intent.putExtra("sku", msgdesc.getSku());
        intent.putExtra("publishtime", msgdesc.getCreateTime());
        startActivity(intent);
    }

    /**
     * Shows a 260dp-wide confirm dialog. The content view is set after show, because the dialog's
     * window only exists once it is shown.
     */
    private void dialogShowOKCancel(final VedioList videoList){
        RelativeLayout cyc_dialog = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.zhibo_dialog, null);
        final AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.show();
        WindowManager.LayoutParams p = confirmDialog.getWindow().getAttributes();
        p.width = SSXUtils.dip2px(HomeActivity.this, 260f);
        confirmDialog.getWindow().setAttributes(p);
        confirmDialog.getWindow().setContentView(cyc_dialog);
        TextView bt_yes = (TextView) cyc_dialog
                .findViewById(R.id.bt_dialog_no);
        // This listener records the view, starts the living SDK and then dismisses; the other
        // listener only dismisses.
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiveRecord(videoList.getId());
                lLivingSDKZBUtils.startLivingSdk(getApplicationContext(),videoList,true);
                confirmDialog.dismiss();
            }
        });
        TextView bt_no = (TextView) cyc_dialog.findViewById(R.id.bt_dialog_yes);

        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();

            }
        });
    }
    /**
     * Same as dialogShowOKCancel, except that the confirm action passes the activity instead of
     * the application context to startLivingSdk.
     */
    private void dialogShowRecordOKCancel(final VedioList videoList){
        RelativeLayout cyc_dialog = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.zhibo_dialog, null);
        final AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.show();
        WindowManager.LayoutParams p = confirmDialog.getWindow().getAttributes();
        p.width = SSXUtils.dip2px(HomeActivity.this, 260f);
        confirmDialog.getWindow().setAttributes(p);
        confirmDialog.getWindow().setContentView(cyc_dialog);
        TextView bt_yes = (TextView) cyc_dialog
                .findViewById(R.id.bt_dialog_no);
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiveRecord(videoList.getId());
                lLivingSDKZBUtils.startLivingSdk(HomeActivity.this,videoList,true);
                confirmDialog.dismiss();
            }
        });
        TextView bt_no = (TextView) cyc_dialog.findViewById(R.id.bt_dialog_yes);

        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();

            }
        });
    }

    // 应用补丁后，立即生效，重启自己
    private void resetSystem() {
        Log.v("Tinker", "补丁需要生效重启了");
        // The restart targets HomeActivity_, the subclass that AndroidAnnotations generates for
        // @EActivity.
        Intent intent = new Intent(this, HomeActivity_.class);
        PendingIntent restartIntent = PendingIntent.getActivity( this,
                123456 ,intent,Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The alarm has to be set before the process is killed; it relaunches the home screen
        // about 100 ms later using wall-clock time.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100毫秒钟后重启应用
        // The flag is cleared before the kill, so onResume in the relaunched process does not
        // restart again.
        SoftApplication.haveNewPatch = false;//避免下次进入重启
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * 新人福利点击跳转小能
     */
    @Subscribe
    public void onEvent(OnClickNewUserWelfareEvent onClickNewUserWelfareEvent) {
        // 埋点，判断咨询来源
        LoginUtils.initXiaoNeng(0, "报班咨询");
        // The analytics event goes out before the chat opens with the xiaoNeng id carried by the
        // clicked event.
        MobclickAgent.onEvent(context, "fuli_xiaoneng", "新人福利（配小能）咨询");
        XiaoNengUtil.startXiaoNengActivity(getApplicationContext(),onClickNewUserWelfareEvent.getXiaoNengId());
    }
    /**
     * 设置直播和直播录播
     */
    public void setLiveRecord(int vId){
        // Long.parseLong throws at call time if the user id is not numeric. bindToLifecycle ends the
        // request with this activity. The request runs on a new thread and results arrive on the
        // main thread. Failures are only logged.
        DuiaHttpUtils.getHttp().setLiveRecord(Long.parseLong(LoginUtils.getUserId()),AppConfig.getInstance().getDeviceNo(),vId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        // The unchecked cast assumes the service returns a BaseModle<String>.
                        handleResult((BaseModle<String>)object);
                    }

                    public void handleResult(BaseModle<String> model){

                        // The state info is logged only when both the model and its state info are
                        // non-null; the result is otherwise unused.
                        if(model!=null&&model.getStateInfo()!=null){
                            Log.e("setLiveRecord","setLiveRecord:" + model.getStateInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("setLiveRecord","setLiveRecord error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
