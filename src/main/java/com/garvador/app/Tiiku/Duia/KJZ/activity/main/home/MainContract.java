/*
 * Declares the view and presenter interfaces for the home screen. MainPresenter implements
 * Presenter and calls View methods to switch the selected tab, show or hide the message dot, and
 * toggle the menu.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import com.garvador.app.Tiiku.Duia.KJZ.base.BasePresenter;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseView;

public class MainContract {
    /**
     * The view side holds the tab-selection setters, message-dot and message-check calls, and the
     * menu toggle.
     */
    interface View extends BaseView<Presenter> {
        void getMsg();

        void checkIsHaveReply();

        void toggle();

        void setTitle(String title);

        void setHomeSelected();

        void setMeSelected();

        void setZhiboSelected();

        void setHomeUnSelected();

        void setMeUnSelected();

        void setZhiboUnSelected();

        void hideMsgDot();

        void showMsgDot();

        void checkMsgState();

    }
    /**
     * The presenter side holds the user actions: message handling, navigation targets, menu
     * changes and tab switches.
     */
    interface Presenter extends BasePresenter {
        void readMsg();

        void checkMsgState();

        void receiveMsg();

        void gotoMsg();

        void more();

        void gotoDuia();

        void gotoAbout();

        void gotoKJB();

        void gotoUmeng();

        void gotoCache();

        void gotoSetting();

        void changeMenu(Boolean show);

        void gotoWX();


        void changeToHome();

        void changeToLiving();

        void changeToMe();

        void zan();
    }
}
