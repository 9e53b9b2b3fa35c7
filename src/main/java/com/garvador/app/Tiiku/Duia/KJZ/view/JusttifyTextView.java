package com.garvador.app.Tiiku.Duia.KJZ.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose lines are justified to both edges (inter-word), where the platform can.
 */
public class JusttifyTextView extends TextView {

	public JusttifyTextView(Context context) {
		super(context);
		justify();
	}

	public JusttifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		justify();
	}

	private void justify() {
		if (Build.VERSION.SDK_INT >= 26) {
			setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
		}
	}
}
