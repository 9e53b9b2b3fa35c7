/*
 * Lists the homework papers (courses) for one subject and opens either the answer screen or the
 * report for a chosen paper. The subject code comes from the launching intent, and the list is
 * rebuilt from OnlineCurseDao on every resume. Each row looks up the user's saved attempt in
 * OnlineUserpaper_Dao to show its status. The activity is registered with EventBus from onCreate
 * to onDestroy, and a result event of 4 redraws the rows. Opening a paper goes straight through
 * when online; offline it is allowed only when the paper's questions are already stored locally.
 */
package com.evdanix.online_qbank.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.bean.OnlineCurse;
import com.evdanix.online_qbank.bean.ResultEvent;
import com.evdanix.online_qbank.db.OnlineCurseDao;
import com.evdanix.online_qbank.db.OnlinePaper_Dao;
import com.evdanix.online_qbank.db.OnlineTitle_Dao;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.example.duia.olqbank.adapter.OlqbankBaseAdapter;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.util.DisplayUtil;
import com.example.duia.olqbank.util.ImageUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class Online_qbankHomeworkPaperList extends BaseActivity {


	@ViewById
	LinearLayout ll_layout_show_no;
	int subject_code;

	HomeworkItemAdapter adapter;


	public Online_qbankHomeworkPaperList() {
		super();
	}

	public Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy. Without that pair, the default bus would keep
		// referencing this activity.
		register();
		setContentView(R.layout.activity_online_qbankhomeworkpaperlist);
		// Defaults to 0 when the intent carries no subject code.
		subject_code=getIntent().getIntExtra("subject_code", 0);

	}
	@AfterViews
	public void update_view() {
		// Runs after the views are injected, which happens after setContentView in onCreate.
		online_my_menu.setVisibility(View.GONE);

		bar_title.setText("家庭作业");
	}

	public void initData() {
		// The list is queried anew on each resume, so papers changed on other screens show up on
		// return.
		ArrayList<OnlineCurse> curseList=(ArrayList<OnlineCurse>) new OnlineCurseDao().getCurseListById(subject_code);

		// A null or empty list shows the empty-state layout, and the adapter is still created with
		// that list.
		if (curseList != null && curseList.size() > 0) {
			ll_layout_show_no.setVisibility(View.GONE);
		} else {
			ll_layout_show_no.setVisibility(View.VISIBLE);

		}
		adapter = new HomeworkItemAdapter(this, curseList);
		olqbank_gridview_topic.setAdapter(adapter);
		// The click listener gets the same list the adapter shows, so position i maps to the same
		// course in both.
		olqbank_gridview_topic.setOnItemClickListener(new HomeworkItemClickListener(Online_qbankHomeworkPaperList.this,curseList));
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}



	public void jump_OlqbankAnswerActivity(int paperid) {
		// VIP users ("1") also log a tiku_vip_use analytics event tagged with the SKU name and the
		// homework type.
		if ("1".equals(OlqbankConfig.getUserInfo().getVip())) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "家庭作业");
			map.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
			map.put("total", OlqbankConfig.getSkuInfo().getSkuName() + " + " + "家庭作业");
			MobclickAgent.onEvent(this, "tiku_vip_use", map);
		}
		if(DisplayUtil.isNetworkConnected(this)){
			// The extras "collect_source" and "title_type" both set to "4" mark the paper as
			// homework for the answer screen.
			startActivity(new Intent(this, Online_qbankAnswerActivity_.class).putExtra("paperid", paperid).putExtra("collect_source","4").putExtra("title_type","4"));
		}else{
			// Offline, the paper opens only if at least one of its questions is stored and its
			// need_getpaper flag is 0. Otherwise a toast says the paper could not be fetched.
			if(new OnlineTitle_Dao(mContext).getTitleListByPaperId(paperid).size()>0&&new OnlinePaper_Dao(mContext).findBy_id(paperid).getNeed_getpaper()==0){
				startActivity(new Intent(this, Online_qbankAnswerActivity_.class).putExtra("paperid", paperid).putExtra("collect_source","4").putExtra("title_type","4"));
			}else{
				showToast( "试卷获取失败，请稍后再试");
			}
		}
	}

	/**
	 * Uses the same gating as jump_OlqbankAnswerActivity but opens the homework report with
	 * title_type "4".
	 */
	public void jump_OlqbankChapterReportActivity(int paperid) {
		if ("1".equals(OlqbankConfig.getUserInfo().getVip())) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "家庭作业");
			map.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
			map.put("total", OlqbankConfig.getSkuInfo().getSkuName() + " + " + "家庭作业");
			MobclickAgent.onEvent(this, "tiku_vip_use", map);
		}
		if(DisplayUtil.isNetworkConnected(this)){
			startActivity(new Intent(this, Online_qbankHomeworkReportActivity_.class).putExtra("paperid", paperid).putExtra("title_type","4"));
		}else{
			if(new OnlineTitle_Dao(mContext).getTitleListByPaperId(paperid).size()>0&&new OnlinePaper_Dao(mContext).findBy_id(paperid).getNeed_getpaper()==0){
				startActivity(new Intent(this, Online_qbankHomeworkReportActivity_.class).putExtra("paperid", paperid).putExtra("title_type","4"));
			}else{
				showToast( "试卷获取失败，请稍后再试");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregister();
	}
	@Click
	public void online_bar_back(){
		finish();
	}


	public void register() {
		// 注册EventBus
		EventBus.getDefault().register(this);
	}

	public void unregister() {
		// 取消EventBus注册
		EventBus.getDefault().unregister(this);
	}

	// EventBus的订阅方法
	public void onEventMainThread(ResultEvent event) {
		// Only result 4 triggers a redraw. Because each row re-queries the saved attempt,
		// notifyDataSetChanged refreshes the statuses without reloading the course list.
		if (event.getResult() == 4) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@ViewById
	 TextView bar_title;

	@ViewById
	 SimpleDraweeView my_sj, online_my_menu,online_bar_back;
	@ViewById
	ListView olqbank_gridview_topic;

	public class HomeworkItemAdapter extends OlqbankBaseAdapter {

		public HomeworkItemAdapter(Context context,
				ArrayList curseList) {
			super(context,curseList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and queries OnlineUserpaper_Dao; convertView is not
			// reused.
			View view = View.inflate(context,
					R.layout.online_qbank_homeworikitem, null);
			TextView tv_olqbank_paper_name = (TextView) view
					.findViewById(R.id.tv_olqbank_paper_name);
			TextView tv_olqbank_status = (TextView) view
					.findViewById(R.id.tv_olqbank_status);
			SimpleDraweeView tv_olqbank_status_image = (SimpleDraweeView) view.findViewById(R.id.tv_olqbank_status_image);
			TextView tv_olqbank_count = (TextView) view
					.findViewById(R.id.tv_olqbank_count);
			TextView tv_olqbank_title_num = (TextView) view
					.findViewById(R.id.tv_olqbank_title_num);
			OnlineCurse curse = (OnlineCurse) list.get(position);
			tv_olqbank_paper_name.setText(curse.getCourse_name());
			// A paper_id of -1 marks a course with no uploaded paper. Any other id starts as not
			// answered, and that label may be overwritten below once an attempt is found.
			if (curse.getPaper_id() == -1) {
				tv_olqbank_status
						.setText("未上传");
			} else {
				tv_olqbank_status
						.setText("未答题");
			}
			tv_olqbank_title_num
					.setText(DisplayUtil.formatDate(curse.getClass_date(),
							"yyyy-MM-dd") + ",周" + curse.getWeek());
			tv_olqbank_count.setVisibility(View.GONE);

			// Looks up the saved attempt for this paper id; null means the user never opened it.
			Userpaper onepapaer = new OnlineUserpaper_Dao(context)
					.findone_nan_pId(curse.getPaper_id());
			// Both colours are reset to the neutral text colour first, so only a finished paper
			// ends up in the main colour.
			tv_olqbank_count.setTextColor(getResources()
					.getColor(R.color.olqbank_text3_color));
			tv_olqbank_status.setTextColor(getResources()
					.getColor(R.color.olqbank_text3_color));
			if (onepapaer != null) {
				ImageUtil.showImage(context, tv_olqbank_status_image, ImageUtil.getResUri(R.drawable.olqbank_paper),ScalingUtils.ScaleType.FIT_CENTER);
				int status = onepapaer.getStatus();
				// Status 1 or 2 shows "continue". Any other status shows the rounded accuracy, so
				// a score rate of 87.6 displays as "88%".
				if (status == 1 || status == 2) {
					tv_olqbank_status.setText("继续");
				} else {
					tv_olqbank_count.setVisibility(View.VISIBLE);
					tv_olqbank_status.setText("正确率");
					tv_olqbank_count.setText(Math.round(onepapaer
							.getScore_rate()) + "%");
					tv_olqbank_count.setTextColor(getResources()
							.getColor(R.color.qbank_main_color));
					tv_olqbank_status.setTextColor(getResources()
							.getColor(R.color.qbank_main_color));
				}
			}
			else {
				ImageUtil.showImage(context, tv_olqbank_status_image, ImageUtil.getResUri(R.drawable.olqbank_paper_null),ScalingUtils.ScaleType.FIT_CENTER);

			}
			return view;
		}
	}
}
