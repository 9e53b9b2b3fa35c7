/*
 * Runs the online answer screen on top of the base answer activity, swapping in online-backed DAOs
 * and fragments and keeping the local paper in step with the server. Startup runs initData, then
 * isUpdate on a background thread, which compares the server's update time with the stored paper.
 * getPaper on the UI thread then either builds the pages from the local database or calls
 * http_getpaper, which stores the downloaded parts and reloads the view through
 * homeWork_updateView. Collected-title mode loads titles by ID and fetches them when none are
 * stored. Score bands and time on screen are sent as analytics events.
 */
package com.evdanix.online_qbank.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdanix.online_qbank.bean.OnlineGetPaperBean;
import com.evdanix.online_qbank.bean.OnlineGetTitlesBean;
import com.evdanix.online_qbank.bean.OnlineUpTime;
import com.evdanix.online_qbank.bean.OnlineUserWrongAnswerItem;
import com.evdanix.online_qbank.bean.ResultEvent;
import com.evdanix.online_qbank.db.OnlineExampointDao;
import com.evdanix.online_qbank.db.OnlineTitleExampointDao;
import com.evdanix.online_qbank.db.OnlineItemConfigDao;
import com.evdanix.online_qbank.db.OnlineUserPaperAnswer_Dao;
import com.evdanix.online_qbank.db.OnlineUserWrongAnswerItem_Dao;
import com.evdanix.online_qbank.db.OnlinePaper_Dao;
import com.evdanix.online_qbank.db.OnlineParent_TitleDao;
import com.evdanix.online_qbank.db.OnlineTitle_Dao;
import com.evdanix.online_qbank.db.OnlineTitleitem_Dao;
import com.evdanix.online_qbank.db.OnlineUserPaperAnswerItem_Dao;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.evdanix.online_qbank.db.OnlineUserTitleCollect_Dao;
import com.evdanix.online_qbank.db.OnlineUserTitleWrong_Dao;
import com.evdanix.online_qbank.retrofit.RetrofitUtil;
import com.evdanix.online_qbank.ui.fragment.Online_qbank_Fenlu_AnswerFragment;
import com.evdanix.online_qbank.ui.fragment.Online_qbank_jiandan_AnswerFragment;
import com.evdanix.online_qbank.ui.fragment.Online_qbank_noPanfen_AnswerFragment;
import com.evdanix.online_qbank.utils.Online_QbankUtils;
import com.example.duia.olqbank.bean.BaseModle;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.example.duia.olqbank.bean.UserTitleCollect;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.config.TitleTypeCodes;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.ItemConfigDao;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.Parent_TitleDao;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.db.Titleitem_Dao;
import com.example.duia.olqbank.db.UserPaperAnswerItem_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.ui.fragment.OlqbankBaseAnsFragment;
import com.example.duia.olqbank.util.DisplayUtil;
import com.example.duia.olqbank.utils.ToastUtil;
import com.example.duia.olqbank.view.Olqbank_pop;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class Online_qbankAnswerActivity extends OlqbankAnswerActivity {

	@Override
	public void show_tiwen_layout() {
		// The ask-question layout is hidden unconditionally on this screen.
		olqbank_answer_tiwen_layout.setVisibility(View.GONE);
	}

	/**
	 * Each DAO getter builds a new instance on every call and keeps no cache. The exampoint getter
	 * below is the exception to the online swap: it returns the base ExampointDao.
	 */
	@Override
	public Paper_Dao getPaper_Dao() {
		return new OnlinePaper_Dao(ctx);
	}

	@Override
	public Title_Dao getTitle_Dao() {
		return new OnlineTitle_Dao(ctx);
	}

	@Override
	public Titleitem_Dao getTitleitem_Dao() {
		return new OnlineTitleitem_Dao(ctx);
	}

	@Override
	public Userpaper_Dao getUserpaper_Dao() {
		return new OnlineUserpaper_Dao(ctx);
	}

	@Override
	public UserPaperAnswer_Dao getUserPaperAnswer_Dao() {
		return new OnlineUserPaperAnswer_Dao(ctx);
	}

	@Override
	public UserPaperAnswerItem_Dao getUserPaperAnswerItem_Dao() {
		return new OnlineUserPaperAnswerItem_Dao(ctx);
	}

	public ItemConfigDao getItemConfigDao() {
		return new OnlineItemConfigDao(ctx);

	}

	@Override
	public UserTitleWrong_Dao getUserTitleWrong_Dao() {
		return new OnlineUserTitleWrong_Dao(ctx);
	}

	@Override
	public Parent_TitleDao getParent_TitleDao() {
		return new OnlineParent_TitleDao(ctx);
	}

	@Override
	public ExampointDao getExampointDao() {
		return new ExampointDao(ctx);
	}

	@Override
	public UserTitleCollect_Dao getUserTitleCollect_Dao() {
		return new OnlineUserTitleCollect_Dao(ctx);
	}
	

	/**
	 * Picks the fragment from the type code of titlesList[index_]. The two FENLU codes give the
	 * Fenlu fragment, and the four JIANDAN codes go through jump_jiandan_fragment. Every other
	 * code gets the noPanfen fragment.
	 */
	@Override
	public OlqbankBaseAnsFragment getfragment(int index_) {
		OlqbankBaseAnsFragment fragment;
		if (titlesList.get(index_).getType_code() == TitleTypeCodes.FENLU_TYPE.intValue() || titlesList.get(index_).getType_code() == TitleTypeCodes.FENLU_SECOND_TYPE.intValue()) {
			fragment = new Online_qbank_Fenlu_AnswerFragment();
			// Every branch builds the same argument keys. Note that "paper_id" carries the whole
			// paper_info object, not an int, and "fright_exampoint_id" carries firghtexm_id.
			Bundle data = new Bundle();
			data.putInt("index", index_);
			data.putSerializable("title", titlesList.get(index_));
			data.putSerializable("paper_id", paper_info);
			data.putInt("userpaper_id", userPaperId);
			data.putString("paperType", paperType);
			data.putInt("second_exampoint_id", second_exampoint_id);
			data.putInt("fright_exampoint_id", firghtexm_id);
			fragment.setArguments(data);
		} else if (titlesList.get(index_).getType_code() == TitleTypeCodes.JIANDAN_TYPE.intValue() || titlesList.get(index_).getType_code() == TitleTypeCodes.JIANDAN_SECOND_TYPE.intValue() || titlesList.get(index_).getType_code() == TitleTypeCodes.JIANDAN_THIRD_TYPE.intValue() || titlesList.get(index_).getType_code() == TitleTypeCodes.JIANDAN_FOURTH_TYPE.intValue()) {
			// 简答题
			fragment = jump_jiandan_fragment(null, index_);

		} else {
			fragment = new Online_qbank_noPanfen_AnswerFragment();
			Bundle data = new Bundle();
			data.putInt("index", index_);
			data.putSerializable("title", titlesList.get(index_));
			data.putSerializable("paper_id", paper_info);
			data.putInt("userpaper_id", userPaperId);
			data.putString("paperType", paperType);
			data.putInt("second_exampoint_id", second_exampoint_id);
			data.putInt("fright_exampoint_id", firghtexm_id);
			fragment.setArguments(data);
		}
		return fragment;
	}

	@Override
	public OlqbankBaseAnsFragment jump_jiandan_fragment(OlqbankBaseAnsFragment fragment_, int index_) {
		Online_qbank_jiandan_AnswerFragment fragment = new Online_qbank_jiandan_AnswerFragment();
		Bundle data = new Bundle();
		data.putInt("index", index_);
		data.putSerializable("title", titlesList.get(index_));
		data.putSerializable("paper_id", paper_info);
		data.putInt("userpaper_id", userPaperId);
		data.putString("paperType", paperType);
		data.putInt("second_exampoint_id", second_exampoint_id);
		data.putInt("fright_exampoint_id", firghtexm_id);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public void show_yindao(String activity_name) {
		// 需要引导 2秒后引导
		if (Online_QbankUtils.show_yindao(this)) {
			// The guide appears 2000 ms later, and only when Online_QbankUtils.show_yindao allows
			// it.
			serverHandler.postDelayed(new ShowGuideRunnable(this), 2000);

		}
	}

	@Override
	public void init_collet_pop() {
		olqbank_pop_fenxiang = new Olqbank_pop(this, new ShareClickListener(this));
	}

	@Override
	public UserTitleCollect get_collectTitle() {
		// Looks up the collect record for the title on the current pager page, filtered by the
		// "collect_source" intent extra.
		return getUserTitleCollect_Dao().find_byTitle_ID(titlesList.get(viewpager_index), getIntent().getStringExtra("collect_source"));

	}

	@Override
	public void jump_OlqbankChapterReportActivity() {
		// Exactly 60.0 falls in the upper band and 59.9 in the lower. Both bands send
		// "tiku_report_score" with the band, the SKU name and the two combined.
		if (userpaper.getScore_rate() >= 60.0) {
			HashMap<String, String> map = new HashMap<>();
			map.put("type", "60%以上");
			map.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
			map.put("total", OlqbankConfig.getSkuInfo().getSkuName()+" + 60%以上");
			MobclickAgent.onEvent(Online_qbankAnswerActivity.this, "tiku_report_score", map);
		} else {
			HashMap<String, String> map = new HashMap<>();
			map.put("type", "60%以下");
			map.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
			map.put("total", OlqbankConfig.getSkuInfo().getSkuName()+" + 60%以下");
			MobclickAgent.onEvent(Online_qbankAnswerActivity.this, "tiku_report_score", map);
		}
		// The report screen opens after the event is sent, receiving paperId and paperType as
		// "paperid" and "title_type".
		Intent intent = new Intent(ctx, Online_qbankHomeworkReportActivity_.class);

		startActivity(intent.putExtra("paperid", paperId).putExtra("title_type", paperType));
	}

	/**
	 * Gives the class an onEvent method, which EventBus 2 needs to find on a subscriber passed to
	 * register(). The event itself is ignored.
	 */
	public void onEventMainThread(ResultEvent event) {

	}

	@Override
	public void initData() {

		// Transfer data is read first so that paperId and paperType are set before isUpdate uses
		// them. The progress dialog is closed later by getPaper, homeWork_updateView or
		// show_Toast.
		getTransferData();
		showProgressDialog();
		isUpdate();
	}

	/**
	 * Runs in the background. When the server answers with state 0 and the stored paper's
	 * update_time differs, need_getpaper is set to 1 on the in-memory Paper only. Any exception,
	 * including a null stored update_time, is swallowed and the flag stays as it was. getPaper
	 * then always runs.
	 */
	@Background
	public void isUpdate() {
		BaseModle<OnlineUpTime> bm = null;
		Paper papers = getpapger_info(paperId);
		try {
			bm = RetrofitUtil.getService().getPaperUpdateTime(paperId).execute().body();
			if (bm != null && bm.getState() == 0) {
				OnlineUpTime paperUpdate = bm.getResInfo();
				String time = paperUpdate.getUpdatetime();
				if (papers != null && !papers.getUpdate_time().equals(time)) {
					// databas need_getpaper =1  
					papers.setNeed_getpaper(1);
				}
			}
		} catch (Exception e) {
		}
		getPaper(papers);
	}

	@UiThread
	public void getPaper(Paper papers) {
		// Because && binds tighter than ||, "collect" papers always take the local path. Other
		// papers need a stored paper whose need_getpaper is 0; a missing paper triggers a
		// download.
		if (papers != null && papers.getNeed_getpaper() == 0 || paperType.equals("collect")) {
			getTitle_list();
			initview();
			dismissProgressDialog();
		} else {
			// databas need_getpaper =1  paper数据库试卷  需要更新
			http_getpaper();
		}
	}

	@Background
	public void http_getpaper() {
		// 数据更新
		OnlineGetPaperBean getpaper = null;
		try {
			getpaper = RetrofitUtil.getService().getPaper(OlqbankConfig.getUserId(), OlqbankConfig.getSkuInfo().getSkuCode(), paperId).execute().body();

		} catch (Exception e) {
			show_Toast();
		}

		if (getpaper != null && getpaper.getState() != 0) {
			show_Toast();
		}

		if (getpaper != null && getpaper.getResInfo() != null) {
			new OnlinePaper_Dao(ctx).saveHomeWorkPaper(getpaper.getResInfo().getPaper());
			new OnlineExampointDao(ctx).saveHomeWorkExampoint(getpaper.getResInfo().getExampoints());
			new OnlineItemConfigDao(ctx).saveHomeWorkItemConfig(getpaper.getResInfo().getItemConfigs());
			new OnlineParent_TitleDao(ctx).saveHomeWorkParentTitle(getpaper.getResInfo().getParentTitles());
			new OnlineTitleExampointDao(ctx).saveHomeWorkTitleExampoint(getpaper.getResInfo().getTitleExampoints());
			new OnlineTitleitem_Dao(ctx).saveHomeWorkTitleItem(getpaper.getResInfo().getTitleItems());
			new OnlineTitle_Dao(ctx).saveHomeWorkTitle(getpaper.getResInfo().getTitles());
		}
		// Reached even after a failed download. homeWork_updateView then decides from the database
		// whether anything can be shown.
		homeWork_updateView();
	}

	@Background
	public void http_gettitle() {
		OnlineGetTitlesBean getpaper = null;
		try {
			String titleid = collect_titleID_list.get(0) + "";

			getpaper = RetrofitUtil.getService().getTitles(OlqbankConfig.getUserId(), OlqbankConfig.getSkuInfo().getSkuCode(), titleid).execute().body();

		} catch (IOException e) {
			e.printStackTrace();
		}

		if (getpaper == null || getpaper.getState() != 0) {
			show_Toast();
		} else {

			if (getpaper != null) {
				new OnlineExampointDao(ctx).saveHomeWorkExampoint(getpaper.getResInfo().getExampoints());
				new OnlineItemConfigDao(ctx).saveHomeWorkItemConfig(getpaper.getResInfo().getItemConfigs());
				new OnlineParent_TitleDao(ctx).saveHomeWorkParentTitle(getpaper.getResInfo().getParentTitles());
				new OnlineTitleExampointDao(ctx).saveHomeWorkTitleExampoint(getpaper.getResInfo().getTitleExampoints());
				new OnlineTitleitem_Dao(ctx).saveHomeWorkTitleItem(getpaper.getResInfo().getTitleItems());
				new OnlineTitle_Dao(ctx).saveHomeWorkTitle(getpaper.getResInfo().getTitles());
			}
			homeWork_updateView();
		}
	}

	@UiThread
	public void homeWork_updateView() {
		// Re-reads the paper from the database, so a paper cached earlier still renders after a
		// failed download. If no paper is found, the no-network bar is shown instead of the pages.
		paper_info = getPaper_Dao().findBy_id(paperId);
		if (paper_info == null) {
			no_net_bar.setVisibility(View.VISIBLE);
			// 试卷信息null
			dismissProgressDialog();
		} else {
			getTitle_list();
			initview();
			dismissProgressDialog();
		}

	}

	@Click
	public void again_loading() {
		// 重试加载
		showProgressDialog();
		http_getpaper();

	}

	/**
	 * A record with id > 0, sync 1 and is_right 0 is deleted, and its id is reset to 0 so the next
	 * save inserts a new row. In every case sync becomes -1, join_time becomes now and the latest
	 * answer is stored as text.
	 */
	public void update_userTitleWrong(UserTitleWrong titleWrong, UserPaperAnswer paperAnswer) {
		// update
		if (titleWrong.getId() > 0 && titleWrong.getSync() == 1 && titleWrong.getIs_right() == 0) {
			// 删除错题 再做同一个题
			getUserTitleWrong_Dao().delete_By_Id(titleWrong.getId());
			titleWrong.setId(0);
		}
		titleWrong.setSync(-1);
		titleWrong.setJoin_time(DisplayUtil.getCurrentTime());
		// 保存本次答案
		titleWrong.setAnswer(paperAnswer.getAnswer() + "");

	}

	/**
	 * Copies each answer item into a wrong-answer item tied to userTitle_wrongId, with sync -1. A
	 * null list saves nothing; an empty list still calls save_updateall with no items.
	 */
	public void save_wrongAnswerItem(int userTitle_wrongId, ArrayList<UserPaperAnswerItem> paperAnswerItems) {
		ArrayList<OnlineUserWrongAnswerItem> array_answerItems = new ArrayList<OnlineUserWrongAnswerItem>();
		if (paperAnswerItems != null) {

			for (UserPaperAnswerItem obj : paperAnswerItems) {
				OnlineUserWrongAnswerItem item = new OnlineUserWrongAnswerItem(obj.getAnswer_type(), userTitle_wrongId, obj.getTitle_order(), obj.getDirection(), obj.getSubject_name(), obj.getSubject_info(), obj.getMoney(), obj.getAnswer(), obj.getGet_score(), -1, obj.getUser_paper_id());
				item.setUser_paper_id(obj.getUser_paper_id());
				item.setSync(-1);
				array_answerItems.add(item);
			}
			new OnlineUserWrongAnswerItem_Dao().save_updateall(array_answerItems);
		}

	}

	@Override
	public void saveWrongTitle(UserTitleWrong titleWrong, UserPaperAnswer paperAnswer, ArrayList<UserPaperAnswerItem> paperAnswerItems) {
		// Wrong titles are saved only for paper types whose string contains "4"; for example, both
		// "4" and "14" match. The id returned by save_update becomes the owner id of the saved
		// answer items.
		if (paperType.contains("4")) {
			update_userTitleWrong(titleWrong, paperAnswer);
			save_wrongAnswerItem(getUserTitleWrong_Dao().save_update(titleWrong), paperAnswerItems);
		}

	}

	@Override
	public void getCollectTitle() {
		// When no collected titles are stored locally, this variant fetches them by title ID
		// through http_gettitle.
		titlesList = getTitle_Dao().getTitleListByTitleId(collect_titleID_list);
		if (titlesList == null || titlesList.size() == 0) {
			// 本地没有收藏的试题信息 需要获取
			showProgressDialog();
			http_gettitle();
		}

	}

	@Override
	public void getCollectTitleArray() {
		// Same local lookup as getCollectTitle, but on a miss it downloads the whole paper by
		// paperId.
		titlesList = getTitle_Dao().getTitleListByTitleId(collect_titleID_list);
		if (titlesList == null || titlesList.size() == 0) {
			// 本地没有收藏的试题信息 需要获取
			showProgressDialog();
			http_getpaper();
		}

	}

	@Override
	public void register() {
		EventBus.getDefault().register(this);

	}

	@Override
	public void unregister() {
		EventBus.getDefault().unregister(this);

	}

	@UiThread
	public void show_Toast() {
		// 网络连接失败
		ToastUtil.showToast(this, "网络连接失败");
		olqbank_answer_nav_layout.setVisibility(View.GONE);
		dismissProgressDialog();
	}

	@Override
	public void delet_oldUseranswer(int userpaper_id, int second_expoit_id) {
		getUserpaper_Dao().deleteBy_UserpaperID(userpaper_id);
		getUserPaperAnswer_Dao().delete_By_UserpaperId(userpaper_id);
		getUserPaperAnswerItem_Dao().delete_By_userpaperid(userpaper_id);
	}

	@Override
	public void jump_tiwen() {
		startActivity(new Intent(this, Online_qbankSendQuesActivity.class).putExtra("title_send", titlesList.get(viewpager_index)));
	}

	@Override
	public void tiwen_layout() {
		int uid = OlqbankConfig.getUserId();
		// A user ID of -1 opens the login screen through the "com.app.login" action, passing the
		// SKU code. Any other ID goes straight to the ask-question screen.
		if (OlqbankConfig.getUserId() == -1) {
			Intent intent = new Intent();
			intent.setAction("com.app.login");
			intent.putExtra("fromCoursePlayActivityOfSKU", OlqbankConfig.getSkuInfo().getSkuCode());
			startActivity(intent);
		} else {
			jump_tiwen();
		}
	}

	/**
	 * Time on screen runs from the latest onResume to the next onPause.
	 */
	private long beginTime = 0;
	private long endTime = 0;

	@Override
	protected void onPause() {
		super.onPause();
		endTime = System.currentTimeMillis();
		Map<String, String> map = new HashMap<>();
		map.put("type", "vip");
		map.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
		map.put("total", OlqbankConfig.getSkuInfo().getSkuName() + " + vip");
		// The cast applies to the difference before integer division. For example, resuming at
		// 10000 ms and pausing at 75500 ms reports 65 seconds.
		MobclickAgent.onEventValue(this, "tiku_use_time", map, (int) (endTime - beginTime) / 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		beginTime = System.currentTimeMillis();
	}


	@Override
	public UserTitleWrong new_tUserTitleWrong(Title title) {
		// Requires paper_info to be loaded. The parent exampoint is looked up from
		// second_exampoint_id, and the record takes the paper's subject code and id plus the
		// current user and SKU.
		return new UserTitleWrong(OlqbankConfig.getSkuInfo().getSkuCode(), "", paper_info.getSubject_code(), paper_info.getId(), OlqbankConfig.getUserId(), title.getId(), title.getType_code(), 1, second_exampoint_id, getExampointDao().getParentIdBySonId(second_exampoint_id), paperType, "");
	}

}
