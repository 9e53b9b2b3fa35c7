package duia.com.ssx.activity.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.utils.LiveEnterHelper;
import duia.com.ssx.utils.NetworkUtils;

/**
 * A recorded class of the live room's list: marked as the one opened and played in the live room
 * page.
 */
class ZhiboItemClickListener implements AdapterView.OnItemClickListener {

	private final ZhiboActivity activity;

	ZhiboItemClickListener(ZhiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, R.string.ssx_no_net, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.selectedIndex = position;
		activity.adapter.notifyDataSetChanged();
		LiveEnterHelper.enterLive(activity, activity.replayLists.get(position), true);
	}
}
