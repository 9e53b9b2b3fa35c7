/*
 * Topic list adapter that swaps in this module's user-paper DAO for the parent's default one.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;

import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.example.duia.olqbank.adapter.OlqbankTopicAdapter;
import com.example.duia.olqbank.db.Userpaper_Dao;

import java.util.ArrayList;

public class Online_qbankTopicAdapter extends OlqbankTopicAdapter {

	public Online_qbankTopicAdapter(Context context, ArrayList paperList) {
		super(context, paperList);
	}

	@Override
	public Userpaper_Dao getUserpaper_Dao() {
		// Creates a new DAO on each call instead of caching one.
		return new OnlineUserpaper_Dao(mContext);
	}
}
