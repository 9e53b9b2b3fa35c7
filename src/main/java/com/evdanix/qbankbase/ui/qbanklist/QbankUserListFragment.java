/*
 * Builds its whole view in code: a ListView with an optional title header and a fixed empty-text
 * header, filled through an ArrayAdapter of paper names. show replaces items and the adapter rows
 * together, so a click position minus the header count picks the matching item. Subclasses supply
 * the list type and title and may change the starting filter, and selectedFilter reloads with
 * another filter. Every load, whether it succeeds or fails, ends in show, so a failure looks the
 * same as a list with no papers.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbankbase.api.QbankUserLists;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * One of the user's question lists (wrong, done, collected): the papers under the chosen filter,
 * or a line saying there are none. A done paper opens its report; a paper of wrong or collected
 * questions opens those questions to go through (source 10). With QBANK_IS_SHOW_LIST_TITLE the
 * list's name heads it.
 */
public abstract class QbankUserListFragment extends QbankBaseFragment {
    private ArrayAdapter<String> adapter;
    private final List<PaperList.PaperListItem> items = new ArrayList<>();
    private TextView emptyView;
    /**
     * Sent with each load; set from getDefaultFilter in onCreateView and by selectedFilter after
     * that.
     */
    private int filter = -1;

    /** 0 wrong questions, 1 done papers, 2 collected questions. */
    protected abstract int getListType();

    protected abstract String getListTitle();

    protected int getDefaultFilter() {
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        if (getArguments() != null && getArguments().getBoolean("QBANK_IS_SHOW_LIST_TITLE", false)) {
            TextView title = new TextView(getContext());
            title.setText(getListTitle());
            title.setTextSize(18);
            title.setPadding(24, 24, 24, 24);
            // Headers are not selectable, and they shift click positions, which the click handler
            // corrects.
            list.addHeaderView(title, null, false);
        }
        emptyView = new TextView(getContext());
        emptyView.setText("暂无数据");
        // The empty line is a header rather than ListView's empty view, so show toggles its
        // visibility; while hidden it still counts among the headers.
        list.addHeaderView(emptyView, null, false);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with the title and empty-line headers the count is 2, so a click at
                // position 2 opens items.get(0).
                open(items.get(position - ((ListView) parent).getHeaderViewsCount()));
            }
        });
        // The filter is reset each time the view is built, so a filter chosen earlier through
        // selectedFilter does not outlive a rebuilt view.
        filter = getDefaultFilter();
        load();
        return list;
    }

    /** Shows the list under another filter. */
    public void selectedFilter(int filter) {
        // Before onCreateView, load returns at once because adapter is null, and this value is
        // later replaced by getDefaultFilter.
        this.filter = filter;
        load();
    }

    private void open(PaperList.PaperListItem item) {
        if (getListType() == 1) {
            // A done paper with no user paper number does nothing on click.
            if (!TextUtils.isEmpty(item.getUserPaperNumber())) {
                startActivity(new Intent(getContext(), QbankAnswerReportActivity.class)
                        .putExtra("QBANK_USERPAPERNUMBER", item.getUserPaperNumber())
                        .putExtra("QBANK_PAPERTYPE", item.getPaperType()));
            }
        } else {
            // QBANK_IS_BROWSE true is what AnswerPresenter.initIntent reads as mode 4; the list
            // type goes along with source 10.
            startActivity(new Intent(getContext(), QbankAnswerActivity.class)
                    .putExtra("QBANK_PAPER_SOURCE", 10)
                    .putExtra("QBANK_PRIMARY_KEY", item.getPaperNumber())
                    .putExtra("QBANK_LIST_TYPE", getListType())
                    .putExtra("QBANK_IS_BROWSE", true));
        }
    }

    private void load() {
        // Guards selectedFilter calls that come before the view exists.
        if (adapter == null) {
            return;
        }
        QbankUserLists.load(this, getListType(), filter, new Observer<BaseModle<PaperList>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseModle<PaperList> model) {
                List<PaperList.PaperListItem> loaded = new ArrayList<>();
                // Missing data or a missing paper list gives an empty list rather than an error.
                if (model.getData() != null && model.getData().getPaperList() != null) {
                    loaded.addAll(model.getData().getPaperList());
                }
                show(loaded);
            }

            @Override
            public void onError(Throwable e) {
                // An error clears the list and shows the empty line, exactly as an empty reply
                // would.
                show(new ArrayList<PaperList.PaperListItem>());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void show(List<PaperList.PaperListItem> loaded) {
        // items and the adapter are refilled from the same list in the same order, so item i and
        // row i are always the same paper.
        items.clear();
        items.addAll(loaded);
        List<String> names = new ArrayList<>();
        for (PaperList.PaperListItem item : loaded) {
            names.add(item.getPaperName());
        }
        adapter.clear();
        adapter.addAll(names);
        emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
