/*
 * Loads the cities real papers exist for, sends the common parameters with the caller's map, and
 * hands the city list to the view given at construction.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListCityContract;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

/**
 * The cities real papers exist for (a sku, b subject, c paper type).
 */
public class PaperListCityPresenter {
    private final PaperListCityContract.PaperListCityView view;

    public PaperListCityPresenter(PaperListCityContract.PaperListCityView view) {
        this.view = view;
    }

    public void load(LifecycleProvider<?> provider, Map<String, Object> params) {
        // Only success is overridden, so a failure gets the base callback's handling and calls no
        // view method here.
        QbankApiRequest.load(provider, QbankApi.getInstance().fetchPaperCities(QbankRequestParams.getCommonParams(), params), new QbankCallback<CityList>(view) {
            @Override
            public void onSuccess(CityList cities) {
                // A null body gives the view a null list rather than an exception.
                view.getPaperListCitySuccess(cities == null ? null : cities.getList());
            }
        });
    }
}
