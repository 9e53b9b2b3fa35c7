/*
 * Abstract base for the app's activities: onCreate registers the activity in
 * SoftApplication.activityStack, applies the window style and then calls the subclass hooks in a
 * fixed order, and onDestroy undoes the registration. It also offers screen-size lookups and toast
 * helpers. It keeps one managed progress dialog, which each show method replaces and
 * dismissProgressDialog closes. Subclasses supply the layout and the resource, view, operation and
 * listener setup through the five abstract methods.
 */
package duia.com.ssx.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.application.SoftApplication;

/**
 * activity基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	protected SoftApplication softApplication;
	protected Resources resources;
	public abstract void initListener();

	public abstract void initView();

	public abstract void initOpration();

	public abstract void initResources();

	public abstract void setContentLayout();

	private ProgressDialog progressDialog;
	/**
	 * Read only in onCreate, so a subclass must set it in a field initializer or before calling
	 * super.onCreate to get the fullscreen window.
	 */
	public boolean isAllowFullScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
		softApplication = (SoftApplication) getApplicationContext();
		SoftApplication.activityStack.add(this);
		// Window features are requested here, before setContentLayout, because
		// requestWindowFeature fails once content has been set.
		if (isAllowFullScreen)
			setFullScreen(true);
		else
			setFullScreen(false);
		
		// Hooks run as layout, resources, views, operations, listeners, so initView can find views
		// from the layout and initListener can attach to views that initView has looked up.
		setContentLayout();
		initResources();
		initView();
		initOpration();
		initListener();
	}

	/**
	 * Width in pixels of the default display, read fresh on each call; getScreenHeight does the
	 * same for height.
	 */
	public int getScreenWidth() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	public int getScreenHeight() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	/**
	 * 设置是否全屏显示
	 * 
	 * @param isFull
	 */
	public void setFullScreen(boolean isFull) {
		// Both branches remove the title bar; only the fullscreen branch also hides the status bar
		// through FLAG_FULLSCREEN.
		if (isFull) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void showToast(int stringId) {
		Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(int stringId) {
		Toast.makeText(this, stringId, Toast.LENGTH_LONG).show();
	}

	/* 页面销毁的时候清空 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the managed dialog so it does not outlive this activity's window, then
		// unregisters the activity from activityStack.
		dismissProgressDialog();
		SoftApplication.activityStack.remove(this);
	}

	/**
	 * 显示加载进度框
	 */
	public void showProgressDialog() {
		// Only one managed dialog exists at a time: a showing one is dismissed before the new one
		// is created, and a non-showing one is simply replaced.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		// If the window can't be added, show throws BadTokenException; it is printed and the new
		// dialog stays in the field unshown.
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建ProgressDialog
	 * 
	 * @param message
	 */
	public void showProgressDialog(String message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建ProgressDialog
	 *
	 * @param message
	 */
	public void showProgressDialog_SSX(String message) {
		SsxDialogKeyListener keylistener=new SsxDialogKeyListener(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Uses the MyDialog1 style and the dialog_loading_process layout instead of the default
		// message view; key events go to SsxDialogKeyListener.
		progressDialog = new ProgressDialog(this,R.style.MyDialog1);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(keylistener);
		progressDialog.setCancelable(true);
		progressDialog.show();
		View view = View.inflate(this, R.layout.dialog_loading_process, null);
		progressDialog.setContentView (view); // 这句代码只能放在progressDialog.show();之后。
		// A null or empty message falls back to the default loading text.
		if(message!=null&&!message.equals("")){
			TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
			tv_show.setText(message);
		}else{
			TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
			tv_show.setText("加载中...");
		}

	}

	/**
	 * 创建ProgressDialog
	 */
	public void showProgressDialog2() {
		// Same styled dialog as showProgressDialog_SSX, but it keeps the layout's own text and
		// sends key events to LoadingDialogKeyListener.
		LoadingDialogKeyListener keylistener=new LoadingDialogKeyListener(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this,R.style.MyDialog1);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(keylistener);
		progressDialog.setCancelable(true);
		progressDialog.show();
		View view = View.inflate(this, R.layout.dialog_loading_process, null);
		progressDialog.setContentView (view); // 这句代码只能放在progressDialog.show();之后。

	}


	/**
	 * 创建ProgressDialog
	 * 
	 * @param message
	 */
	public ProgressDialog createProgressDialog(String message) {
		// Returns a new unshown dialog that is not stored in the managed field, so
		// dismissProgressDialog and onDestroy don't close it; the caller owns it.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		return progressDialog;
	}

	/**
	 * dismiss PrograssDialog
	 */
	public void dismissProgressDialog() {
		// Does nothing when no dialog is showing; the field is reset only after a dismiss.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
