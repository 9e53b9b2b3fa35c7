/*
 * A full-width, wrap-height popup inflated from popup_share, with all six buttons reporting to
 * onClick. A tap on one of the five platform buttons passes the activity and that platform's name,
 * with true, to ShareSDKUtils.showOnekeyshare. Every tap, including cancel, then closes the popup.
 */
package duia.com.ssx.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareSDKUtils;

/**
 * The panel that shares the app: one button per platform (WeChat, Moments, QQ, QZone, Weibo),
 * each handing the app's share to ShareSDK, and a cancel button.
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {

	private final Activity activity;

	public SharePopup(Activity activity) {
		super(LayoutInflater.from(activity).inflate(R.layout.popup_share, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		// Being focusable and outside-touchable lets back or a touch outside dismiss the popup.
		// Older Android releases need a non-null background, set just below, for that dismissal to
		// work.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		View content = getContentView();
		content.findViewById(R.id.share_wechat).setOnClickListener(this);
		content.findViewById(R.id.share_moments).setOnClickListener(this);
		content.findViewById(R.id.share_qq).setOnClickListener(this);
		content.findViewById(R.id.share_qzone).setOnClickListener(this);
		content.findViewById(R.id.share_weibo).setOnClickListener(this);
		content.findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The ids are compared in an if chain; each platform button maps to one platform name
		// string.
		if (id == R.id.share_wechat) {
			ShareSDKUtils.showOnekeyshare(activity, "Wechat", true);
		} else if (id == R.id.share_moments) {
			ShareSDKUtils.showOnekeyshare(activity, "WechatMoments", true);
		} else if (id == R.id.share_qq) {
			ShareSDKUtils.showOnekeyshare(activity, "QQ", true);
		} else if (id == R.id.share_qzone) {
			ShareSDKUtils.showOnekeyshare(activity, "QZone", true);
		} else if (id == R.id.share_weibo) {
			ShareSDKUtils.showOnekeyshare(activity, "SinaWeibo", true);
		}
		// This runs for every id, so cancel needs no branch of its own and only closes the popup.
		dismiss();
	}
}
