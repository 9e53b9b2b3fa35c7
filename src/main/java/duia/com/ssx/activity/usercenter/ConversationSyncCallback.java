package duia.com.ssx.activity.usercenter;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * The end of a feedback sync: the conversation is shown again and the pull-to-refresh stops.
 */
class ConversationSyncCallback implements SyncListener {

	private final UmengResActivity activity;

	ConversationSyncCallback(UmengResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveDevReply(List<Reply> replies) {
		activity.swipeRefresh.setRefreshing(false);
		activity.mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
		activity.mAdapter.notifyDataSetChanged();
	}
}
