/*
 * Declares the home screen's presenter and view contract: Presenter receives the user's actions
 * and View carries out the screen work they lead to. HomePresenter implements Presenter and, for
 * most actions, forwards the call to a matching View method, so the two sides are meant to be
 * implemented as a pair. View gets its presenter through setPresenter, which it inherits from
 * BaseView<Presenter>.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import com.garvador.app.Tiiku.Duia.KJZ.base.BasePresenter;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseView;

public class HomeContract {
    /**
     * Package-private, so only types in this package can implement it; start(), which
     * HomePresenter uses to trigger the first loads, comes from BasePresenter rather than from
     * this list.
     */
    interface Presenter extends BasePresenter {

        //查询视频直播状态
        void changeLivingState();

        //选择进入倒计时考试页面
        void gotoExamTime();

        //点击套卷
        void gotoQB();

        //进入全部课程
        void gotoLiving();



        //进入会计宝典首页
       void gotoKJB();

        //进入报考学院首页
        void gotoDuia();

        //进入精英推荐界面
        void gotoElite();

        //刷新精英推荐
        void changeganhuo();


        //点击答题

        void answerQuestion();

        //点击神助教

        void watchTie();

        //打电话
        void followteacher();

        //刷新会计宝典
        void refreshKJB();

        void afterSettedTime();



        //设定时间

        void setTime();

        void gotoVideo();

        void gotoWebTeacher();

        //查询剩余时间

        void queryTime();
        //点击人群框
        void vipView();
        //判断宝宝是否是VIP
        void nvip();
        //点击看把戏
        void receiveXN();
        //删除宝宝类型
        void reomveXN();

        //点击广告
        void advertisement();

        //增加直播状态
        void startLiving();
        //关闭直播状态
        void stopLiving();

        void duia();


    }


    /**
     * Public, unlike Presenter; its methods are the calls HomePresenter makes, several of them in
     * a fixed sequence from start().
     */
    public interface  View extends BaseView<Presenter> {


        void changeTime();
        //查询视频直播状态
        void getLivingMsg();
        //进入直播
        void gotoLiving();
        //弹出进入考试页面框
        void gotoExamTime();
        //进入精英推荐
        void gotoEilte();

        //进入会计宝典首页
        void gotoKJB();

        //刷新精英推荐
        void refreshElite();

        //刷新答疑量

        void refreshAnswer();
        //拨打电话
        void followteacher();
        //显示vip框
        void checkvip();
        //隐藏询框
        void hideXN();
        //看把戏弹出框
        void showXN();
        //进入学录界面
        void duia();
        //进入老师咨询界面
        void gotoWebTeacher();
        //获取广告信息
        void getAdMsg();
        //隐藏直播界面
        void hideLiving();
        //查询直播视频
        void getVideoCourse();
        //显示直播条
        void showLiving();
        //开始直播动画
        void livingAnimationStart();
        //停止直播动画
        void livingAnimationStop();


        //改变时刻

        void changeDays();

    }
}
