/*
 * Reads the reply list from the feedback screen's conversation on every call, so
 * notifyDataSetChanged after a sync is enough to redraw. Each reply's type picks one of two row
 * layouts.
 */
package duia.com.ssx.activity.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.fb.model.Reply;

/**
 * The feedback conversation: the user's messages on the right with the user's avatar, the
 * service's answers on the left.
 */
class FeedbackAdapter extends BaseAdapter {

	private final UmengResActivity activity;

	FeedbackAdapter(UmengResActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.mConversation.getReplyList().size();
	}

	@Override
	public Reply getItem(int position) {
		return activity.mConversation.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let the list recycle service rows only as service rows and user rows only
		// as user rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Service answers are type 0; every other reply, the user's own messages, is type 1.
		return Reply.TYPE_DEV_REPLY.equals(getItem(position).type) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean dev = getItemViewType(position) == 0;
		if (convertView == null) {
			// The layout is chosen only when a row is inflated. A recycled view is always of the
			// same type, because the list hands back views by type.
			convertView = LayoutInflater.from(activity).inflate(
					dev ? R.layout.item_feedback_dev : R.layout.item_feedback_user, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_reply_content)).setText(getItem(position).content);
		// The avatar is set only on user rows, and only once the screen holds a bitmap. Until then
		// the row's image view keeps what it already shows.
		if (!dev && activity.local_bitmap != null) {
			((ImageView) convertView.findViewById(R.id.iv_reply_avatar)).setImageBitmap(activity.local_bitmap);
		}
		return convertView;
	}
}
