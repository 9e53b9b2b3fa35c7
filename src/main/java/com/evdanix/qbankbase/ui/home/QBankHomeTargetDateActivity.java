/*
 * Shows how long remains until the user's exam target and lets them pick a target exam month from
 * a two-column grid. onCreate sets the enter transition and then calls initView, which builds the
 * views and the grid. It then calls initData, which requests exam dates for the config's sku and
 * subject codes off the main thread. On success the left panel shows either the days left to the
 * target or the month of the latest system exam. The option list, with a no-plan entry appended,
 * goes to DateAdapter, whose selectedDate field is the only selection state; checking an option
 * rewrites it and rebinds every row.
 */
package com.evdanix.qbankbase.ui.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.library.util.DensityUtil;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.QbankExamDate;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.util.DateUtil;
import com.evdanix.qbankbase.utils.QbankRequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class QBankHomeTargetDateActivity extends QbankBaseActivity {

    private TextView                 mRecTargetDateTv, mRecTargetDateTagTv, mRecTargetDateHintTv;
    private LinearLayout             mNoNetLl;
    private RecyclerView             mMoreTatgetDateRv;
    private DateAdapter              mMoreTatgetDateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so this pair replaces the default opening transition;
        // finish() applies the matching closing pair.
        overridePendingTransition(R.anim.qbank_anim_home_select_subject_enter, R.anim.qbank_anim_home_select_subject_enpty);
        setContentView(R.layout.activity_qbank_home_target_date);
        initView();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish() so the closing animation takes effect; finish(View) also
        // goes through here.
        overridePendingTransition(R.anim.qbank_anim_home_select_subject_enpty, R.anim.qbank_anim_home_select_subject_exit);

    }

    /**
     * 初始化控件
     */
    public void initView() {
        mMoreTatgetDateRv = (RecyclerView) findViewById(R.id.qbank_home_target_date_more_date_rv);
        mNoNetLl = (LinearLayout) findViewById(R.id.qbank_home_target_date_no_net_ll);
        mRecTargetDateTv = (TextView) findViewById(R.id.qbank_home_target_date_num_tv);
        mRecTargetDateTagTv = (TextView) findViewById(R.id.qbank_home_target_date_tag_tv);
        mRecTargetDateHintTv = (TextView) findViewById(R.id.qbank_home_target_date_num_hint_tv);
        //more adapter
        GridLayoutManager moreGridLayoutManager = new GridLayoutManager(this, 2);
        // The lookup reads the adapter field at layout time, and that field is assigned later in
        // this method before any layout runs. Example: with 5 items, position 4 gets span 2 and
        // fills its own row; with 4 items every item gets span 1.
        moreGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 数量为奇数时最后一项占满一行
                return (mMoreTatgetDateAdapter.getItemCount() % 2 == 1 && position == mMoreTatgetDateAdapter.getItemCount() - 1) ? 2 : 1;
            }
        });
        mMoreTatgetDateRv.setLayoutManager(moreGridLayoutManager);
        // Each cell gets 7.5dp on both sides and 25dp below, so neighbouring cells end up 15dp
        // apart.
        mMoreTatgetDateRv.addItemDecoration(new DateSpacingDecoration());
        mMoreTatgetDateAdapter = new DateAdapter();
        mMoreTatgetDateRv.setAdapter(mMoreTatgetDateAdapter);
    }


    public void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // Keys a and b carry the sku and subject codes from the config singleton; the common
        // request params are passed as a separate argument.
        params.put("a", QbankSubjectConfig.getInstance().getSkuCode());
        params.put("b", QbankSubjectConfig.getInstance().getSubjectCode());

        // The dialog is dismissed in both onSuccess and onError.
        showProgressDialog();
        // The request runs on the io scheduler and the callback on the main thread because it
        // touches views; bindToLifecycle ties the subscription to this activity's lifecycle.
        QbankApi.getInstance().fetchExamDate(QbankRequestParams.getCommonParams(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new QbankCallback<QbankExamDate>(this) {
                    @Override
                    public void onSuccess(QbankExamDate result) {
                        dismissProgressDialog();

                        // 设置左侧视图值
                        try {
                            // A target counts as over only once a full day (86,400,000 ms) has
                            // passed after its timestamp, so the exam day itself still shows a
                            // countdown. Example: for an exam at time T, at T+23h the countdown
                            // branch runs and at T+24h the month branch runs. An exam date of 0
                            // means no target is set.
                            if (result.getExamDate() == 0 || System.currentTimeMillis() >= result.getExamDate() + 24 * 60 * 60 * 1000) {
                                //目标不存在或考试已结束,显示最近一次考试的月份
                                if (result.getSystemExamDate() != 0){
                                    // 存在系统考试时间，显示月份
                                    mRecTargetDateTv.setText(String.valueOf(DateUtil.getMonth(result.getSystemExamDate())));
                                    mRecTargetDateTagTv.setText("月");
                                    mRecTargetDateHintTv.setText("最近一次考试");
                                } else {
                                    // 不存在考试时间，显示占位符
                                    mRecTargetDateTv.setText("--");
                                    mRecTargetDateTagTv.setText("月");
                                    mRecTargetDateHintTv.setText("最近一次考试");
                                }
                            } else {
                                // 存在目标，显示离目标还有多少天
                                mRecTargetDateTv.setText(String.valueOf(DateUtil.getDaysBetween(new Date(), new Date(result.getExamDate()))));
                                // Only this branch labels the number with 天 (days); every other
                                // path labels it with 月 (month).
                                mRecTargetDateTagTv.setText("天");
                                mRecTargetDateHintTv.setText("距离最近一次考试");
                            }
                        } catch (Exception e) {
                            // Any exception from the getters or the DateUtil calls falls back to
                            // the same placeholder text as when no exam date exists.
                            e.printStackTrace();
                            // 出错时显示占位符
                            mRecTargetDateTv.setText("--");
                            mRecTargetDateTagTv.setText("月");
                            mRecTargetDateHintTv.setText("最近一次考试");
                        }

                        // 设置目标日期（右侧视图RecyclerView）
                        List<QbankExamDate.OptionDate> optionDates = result.getOptionDates();
                        // A new entry is appended to the returned list on each success, so the
                        // no-plan option is always last; if the total count is then odd, the span
                        // lookup gives it a full row.
                        QbankExamDate.OptionDate optionDateNone = new QbankExamDate.OptionDate();
                        // -100 表示“暂无考试计划”选项
                        optionDateNone.setOptionDate(-100);
                        optionDates.add(optionDateNone);
                        // userExamDate becomes the initial selection, so a stored -100 checks the
                        // no-plan entry; getType decides the label format in bindItem.
                        mMoreTatgetDateAdapter.setDates(optionDates, result.getUserExamDate(),result.getType());
                    }

                    @Override
                    public void onError(int code, String msg, String message) {
                        super.onError(code, msg, message);
                        // noNetwork comes from the base activity; the no-network layout is also
                        // made visible here.
                        noNetwork();
                        mNoNetLl.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Applies the same offsets to every item, whatever its position or column.
     */
    class DateSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = DensityUtil.dpToPx(QBankHomeTargetDateActivity.this, 7.5f);
            outRect.left = DensityUtil.dpToPx(QBankHomeTargetDateActivity.this, 7.5f);
            outRect.bottom = DensityUtil.dpToPx(QBankHomeTargetDateActivity.this, 25);
        }
    }

    class DateAdapter extends RecyclerView.Adapter {
        List<QbankExamDate.OptionDate> items;
        /**
         * Every option whose date is exactly equal to this value is bound as checked.
         */
        long selectedDate;
        /**
         * A value of 1 gives month-only labels with a 次年 prefix for dates in a later year; any
         * other value shows the year and the month.
         */
        int planType;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((DateViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public DateViewHolder inflateHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root gets no layout params from the
            // RecyclerView.
            return new DateViewHolder(View.inflate(QBankHomeTargetDateActivity.this,
                    R.layout.item_home_more_target_date, null));
        }

        public void bindItem(final DateViewHolder holder, int position) {
            // Kept final so the listener below compares against this row's date rather than a
            // position that may change on recycling.
            final long date = items.get(position).getOptionDate();
            // The old listener is cleared first so that setChecked during binding cannot fire the
            // previous row's listener and change selectedDate.
            holder.checkBox.setOnCheckedChangeListener(null);
            if(date == -100) {
                holder.checkBox.setText("暂无考试计划");
            } else {
                if (planType == 1) {
                    // Example: with plan type 1, an option dated in March of a later year reads
                    // 次年3月, and a same-year option reads 3月.
                    if (DateUtil.getYear(date) > DateUtil.getYear(System.currentTimeMillis())){
                        holder.checkBox.setText("次年" + DateUtil.getMonth(date) + "月");
                    } else {
                        holder.checkBox.setText(DateUtil.getMonth(date) + "月");
                    }
                } else {
                    holder.checkBox.setText(DateUtil.getYear(date) + "年" + DateUtil.getMonth(date) + "月");
                }
            }

            // Recycled holders keep their old checked state, so every row is set explicitly either
            // way.
            if (date == selectedDate) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking is ignored; checking a box stores its date, and the full refresh
                    // unchecks the previously selected row, which makes the grid single-select.
                    if (isChecked) {
                        selectedDate = date;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until setDates runs, so the span lookup and the first layout work before
            // any data arrives.
            return items == null ? 0 : items.size();
        }

        public void setDates(List<QbankExamDate.OptionDate> dates, long sDate, int type) {
            // Keeps the caller's list itself, including the appended no-plan entry.
            items = dates;
            selectedDate = sDate;
            planType = type;
            notifyDataSetChanged();
        }

        class DateViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;

            public DateViewHolder(View view) {
                super(view);
                // The checkbox carries both the label text and the selection state.
                checkBox = (CheckBox) view.findViewById(R.id.qbank_home_target_date_more_date_item_tv);
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and delegates to finish() to get the
     * closing animation.
     */
    public void finish(View view) {
        finish();
    }
}
