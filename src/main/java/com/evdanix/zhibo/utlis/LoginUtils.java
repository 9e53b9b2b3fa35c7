/*
 * Prepares the XiaoNengUtil chat screen. It takes a chat id from MobclickAgent remote config or a
 * fixed fallback, and forces the test id in the "test" API environment. It then gives XiaoNengUtil
 * two bundles: one with the id and group name, one with title-bar styling.
 */
package com.evdanix.zhibo.utlis;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.xn.XiaoNengUtil;
import com.evdanix.zhibo.R;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 管理app登录有关的工具类
 * 
 */
public class LoginUtils {

	/**
	 *
	 * @param context 上下文
	 * @param flag 0：使用XN_CHAT_ID；1：使用XN_CHAT_ID_ZC
	 * @param groupName 名字
	 */
	public static void initXiaoNeng(Context context,int flag,String groupName){
		String xnChatId = "";

		// For any flag other than 0 or 1, xnChatId stays the empty string unless the test override
		// below applies.
		if (flag == 0) {
			xnChatId = MobclickAgent.getConfigParams(context,"XN_CHAT_ID");
			if (TextUtils.isEmpty(xnChatId)) {
				xnChatId = "YOUR_XN_CHAT_ID";
			}
		} else if (flag == 1) {
			xnChatId = MobclickAgent.getConfigParams(context,"XN_CHAT_ID_ZC");
			if (TextUtils.isEmpty(xnChatId)) {
				xnChatId = "YOUR_XN_CHAT_ID_ZC";
			}
		}

		// This runs after the flag choice, so in the "test" environment it overrides both the
		// remote value and the fallback.
		String mApiEnv = ZhiBoUtil.getApiEnvByZhiBoListMoudle(context);
		//测试环境使用测试客服
		if(mApiEnv.equals("test")){
			xnChatId = "YOUR_XN_TEST_CHAT_ID";
		}
		Bundle bundlexiaoneng = new Bundle();
		bundlexiaoneng.putString("xnId",xnChatId);
		bundlexiaoneng.putString("groupName",groupName);
		Bundle barbundle = new Bundle();
		barbundle.putInt("barlayoutcolor", 0xfffa8b6e);
		barbundle.putInt("bartitlecolor", 0xffffffff);
		barbundle.putBoolean("bbtvisible", false);
		barbundle.putInt("barbackimg", R.drawable.ssx_topreturn);
		barbundle.putBoolean("baroverimgvisible",false);
        XiaoNengUtil.setXiaoNengParams(bundlexiaoneng);
		XiaoNengUtil.setBarBundle(barbundle);
	}

}
