/*
 * Declares the actions the video player hands back to its host screen, as one interface with no
 * state and no required order of calls. Each implementer decides what each call does. Only adJump
 * and hasShowVideoAd carry ad data, shareTrigger carries a share type, title and picture path, and
 * playBackGround and showControllerBar carry a flag.
 */
package com.evdanix.duiavideomiddle.IVideo;

import com.evdanix.duiavideomiddle.bean.VideoAdBean;

/**
 * 播放器交给宿主界面的操作（广告、练习、分享、下载、登录、解锁、重播、出错……）
 */
public interface IVideoInterface {
    void adJump(VideoAdBean videoAdBean);

    void enddingTrigger();

    void requestOpenPlayInWindow();

    void backFromFullScreen();

    void playInWindow();

    void practiceTrigger();

    void checkSavePermissions();

    void connectTeacher();

    void pauseTrigger();

    void resumeTrigger();

    void toLogin();

    void hasShowVideoAd(int advertId);

    void playBackGround(boolean playBack);

    void shareTrigger(int type, String title, String picPath);

    void showDir();

    void showDownLoad();

    void showFullScreenDownload();

    void showControllerBar(boolean isShow);

    void showWifiDialog();

    void showFeedBack();

    void onBackClick();

    void rePlay();

    void retry();

    void nextPlay();

    void unLockVideo2POP();

    void unLockVideo2WX();

    void changeUiToErrorToCache();

    void changeUiToError();
}
