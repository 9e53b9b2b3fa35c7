/*
 * Rebuilds its suggestion list on each filtering pass by joining the text before any '@' to each
 * entry of DOMAINS. The stock filter then narrows that list by what was typed.
 */
package duia.com.ssx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/**
 * An email input that offers the common mail domains once the user has typed the name part.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	private static final String[] DOMAINS = {"@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com",
			"@gmail.com", "@hotmail.com", "@yahoo.com"};

	public EmailAutoCompleteTextView(Context context) {
		this(context, null);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// A threshold of 1 starts filtering from the first character.
		setThreshold(1);
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String typed = text.toString();
		int at = typed.indexOf('@');
		String name = at < 0 ? typed : typed.substring(0, at);
		// An empty field or a leading '@' leaves no name part, so no list is shown.
		if (name.isEmpty()) {
			dismissDropDown();
			return;
		}
		String[] suggestions = new String[DOMAINS.length];
		for (int i = 0; i < DOMAINS.length; i++) {
			suggestions[i] = name + DOMAINS[i];
		}
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
		super.performFiltering(typed, keyCode);
	}
}
