/*
 * Gives live-room activities shared view toggles and a broadcast to the host app; subclasses must
 * set peopleNumView and kouView, and until then the toggles are skipped.
 */
package com.evdanix.living_sdk.living;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 直播间的公共部分：在线人数条、口令按钮、咨询入口
 */
public abstract class LivingSDKBaseActivity extends FragmentActivity {
    /** 在线人数条 */
    protected View peopleNumView;
    /** 口令 1、口令 2 按钮条 */
    protected View kouView;

    /** 输入框收起时显示在线人数，展开时隐藏 */
    public void setmPeopleNum(boolean show) {
        if (peopleNumView != null) {
            peopleNumView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 输入框展开时显示口令按钮
     * @param show 输入框是否展开
     * @param faceOpen 表情面板是否打开
     */
    public void showKou12(boolean show, boolean faceOpen) {
        if (kouView != null) {
            kouView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** 咨询：通知宿主 App 打开客服 */
    public void click(View v) {
        String action = getIntent().getStringExtra(LivingConstants.PACKAGE_DIFF);
        // Without a PACKAGE_DIFF extra nothing is sent; otherwise the intent's action is that
        // extra, with RECEIVER_OPERATOR set to XIAONENG_RECEIVER.
        if (action != null) {
            Intent intent = new Intent(action);
            intent.putExtra(LivingConstants.RECEIVER_OPERATOR, LivingConstants.XIAONENG_RECEIVER);
            sendBroadcast(intent);
        }
    }
}
