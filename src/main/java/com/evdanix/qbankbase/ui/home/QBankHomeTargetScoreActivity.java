/*
 * Shows a recommended target score and lets the user pick a target score from a two-column grid.
 * onCreate sets the enter transition and then calls initView and initData, in that order. initData
 * requests target scores for the config's sku and subject codes off the main thread. On success
 * the recommended score fills the text view, and the score list, the user's current score and the
 * full score go to ScoreAdapter. ScoreAdapter's userScore field is the single selection state;
 * checking a row rewrites it and rebinds all rows, and each row whose score equals fullScore also
 * shows an image.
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
import com.evdanix.qbankbase.bean.Score;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.utils.QbankFilterProvider;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class QBankHomeTargetScoreActivity extends QbankBaseActivity {

    private TextView                 mRecTargetScoreTv;
    private LinearLayout             mNoNetLl;
    SimpleDraweeView mBgSdv;
    private RecyclerView             mMoreTatgetScoreRv;
    private ScoreAdapter             mMoreTatgetScoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so this pair replaces the default opening transition;
        // finish() applies the reverse pair.
        overridePendingTransition(R.anim.qbank_anim_home_select_subject_enter, R.anim.qbank_anim_home_select_subject_enpty);
        setContentView(R.layout.activity_qbank_home_target_score);
        initView();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish() so the closing animation takes effect.
        overridePendingTransition(R.anim.qbank_anim_home_select_subject_enpty, R.anim.qbank_anim_home_select_subject_exit);

    }

    /**
     * 初始化控件
     */
    public void initView() {
        mBgSdv = (SimpleDraweeView)findViewById(R.id.qbank_home_target_score_bg_sdv);
        mMoreTatgetScoreRv = (RecyclerView) findViewById(R.id.qbank_home_target_score_more_score_rv);
        mNoNetLl = (LinearLayout) findViewById(R.id.qbank_home_target_score_no_net_ll);
        mRecTargetScoreTv = (TextView) findViewById(R.id.qbank_home_target_score_num_tv);
        //more adapter
        GridLayoutManager moreGridLayoutManager = new GridLayoutManager(this, 2);
        // The lookup reads the adapter field, which is assigned below before any layout. Example:
        // with 3 scores, positions 0 and 1 share a row and position 2 spans both columns.
        moreGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 数量为奇数时最后一项占满一行
                return (mMoreTatgetScoreAdapter.getItemCount() % 2 == 1 && position == mMoreTatgetScoreAdapter.getItemCount() - 1) ? 2 : 1;
            }
        });
        mMoreTatgetScoreRv.setLayoutManager(moreGridLayoutManager);
        // Each cell gets 7.5dp on both sides and 25dp below.
        mMoreTatgetScoreRv.addItemDecoration(new ScoreSpacingDecoration());
        mMoreTatgetScoreAdapter = new ScoreAdapter();
        mMoreTatgetScoreRv.setAdapter(mMoreTatgetScoreAdapter);
    }


    public void initData() {

        HashMap<String,Object> params = new HashMap<>();
        params.put("a",QbankSubjectConfig.getInstance().getSkuCode());
        params.put("b",QbankSubjectConfig.getInstance().getSubjectCode());
        showProgressDialog();
         // The request runs on the io scheduler and the result is handled on the main thread;
         // bindToLifecycle ties the subscription to this activity.
         QbankApi.getInstance().fetchTargetScore(QbankRequestParams.getCommonParams(), params)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .compose(bindToLifecycle())
                 .subscribe(new QbankCallback<Score>(){
             @Override
             public void onSuccess(Score result) {
                 dismissProgressDialog();
                 // The recommended score is shown without the 分 suffix that the list rows add.
                 mRecTargetScoreTv.setText(QbankFilterProvider.formatScore(result.getRecScore()));
                 // Passes the returned list as is; unlike the date screen, no extra entry is
                 // appended.
                 mMoreTatgetScoreAdapter.setScores(result.getTargetScoreList(), result.getUserScore(), result.getFullScore());
             }

             @Override
             public void onError(int code, String msg, String message) {
                 super.onError(code, msg, message);
                 // noNetwork comes from the base activity; the no-network layout is also made
                 // visible.
                 noNetwork();
                 mNoNetLl.setVisibility(View.VISIBLE);
                 dismissProgressDialog();
             }
         });
    }

    class ScoreSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = DensityUtil.dpToPx(QBankHomeTargetScoreActivity.this, 7.5f);
            outRect.left = DensityUtil.dpToPx(QBankHomeTargetScoreActivity.this, 7.5f);
            outRect.bottom = DensityUtil.dpToPx(QBankHomeTargetScoreActivity.this, 25);
        }
    }

    class ScoreAdapter extends RecyclerView.Adapter {
        List<Score.TargetScore> items;
        /**
         * Holds the selected score; each row whose score is exactly equal to it is bound as
         * checked.
         */
        double userScore;
        /**
         * The row matching this value shows the full-score image.
         */
        double fullScore;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ScoreViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public ScoreViewHolder inflateHolder(ViewGroup parent, int viewType) {
            return new ScoreViewHolder(View.inflate(QBankHomeTargetScoreActivity.this,
                    R.layout.item_home_more_target_score, null));
        }

        public void bindItem(final ScoreViewHolder holder, int position) {
            final double score = items.get(position).getScore();
            // The old listener is cleared so that setChecked during binding cannot alter userScore
            // through a recycled holder.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setText(QbankFilterProvider.formatScore(score) + "分");
            // Both states are set explicitly because holders are reused.
            if (score == userScore) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // The image visibility is reset on every bind, so a recycled holder never keeps it
            // from an earlier row.
            if (score == fullScore) {
                holder.fullScoreImage.setVisibility(View.VISIBLE);
            } else {
                holder.fullScoreImage.setVisibility(View.GONE);
            }

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking acts: it stores this row's score, and the full refresh
                    // unchecks the previous row, giving single selection.
                    if (isChecked) {
                        userScore = score;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 before setScores runs, so the first layout has no items to bind.
            return items == null ? 0 : items.size();
        }

        public void setScores(List<Score.TargetScore> scores, double userScore, double fullScore) {
            items = scores;
            this.userScore = userScore;
            this.fullScore = fullScore;
            // Replaces the list and both reference scores at once, then rebinds every row.
            notifyDataSetChanged();
        }

        class ScoreViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;
            SimpleDraweeView fullScoreImage;

            public ScoreViewHolder(View view) {
                super(view);
                checkBox = (CheckBox) view.findViewById(R.id.qbank_home_target_score_more_score_item_cb);
                fullScoreImage = (SimpleDraweeView) view.findViewById(R.id.qbank_home_target_score_full_score_sdv);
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
