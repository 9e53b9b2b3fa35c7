/*
 * Callbacks a class module calls on the host app: feature switches, per-sku checks and lookups,
 * and navigation actions. handleCustomClassList receives a class list and returns the list the
 * module continues with.
 */
package com.evdanix.module_frame.ai_class;

import java.util.HashMap;
import java.util.List;

/**
 * What the class module asks of the app: the sku's features, its names and the app's pages.
 */
public interface CustomHomeCallBack {
    List<Integer> getValidClassId();

    boolean isShowLearnReport();

    boolean isShowAgreement();

    boolean isSkuHasJF(long sku);

    boolean isShow518WXGZH();

    boolean isSkuHasSP(long sku);

    long getMenuIdBySkuId(long skuId);

    boolean isShowClassCheck();

    int getCourseHomeAdPosition();

    String getClassListFragment();

    String getWxOpenID();

    String getSkuNameById(long skuId);

    boolean isSkuHasZx(long sku);

    void jumpToVideoList(long sku);

    List<ClassListBean> handleCustomClassList(List<ClassListBean> list);

    void initAudioPlayer();

    void resetTkSkuInfo(int skuId);

    boolean isShowExportQBank();

    /**
     * The raw HashMap leaves key and value types unchecked by the compiler.
     */
    void toAnswerPage(HashMap map);

    void toForumHomeActivity(int type, String name);

    void jumpWxRemindAction();

    void jumpWxGZHBindAction();

    void jumpIntegralHomeAction();
}
