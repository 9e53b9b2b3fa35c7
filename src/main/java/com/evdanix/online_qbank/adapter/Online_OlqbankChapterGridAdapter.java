/*
 * Chapter grid adapter that keeps its parent's behaviour except that lock mode is off and the
 * parent's colour update is skipped.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;

import com.example.duia.olqbank.adapter.OlqbankChapterGridAdapter;

import java.util.ArrayList;

public class Online_OlqbankChapterGridAdapter extends OlqbankChapterGridAdapter {

	public Online_OlqbankChapterGridAdapter(Context context, ArrayList paperList, boolean islock, int next_ChapterId) {
		super(context, paperList, islock,next_ChapterId);
		// Assigned after the super call, so it replaces any value the parent constructor set.
		isLockMode = false;
	}

	@Override
	public void update_color(ChapterGridHolder holder) {
	}
}
