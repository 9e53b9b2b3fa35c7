/*
 * Static helpers that set the loading frame animation as an ImageView background and start or stop
 * the AnimationDrawable it yields. ShowLoadingAnnimation returns that drawable so the caller can
 * later pass it to DismissAnimation or the start and stop helpers.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

/**
 * 动画管理工具类(目前写了loading动画)
 * 
 */
public class AnnimationUtils {
	public static AnimationDrawable ShowLoadingAnnimation(ImageView imageview) {
		imageview.setBackgroundResource(R.drawable.loadinganimation);
		// 通过imageview 对象拿到背景显示的AnimationDrawable
		AnimationDrawable animationDrawable = (AnimationDrawable) imageview.getBackground();
		// Stopping first makes the start below restart a running animation from its first frame.
		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		animationDrawable.start();
		return animationDrawable;
	}

	public static void DismissAnimation(AnimationDrawable animationDrawable) {

		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
	}
	
	//动画开始

	public static void StartAnimation(AnimationDrawable animationDrawable) {
		animationDrawable.start();
	}
	
	//动画结束
	public static void StopAnimation(AnimationDrawable animationDrawable) {
		animationDrawable.stop();
	}
}
