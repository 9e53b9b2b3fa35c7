/*
 * Shows a single comment box, prefilled from the COMTENT_TEXT extra when one is given, and returns
 * the typed text to the caller. The InputMethodLayout reports keyboard state changes. State -2
 * calls getText, which puts the text into the result under COMTENT with result code 258 and then
 * finishes. Tapping the layout drops focus from the box and hides the keyboard.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.View.InputMethodLayout;

public class ResDialogActivity extends Activity{
	private Context ctx;
	private EditText et_comment;
	private Intent intent;
	private SharedPreferences sharedPreferences;
	private InputMethodLayout layout_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must run before any content is set, or the platform throws; placing it
		// ahead of super.onCreate and setContentView keeps that order.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_comment_dialog);
		ctx=this;
		et_comment=(EditText) findViewById(R.id.et_comment);
		layout_comment=(InputMethodLayout) findViewById(R.id.hello_every_layout);
		et_comment.setFocusable(true);
		et_comment.setFocusableInTouchMode(true);
		et_comment.requestFocus();
		initView();
		// The prefill comes after the listeners are attached; a missing extra leaves the box
		// empty.
		String  comment_content=getIntent().getStringExtra("COMTENT_TEXT");
		if(comment_content!=null){
			et_comment.setText(comment_content);
		}
		
		
	}

	private void initView() {
		layout_comment.setOnkeyboarddStateListener(new InputMethodLayout.onKeyboardsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
				switch (state) {
				// State -3 only logs, so nothing is returned to the caller on this state.
				case -3:
					System.out.println("打开键盘");
					break;
					
				// Only state -2 ends the dialog: getText sends back the current text and finishes.
				case -2:
					System.out.println("关闭键盘");	
					getText();
					break;
				}
			}
		});
		
		layout_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Making the box unfocusable also clears its focus before the keyboard is hidden,
				// and it stays unfocusable afterward.
				et_comment.setFocusable(false);
				et_comment.setFocusableInTouchMode(false);
				InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}
	
	/**
	 * An empty box still returns a result, with an empty string under COMTENT. The caller must
	 * check for code 258. The transition override follows finish so that the given in and out
	 * animations apply to this exit.
	 */
	public void getText(){
		String text=et_comment.getText().toString();
		intent = new Intent(ResDialogActivity.this, LivingCommentFragment.class);
		intent.putExtra("COMTENT", text);
		setResult(258,intent);
		finish();
		ResDialogActivity.this.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// These keys are swallowed by returning true. Back finishes without setting a result, so
		// the caller gets no COMTENT text in that case.
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_SYM:
			return true;
		case KeyEvent.KEYCODE_BACK:
			// 返回键的处理
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
