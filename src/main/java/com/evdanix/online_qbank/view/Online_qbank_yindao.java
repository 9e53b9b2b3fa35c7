/*
 * Shows a popup sized to the full display width and height, built from the online_qbank_yindao
 * layout. A tap on either the image or the title layout runs the same listener, which calls
 * Online_QbankUtils.show_yindao with the stored context and then closes the popup.
 * setFocusable(true) lets the popup take input focus while it is open.
 */
package com.evdanix.online_qbank.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.utils.Online_QbankUtils;

public class Online_qbank_yindao extends PopupWindow {
	Context context;
	RelativeLayout  online_qbank_title_layout;
	ImageView image;
	public Online_qbank_yindao(Context context) {
		View v=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.online_qbank_yindao, null);
		setContentView(v);
		this.context=context;
		online_qbank_title_layout=(RelativeLayout) v.findViewById(R.id.online_qbank_title_layout);
		image=(ImageView) v.findViewById(R.id.image);
		image.setOnClickListener(clicklistener);
		online_qbank_title_layout.setOnClickListener(clicklistener);
		this.setFocusable(true);
		this.setWidth(context.getResources().getDisplayMetrics().widthPixels);
		this.setHeight(context.getResources().getDisplayMetrics().heightPixels);
	}
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor attaches it to both views. It reads context only at click time, after the
	 * constructor has assigned it.
	 */
	View.OnClickListener clicklistener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Online_QbankUtils.show_yindao(context);
			dismiss();
		}
	};

}
