/*
 * Turns a tapped row of the message list into an intent for the message page, carrying the
 * notice's id, sku and title as extras.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.ssx.bean.MessageCache;

/**
 * Opens a notice of the list on its page.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	private final MessageListActivity activity;

	MessageItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same messages list that MessageListAdapter draws, so the row
		// and the notice match.
		MessageCache message = activity.messages.get(position);
		Intent intent = new Intent(activity, WebMessageShowActivity.class);
		intent.putExtra("htmlID", message.getMessageid());
		intent.putExtra("sku", message.getSku());
		intent.putExtra("title", message.getTitle());
		activity.startActivity(intent);
	}
}
