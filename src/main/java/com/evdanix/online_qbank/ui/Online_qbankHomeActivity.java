/*
 * Main question-bank screen: a four-page pager (testing, chapter, topic, homework list) whose
 * title shows the current subject. show_menu loads the subjects from SkuSubjectDao, fills the
 * pager and starts a background check of the server database version. That check hands its result
 * to upDataDB on the UI thread, which either opens a download dialog or reloads the subject list.
 * The chosen subject code is kept in default SharedPreferences per SKU and copied into
 * OlqbankConfig's sku info. When more than one subject exists, the title popup offers the other
 * subjects.
 */
package com.evdanix.online_qbank.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.retrofit.RetrofitUtil;
import com.evdanix.online_qbank.bean.OnlineGetDBVersionBean;
import com.evdanix.online_qbank.ui.fragment.Online_qbankChapterFragment;
import com.evdanix.online_qbank.ui.fragment.Online_qbankHomeworkList_;
import com.evdanix.online_qbank.ui.fragment.Online_qbankTestingFragment;
import com.evdanix.online_qbank.ui.fragment.Online_qbankTopicFragment;
import com.evdanix.online_qbank.view.DownLoadDialog;
import com.evdanix.online_qbank.view.Online_qbank_menuPopwindow;
import com.evdanix.online_qbank.view.Online_qbank_titlePopwindow;
import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.db.SkuSubjectDao;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.duia.olqbank.util.ImageUtil;
import com.example.duia.olqbank.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class Online_qbankHomeActivity extends Online_qbankBaseActivity {
	/**
	 * This list is replaced on each get_skuSubject_list call. init_subject_info reads it and needs
	 * it to be non-empty.
	 */
	List<SkuSubject> skuSubjects;
	ArrayList<OlqbankBaseFragment> fragmentList = new ArrayList<OlqbankBaseFragment>();
	int viewindex=0;
	Context mContext = this;

	@Override
	public void show_menu() {
		// The list is cleared first so that a repeated call does not append a second set of four
		// pages.
		fragmentList.clear();
		// Sets the subject code and title from the local subject table before the pages are
		// created.
		get_skuSubject_list();
		fragmentList.add(new Online_qbankTestingFragment());
		fragmentList.add(new Online_qbankChapterFragment());
		fragmentList.add(new Online_qbankTopicFragment());
		fragmentList.add(new Online_qbankHomeworkList_());
		online_home_taps. setOnPageChangeListener(pageChangeListener);


		my_sj.setImageURI(ImageUtil.getResUri(R.drawable.online_dowm));

		online_home_viewPager.setAdapter(fragmentPagerAdapter);
		// Passing false means the check did not come from the update button, so a needed update
		// can show the dialog.
		getDBVersion(false);// 获取数据库信息

	}




	public void init_subject_info() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The key is the SKU code plus "_subjectcode"; for SKU code 5 that is "5_subjectcode". A
		// value of -1 means nothing is stored yet.
		int subject_code=sp.getInt(OlqbankConfig.getSkuInfo().getSkuCode()+"_subjectcode", -1);
		if(subject_code!=-1){
			OlqbankConfig.getSkuInfo().setSubjectCode(subject_code);
			// If the stored code matches none of the current subjects, the code is still set but
			// the subject name is left as it was.
			for (SkuSubject skuSubject : skuSubjects) {
				if(skuSubject.getSubject_code()==subject_code){
					OlqbankConfig.getSkuInfo().setSubjectName(skuSubject.getSubject_name());
					break;
				}
			}
		}else{
			// With no stored choice, the first subject becomes the default and is written back, so
			// later launches take the branch above. This needs a non-empty list, which
			// get_skuSubject_list checks before calling.
			OlqbankConfig.getSkuInfo().setSubjectCode(skuSubjects.get(0).getSubject_code());
			OlqbankConfig.getSkuInfo().setSubjectName(skuSubjects.get(0).getSubject_name());
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt(OlqbankConfig.getSkuInfo().getSkuCode()+"_subjectcode", skuSubjects.get(0).getSubject_code());
			edit.commit();
		}
	}


	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			viewpager_index = position;

				// The fragment at index i matches the order in which show_menu added it, so the
				// casts below depend on that order.
				Fragment f = fragmentList.get(viewpager_index);
				switch (viewpager_index) { // 刷新数据
				case 0:
					Online_qbankTestingFragment testingFragment = (Online_qbankTestingFragment) f;
					testingFragment.show_data();
					break;
				case 1:
					 f_one_main.set_taps_index(configInfo.getWhich_tag_checked());
					break;
				case 2:
					Online_qbankTopicFragment topicFragment = (Online_qbankTopicFragment) f;
					topicFragment.loaddata();
					break;
				case 3:
					Online_qbankHomeworkList_ homeworkFragment = (Online_qbankHomeworkList_) f;
					homeworkFragment.loaddata();
					break;
				}

		}

				@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	@Override
	public OlqbankBaseFragment getItemFragment(int position) {
		// Also stores the page in the inherited fragment field.
		fragment = fragmentList.get(position);

		return fragment;
	}

	@Override
	@Click
	public void online_bar_back(){
		finish();
	}
	/**
	 * Blocks a second download dialog while one is open. It is set to true in upDataDB.
	 */
	boolean isDownLoadDialogOpen=false;
	@TargetApi(19)
	@Click
	public void bar_title() {
		List<SkuSubject> skuSubjectlist = new SkuSubjectDao(mContext).getSkuSubjectlist();

		Rect frame = new Rect();
		// frame.top is the offset of the visible window area, and it is passed to the popup as its
		// top position.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		// The popup is built only when there are at least two subjects. Once built it is kept and
		// reused, and each click toggles it between shown and hidden.
		if (skuSubjectlist != null && skuSubjectlist.size() > 1) {
			if (online_qbank_titlePopwindow == null) {
				online_qbank_titlePopwindow = new Online_qbank_titlePopwindow(this, skuSubjectlist, frame.top, new TopicItemClickListener(this));
			}

		}
		if (online_qbank_titlePopwindow != null) {
			if (online_qbank_titlePopwindow.isShowing()) {
				online_qbank_titlePopwindow.dismiss();
			} else {
				online_qbank_titlePopwindow.showAsDropDown(new View(this));
				online_qbank_titlePopwindow.update();
			}

		}

	}

	Online_qbank_titlePopwindow online_qbank_titlePopwindow;

	@Override
	public void init_qbank_menuPopwindowp() {
		qbank_menuPopwindow=new Online_qbank_menuPopwindow(this, statusBarHeight, false);
	}
	@Background
	public void getDBVersion(boolean updataBtn) {
		try {
			// Runs on a background thread because of @Background, so the blocking execute() call
			// stays off the UI thread.
			OnlineGetDBVersionBean data = RetrofitUtil.getService()
					.getDBVersion(OlqbankConfig.getSkuInfo().getSkuCode()).execute().body();

			// A null body, a non-zero state or an empty data path counts as no update info and is
			// passed on as null. Any exception ends in the network toast instead.
			if (data != null && data.getState() == 0&&!TextUtils.isEmpty(data.getResInfo().getData_path())) {
				upDataDB(data.getResInfo(), updataBtn);
			} else {
				upDataDB(null, updataBtn);
			}
		} catch (Exception e) {
			e.printStackTrace();
			NetWorkAnomaly();
		}
	}
	@UiThread
	public void  NetWorkAnomaly(){
		Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
	}
	/**
	 * 数据库更新提示
	 */
	@UiThread
	public void upDataDB(OnlineGetDBVersionBean.ResInfoEntity dbinfo, boolean updataBtn) {
		// The local database file name embeds the SKU code and the last stored version. For
		// example, SKU 5 with stored version "3" gives tiku_5_3.db in the app's files directory.
		String dbifo = PrefUtils.getString(this, "DBVersion" + OlqbankConfig.getSkuInfo().getSkuCode(), "");
		File f = new File(getFilesDir().getAbsolutePath() + File.separator + "tiku_"+OlqbankConfig.getSkuInfo().getSkuCode()+"_" + dbifo + ".db");
		boolean isFirstDown = false;
		boolean tucao = false;// 是否需要更新数据库
		// No local file plus server info present means a first download. An existing file whose
		// stored version differs from the server's means an update. Null server info never needs
		// an update.
		if (!f.exists()) {
			if (dbinfo != null) { //库不存在
				tucao = true;
				isFirstDown = true;
			}
		} else {
			if (dbinfo != null && !dbifo.equals(dbinfo.getVersion())) {
				tucao = true;
			}
		}

		// 点击更新按钮时只在首次下载时弹出
		if ((!updataBtn || isFirstDown) && !isDownLoadDialogOpen && !this.isFinishing()) {
			if (tucao) {
				isDownLoadDialogOpen = true;
				DownLoadDialog downdia = new DownLoadDialog(this, isFirstDown, dbinfo);
				downdia.show();
				// The dismiss listener receives this activity so that dismissing the dialog can
				// act on it.
				downdia.setOnDismissListener(new DbUpdateDismissListener(this));
			} else {
				get_skuSubject_list();
			}
		}
	}

	public void get_skuSubject_list(){
		skuSubjects = new SkuSubjectDao(mContext).getSkuSubjectlist();
		// A null or empty list stores -1 as the subject code and leaves the title and the subject
		// icon untouched.
		if(skuSubjects==null||skuSubjects.size()==0){

			OlqbankConfig.getSkuInfo().setSubjectCode(-1);
		}else{
			if (skuSubjects != null && skuSubjects.size() > 1) {
				// The subject-switch icon appears only when there is more than one subject, the
				// same condition under which bar_title builds the popup.
				my_sj.setVisibility(View.VISIBLE);
			}
			init_subject_info();
			bar_title.setText(OlqbankConfig.getSkuInfo().getSubjectName());
		}
	}
}
