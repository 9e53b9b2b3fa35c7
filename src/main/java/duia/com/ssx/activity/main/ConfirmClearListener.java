package duia.com.ssx.activity.main;

import android.view.View;
import android.widget.Toast;

/**
 * "确认" of the clear popup: every stored notice of the list's type is deleted and the list
 * empties.
 */
class ConfirmClearListener implements View.OnClickListener {

	private final MessageListActivity activity;

	ConfirmClearListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.messageDao.deleData(activity.messageType);
		activity.messages.clear();
		activity.messageAdapter.notifyDataSetChanged();
		activity.clearPopup.dismiss();
		Toast.makeText(activity, "已清空", Toast.LENGTH_SHORT).show();
	}
}
