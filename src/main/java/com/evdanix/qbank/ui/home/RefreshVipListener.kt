/*
 * Decides what QbankHomeFragment reloads once the VIP check succeeds. A full reload happens when a
 * hard refresh was asked for, or when the check reports a change and the fragment's cached VIP
 * state differs from UserInfo. Otherwise, only chapter and point progress are re-fetched, for
 * whichever home entries exist. Errors leave the fragment untouched.
 */
package com.evdanix.qbank.ui.home

import com.evdanix.qbank.api.UserInfo
import com.evdanix.qbank_transfer.QbankServeListener

internal class RefreshVipListener(val refreshType: QbankHomeFragment.RefrashType,val fragment: QbankHomeFragment) :QbankServeListener<Boolean>{
    override fun onError() {

    }

    override fun onSuccess(isRefresh: Boolean) {
        //需要刷新或者强制刷新
        if(isRefresh || refreshType==QbankHomeFragment.RefrashType.HardRefrash){
            // This is set whenever a refresh was needed, even when only progress is updated below.
            fragment.refreshVip=true
            //如果当前vip和当前页面vip状态不一致
            if(fragment.currentIsVip!=UserInfo.getUserVip()|| refreshType==QbankHomeFragment.RefrashType.HardRefrash){
                //重新请求数据
                fragment.requestData()
                //切换界面
                fragment.switchPage2Vip()
                // A full reload runs in this order: request data, switch the page, then set up the
                // robot.
                fragment.initRobot()
            }else{
                //更新首页进度
                if(fragment.zjlxEntity!=null) {
                    // Progress is re-fetched only for sections the fragment already holds, so a
                    // null entity skips its request.
                    fragment.qbankHomeViewModel.getChaptersTitleprogress(fragment.subjectId)
                }
                if(fragment.kdstEntity!=null) {
                    fragment.qbankHomeViewModel.getPointsTitleprogress(fragment.subjectId)
                }
            }
        }else{
            //首页不用刷新

            //更新首页进度
            if(fragment.zjlxEntity!=null) {
                fragment.qbankHomeViewModel.getChaptersTitleprogress(fragment.subjectId)
            }
            if(fragment.kdstEntity!=null) {
                fragment.qbankHomeViewModel.getPointsTitleprogress(fragment.subjectId)
            }
        }
    }


}
