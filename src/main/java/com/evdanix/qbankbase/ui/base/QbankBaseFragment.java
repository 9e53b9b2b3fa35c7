package com.evdanix.qbankbase.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbankbase.api.QbankUserLists;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * One of the user's question lists (wrong, done, collected): the papers under the chosen filter,
 * or a line saying there are none.
 */
public abstract class QbankBaseFragment extends RxFragment {
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private int filter = -1;

    /** 0 wrong questions, 1 done papers, 2 collected questions. */
    protected abstract int getListType();

    protected int getDefaultFilter() {
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        emptyView = new TextView(getContext());
        emptyView.setText("暂无数据");
        list.addHeaderView(emptyView, null, false);
        filter = getDefaultFilter();
        load();
        return list;
    }

    /** Shows the list under another filter. */
    public void selectedFilter(int filter) {
        this.filter = filter;
        load();
    }

    private void load() {
        if (adapter == null) {
            return;
        }
        QbankUserLists.load(this, getListType(), filter, new Observer<BaseModle<PaperList>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseModle<PaperList> model) {
                List<String> names = new ArrayList<>();
                if (model.getData() != null && model.getData().getPaperList() != null) {
                    for (PaperList.PaperListItem item : model.getData().getPaperList()) {
                        names.add(item.getPaperName());
                    }
                }
                show(names);
            }

            @Override
            public void onError(Throwable e) {
                show(new ArrayList<String>());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void show(List<String> names) {
        adapter.clear();
        adapter.addAll(names);
        emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
