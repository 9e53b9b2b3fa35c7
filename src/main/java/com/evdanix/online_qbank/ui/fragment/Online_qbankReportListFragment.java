/*
 * Customizes the report's question list for online papers. getValue reads the paper id, loads the
 * user's paper record and decides whether the questions are already stored locally. If a mock-exam
 * paper is missing or marked as needing download, http_getpaper fetches it on a background thread
 * and writes every part into the online tables. getTitle_list_updateView then runs on the UI
 * thread to load the titles and the user's answers before readyPaper. The DAO getters choose the
 * base or online tables from paperType, and the two jump methods open the answer activity in full
 * or wrong-only explanation mode.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.content.Intent;

import com.evdanix.online_qbank.db.OnlinePaper_Dao;
import com.evdanix.online_qbank.db.OnlineExampointDao;
import com.evdanix.online_qbank.db.OnlineItemConfigDao;
import com.evdanix.online_qbank.db.OnlineParent_TitleDao;
import com.evdanix.online_qbank.db.OnlineTitleExampointDao;
import com.evdanix.online_qbank.db.OnlineTitleitem_Dao;
import com.evdanix.online_qbank.db.OnlineTitle_Dao;
import com.evdanix.online_qbank.db.OnlineUserPaperAnswer_Dao;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.evdanix.online_qbank.bean.OnlineGetPaperBean;
import com.evdanix.online_qbank.retrofit.RetrofitUtil;
import com.evdanix.online_qbank.ui.Online_qbankAnswerActivity_;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.db.Parent_TitleDao;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.fragment.OlqbankReportListFragment;
import com.example.duia.olqbank.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class Online_qbankReportListFragment extends OlqbankReportListFragment{

	/**
	 * Never prints, because the condition is always false; the class literal still leaves a
	 * reference to AntilazyLoad in the constructor.
	 */
	public Online_qbankReportListFragment() {
		// 引用 droidfix 的 AntilazyLoad 类
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void getValue() {
		paperId=getActivity().getIntent().getIntExtra("paperid", 0);
		// userpaper can be null; getTitle_list_updateView checks for that before reading answers.
		userpaper = getUserpaper_Dao().findone_nan_pId(paperId);
		// contains matches both "4" and "4_xiaomiewrong", so both mock-exam forms take this path.
		if (paperType.contains("4")) {//模考
			OnlinePaper_Dao paperDaoImpl=new OnlinePaper_Dao(context);
			Paper paper=paperDaoImpl.findBy_id(paperId);
			// The local copy is used only if the paper row exists and its need_getpaper flag is 0.
			// A missing row or any other flag value triggers a download behind a progress dialog.
			if (paper!=null&&paper.getNeed_getpaper()==0) {//不为null&不需要走http
				getTitle_list_updateView();//去从新封装数据
			}else {//走http
				fragment_showProgressDialog(context);
				http_getpaper();
			}
		}else {//单题
			getTitle_list_updateView();
		}
	}
	
	/**
	 * AndroidAnnotations runs this off the UI thread, so the blocking Retrofit execute() call does
	 * not freeze the screen.
	 */
	@Background
	public void http_getpaper(){
		OnlineGetPaperBean onlineGetPaperBean = null;
		try {
			// A thrown exception leaves the bean null and shows the failure toast. Nothing is
			// saved, but the list is still rebuilt from whatever is stored locally.
			onlineGetPaperBean = RetrofitUtil.getService()
					.getPaper(OlqbankConfig.getUserId(), OlqbankConfig.getSkuInfo().getSkuCode(), paperId)
					.execute().body();
		} catch (Exception e) {
			show_Toast();
		}
		// A non-zero state also shows the failure toast.
		if(onlineGetPaperBean!=null&&onlineGetPaperBean.getState()!=0){
			show_Toast();
		}
		// Any non-null response has its seven parts written to their online tables, in this order,
		// before the list is rebuilt.
		if (onlineGetPaperBean!=null) {
			//paper
			OnlinePaper_Dao paperDaoImpl=new OnlinePaper_Dao(context);
			paperDaoImpl.saveHomeWorkPaper(onlineGetPaperBean.getResInfo().getPaper());
			//exampointsave
			OnlineExampointDao exampointSaveDaoImpl=new OnlineExampointDao(context);
			exampointSaveDaoImpl.saveHomeWorkExampoint(onlineGetPaperBean.getResInfo().getExampoints());
			//itemconfig
			OnlineItemConfigDao itemConfigDaoImpl=new OnlineItemConfigDao(context);
			itemConfigDaoImpl.saveHomeWorkItemConfig(onlineGetPaperBean.getResInfo().getItemConfigs());
			//parenttitle
			OnlineParent_TitleDao parentTitleDaoImpl =new OnlineParent_TitleDao(context);
			parentTitleDaoImpl.saveHomeWorkParentTitle(onlineGetPaperBean.getResInfo().getParentTitles());
			//titleexampoint
			OnlineTitleExampointDao onlineTitleExampointDao=new OnlineTitleExampointDao(context);
			onlineTitleExampointDao.saveHomeWorkTitleExampoint(onlineGetPaperBean.getResInfo().getTitleExampoints());
			//titleitem
			OnlineTitleitem_Dao titleItemDaoImpl=new OnlineTitleitem_Dao(context);
			titleItemDaoImpl.saveHomeWorkTitleItem(onlineGetPaperBean.getResInfo().getTitleItems());
			//title
			OnlineTitle_Dao titleDaoImpl=new OnlineTitle_Dao(context);
			titleDaoImpl.saveHomeWorkTitle(onlineGetPaperBean.getResInfo().getTitles());
		}                                 
		// Called in every case, so the progress dialog started in getValue is dismissed there even
		// after a failure.
		getTitle_list_updateView();
	}
	
	/**
	 * AndroidAnnotations runs this on the UI thread, so the background download can call it
	 * directly.
	 */
	@UiThread
	public void getTitle_list_updateView(){
		fragment_dismissProgressDialog();
		// Titles come from the DAO chosen by paperType, so mock exams read the online title table
		// filled by http_getpaper.
		titlelist = (ArrayList) getTitle_Dao()
				.getTitleListByPaperId(paperId);
		// 用户答题卡
		if (userpaper != null) {
			userPaperId = userpaper.getId();
			// The user's answers are loaded only when a user paper record exists; userPaperId is
			// set at the same point.
			userpaperanswer = (ArrayList) getUserPaperAnswer_Dao()
					.findAll_By_UserpaperId(userPaperId);
			if (userpaperanswer != null && userpaperanswer.size() > 0) {
			}
		}
		// readyPaper runs even when there is no user paper record.
		readyPaper();
	}
	
	/**
	 * Runs on the UI thread because http_getpaper calls it from the background thread.
	 */
	@UiThread
	public void show_Toast(){
		ToastUtil.showToast(context, "网络连接失败");
		fragment_dismissProgressDialog();
	}

	@Override
	public Userpaper_Dao getUserpaper_Dao() {
		Userpaper_Dao userpaper_Dao;
		// Chapter and topic types, with or without "_xiaomiewrong", use the base table; every
		// other type, such as "4", uses the online subclass. The three getters below use the same
		// rule.
		if (paperType.equals("chapter") || paperType.equals("chapter_xiaomiewrong")) {// 章节
			userpaper_Dao = new Userpaper_Dao(context);
		} else if (paperType.equals("topic") || paperType.equals("topic_xiaomiewrong")) {// 专项
			userpaper_Dao = new Userpaper_Dao(context);
		} else {
			userpaper_Dao = new OnlineUserpaper_Dao(context);
		}
		return userpaper_Dao;
	}

	@Override
	public Title_Dao getTitle_Dao() {
		Title_Dao titledao;
		if (paperType.equals("chapter") || paperType.equals("chapter_xiaomiewrong")) {// 章节
			titledao = new Title_Dao(context);
		} else if (paperType.equals("topic") || paperType.equals("topic_xiaomiewrong")) {// 专项
			titledao = new Title_Dao(context);
		} else {
			titledao = new OnlineTitle_Dao(context);
		}
		return titledao;
	}

	@Override
	public Parent_TitleDao getParent_TitleDao() {
		Parent_TitleDao parent_TitleDao;
		if (paperType.equals("chapter") || paperType.equals("chapter_xiaomiewrong")) {// 章节
			parent_TitleDao = new Parent_TitleDao(context);
		} else if (paperType.equals("topic") || paperType.equals("topic_xiaomiewrong")) {// 专项
			parent_TitleDao = new Parent_TitleDao(context);
		} else {
			parent_TitleDao = new OnlineParent_TitleDao(context);
		}
		return parent_TitleDao;
	}

	@Override
	public UserPaperAnswer_Dao getUserPaperAnswer_Dao() {
		UserPaperAnswer_Dao userpaperanswer_dao;
		if (paperType.equals("chapter") || paperType.equals("chapter_xiaomiewrong")) {// 章节
			userpaperanswer_dao = new UserPaperAnswer_Dao(context);
		} else if (paperType.equals("topic") || paperType.equals("topic_xiaomiewrong")) {// 专项
			userpaperanswer_dao = new UserPaperAnswer_Dao(context);
		} else {
			userpaperanswer_dao = new OnlineUserPaperAnswer_Dao(context);
		}
		return userpaperanswer_dao;
	}

	@Override
	public void jump_OlqbankAnswerActivity(int reportIndex) {
		//友盟统计
		HashMap<String,String> umentHashMap_abandon = new HashMap<String,String>();
		umentHashMap_abandon.put("type","全部解析");
		umentHashMap_abandon.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
		umentHashMap_abandon.put("total",OlqbankConfig.getSkuInfo().getSkuName()+" + 全部解析");
		MobclickAgent.onEvent(context,"tiku_report_use",umentHashMap_abandon);
		// The mode is chosen from the launching intent's "title_type", not from paperType.
		String title_type=getActivity().getIntent().getStringExtra("title_type");
		if (title_type.equals("4")) {//模考
			// The original type travels as "collect_source", while "title_type" becomes
			// "jiexiall". "reportIndex" sets which question the full explanation opens at.
			getActivity().startActivity(
					new Intent(getActivity(),
							Online_qbankAnswerActivity_.class).putExtra("paperid",
							paperId).putExtra("userPaperId", userPaperId).putExtra("reportIndex", reportIndex)
							.putExtra("collect_source",title_type).putExtra("title_type", "jiexiall"));
		}else {//单题
			getActivity().startActivity(
					new Intent(getActivity(),
							Online_qbank_AnswerActivity_.class).putExtra("paperid",
							paperId).putExtra("userPaperId", userPaperId).putExtra("reportIndex", reportIndex)
							.putExtra("collect_source",title_type).putExtra("title_type", "jiexiall"));
		}
	}

	@Override
	public void jump_woring_OlqbankAnswerActivity(ArrayList<Integer> array) {
		//友盟统计
		HashMap<String,String> umentHashMap_abandon = new HashMap<String,String>();
		umentHashMap_abandon.put("type","错误解析");
		umentHashMap_abandon.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
		umentHashMap_abandon.put("total",OlqbankConfig.getSkuInfo().getSkuName()+" + 错误解析");
		MobclickAgent.onEvent(context,"tiku_report_use",umentHashMap_abandon);
		String title_type=getActivity().getIntent().getStringExtra("title_type");
		// Same routing as the full explanation, but "title_type" is "jiexiworng" and the list of
		// question indices is passed as a Serializable "array" extra.
		if (title_type.equals("4")) {//模考
			getActivity().startActivity(
					new Intent(getActivity(),
							Online_qbankAnswerActivity_.class).putExtra("paperid",
							paperId)
							.putExtra("userPaperId", userPaperId).putExtra("title_type", "jiexiworng")
							.putExtra("collect_source", title_type)
							.putExtra("array", array));
		}else {//单题
			getActivity().startActivity(
					new Intent(getActivity(),
							Online_qbank_AnswerActivity_.class).putExtra("paperid",
							paperId)
							.putExtra("userPaperId", userPaperId).putExtra("title_type", "jiexiworng")
							.putExtra("collect_source", title_type)
							.putExtra("array", array));
		}
	}

}
