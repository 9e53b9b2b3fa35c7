/*
 * Opens the ShareSDK one-key share screen with one of two kinds of content. showOnekeyshare uses
 * fixed app content from string resources, and showShare uses fields supplied by the caller. Both
 * can fall back on initImagePath, which writes the launcher icon into the app cache directory once
 * and returns its path as the local share image. showShare also attaches a result listener that
 * shows a toast on completion or failure.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import duia.com.ssx.application.SoftApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * ShareSDK分享相关工具类
 *
 */
public class ShareSDKUtils {

	  /** 将应用图标保存到缓存路径下并返回其路径 */
    public static String initImagePath() {
        // Returned even when writing fails, since every error is caught, so callers get the path
        // whether or not the file holds an image.
        String path = "";
    	String imageName = "icon.png";
        try {
            String cachePath = SoftApplication.instance.getCacheDir()
                    .getAbsolutePath();
            path = cachePath + File.separator + imageName;
            File file = new File(path);
            // The icon is written only when the file is absent, so later calls reuse the cached
            // file without decoding again.
            if (!file.exists()) {
                file.createNewFile();
                // Decoded through the application's resources, so no Activity context is needed.
                Bitmap pic = BitmapFactory.decodeResource(
                		SoftApplication.instance.getResources(), R.drawable.ic_launcher);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return path;
    }
    
    /** 使用快捷分享完成图片分享 */
    public static void showOnekeyshare(final Context context, String platform, boolean silent) {
    	
        // The content is fixed: the title, text and descriptions come from string resources, and
        // titleUrl, url and siteUrl share one link.
        final OnekeyShare oks = new OnekeyShare();
        String urlDefault = "http://a.app.qq.com/o/simple.jsp?pkgname=com.garvador.app.Tiiku.Duia.KJZ";
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(context.getString(R.string.share_title));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(urlDefault);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(context.getString(R.string.shre_text));
        // filePath是本地文件路径
        oks.setFilePath(initImagePath());
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl("http://images.example/share/icon.png");
        // url在微信、Facebook等平台中使用
        oks.setUrl(urlDefault);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(context.getString(R.string.share_title));
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.share_title));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(urlDefault);
        // venueName是分享社区名称
        oks.setVenueName(context.getString(R.string.share_title));
        // venueDescription是分享社区描述
        oks.setVenueDescription(context.getString(R.string.sharedes));
        // latitude是维度数据，仅在新浪微博、腾讯微博和foursquare中使用
        oks.setLatitude(23.056082f);
        // longitude是经度数据，仅在新浪微博、腾讯微博和foursquare中使用
        oks.setLongitude(113.385711f);
        // 是否不显示编辑页面直接分享
        oks.setSilent(silent);
        // A null platform leaves the choice of target to the user; a non-null name shares straight
        // to that platform.
        if(platform != null) {
        	oks.setPlatform(platform);
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();  
        // The icon file was already prepared on the calling thread by initImagePath before the
        // share UI opens.
        oks.show(context);
    }
    
    /**
	 * 调用ShareSDK分享
	 * @param context
	 * @param title   分享标题
	 * @param titleUrl  标题链接
	 * @param text  分享文本
	 * @param imageUrl  图片网络地址
	 * @param imagePath  图片地址
	 * @param url  应用程序链接
	 * @param comment  评论	 
	 * @param site  网站名
	 * @param siteUrl  网站链接
	 * @param platform  分享平台，null时由用户选择
	 * @param silent  是否不显示编辑页面直接分享
	 */
	public static void showShare(final Context context, String title, String titleUrl, String text, String imageUrl, 
			String imagePath, String url, String comment, String site, String siteUrl, String platform, boolean silent) {
		// The no-argument Handler binds to the calling thread's Looper, so showShare must run on a
		// thread that has one, normally the main thread. onError posts to it so the failure toast
		// appears on that thread.
		final Handler shareErrorHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context, context.getString(R.string.ssh_share_failed), Toast.LENGTH_SHORT).show();
			}
		};
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		
		//title标题，微信、QQ、QQ空间等平台使用
		oks.setTitle(title);
		//titleUrl是标题的网络链接，QQ和QQ空间等使用
		oks.setTitleUrl(titleUrl);
		//text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		//imageUrl网络图片
		if(!TextUtils.isEmpty(imageUrl)) {
			// Image source priority is the network imageUrl first, then the caller's local
			// imagePath, then the cached app icon.
			oks.setImageUrl(imageUrl);
		} else if(!TextUtils.isEmpty(imagePath)){
			oks.setImagePath(imagePath);
		} else {
			// 默认使用应用图标
			oks.setImagePath(initImagePath());  
		}
		//url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);
		//comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(comment);
		//site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(site);
		//siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(siteUrl);
		// With silent set to true, the editor page is skipped and the share goes out directly.
		oks.setSilent(silent);
		if(platform != null) {
			oks.setPlatform(platform);
		}
		
		// 分享结果回调
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				// The message's what value is never read; any message triggers the same failure
				// toast.
				shareErrorHandler.sendEmptyMessage(1);
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				// The completion toast is raised directly from the callback, not through the
				// handler used for errors.
				Toast.makeText(context, context.getString(R.string.ssh_share_completed), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				// 取消分享
			}
		});
		// 启动分享GUI
		oks.show(context);
	}
}
