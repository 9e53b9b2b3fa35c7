/*
 * Relays each side-menu action to the view method of the same name, with no logic of its own. The
 * constructor stores the view and then registers itself through setPresenter. As a result, the
 * view can call these methods as soon as construction ends. start does nothing.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

public class SlindingMenuPresenter implements SlindingMenuContract.Presenter {
    SlindingMenuContract.View mSlindingMenuView;
    public SlindingMenuPresenter(SlindingMenuContract.View view){
        this.mSlindingMenuView=view;
        // Registration comes after the field is assigned, so if the view calls back at once, the
        // forwarding methods already have a target.
        mSlindingMenuView.setPresenter(this);
    }

    @Override
    public void gotoCache() {

        mSlindingMenuView.gotoCache();
    }

    @Override
    public void gotoSetting() {
        mSlindingMenuView.gotoSetting();
    }

    @Override
    public void gotoKJB() {
        mSlindingMenuView.gotoKJB();
    }

    @Override
    public void gotoDuia() {

        mSlindingMenuView.gotoDuia();
    }

    @Override
    public void gotoAbout() {
        mSlindingMenuView.gotoAbout();
    }

    @Override
    public void gotoUmengRes() {

        mSlindingMenuView.gotoUmengRes();
    }

    @Override
    public void gotoMarket() {

        mSlindingMenuView.gotoMarket();
    }

    @Override
    public void gotoMore() {

        mSlindingMenuView.gotoMore();
    }

    @Override
    public void gotoWx() {
        mSlindingMenuView.gotoWx();
    }

    @Override
    public void start() {

    }
}
