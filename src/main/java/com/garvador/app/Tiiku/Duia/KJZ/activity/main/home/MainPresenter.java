/*
 * Presenter for the home screen that turns user actions into calls on the MainContract view. It
 * keeps one final view reference and registers itself with that view in its constructor. Tab
 * switches select one tab and unselect the other two, and start runs the message checks in a fixed
 * order.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

public class MainPresenter implements MainContract.Presenter {
    private final MainContract.View mMainView;

    /**
     * setPresenter is called here, so the view has its presenter as soon as this constructor
     * returns.
     */
    public MainPresenter(MainContract.View mainView) {
        mMainView = mainView;
        mMainView.setPresenter(this);
    }

    @Override
    public void readMsg() {
        mMainView.hideMsgDot();
    }

    @Override
    public void receiveMsg() {
        mMainView.showMsgDot();
    }

    @Override
    public void gotoMsg() {

    }

    @Override
    public void more() {

    }

    @Override
    public void gotoDuia() {

    }

    @Override
    public void gotoAbout() {

    }

    @Override
    public void gotoKJB() {

    }

    @Override
    public void gotoUmeng() {

    }

    @Override
    public void gotoCache() {

    }

    @Override
    public void gotoSetting() {

    }

    @Override
    public void zan() {

    }

    @Override
    public void changeMenu(Boolean show) {
        // The show argument is ignored, and each call flips the menu's current state.
        mMainView.toggle();
    }

    @Override
    public void gotoWX() {

    }


    @Override
    public void changeToHome() {
        // Each change method sets all three tabs, so exactly one ends up selected whatever the
        // previous state was.
        mMainView.setHomeSelected();
        mMainView.setZhiboUnSelected();
        mMainView.setMeUnSelected();
    }

    @Override
    public void changeToLiving() {
        mMainView.setHomeUnSelected();
        mMainView.setZhiboSelected();
        mMainView.setMeUnSelected();
    }

    @Override
    public void changeToMe() {
        mMainView.setHomeUnSelected();
        mMainView.setZhiboUnSelected();
        mMainView.setMeSelected();
    }

    @Override
    public void checkMsgState() {

    }


    @Override
    public void start() {
        // The order is message state first, then fetching messages, then checking for replies.
        mMainView.checkMsgState();
        mMainView.getMsg();
        mMainView.checkIsHaveReply();
    }
}
