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

import com.evdanix.onlineconfig.a.d_2;
import com.evdanix.puwmanager.h;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhibo.ZhiboFragment;
import com.example.welcome_banner.j;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu.SlindingMenuFragment_;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.b.f;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.CloseSLBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.c.ad;
import com.garvador.app.Tiiku.Duia.KJZ.c.af;
import com.garvador.app.Tiiku.Duia.KJZ.c.o;
import com.garvador.app.Tiiku.Duia.KJZ.c.p;
import com.garvador.app.Tiiku.Duia.KJZ.c.z;
import com.garvador.app.Tiiku.Duia.KJZ.receiver.ZiqidongService;
import com.garvador.app.Tiiku.Duia.KJZ.slidingmenu.SlidingMenu;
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
import org.greenrobot.eventbus.c_2;

@EActivity(R.layout.activity_home)
public class HomeActivity extends RxFragmentActivity implements ZhiboFragment.a_2, ZhiboFragment.b_2, ZhiboFragment.c_2 {

    private long exitTime = 0;
    public static Context context;

    /**
     * 更多
     */
    public SlidingMenu slidingMenuLeft;
    private MainFragment_ mainfr;
    public SlindingMenuFragment_ slindingMenufr;
    private b_2 mMainPresenter;

    private com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu.a_2.a_3 mSlindingPresenter;
    private ProgressDialog progressDialog;

    /**
     * 新人福利弹窗
     */
    public NewUserWelfareDialogFragmennt newUserWelfareDialogFragmennt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static field always points at the most recently created HomeActivity.
        context= this;
        d_2.a().a(context);
        com.evdanix.puwmanager.newuserwelfare.a_2 newUserWelfarePresenter=new  com.evdanix.puwmanager.newuserwelfare.a_2();
        int skuId;
        // The source of the sku id depends on com.evdanix.f.a_2.a.
        if (com.evdanix.f.a_2.a == 8){
            skuId = af.a(context).getId();
        }else{
            skuId = p.h();
        }
        newUserWelfarePresenter.a(getApplicationContext(), getSupportFragmentManager(), skuId,com.evdanix.f.a_2.a,"release", new com.evdanix.puwmanager.newuserwelfare.a_2.a_3() {
            @Override
            public void a(String title, String subTitle) {
                newUserWelfareDialogFragmennt=NewUserWelfareDialogFragmennt.newInstance(title,subTitle);
                // The instance is stored even when it is not shown. It is shown only while
                // "isMsgShow" is false, which is also the default when the key is absent.
                if(!ad.b(context,"isMsgShow",false)) {
                    newUserWelfareDialogFragmennt.show(getSupportFragmentManager(), "newuserWel");
                }
            }
        });

