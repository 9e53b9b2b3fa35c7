/*
 * Opens the share dialog with the caller's title, text, links and image, after making sure a
 * default share icon exists as a local file to fall back on. The dialog also shows a custom entry
 * using the app logo and app name, wired to the caller's click listener. The result callback shows
 * a toast on success, routes failure through a Handler to show its toast, and frees the logo
 * bitmap on completion, error or cancel.
 */
package com.evdanix.duiba.everyday_exercise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.kjb_lib.util.FileUtil;

import java.util.HashMap;

public class ShareSdkUtil {

	/**
	 * The same name is checked with FileUtil.isFileExist and appended to FileUtil.SDPATH_OtherApp
	 * to form the fallback image path.
	 */
	public static String localShareImgName = "kjb_exe_kjb_share_ic.jpg";
	
	public static void showShareAddKjbShare(final Context context,String title,String titleUrl,String text,String imageUrl,String imagePath,String url,String comment,String site,
			String siteUrl,View.OnClickListener onClickListener) {
		// Created with the no-argument constructor, so it binds to the calling thread's Looper and
		// shows the failure toast there whatever message arrives.
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context,
						context.getString(R.string.kjb_exe_kjb_share_failed), Toast.LENGTH_SHORT)
						.show();
			}
		};
		
		// The icon is decoded and written only when the file is missing, so later calls reuse it.
		if (!FileUtil.isFileExist(context, localShareImgName)) { // 如果该文件不存在--准备写入数据
			// 将分享图标保存到本地
			FileUtil.saveBitmapToJPG(context, BitmapFactory.decodeResource(context.getResources(),R.drawable.kjb_exe_kjb_share_ic), "kjb_exe_kjb_share_ic");
		}
		

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(title);
		// titleUrl 标题链接
		oks.setTitleUrl(titleUrl);
		// text是分享文本
		oks.setText(text);
		// 优先使用网络图片，其次本地图片，最后使用默认分享图标
		if (!TextUtils.isEmpty(imageUrl)) {
			oks.setImageUrl(imageUrl);
		} else {
			if (!TextUtils.isEmpty(imagePath)) {
				oks.setImagePath(imagePath);
			} else {
				oks.setImagePath(FileUtil.SDPATH_OtherApp(context) + localShareImgName);
			}
		}

		// url 分享链接
		oks.setUrl(url);
		// comment是我对这条分享的评论
		oks.setComment(comment);
		// site是分享此内容的网站名称
		oks.setSite(site);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(siteUrl);
		// 构造一个自定义LOGO
		final Bitmap logo = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.kjb_exe_app_logo_share);
		// 自定义图标
		String label =  context.getResources()
				.getString(R.string.app_name);
		oks.setCustomerLogo(logo, label, onClickListener);

		// 分享结果回调
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				// 操作失败的时候调用 "分享失败!"
				mHandler.sendEmptyMessage(1);
				// Each result path recycles the logo, and the isRecycled check keeps a second
				// callback from recycling it again.
				if (logo != null && !logo.isRecycled()) {
					logo.recycle();
				}
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {
				Toast.makeText(context,
						context.getString(R.string.kjb_exe_kjb_share_completed), Toast.LENGTH_SHORT)
						.show();
				if (logo != null && !logo.isRecycled()) {
					logo.recycle();
				}
			}

			@Override
			public void onCancel(Platform platform, int action) {
				// 操作取消的时候调用 [分享已取消]
				if (logo != null && !logo.isRecycled()) {
					logo.recycle();
				}
			}
		});

		// 启动分享GUI
		oks.show(context);
	}
	
}
