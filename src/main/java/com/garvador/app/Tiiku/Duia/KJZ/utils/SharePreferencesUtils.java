/*
 * Keeps seven per-day learned flags in the "person" preferences under the keys "0" to "6".
 * GetPersonPreferences rebuilds the array from the current weekday index, marks today as learned
 * and clears the days after today. It then writes the whole array back through
 * CreatePersonPreferences, so every read also saves.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class SharePreferencesUtils {

	/**
	 * 创建Preferences保存
	 */
	public static void CreatePersonPreferences(Context ctx,boolean[] weekLearned) {
		SharedPreferences sharedPreferences = ctx.getSharedPreferences(
				"person", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (int i = 0; i < weekLearned.length; i++) {
			// Keys are the array indices written as strings; the reader only looks at keys "0" to
			// "6".
			editor.putBoolean(""+i,weekLearned[i]);
		}
		// commit writes synchronously, so the calling thread waits for the disk.
		editor.commit();
	}
	/**
	 * 代表一周中的每一天的的学习情况
	 */
	public static boolean[] GetPersonPreferences(Context ctx) {
		
		boolean[] weekLearned = new boolean[7];
		SharedPreferences sharedPreferences = ctx.getSharedPreferences(
				"person", Context.MODE_WORLD_READABLE);
		// 按今天是星期几确定本周各天的学习情况，今天记为已学
		int week = StringUtils.getWeekOfDate(new Date());
		// Today's slot is week minus 1, except for week 0, which maps to the last slot. Example:
		// week 3 loads slots 0 and 1, sets slot 2 true and sets slots 3 to 6 false.
		if(week == 0){
			for (int i = 0; i < weekLearned.length; i++) {
				if(i == weekLearned.length - 1){
					weekLearned[i] = true;
				}else{
					weekLearned[i] = sharedPreferences.getBoolean(""+i, false);
				}
			}
		}else if(week == 1){
			// Week 1 starts a new cycle: stored values are ignored and every slot except 0 is
			// cleared.
			for (int i = 0; i < weekLearned.length; i++) {
				if(i==0){
					weekLearned[i] = true;
				}else{
					weekLearned[i] = false;
				}
			}
		}else if(week == 2){
			for (int i = 0; i < weekLearned.length; i++) {
				if(i==1){
					weekLearned[i] = true;
				}else if(i<1){
					weekLearned[i] = sharedPreferences.getBoolean(""+i, false);
				}else{
					weekLearned[i] = false;
				}
			}
		}else if(week == 3){
			for (int i = 0; i < weekLearned.length; i++) {
				if(i==2){
					weekLearned[i] = true;
				}else if(i<2){
					weekLearned[i] = sharedPreferences.getBoolean(""+i, false);
				}else{
					weekLearned[i] = false;
				}
			}
		}else if(week == 4){
			for (int i = 0; i < weekLearned.length; i++) {
				if(i==3){
					weekLearned[i] = true;
				}else if(i<3){
					weekLearned[i] = sharedPreferences.getBoolean(""+i, false);
				}else{
					weekLearned[i] = false;
				}
			}
		}else if(week == 5){
			for (int i = 0; i < weekLearned.length; i++) {
				if(i==4){
					weekLearned[i] = true;
				}else if(i<4){
					weekLearned[i] = sharedPreferences.getBoolean(""+i, false);
				}else{
					weekLearned[i] = false;
				}
			}
		}else if(week == 6){
			for (int i = 0; i < weekLearned.length; i++) {
				if(i==5){
					weekLearned[i] = true;
				}else if(i<5){
					weekLearned[i] = sharedPreferences.getBoolean(""+i, false);
				}else{
					weekLearned[i] = false;
				}
			}
		}
		// Any week value outside 0 to 6 leaves all slots false, and this write then clears the
		// stored week.
		CreatePersonPreferences(ctx, weekLearned);
		return weekLearned;
	}
}
