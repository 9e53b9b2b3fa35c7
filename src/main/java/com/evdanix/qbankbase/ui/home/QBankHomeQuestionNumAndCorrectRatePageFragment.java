/*
 * Shows the user's answered-question count and correct rate for the current subject, and opens the
 * test-record or error-list screen when either panel is tapped. Values arrive through home-refresh
 * dispatch events on EventBus while the fragment is started. A null payload resets both fields to
 * "--"; otherwise the count is capped and its text size chosen by magnitude. A separate statistics
 * request fills the same fields directly, marks the page visited on success, and writes "--" on
 * error. Taps check QbankSubjectConfig.hasPermission before navigating; without permission, an
 * entry is recorded through QbankFilterProvider instead.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.utils.QbankFilterProvider;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：对题量和正确率
 */

public class QBankHomeQuestionNumAndCorrectRatePageFragment extends QbankBaseFragment implements View.OnClickListener {

    private View mView;
    private TextView mQuestionNumTv;//答题数量TextView
    private TextView mCorrectRateTv;//正确率TextView
    private LinearLayout mQuestionNumLl;//答题数量LinearLayout
    private LinearLayout mCorrectRateLl;//正确率LinearLayout

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_num_rate, container, false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        mQuestionNumTv = (TextView) view.findViewById(R.id.qbank_home_page_question_num_tv);
        mCorrectRateTv = (TextView) view.findViewById(R.id.qbank_home_page_rate_num_tv);
        mQuestionNumLl = ((LinearLayout)view.findViewById(R.id.qbank_home_page_question_num_ll));
        mCorrectRateLl = ((LinearLayout)view.findViewById(R.id.qbank_home_page_rate_num_ll));
        // Both panels share this fragment's onClick, which tells them apart by view id.
        mQuestionNumLl.setOnClickListener(this);
        mCorrectRateLl.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets to 0 the timestamp stored under the class simple name, the same key
        // markPageVisited uses after a successful statistics request.
        QbankFilterProvider.saveTimestamp(mContext,getClass().getSimpleName(),0L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg msg) {
        // Despite the method name, only home-refresh dispatch events are handled here, and a
        // non-null payload is cast to UserSubjectStatistics.
        if (msg.eventCode == EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE) {
            if (msg.obj == null) {
                mQuestionNumTv.setText("--");
                mCorrectRateTv.setText("--");
            } else {
                UserSubjectStatistics entity = (UserSubjectStatistics) msg.obj;
                int totalNum = entity.getUserTotalNum();
                // Counts above 99999 display as "99999", counts from 1 to 99999 as the number
                // itself, and 0 or negative as "--"; for example, 123456 shows "99999" and 500
                // shows "500".
                String totalNumStr = "--";
                if (totalNum > 99999) {
                    totalNumStr = "99999";
                } else if (totalNum > 0) {
                    totalNumStr = String.valueOf(totalNum);
                }
                // Counts above 9999, including capped ones, get the smaller 45sp size; for
                // example, 12000 is shown at 45 and 500 at 50.
                if (totalNum > 9999) {
                    mQuestionNumTv.setTextSize(45);
                }else {
                    mQuestionNumTv.setTextSize(50);
                }
                mQuestionNumTv.setText(totalNumStr);
                // The correct rate is shown exactly as String.valueOf renders it, with no
                // formatting or unit added.
                mCorrectRateTv.setText(String.valueOf(entity.getUserCorrectRate()));
            }
        }
    }

    private void initData() {
        new QbankApiRequest()
                .requestStatistics(
                        this,
                        QbankSubjectConfig.getInstance().getSkuCode(),
                        QbankSubjectConfig.getInstance().getSubjectCode(), new QbankCallback<UserSubjectStatistics>() {
                    @Override
                    public void onSuccess(UserSubjectStatistics response) {
                        QbankFilterProvider.markPageVisited(QBankHomeQuestionNumAndCorrectRatePageFragment.this.mContext,
                                QBankHomeQuestionNumAndCorrectRatePageFragment.this.getClass().getSimpleName());
                        if (response != null) {
                            // Unlike the event path, this shows the raw count with no cap or size
                            // change, and a null response leaves both fields as they were.
                            mQuestionNumTv.setText(String.valueOf(response.getUserTotalNum()));
                            mCorrectRateTv.setText(String.valueOf(response.getUserCorrectRate()));
                        }
                    }

                    @Override
                    public void onError(int errorCode, String exceptionName, String errorMessage) {
                        super.onError(errorCode, exceptionName, errorMessage);
                        // After the base error handling runs, both fields fall back to the "--"
                        // placeholder.
                        mQuestionNumTv.setText("--");
                        mCorrectRateTv.setText("--");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without permission no screen opens, and the tap is recorded through recordEntry with
        // "other". Each successful navigation also logs an analytics event.
        if (id == R.id.qbank_home_page_question_num_ll) {
            // 判断是否有权限
            if (QbankSubjectConfig.hasPermission()) {
                // 跳转到测试纪录页面
                startActivity(new Intent(mContext, QbankTestRecordActivity.class));
                MobclickAgent.onEvent(mContext, "qbank_home_test_record");
            } else {
                QbankFilterProvider.recordEntry(mContext, "other");
            }
        } else if (id == R.id.qbank_home_page_rate_num_ll) {
            // 判断是否有权限
            if (QbankSubjectConfig.hasPermission()) {
                // 跳转到错题列表页面
                startActivity(new Intent(mContext, QbankErrorListActivity.class));
                MobclickAgent.onEvent(mContext, "qbank_home_error_list");
            } else {
                QbankFilterProvider.recordEntry(mContext, "other");
            }
        }
    }
}
