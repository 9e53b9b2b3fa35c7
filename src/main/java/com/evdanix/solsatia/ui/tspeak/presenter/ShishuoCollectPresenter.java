/*
 * Loads a page of collected entries from ShishuoCollectRepository and turns it into one flat list
 * for the view, in which type 1 entries act as headers and type 0 entries as items. A null or
 * empty result and a server-side exception both show the empty view, while a network error shows
 * the load-failure view.
 */
package com.evdanix.solsatia.ui.tspeak.presenter;

import android.content.Context;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.solsatia.entity.ShishuoCollectBean;
import app.solsatia.data.ShishuoCollectRepository;
import contract.ShishuoCollectView;

import java.util.ArrayList;
import java.util.List;

public class ShishuoCollectPresenter {

    private ShishuoCollectRepository repository;
    private ShishuoCollectView view;
    private Context context;

    public ShishuoCollectPresenter(ShishuoCollectView view, Context context) {
        this.view = view;
        this.context = context;
        repository = new ShishuoCollectRepository();
    }

    public void loadShishuoCollects(int page) {
        repository.loadCollectList(page, new MVPModelCallbacks<List<ShishuoCollectBean>>() {
            @Override
            public void onSuccess(List<ShishuoCollectBean> dat) {
                if (dat != null && dat.size() > 0) {
                    List<ShishuoCollectBean> resultData = new ArrayList<>();
                    // ShishuoCollectBean.equals decides whether an entry is already present, and
                    // it is checked against everything added so far, headers and items alike. The
                    // original entry is reused as the item and its type is overwritten, so the
                    // repository's list is changed in place.
                    for (ShishuoCollectBean erc : dat) {
                        boolean isExists = false;
                        for (ShishuoCollectBean adc : resultData) {
                            if (erc.equals(adc)) {
                                isExists = true;
                            }
                        }
                        // a header entry (type 1) precedes the first item of each group
                        if (!isExists) {
                            ShishuoCollectBean dc = new ShishuoCollectBean(erc);
                            dc.setType(1);
                            resultData.add(dc);
                        }
                        erc.setType(0);
                        resultData.add(erc);
                    }
                    view.showContentView(resultData);
                } else {
                    view.showEmptyView();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showLoadFailView();
            }

            @Override
            public void onException(BaseModel<List<ShishuoCollectBean>> bm) {
                view.showEmptyView();
            }
        });
    }
}
