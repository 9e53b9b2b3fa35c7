/*
 * Html.TagHandler that only logs each tag it is given, the opening flag joined to the tag name,
 * and leaves the output text unchanged.
 */
package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.util.Log;

import org.xml.sax.XMLReader;

/**
 * 实现 Html.TagHandler 接口的类，仅记录遇到的标签
 */
public class TagHandlerFromAssets implements Html.TagHandler {

	/**
	 * The context is accepted but not stored.
	 */
	public TagHandlerFromAssets(Context context) {
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		Log.d("handler",opening+tag);
	}

}
