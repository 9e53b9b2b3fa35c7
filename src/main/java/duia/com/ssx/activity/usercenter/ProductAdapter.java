/*
 * Feeds the product screen's list from three parallel arrays held by the activity: titles,
 * iconResIds and descriptions, all read at the same position. Only titles sets the row count and
 * the item, so the other two must be at least as long, or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package duia.com.ssx.activity.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

/**
 * The recommended apps: icon, name and description of each of the product screen's entries.
 */
class ProductAdapter extends BaseAdapter {

	private final ProductActivity activity;

	ProductAdapter(ProductActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.titles.length;
	}

	@Override
	public String getItem(int position) {
		return activity.titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, but its icon and both texts are set again below, so
		// no old content is left on screen.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_product, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_product_icon)).setImageResource(activity.iconResIds[position]);
		((TextView) convertView.findViewById(R.id.tv_product_title)).setText(activity.titles[position]);
		((TextView) convertView.findViewById(R.id.tv_product_desc)).setText(activity.descriptions[position]);
		return convertView;
	}
}
