/*
 * Shows the screen that follows handing in an exercise paper: a success report with the user's
 * time (and an opponent's in a duel), or a no-network image when submission failed. onCreate runs
 * initResulse, then initView, then initOpration, in that order. initResulse reads the submit state
 * and paper id from the intent's "bundle" extra. initView binds the views, and initOpration wires
 * the close and confirm buttons. When submission succeeded, initOpration enqueues a Retrofit score
 * request and shows a progress dialog. initWarInfo fills the report from a UserResult, picking a
 * solo or duel layout and a pending or published message.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.everyday_exercise.entity.UserResult;
import com.evdanix.duiba.everyday_exercise.entity.UserScore;
import com.evdanix.duiba.everyday_exercise.utils.KJBUtils;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import retrofit2.Call;

public class SubmitAfterActivity extends BaseActivity {
    private RelativeLayout seeResultLayout;

    private Resources resources;

    private LinearLayout submitAfterCloselayout;       //关闭按钮

    private SimpleDraweeView submitAfterMyselfImgRiv;    //我的头像
    private TextView submitAfterMyselfNameTv;        //我的名字
    private TextView submitAfterMyselfResultTv;      //我的交卷时间

    private SimpleDraweeView submitAfterYourselfImgRiv;  //对手头像
    private TextView submitAfterYourselfNameTv;      //对手名字
    private TextView submitAfterYourselfResultTv;    //对手交卷时间

    private SimpleDraweeView submitAfterPkTagIv;    //PKlogo

    private TextView submitAfterResultAlertTv;        //结果提示
    private TextView submitAfterResultAlertTv02;      //小提示
    private TextView submitAfterCnfirm;               //确认


    /**
     * One listener instance, built at construction with this activity, is shared by both the close
     * layout and the confirm button.
     */
    View.OnClickListener onClickListener = new SubmitAfterClickListener(this);
    private LinearLayout submitAfterYourselfLayout;
    private SimpleDraweeView submitAfterNotNetIv;
    private LinearLayout submitAfterSecceedLyout;

    /**
     * Cached by getSubmitState; initResulse reads paperId from the same bundle afterwards.
     */
    private Intent intent;
    private Bundle bundle;
    /**
     * True only when the bundle's "intValue" is exactly 1.
     */
    private boolean submitState;  //提交结果
    int paperId;  //试卷id
    UserResult userResult;

    /**
     * Boolean.FALSE unboxes to false, so the print never executes; the branch only leaves a
     * reference to AntilazyLoad in the constructor.
     */
    public SubmitAfterActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_exe_activity_submit_after);
        // Must come first: initOpration depends on submitState and paperId, and the check below
        // depends on submitState.
        initResulse();
        initView();
        initOpration();

        // On a failed submit, initOpration sent no request, so the success block is swapped for
        // the no-network image.
        if (!submitState) {
            submitAfterSecceedLyout.setVisibility(View.GONE);
            submitAfterNotNetIv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name comes from the same string resource as onPageEnd in onPause, so start and
        // end are recorded under one name.
        MobclickAgent.onPageStart(getResources().getString(R.string.kjb_exe_every_submit_after));
        MobclickAgent.onResume(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.kjb_exe_every_submit_after));
        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }





    /*====================================界面初始化===================== start ========================*/

    /**
     * 当前提交的状态
     */
    private boolean getSubmitState() {
        // A missing "bundle" extra leaves bundle null, and the getInt call then throws
        // NullPointerException. A missing "intValue" key reads as 0, i.e. not submitted.
        intent = getIntent();
        bundle = intent.getBundleExtra("bundle");
        int integer = bundle.getInt("intValue");  //获取当前提交状态
        submitState = integer == 1;
        return submitState;
    }

    private void initResulse() {
        resources = getResources();
        // Also assigns the bundle field, which the next line depends on.
        getSubmitState();
        // With no "intValue02" the id is 0, and that 0 is what the score request would send.
        paperId = bundle.getInt("intValue02", 0);  //默认0
    }

    private void initView() {

        submitAfterCloselayout = (LinearLayout) findViewById(R.id.submit_after_close_layout);

        submitAfterMyselfImgRiv = (SimpleDraweeView) findViewById(R.id.submit_after_myself_img_riv);
        submitAfterMyselfNameTv = (TextView) findViewById(R.id.submit_after_myself_name_tv);
        submitAfterMyselfResultTv = (TextView) findViewById(R.id.submit_after_myself_result_tv);

        submitAfterYourselfImgRiv = (SimpleDraweeView) findViewById(R.id.submit_after_yourself_img_riv);
        submitAfterYourselfNameTv = (TextView) findViewById(R.id.submit_after_yourself_name_tv);
        submitAfterYourselfResultTv = (TextView) findViewById(R.id.submit_after_yourself_result_tv);

        submitAfterPkTagIv = (SimpleDraweeView) findViewById(R.id.submit_after_pk_tag_iv);

        submitAfterResultAlertTv = (TextView) findViewById(R.id.submit_after_result_alert_tv);
        submitAfterResultAlertTv02 = (TextView) findViewById(R.id.submit_after_result_alert_tv02);
        submitAfterCnfirm = (TextView) findViewById(R.id.submit_after_confirm);

        submitAfterYourselfLayout = (LinearLayout) findViewById(R.id.submit_after_yourself_layout);
        submitAfterSecceedLyout = (LinearLayout) findViewById(R.id.submit_after_secceed_lyout);
        submitAfterNotNetIv = (SimpleDraweeView) findViewById(R.id.submit_after_not_net_iv);
        seeResultLayout = (RelativeLayout) findViewById(R.id.see_result_layout);

    }

    /**
     * 初始化逻辑
     */
    private void initOpration() {
        submitAfterCloselayout.setOnClickListener(onClickListener);
        submitAfterCnfirm.setOnClickListener(onClickListener);

        if (submitState) {//请求个人交卷成绩

            // Both the user id and the paper id go to the service as decimal strings. The call is
            // handed to the base class through addRetrofitCall, and the progress dialog is shown
            // once the request is queued.
            Call<BaseModle<UserScore>> call = RestUtils.getService(context).getUserScore(String.valueOf(AppConfig.getUserId(context)), String.valueOf(paperId));
            call.enqueue(new SubmitScoreCallback(this, getApplicationContext()));
            addRetrofitCall(call);
            showProgressDialog();
        }

    }

    /**
     * 更新战报信息  已交卷
     */
    final void initWarInfo(UserResult userResult) {
        // With a null result nothing is changed, so the layout stays as inflated.
        if (userResult != null) {
            String myPicUrl = AppConfig.getUserPicUrl(context);
            String myName = AppConfig.getUserName(context);
            if (!TextUtils.isEmpty(myPicUrl)) {
                // The avatar is loaded at the view's layout width and height, with the default
                // user drawable as both placeholder and failure image. An empty stored URL skips
                // loading and shows that drawable directly.
                FrescoUtil.loadNetImageByWH(getApplicationContext(), submitAfterMyselfImgRiv, FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(getApplicationContext(), myPicUrl, "")), submitAfterMyselfImgRiv.getLayoutParams().width, submitAfterMyselfImgRiv.getLayoutParams().height,
                        getResources().getDrawable(R.drawable.kjb_lib_user), getResources().getDrawable(R.drawable.kjb_lib_user), true, 180, 0, 0);
            } else {
                submitAfterMyselfImgRiv.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
            }
            submitAfterMyselfNameTv.setText(myName);
            // The user's own time comes from getUpUseTime; the opponent branch below uses
            // getUpdUseTime instead.
            String myUpdateTime = KJBUtils.formatTimeToMinuteSecend(userResult.getUpUseTime());
            submitAfterMyselfResultTv.setText(myUpdateTime);

            int passed = userResult.getPassed();

            // A duel id of 0 means a solo paper, so the PK tag and the whole opponent layout are
            // hidden.
            if (userResult.getDuelId() == 0) {//非pk
                submitAfterPkTagIv.setVisibility(View.GONE);
                submitAfterYourselfLayout.setVisibility(View.GONE);

                // Any passed value other than 2 is treated as not yet published. The following
                // else-if always holds when reached.
                if (passed != 2) {//已交卷但未出结果
                    String text = userResult.getAnsTimeHM() + " " + getString(R.string.kjb_exe_text_publish_result);
                    SpannableString spannableString = new SpannableString(text);
                    // The red span runs from 0 to the first space, which colours just the answer
                    // time. For example, "20:00 …" gets red on characters 0–5. If getAnsTimeHM is
                    // empty, the space sits at index 0 and nothing is coloured.
                    spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.kjb_lib_red_l)), 0, text.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置前几个字段的颜色
                    submitAfterResultAlertTv.setText(spannableString);

                } else if (passed == 2) {   //交卷且已出结果
                    submitAfterResultAlertTv.setTextColor(resources.getColor(R.color.kjb_lib_red_l));
                    submitAfterResultAlertTv.setText(getString(R.string.kjb_exe_text_anser_already_submit));//提交完成
                    // Once results are out, the confirm button is relabelled from its layout text
                    // to the solution-view label.
                    submitAfterCnfirm.setText(getString(R.string.kjb_exe_text_anser_see_selusion));   //查看解析
                    submitAfterResultAlertTv02.setText(getString(R.string.kjb_exe_text_anser_remember_comeback_exe));
                }
            } else {//PK
                // The opponent avatar and the PK tag are made visible, and the opponent's picture,
                // name and time are filled from the same UserResult.
                submitAfterYourselfImgRiv.setVisibility(View.VISIBLE);
                submitAfterPkTagIv.setVisibility(View.VISIBLE);
                String url = userResult.getPic_url();
                if (!TextUtils.isEmpty(url)) {
                    FrescoUtil.loadNetImageByWH(getApplicationContext(), submitAfterYourselfImgRiv, FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(getApplicationContext(), url, "")), submitAfterYourselfImgRiv.getLayoutParams().width, submitAfterYourselfImgRiv.getLayoutParams().height,
                            getResources().getDrawable(R.drawable.kjb_lib_user), getResources().getDrawable(R.drawable.kjb_lib_user), true, 180, 0, 0);
                } else {
                    submitAfterYourselfImgRiv.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
                }
                submitAfterYourselfNameTv.setText(userResult.getDuName());
                String yourUpdateTime = KJBUtils.formatTimeToMinuteSecend(userResult.getUpdUseTime());
                submitAfterYourselfResultTv.setText(yourUpdateTime);

                if (passed != 2) { //已交卷未出结果
                    String text = userResult.getAnsTimeHM() + " " + getString(R.string.kjb_exe_text_publish_result);
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.kjb_lib_red_l)), 0, text.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置前几个字段的颜色
                    submitAfterResultAlertTv.setText(spannableString);
                } else if (passed == 2) {//交卷且已出结果
                    submitAfterResultAlertTv.setTextColor(resources.getColor(R.color.kjb_lib_red_l));
                    submitAfterResultAlertTv.setText(getString(R.string.kjb_exe_text_anser_already_submit));
                    // The duel branch labels the button with kjb_exe_see_solution, while the solo
                    // branch uses kjb_exe_text_anser_see_selusion.
                    submitAfterCnfirm.setText(getString(R.string.kjb_exe_see_solution));
                    submitAfterResultAlertTv02.setText(getString(R.string.kjb_exe_text_anser_remember_comeback_exe));
                }

            }
        }
    }




    /*================================界面初始化===================== end ========================*/

}
