/*
 * Shows the home page's rows in a vertical list whose data come from HomeContentPresenter, which
 * onCreateView creates by passing this fragment twice, once as the RxFragment and once as the
 * HomeView. refresh asks the presenter to reload every row for a sku and then the question bank,
 * and the presenter reports back through notifyItemChanged and the loading calls. RowAdapter turns
 * each row's payload into one text line and hides any row that yields none. Visibility changes are
 * passed on to the presenter.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.ssx.lib_common.ssx.bean.BaseHomeBean;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.ForumBean;
import com.evdanix.ssx.lib_common.ssx.bean.FunCenterBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.QbankBean;
import com.evdanix.ssx.lib_common.ssx.bean.TmallShopBean;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import e8.HomeContentPresenter;
import f8.HomeView;

/**
 * The home rows (banners, functions, shop, public classes, videos, question bank, forum), loaded
 * by HomeContentPresenter for a sku; each row shows what its holder has.
 */
public class HomeContentFragment extends RxFragment implements HomeView {
    /**
     * Set in onCreateView, so refresh and onHiddenChanged need the view to have been created
     * first.
     */
    private HomeContentPresenter presenter;
    private RowAdapter adapter;
    private View loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_fragment_home_content, container, false);
        loading = view.findViewById(R.id.ssx_pb_home_loading);
        RecyclerView rows = view.findViewById(R.id.ssx_rv_home_rows);
        rows.setLayoutManager(new LinearLayoutManager(getContext()));
        presenter = new HomeContentPresenter(this, this);
        // RowAdapter copies the presenter's list as it stands at this point.
        adapter = new RowAdapter(presenter.getItems());
        rows.setAdapter(adapter);
        return view;
    }

    /** Loads every row for the sku. */
    public void refresh(BigMainBean bean) {
        presenter.refreshAll(bean);
        presenter.loadQbank();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter receives visibility, not hiddenness: hidden true is sent as false.
        presenter.onVisibilityChanged(!hidden);
    }

    @Override
    public void notifyItemChanged(int position) {
        // The adapter is null until onCreateView runs, so a change reported before then is
        // dropped.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showLoading() {
        // loading is set in onCreateView, so both loading calls need the view to have been
        // created.
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BaseHomeBean> rows;

        RowAdapter(List<BaseHomeBean> rows) {
            // Copied, so the row count and order are fixed when the adapter is built.
            this.rows = new ArrayList<>(rows);
        }

        @Override
        public int getItemViewType(int position) {
            // Each row's own view type is returned, and every type inflates the same row layout
            // below.
            return rows.get(position).getViewType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ssx_item_home_row, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // getT is the row's payload; a null payload gives no line.
            Object data = rows.get(position).getT();
            TextView text = holder.itemView.findViewById(R.id.ssx_tv_home_row);
            String line = data == null ? null : describe(data);
            // A row with no line is set GONE but still takes a position in the list; it becomes
            // visible again when rebound with data.
            holder.itemView.setVisibility(line == null ? View.GONE : View.VISIBLE);
            text.setText(line);
        }

        /** The row's line: what its holder has; null for a row with nothing to show. */
        private static String describe(Object data) {
            if (data instanceof FunCenterBean) {
                FunCenterBean fun = (FunCenterBean) data;
                // 12 days to the exam, 0 sign-in days and no live entrance give "距考试12天"; a
                // negative day count shows the exam date as undecided instead.
                return (fun.getDate2Exam() >= 0 ? "距考试" + fun.getDate2Exam() + "天" : "考试时间待定")
                        + (fun.getSignDays() > 0 ? "  已坚持学习" + fun.getSignDays() + "天" : "")
                        + (fun.getLiveCourseEntrance() != null ? "  直播：" + fun.getLiveCourseEntrance().getTitle() : "");
            } else if (data instanceof TmallShopBean) {
                TmallShopBean shop = (TmallShopBean) data;
                // A shop with a null order number gives no line, so its row is hidden.
                return shop.getOrderNumber() == null ? null : "今日订单" + shop.getOrderNumber();
            } else if (data instanceof QbankBean) {
                QbankBean qbank = (QbankBean) data;
                // Null chapter or jmyt lists count as 0, so 5 chapters and a null jmyt list give
                // "题库：5个章节，0套试卷".
                return "题库：" + (qbank.getChapter() == null ? 0 : qbank.getChapter().size()) + "个章节，"
                        + (qbank.getJmyt() == null ? 0 : qbank.getJmyt().size()) + "套试卷";
            } else if (data instanceof ForumBean) {
                ForumBean forum = (ForumBean) data;
                // The row is hidden only when both the hot posts and the topics are null; with
                // topics alone, the line counts 0 hot posts.
                return forum.getHot3Beans() == null && forum.getTopicBeans() == null ? null
                        : "论坛：" + (forum.getHot3Beans() == null ? 0 : forum.getHot3Beans().size()) + "个热帖";
            } else if (data instanceof List) {
                List<?> list = (List<?>) data;
                StringBuilder line = new StringBuilder();
                for (Object item : list) {
                    // Only public classes, video courses and posters supply titles; other items
                    // are skipped, and so are null titles.
                    String title = item instanceof PubicClassBean ? ((PubicClassBean) item).getTitle()
                            : item instanceof VideoCourses ? ((VideoCourses) item).getTitle()
                            : item instanceof PosterBean ? ((PosterBean) item).getTitle() : null;
                    if (title != null) {
                        // Titles are joined with a newline between each pair and none before the
                        // first.
                        line.append(line.length() == 0 ? "" : "\n").append(title);
                    }
                }
                // A list that supplies no titles, including an empty list, gives null and so a
                // hidden row.
                return line.length() == 0 ? null : line.toString();
            }
            // Any other payload type also gives null, which hides the row.
            return null;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
