/*
 * Fragment that shows the days or months left until the exam and the target score for the current
 * subject. Its figures arrive only through EventBus: it registers in onStart and unregisters in
 * onStop, and onSubjectChange fills the views when a home refresh message comes in. A tap on
 * either area opens the target date or target score activity for a logged-in user, and shows a
 * locked hint otherwise. It also holds a bottom popup for the exam date, which dims the activity
 * while shown, and a dialog that caches a typed target score.
 */
package com.evdanix.qbankbase.ui.home;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.library.util.CacheUtils;
import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.util.DateUtil;
import com.evdanix.qbankbase.utils.QbankFilterProvider;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.view.SetExamDatePopup;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QBankHomeDayAndScorePageFragment extends QbankBaseFragment implements View.OnClickListener {

    private TextView mQbankHomePageDayNumTv;
    private TextView mQbankHomePageDayTv;
    private TextView mQbankHomePageSetDayTv;
    private LinearLayout mQbankHomePageSetDayLl;
    private TextView mQbankHomePageScoreNumTv;
    private LinearLayout mQbankHomePageSetTargetScoreLl;

    /**
     * Root of the inflated layout, kept so that popups can be anchored to it.
     */
    private View mView;
    /**
     * Created on first use and reused afterwards.
     */
    private SetExamDatePopup mQBankSetExamDatePop;

    //设置目标分数弹窗
    private Dialog mSetTargetScoreDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(QbankConfig.layout.fragment_home_day_score, container, false);
        // initView must run before initListener, which sets listeners on the views that initView
        // finds.
        initView(mView);
        initListener();
        return mView;
    }

    private void initView(View view){
        mQbankHomePageDayNumTv = (TextView)view.findViewById(QbankConfig.id.qbank_home_page_day_num_tv);
        mQbankHomePageDayTv = (TextView)view.findViewById(QbankConfig.id.qbank_home_page_day_tv);
        mQbankHomePageSetDayTv = (TextView)view.findViewById(QbankConfig.id.qbank_home_page_set_day_tv);
        mQbankHomePageSetDayLl = (LinearLayout)view.findViewById(QbankConfig.id.qbank_home_page_set_day_ll);
        mQbankHomePageScoreNumTv = (TextView)view.findViewById(QbankConfig.id.qbank_home_page_score_num_tv);
        mQbankHomePageSetTargetScoreLl = (LinearLayout)view.findViewById(QbankConfig.id.qbank_home_page_set_target_score_ll);
    }
    private void initListener(){
        mQbankHomePageSetDayLl.setOnClickListener(this);
        mQbankHomePageSetTargetScoreLl.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so refresh events sent while the fragment is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData is empty, so resuming by itself does not refresh the figures.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void initData(){
    }

    /**
     * Runs on the main thread, so the TextViews can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg msg) {
        if (msg.eventCode == EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE) {
            // A null payload means no statistics, and both figures show the placeholder.
            if (msg.obj == null) {
                mQbankHomePageDayNumTv.setText("--");
                mQbankHomePageScoreNumTv.setText("--");
            } else {
                initDayNum((UserSubjectStatistics) msg.obj);
                initTargetScore((UserSubjectStatistics) msg.obj);
            }
        }
    }

    /**
     * Picks one source in order: the exact exam date, then the user's estimated exam date, then
     * the date from getComExamDate. Each source gives a count with its unit and label; with none
     * set, it shows the placeholder.
     */
    private void initDayNum(UserSubjectStatistics statistics) {
        try {
            long accurateExamDate = statistics.getAccurateExamDate();//考试日期
            long estimatedExamDate = statistics.getUserExamDate();// 预计考试（月）
            long comDate =  statistics.getComExamDate();
            // The extra 86400000 ms, one day, keeps an exact date T in use until T plus 24 hours;
            // after that the code falls through to the estimated dates.
            if(statistics.getAccurateExamDate() != 0 && System.currentTimeMillis() < accurateExamDate+86400000L){
                mQbankHomePageDayNumTv.setText(String.valueOf(DateUtil.daysBetween(new Date(),new Date(accurateExamDate))));
                mQbankHomePageDayTv.setText("天");
                mQbankHomePageSetDayTv.setText("距离考试");
            }else if(estimatedExamDate != 0 && estimatedExamDate != -100){
                mQbankHomePageDayTv.setText("月");
                mQbankHomePageSetDayTv.setText("预计开考");
                mQbankHomePageDayNumTv.setText(String.valueOf(DateUtil.monthsUntil(estimatedExamDate)));
            }else  if(comDate != 0){
                mQbankHomePageDayTv.setText("月");
                mQbankHomePageSetDayTv.setText("预计开考");
                mQbankHomePageDayNumTv.setText(String.valueOf(DateUtil.monthsUntil(comDate)));
            }else{
                mQbankHomePageDayNumTv.setText("--");
                mQbankHomePageDayTv.setText("天");
                mQbankHomePageSetDayTv.setText("距离考试");
            }
        } catch (Exception e) {
            // On any failure the number falls back to the placeholder and the unit to days, while
            // the label text stays as it was.
            e.printStackTrace();
            mQbankHomePageDayNumTv.setText( "--");
            mQbankHomePageDayTv.setText("天");
        }
    }

    private void initTargetScore(UserSubjectStatistics statistics){
        double targetScore = statistics.getTargetScore();
        // A score of exactly 0 is taken as unset.
        if(targetScore == 0){
            mQbankHomePageScoreNumTv.setText("--");
        }else{
            mQbankHomePageScoreNumTv.setText(QbankFilterProvider.formatScore(targetScore));
        }
    }

    @Override
    public void onClick(View v) {
        // Both areas require login; without it, showLockedHint gets a key naming the locked
        // feature.
        int i = v.getId();
        if (i == QbankConfig.id.qbank_home_page_set_day_ll) {
            if (QbankSubjectConfig.isLogin()) {
                startActivity(new Intent(mContext, QBankHomeTargetDateActivity.class));
            } else {
                QbankFilterProvider.showLockedHint(mContext, "exam_date");
            }

        } else if (i == QbankConfig.id.qbank_home_page_set_target_score_ll) {
            if (QbankSubjectConfig.isLogin()) {
                startActivity(new Intent(mContext, QBankHomeTargetScoreActivity.class));
            } else {
                QbankFilterProvider.showLockedHint(mContext, "target_score");
            }
        }

    }


    /**
     * Creates the popup once and shows it only when it is not already on screen; its dismiss
     * listener does nothing extra.
     */
    private void showSetExamDayPop() {
        if (mQBankSetExamDatePop == null) {
            mQBankSetExamDatePop = new SetExamDatePopup(mActivity);
        }
        if (!mQBankSetExamDatePop.isShowing()) {
            showFromBottomPop(mQBankSetExamDatePop, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Shows pop at the bottom centre of mView and fades the activity from full opacity to 0.5,
     * with a duration argument of 500. It fades back from 0.5 to 1 when the popup is dismissed.
     */
    private void showFromBottomPop(final PopupWindow pop, final PopupWindow.OnDismissListener dismissListener) {
        pop.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        QbankFilterProvider.animateBackgroundAlpha(1f, 0.5f, 500, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QbankFilterProvider.setActivityAlpha(mActivity, (float) animation.getAnimatedValue());
            }
        });
        // Setting this listener replaces any dismiss listener already on pop, so the caller is
        // reached only through dismissListener.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                QbankFilterProvider.animateBackgroundAlpha(0.5f, 1f, 500, new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        QbankFilterProvider.setActivityAlpha(mActivity, (float) animation.getAnimatedValue());
                        // dismissListener is called from every update of the restoring animation,
                        // not once when the animation ends.
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reuses one AlertDialog, but inflates a fresh layout and attaches new listeners on each call.
     */
    private void showSetTargetScoreDialog() {
        if (mSetTargetScoreDialog == null) {
            mSetTargetScoreDialog = new AlertDialog.Builder(mContext).create();
        }
        mSetTargetScoreDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕Dialog消失
        // show comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        mSetTargetScoreDialog.show();
        View view = LayoutInflater.from(mContext).inflate(QbankConfig.layout.dialog_set_target_score, null);

        final EditText editText = (EditText)view.findViewById(QbankConfig.id.dialog_set_target_score_edit);
        ImageView closeIv = (ImageView) view.findViewById(QbankConfig.id.dialog_set_target_score_close_iv);
        TextView completeTv = (TextView)view.findViewById(QbankConfig.id.dialog_set_target_score_complete_tv);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetTargetScoreDialog.dismiss();
            }
        });
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is saved before the dialog closes, while the close icon discards
                // it.
                saveTargetScore(editText.getText().toString());
                mSetTargetScoreDialog.dismiss();
            }
        });
        mSetTargetScoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mSetTargetScoreDialog.setContentView(view);
        Window window = mSetTargetScoreDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // A transparent background lets the inflated layout's own background show instead of the
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 清除后可弹出键盘
        //设置dialog宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        // The dialog takes 80 percent of the screen width; on a 1080-pixel-wide screen that is 864
        // pixels.
        params.width = (int) (windowWidth * 0.8);
        window.setAttributes(params);
    }
    //保存目标分数
    private void saveTargetScore(String targetScore){
        // Empty text is skipped; other text goes through Integer.valueOf, which throws for
        // anything that is not a whole number, such as 85.5. The cache key joins the sku code, the
        // subject code and _TARGET_SCORE, so sku 12 and subject 3 give 123_TARGET_SCORE.
        if(!TextUtils.isEmpty(targetScore)){
            //存缓存
            CacheUtils.putInt(mContext,String.valueOf(QbankSubjectConfig.getInstance().getSkuCode())
                    +String.valueOf(QbankSubjectConfig.getInstance().getSubjectCode())+"_TARGET_SCORE",Integer.valueOf(targetScore));
        }
    }
}
