/*
 * Shows a screen-sized popup with a subject list whose panel height grows with the number of
 * subjects. Choosing a subject logs an analytics event, dismisses the popup and passes the subject
 * to the Update_homeActivity callback. showAsDropDown animates the panel open and reports true to
 * update_titleIoc. Every dismiss reports false, whether it comes from an item tap, the back key or
 * the closing animation. A tap on the background layout animates the panel shut and then
 * dismisses.
 */
package com.evdanix.online_qbank.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.utils.QbankUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 标题的popwindow
 */
public class Online_qbank_titlePopwindow extends PopupWindow {
	Context context;
	List<SkuSubject> title_listString;
	LinearLayout title_pop;
	LinearLayout online_qbank_title_layout;
	ListView online_title_list;
	public Update_homeActivity update_homeActivity;
	/**
	 * Implemented by the host screen to receive the chosen subject and the open or closed state of
	 * the title icon.
	 */
	public interface Update_homeActivity {
		void updateSubject(SkuSubject skuSubject );
		void update_titleIoc(boolean isClose);
	}

	public Online_qbank_titlePopwindow(final Context context,
			final List<SkuSubject> stringlist, int title_topHight,
			Update_homeActivity update_homeActivity) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.online_qbank_title_popwindow,
				null);
		this.setContentView(content);
		this.context = context;
		this.title_topHight = title_topHight;
		this.update_homeActivity = update_homeActivity;
		this.title_listString = stringlist;

		title_pop = (LinearLayout) content.findViewById(R.id.title_pop);
		online_title_list = (ListView) content
				.findViewById(R.id.online_title_list);
		online_qbank_title_layout = (LinearLayout) content.findViewById(R.id.online_qbank_title_layout);

		// Focusable so the popup takes input, letting the list and the back key act on it.
		this.setFocusable(true);
		// Example: a width of 1080 gives 1080 / 8 = 135, times 3 = 405 pixels.
		int wight = context.getResources().getDisplayMetrics().widthPixels / 8 * 3;
		// Each subject gets screen height / 12 plus a 5.5 dp margin. Example: 1920 / 12 = 160, so
		// 4 subjects give 640 pixels plus the margin. This value is also the target of the open
		// and close animations.
		titleList_hight = context.getResources().getDisplayMetrics().heightPixels / 12 * stringlist.size() + QbankUtils.dip2px(context, 5.5f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wight,
				titleList_hight);
		int topOffset = title_topHight;
		String phone_name = Build.MODEL;
		if (phone_name.equals("Coolpad 8675-A")) {
			topOffset = 0;
		}
		int margin_h = QbankUtils.dip2px(context, 45) + topOffset;

		params.setMargins(0, margin_h, 0, 0);
		title_pop.setLayoutParams(params);
		this.setWidth(context.getResources().getDisplayMetrics().widthPixels);
		this.setHeight(context.getResources().getDisplayMetrics().heightPixels);

		online_title_list.setAdapter(new PopupwindowAdapter());
		online_title_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", stringlist.get(position).getSubject_name());
				map.put("sku", String.valueOf(Cache.getVersion().getSkuName()));
				map.put("total", Cache.getVersion().getSkuName()+" + "+stringlist.get(position).getSubject_name());
				MobclickAgent.onEvent(context, "tiku_subject",map);
				// Dismissing first sends update_titleIoc(false) before updateSubject receives the
				// subject.
				dismiss();
				Online_qbank_titlePopwindow.this.update_homeActivity
						.updateSubject(stringlist.get(position));
			}
		});
		online_qbank_title_layout.setOnClickListener(clicklistener);

	}

	public class PopupwindowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return title_listString.size();
		}

		@Override
		public Object getItem(int position) {
			return title_listString.get(position);
		}

		@Override
		public long getItemId(int position) {
			return title_listString.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; convertView is never reused.
			View view = LayoutInflater.from(context).inflate(
					R.layout.online_qbank_title_item, parent, false);
			TextView title_subject_name = ((TextView) view
					.findViewById(R.id.title_subject_name));

			// Each row is a twelfth of the screen height minus 1 dp, so the rows fit inside the
			// panel height set in the constructor.
			int hight = context.getResources().getDisplayMetrics().heightPixels / 12
					- QbankUtils.dip2px(context, 1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, hight);

			title_subject_name.setGravity(Gravity.CENTER);
			title_subject_name.setLayoutParams(params);
			title_subject_name.setTextColor(context.getResources().getColor(
					R.color.olqbank_menu_item_text));
			title_subject_name.setText(title_listString.get(position)
					.getSubject_name());
			return view;
		}

	}

	int title_topHight,titleList_hight;

	@Override
	public void showAsDropDown(View parent) {
		super.showAsDropDown(parent);
		expand(0,titleList_hight, false);
		// update_homeActivity must be non-null here and in dismiss, because both call it directly.
		update_homeActivity.update_titleIoc(true);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		update_homeActivity.update_titleIoc(false);
	}

	private void expand(int startHeight, int endHeight,
			final boolean isColse) {
		final ViewGroup.LayoutParams params = title_pop
				.getLayoutParams();
		ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				int h = (Integer) animation.getAnimatedValue();
				params.height = h;
				title_pop.setLayoutParams(params);
			}
		});
		va.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// With isColse true, dismiss runs when the animation ends, so the host is told
				// that the list has closed.
				if (isColse)
					dismiss();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		va.setDuration(300);
		va.start();
	}
	View.OnClickListener clicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.online_qbank_title_layout) {
				// Animates from the full list height down to 0, then dismisses.
				expand(titleList_hight,0, true);
			}
		}
	};
}