        mainfr = MainFragment_.newInstance();
        mMainPresenter = new b_2(mainfr);
        com.garvador.app.Tiiku.Duia.KJZ.c.a_2.a(getSupportFragmentManager(), mainfr, R.id.fl_main);
        // This is paired with c_2.a().c(this) in onDestroy.
        c_2.a().a(this);
        Intent startIntent = new Intent(context, ZiqidongService.class);
        context.startService(startIntent);
    }

    @Override
    protected void onResume() {
        // A pending patch restarts the process before anything else in onResume runs. resetSystem
        // never returns because it kills the process.
        if (SSXApplicationLike.haveNewPatch) {
            resetSystem();
        }
        super.onResume();
        j.b(this, true);
        // The flag is cleared before changeSku, so one set flag causes only one refresh. This only
        // happens when com.evdanix.f.a_2.a is 19.
        if (com.evdanix.f.a_2.a == 19 && ad.b(this, "ssx_gwy_refesh", false)) {
            ad.a(this, "ssx_gwy_refesh", false);
            mainfr.changeSku();
        }
        // This is paired with h.a().c() in onPause.
        h.a().b();
    }

    @Override
    protected void onPause() {
        super.onPause();
        h.a().c();
    }


    @AfterViews
    void initView() {

        slindingMenufr = SlindingMenuFragment_.newInstance();
        mSlindingPresenter = new com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu.b_2(slindingMenufr);
        slidingMenuLeft = new SlidingMenu(getApplicationContext());
        slidingMenuLeft.setMode(0);
        slidingMenuLeft.setTouchModeAbove(0);
        slidingMenuLeft.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        slidingMenuLeft.setShadowDrawable(R.drawable.shadow);
        slidingMenuLeft.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // The division happens before the multiplication, so the result is truncated. A value of
        // 1000 gives 333 * 2 = 666, not 667.
        slidingMenuLeft.setBehindWidth(z.a(this) / 3 * 2);
        slidingMenuLeft.setFadeDegree(0.35f);
        slidingMenuLeft.a(this, 1);
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.left_menu, null);
        slidingMenuLeft.setMenu(leftView);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_slindingmenu, slindingMenufr).commit();


    }


    public MainFragment_ getMainfr() {
        return mainfr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c_2.a().c(this);
        // An IllegalArgumentException here is ignored, so destruction still finishes.
        try {
            com.evdanix.video.download.b.d_2.a().b();
        } catch (IllegalArgumentException e) {

        }
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        // Event strings must match exactly. Any other string is ignored.
        if ("每日一练".equals(msg)) {
            com.evdanix.duiba.everyday_exercise.d.a_2.a(this);
        } else if ("登录".equals(msg)) {
            Bundle extras = new Bundle();
            extras.putString("task", "finish");
            com.garvador.app.Tiiku.Duia.KJZ.c.a_2.a(context, "duia", "login", "scheme", extras, "bbs_index", "r_forum");
        }
    }
    public void showProgressDialog() {
        // A dialog that is still showing is closed first, so only one progress dialog is
        // referenced at a time.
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

    public void dismissProgressDialog() {
        // A dialog that exists but is not showing is left referenced.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Subscribe
    public void onEventMainThread(Integer m) {
        // m is unboxed for this comparison, so a null Integer event would throw. If "ssx_sku" is
        // unset, the stored value defaults to 1.
        if (m == ad.b(this, "ssx_sku", 1)) {
            String consultType = com.evdanix.onlineconfig.a.c_2.a().a(getApplicationContext(), "DUIA_CHAT");
            if ("XNChat".equals(consultType)) {
                MobclickAgent.onEvent(context, "咨询", "真题结果");
                com.evdanix.xn.d_2.a(0);
                p.a(0, "报班咨询", "tiku_index", "c_report",p.k());
                ad.a(SSXApplicationLike.ssxApplication, "xnisask", 1);
                com.evdanix.xn.d_2.a(this);
            } else {
                com.evdanix.teacher.c.c_2.a(context);
            }

        }

    }


    @Override
    public void onBackPressed() {
        //科目下拉未展开时才处理返回键
        if (!mainfr.isShowDropSku()) {
            //两次返回间隔在2秒内则退出
            long currentTime = System.currentTimeMillis();
            // exitTime starts at 0, so the first press always shows the toast. Presses at 10000
            // and 11500 ms are 1500 apart, which is within 2000, so the app quits. Presses at
            // 10000 and 12500 are 2500 apart, so the toast shows again and the timer restarts.
            if (currentTime - exitTime > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出"
                        + getString(R.string.ssx_name), Toast.LENGTH_SHORT).show();
                exitTime = currentTime;
            } else {
                SSXApplicationLike.ssxApplicationLike.quit();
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
                // The menu is closed only when the bean asks for it, the menu exists and e() is
                // true.
                if (slidingMenuLeft != null && slidingMenuLeft.e()) {
                    slidingMenuLeft.d();
                }
            }
        }

    }

    /**
     * 侧滑关闭事件
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // This relies on slidingMenuLeft, which is set in initView.
        if (1003 == messageEvent.getWhat()) {
            slidingMenuLeft.d();
        }
    }

    /**
     * 直播间列表跳转直播页面
     */
    @Override
    public void jumpLiving(final VideoList videoList) {
        // Nothing happens when z.a returns false. When z.b returns false, the user must confirm
        // first. The record is sent before the video opens.
        if(z.a(getApplicationContext())){
            if(!z.b()){
                dialogShowOKCancel(videoList);
            }else{
                setLiveRecord(videoList.getId());
                o.a(getApplicationContext(),videoList);
            }
        }


    }

    /**
     * 直播间列表跳转直播录播
     */
    @Override
    public void jumpRecord(final VideoList videoList) {
        if(z.a(getApplicationContext())){
            if(!z.b()){
                dialogShowRecordOKCancel(videoList);
            }else{
                setLiveRecord(videoList.getId());
                o.a(this,videoList);
            }
        }


    }
    @Override
    public void jumpWebMessage(Msgdesc msgdesc) {
        com.garvador.app.Tiiku.Duia.KJZ.c.b_2.a(this,msgdesc);
    }

    private void dialogShowOKCancel(final VideoList videoList){
        RelativeLayout cyc_dialog = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.zhibo_dialog, null);
        final AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its width and content are set. Content set on an AlertDialog
        // before show() is replaced when it first shows.
        confirmDialog.show();
        WindowManager.LayoutParams p = confirmDialog.getWindow().getAttributes();
        p.width = z.a(HomeActivity.this, 260f);
        confirmDialog.getWindow().setAttributes(p);
        confirmDialog.getWindow().setContentView(cyc_dialog);
        TextView bt_yes = (TextView) cyc_dialog
                .findViewById(R.id.bt_dialog_no);
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiveRecord(videoList.getId());
                o.a(getApplicationContext(),videoList);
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
    private void dialogShowRecordOKCancel(final VideoList videoList){
        RelativeLayout cyc_dialog = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.zhibo_dialog, null);
        final AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.show();
        WindowManager.LayoutParams p = confirmDialog.getWindow().getAttributes();
        p.width = z.a(HomeActivity.this, 260f);
        confirmDialog.getWindow().setAttributes(p);
        confirmDialog.getWindow().setContentView(cyc_dialog);
        TextView bt_yes = (TextView) cyc_dialog
                .findViewById(R.id.bt_dialog_no);
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiveRecord(videoList.getId());
                o.a(HomeActivity.this,videoList);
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
        Intent intent = new Intent(this, HomeActivity_.class);
        PendingIntent restartIntent = PendingIntent.getActivity( this,
                123456 ,intent,Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100毫秒钟后重启应用
        // The flag is cleared before the process is killed, because nothing after killProcess
        // runs. The alarm set above relaunches HomeActivity_ about 100 ms later.
        SSXApplicationLike.haveNewPatch = false;//避免下次进入重启
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * 新人福利点击跳转小能
     */
    @Subscribe
    public void onEvent(OnClickNewUserWelfareEvent onClickNewUserWelfareEvent) {
        // k is read once, so both tracking calls report the same value.
        String k = p.k();
        p.a("home_page",
                "c_t_welfare",k);
        // 埋点，判断咨询来源
        p.a(0, "报班咨询", "home_page", "c_t_welfare",k);
        MobclickAgent.onEvent(context, "fuli_xiaoneng", "新人福利（配小能）咨询");
        com.evdanix.xn.d_2.a(getApplicationContext(),onClickNewUserWelfareEvent.getXiaoNengId());
    }
    /**
     * 设置直播和直播录播
     */
    public void setLiveRecord(int vId){
        // Long.parseLong throws at call time if p.c() is not numeric. bindToLifecycle ends the
        // request with this activity. The request runs on a new thread and results arrive on the
        // main thread. Failures are only logged.
        f.a().a(Long.parseLong(p.c()),com.ssx.library.b.c_2.a(),vId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        // This is an unchecked cast. A result of another type would fail here.
                        handleResult((BaseModle<String>)object);
                    }

                    public void handleResult(BaseModle<String> model){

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
