/*
 * Pairs a presenter and a view for a side menu. Each presenter action has a view method of the
 * same name, and the presenter forwards to it. The view gets its presenter through BaseView's
 * setPresenter, and BasePresenter supplies start.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import com.garvador.app.Tiiku.Duia.KJZ.base.BasePresenter;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseView;

public class SlindingMenuContract {
    public interface Presenter extends BasePresenter {
        void gotoCache();

        void gotoSetting();

        void gotoKJB();

        void gotoDuia();

        void gotoAbout();

        void gotoUmengRes();

        void gotoMarket();

        void gotoMore();

        void gotoWx();

    }
    /**
     * Implemented by the menu screen; the presenter relays every action to these same-named
     * methods.
     */
    public interface View extends BaseView<Presenter> {
        void gotoCache();

        void gotoSetting();

        void gotoKJB();

        void gotoDuia();

        void gotoAbout();

        void gotoUmengRes();

        void gotoMarket();

        void gotoMore();

        void gotoWx();
    }
}
