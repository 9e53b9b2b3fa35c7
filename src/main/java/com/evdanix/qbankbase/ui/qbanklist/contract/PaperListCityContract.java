/*
 * Declares the one callback through which a screen receives a loaded list of CityList.City
 * entries.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.ui.base.QbankBaseView;

import java.util.List;

public interface PaperListCityContract {

    interface PaperListCityView extends QbankBaseView {
        void getPaperListCitySuccess(List<CityList.City> list);
    }
}
