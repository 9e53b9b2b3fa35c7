/*
 * Builds image URIs from relative or full paths and loads them into Fresco drawee views. Every
 * path goes through StringUtil.getStringReplaceCN before it is parsed.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtils {

	// 加载网络图片
	public static Uri getUriByNetUrl(String imgUrl) {
		// A leading slash is added so that "a.png" becomes "/a.png" before the image host prefix
		// is prepended.
		if (!imgUrl.startsWith("/")) {
			imgUrl = "/" + imgUrl;
		}
		imgUrl = StringUtil.getStringReplaceCN("http://images.example" + imgUrl);
		return Uri.parse(imgUrl);
	}

	//加载网络图片
		public static Uri getUriAnswerByNetUrl(String imgUrl) {
			
			// The string is taken as a full address, so no host is prepended, unlike
			// getUriByNetUrl.
			imgUrl = StringUtil.getStringReplaceCN(imgUrl);
			return Uri.parse(imgUrl);
		}

	public static void loadImg(SimpleDraweeView draweeView, String imgUrl,
			int erroImg) {
		// Only null falls back to the error drawable; an empty string is still turned into a host
		// URL.
		if (imgUrl != null) {
			if (!imgUrl.startsWith("/")) {
				imgUrl = "/" + imgUrl;
			}
			imgUrl = StringUtil.getStringReplaceCN(imgUrl);
			draweeView.setImageURI(Uri.parse("http://images.example" + imgUrl));
		} else {
			draweeView.setImageResource(erroImg);
		}
	}
}
