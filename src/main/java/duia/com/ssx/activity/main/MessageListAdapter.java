/*
 * Reads the notices from the screen's messages field on every call, so replacing that list and
 * calling notifyDataSetChanged is enough to redraw.
 */
package duia.com.ssx.activity.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.bean.MessageCache;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stored notices of the message list, newest first: title and publish date.
 */
class MessageListAdapter extends BaseAdapter {

	private final MessageListActivity activity;
	/**
	 * One formatter per adapter. publishtime is taken as milliseconds and shown in the device's
	 * time zone.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	MessageListAdapter(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so getItem and getItemId, which don't check for null, are not
		// reached.
		return activity.messages == null ? 0 : activity.messages.size();
	}

	@Override
	public MessageCache getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The notice's message id is used as the row id rather than its position.
		return getItem(position).getMessageid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false);
		}
		MessageCache message = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.getTitle());
		((TextView) convertView.findViewById(R.id.tv_message_time))
				.setText(format.format(new Date(message.getPublishtime())));
		return convertView;
	}
}
