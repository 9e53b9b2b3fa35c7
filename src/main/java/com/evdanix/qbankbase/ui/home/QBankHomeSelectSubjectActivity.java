/*
 * Lets the user pick the current subject from a list fetched from the server, and stores the
 * choice in QbankSubjectConfig. Intent extras set the task to run after a pick, defaulting to the
 * home task, and whether leaving with no subject configured should adopt the first listed subject.
 * The list request fills the adapter and caches the subjects, or shows a no-network image on
 * error. Checking any row writes its code and name through setConfig, which opens
 * QBankHomeActivity when the task is the home task, and then finishes the screen. finish also runs
 * the first-subject fallback and plays the exit animation.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.library.util.DensityUtil;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.core.constants.QbankTaskConstants;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.utils.QbankFilterProvider;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 功能：科目选择页面
 */

public class QBankHomeSelectSubjectActivity extends QbankBaseActivity {

    private RecyclerView mQbankHomeSelectSubjectRv;//科目列表
    private ImageView mQbankHomeSelectSubjectCloseIv;//关闭页面图标
    private ImageView mQbankHomeSelectSubjectNoNetIv;//无网络图片

    private SubjectAdapter mHomeSelectSubjectAdapter;//科目列表的adapter

    /**
     * Task run after a subject is set; only the home task is acted on, by opening
     * QBankHomeActivity.
     */
    private String mSelectAfterTask = QbankTaskConstants.TASK_HOME;
    /**
     * When true, finishing while the subject code is still 0 adopts the first listed subject.
     */
    private boolean mSetFirstItemIsDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.qbank_anim_home_select_subject_enter,R.anim.qbank_anim_home_select_subject_enpty);
        setContentView(R.layout.activity_qbank_home_select_subject);
        initView();
        initListener();
    }

    private void initView() {
        mSelectAfterTask = getIntent().getStringExtra("QBANK_SELECT_SUBJECT_AFTER_TASK");
        // A missing or empty extra falls back to the home task, so callers that pass nothing, such
        // as the home fragment's subject check, get the home flow.
        if (TextUtils.isEmpty(mSelectAfterTask)) {
            mSelectAfterTask = QbankTaskConstants.TASK_HOME;
        }
        mSetFirstItemIsDefault = getIntent().getBooleanExtra("QBANK_SELECT_SUBJECT_SET_DEFAULT_ENABLE", false);
        mQbankHomeSelectSubjectRv = (RecyclerView) findViewById(R.id.qbank_home_select_subject_rv);
        mQbankHomeSelectSubjectCloseIv = (ImageView) findViewById(R.id.qbank_home_select_subject_close_iv);
        mQbankHomeSelectSubjectNoNetIv = (ImageView) findViewById(R.id.qbank_home_select_subject_no_net_iv);
        mQbankHomeSelectSubjectRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHomeSelectSubjectAdapter = new SubjectAdapter();
        // 25 is in dp; SpaceItemDecoration converts it to pixels for each item.
        mQbankHomeSelectSubjectRv.addItemDecoration(new SpaceItemDecoration(25));
        mQbankHomeSelectSubjectRv.setAdapter(mHomeSelectSubjectAdapter);
    }

    private void initListener() {
        //点击关闭页面
        RxView.clicks(mQbankHomeSelectSubjectCloseIv).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                QBankHomeSelectSubjectActivity.this.finish();
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", QbankSubjectConfig.getInstance().getSkuCode());
        params.put("c", 1);

        // 请求科目接口信息
        new QbankApiRequest()
                .requestSubjectList(this, QbankSubjectConfig.getInstance().getSkuCode(), 0, 1, new QbankCallback<ASList<Subject>>(this) {
                    @Override
                    public void onSuccess(ASList<Subject> response) {
                        if (response != null) {
                            // A null response changes nothing on screen; only an error shows the
                            // no-network image.
                            mHomeSelectSubjectAdapter.setNewData(response.getAs());
                            // 保存科目列表
                            QbankFilterProvider.saveSubjects(response.getAs(), QBankHomeSelectSubjectActivity.this);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String exceptionName, String errorMessage) {
                        // On error the list stays empty, so a later finish has no first subject to
                        // fall back to.
                        super.onError(errorCode, exceptionName, errorMessage);
                        // 显示网络无效图片
                        mQbankHomeSelectSubjectNoNetIv.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void finish() {
        // The transition override follows super.finish() so the exit animation applies to this
        // closing screen.
        super.finish();
        overridePendingTransition(R.anim.qbank_anim_home_select_subject_enpty,R.anim.qbank_anim_home_select_subject_exit);
        // Code 0 means no subject is configured yet. The first listed subject is adopted only when
        // the caller enabled it and the list has an item. A row pick calls setConfig before
        // finish, so this fallback only applies while the configured code is still 0.
        if (QbankSubjectConfig.getInstance().getSubjectCode() == 0) {
            Subject firstSubject = mHomeSelectSubjectAdapter.getItem(0);
            if (firstSubject != null && mSetFirstItemIsDefault) {
                setConfig(firstSubject.getSubjectCode(), firstSubject.getSubjectName());
            }
        }
    }

    /**
     * Shared by row picks and the finish fallback; any task other than the home task only stores
     * the subject and opens nothing.
     */
    private void setConfig(int subjectCode, String subjectName) {
        QbankSubjectConfig.getInstance().setSubjectCode(subjectCode);
        QbankSubjectConfig.getInstance().setSubjectName(subjectName);
        if (QbankTaskConstants.TASK_HOME.equals(mSelectAfterTask)) {
            startActivity(new Intent(this, QBankHomeActivity.class));
        }
    }

    class SubjectAdapter extends BaseQuickAdapter<Subject, BaseViewHolder> {

        public SubjectAdapter() {
            super(R.layout.item_home_select_subject);
        }

        @Override
        protected void convert(BaseViewHolder helper, Subject item) {
            bindSubjectItem(helper, item);
        }

        protected void bindSubjectItem(BaseViewHolder baseViewHolder, final Subject subject) {
            // The old listener is removed before setChecked, so setting a recycled row's state
            // cannot fire the previous subject's listener and change the configuration.
            baseViewHolder.setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb,null);
            // A row shows as checked when its code equals the configured code.
            baseViewHolder.setChecked(R.id.qbank_home_select_subject_item_cb,QbankSubjectConfig.getInstance().getSubjectCode() == subject.getSubjectCode());
            baseViewHolder.setText(R.id.qbank_home_select_subject_item_cb, subject.getSubjectName());
            // Fires on any check-state change, including unchecking, and always sets this row's
            // subject and closes the screen.
            baseViewHolder.setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb,new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    setConfig(subject.getSubjectCode(), subject.getSubjectName());
                    // Redraws the rows so the check marks follow the newly configured code.
                    notifyDataSetChanged();
                    QBankHomeSelectSubjectActivity.this.finish();
                }
            });
        }
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With spacing 25, the first item gets no top gap, the last gets 25dp above and below,
            // and every other item gets 25dp above only. A single-item list matches the first
            // branch, so that item has no bottom gap.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0;
            } else if(parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.top = DensityUtil.dpToPx(QBankHomeSelectSubjectActivity.this, spacing);
                outRect.bottom = DensityUtil.dpToPx(QBankHomeSelectSubjectActivity.this, spacing);
            } else {
                outRect.top = DensityUtil.dpToPx(QBankHomeSelectSubjectActivity.this, spacing);
            }
        }
    }
}
