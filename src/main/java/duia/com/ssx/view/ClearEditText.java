/*
 * Shows a clear mark in the right compound-drawable slot while the field holds text, and empties
 * the field when a touch lifts over that mark. The constructor uses any right drawable from the
 * layout as the mark, or a system icon if there is none. It then hides the mark and listens to its
 * own text. onTextChanged shows or hides the mark. onTouchEvent checks where the lift lands
 * against the padding band the drawable takes up.
 */
package duia.com.ssx.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a clear mark at its right end, shown while it holds text; a tap on the mark empties
 * it.
 */
public class ClearEditText extends EditText implements TextWatcher {

	private Drawable clearMark;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		clearMark = getCompoundDrawables()[2];
		if (clearMark == null) {
			clearMark = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// setCompoundDrawables draws nothing without bounds, so the mark is given its intrinsic
		// size here.
		clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
		showClearMark(false);
		addTextChangedListener(this);
	}

	private void showClearMark(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearMark : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The mark lies between getWidth()-getTotalPaddingRight() and
		// getWidth()-getPaddingRight(). For example, width 300, total right padding 60 and plain
		// padding 10 give a hit range of x in (240, 290).
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			setText("");
		}
		// The event is still passed on, so the usual focus and cursor handling runs even after a
		// clear.
		return super.onTouchEvent(event);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		showClearMark(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
