package duia.com.ssx.activity.usercenter;

import android.view.View;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import duia.com.ssx.utils.PrefsUtils;

import java.util.List;

/**
 * The feedback conversation's sync from the user centre: new answers of the service mark the
 * feedback row (Umeng_Response, cleared when the feedback screen opens) and show the reply mark.
 */
class FeedbackSyncCallback implements SyncListener {

	private final UserCenterActivity activity;

	FeedbackSyncCallback(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveDevReply(List<Reply> replies) {
		if (replies != null && !replies.isEmpty()) {
			PrefsUtils.putBoolean(activity, "Umeng_Response", true);
			activity.redHuifuLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
	}
}
