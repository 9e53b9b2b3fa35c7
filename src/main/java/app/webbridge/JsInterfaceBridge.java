/*
 * Exposes nativeForward to WebView JavaScript. For type "14", "12" or "17" it launches
 * MiniProgramManager with the target and data fixed at construction, and it ignores every other
 * type.
 */
package app.webbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.miniprogram.MiniProgramManager;

/**
 * JavaScript java桥梁
 */
public class JsInterfaceBridge {
	private final String forwardTarget;
	private final String forwardData;
	private final Context context;
	
	public JsInterfaceBridge(Context activity, String target, String data ) {
		context = activity;
		forwardTarget = target;
		forwardData = data;
	}
	
	/**
	 * Javascript调用java的方法（跳转页面）
	 */
	@JavascriptInterface
	public void nativeForward(String type) {
		if( type.equals( "14" ) || type.equals( "12" ) || type.equals( "17" )) {
			 MiniProgramManager.launch(context, forwardTarget, forwardData);
		}
	}
}
