/*
 * Implements the home presenter as a thin relay: each handled action calls straight through to one
 * View method, and start() fires the screen's first loads in a set order. Its only state is the
 * view reference passed to the constructor.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

public class HomePresenter implements HomeContract.Presenter {


    /**
     * Never reassigned after construction, and every forwarding method uses it without a null
     * check, so the constructor needs a non-null view.
     */
    HomeContract.View mHomeView;

    public HomePresenter(HomeContract.View mHomeView) {
        this.mHomeView = mHomeView;
        // Registers this presenter on the view before any action can be forwarded, which completes
        // the two-way link the contract relies on.
        mHomeView.setPresenter(this);
    }

    @Override
    public void afterSettedTime() {

    }

    @Override
    public void changeLivingState() {
        mHomeView.getLivingMsg();
    }

    @Override
    public void gotoExamTime() {
        mHomeView.gotoExamTime();
    }

    @Override
    public void gotoVideo() {

    }



    @Override
    public void gotoQB() {

    }

    @Override
    public void gotoLiving() {
        mHomeView.gotoLiving();
    }

    @Override
    public  void gotoElite(){
        mHomeView.gotoEilte();
    }
    @Override
    public void gotoKJB() {
        mHomeView.gotoKJB();
    }

    @Override
    public void gotoWebTeacher() {
        mHomeView.gotoWebTeacher();
    }

    @Override
    public void gotoDuia() {

    }

    @Override
    public void advertisement() {

    }

    @Override
    public void followteacher() {
        mHomeView.followteacher();
    }

    @Override
    public void duia() {
        mHomeView.duia();
    }

    @Override
    public void changeganhuo() {
        mHomeView.refreshElite();
    }

    @Override
    public void queryTime() {

    }

    @Override
    public void answerQuestion() {

    }

    @Override
    public void watchTie() {

    }

    @Override
    public void refreshKJB() {

    }

    @Override
    public void startLiving() {

    }

    @Override
    public void stopLiving() {

    }

    @Override
    public void vipView() {

    }

    @Override
    public void nvip() {

    }

    @Override
    public void receiveXN() {

    }

    @Override
    public void reomveXN() {

    }

    @Override
    public void setTime() {
        // Setting the time is handled entirely by the view's changeDays; nothing is stored here.
        mHomeView.changeDays();
    }

    @Override
    public void start() {
        // First-load order: VIP check, video course list, elite recommendations, answer count,
        // living status, then ads. The presenter only triggers these view calls in this order.
        mHomeView.checkvip();
        mHomeView.getVideoCourse();
        mHomeView.refreshElite();
        mHomeView.refreshAnswer();
        mHomeView.getLivingMsg();
        mHomeView.getAdMsg();
    }
}
