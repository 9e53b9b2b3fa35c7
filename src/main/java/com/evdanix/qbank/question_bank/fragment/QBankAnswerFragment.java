/*
 * Shows one question of a paper attempt and keeps the user's answer to it in the local database.
 * onCreate, or the restore path that reads the arguments, sets the question and ids and builds the
 * DAOs. onCreateView then picks a layout from the type code: choice and judge questions get an
 * option list, fill-blank and practice questions get a WebView of the question HTML, accounting
 * questions get an editable list of entry rows, and short-answer questions get a text box. Child
 * questions also show the parent question's description above. Input is held in fields shared with
 * the adapters and listeners that receive this fragment, and is written to the answer tables only
 * when upTitle or dwonTitle is called.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.DrawableRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.StringRes;
import com.evdanix.qbank.question_bank.activity.QBankAnswerActivity;
import com.evdanix.qbank.question_bank.bean.FenLuItem;
import com.evdanix.qbank.question_bank.bean.Item;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswerItem;
import com.evdanix.qbank.question_bank.constant.QuestionTypeCode;
import com.evdanix.qbank.question_bank.db.ItemConfigDao;
import com.evdanix.qbank.question_bank.db.ItemDao;
import com.evdanix.qbank.question_bank.db.PaperDao;
import com.evdanix.qbank.question_bank.db.TitlesDao;
import com.evdanix.qbank.question_bank.db.TypeCodeUtil;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerDao;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerItemDao;
import com.evdanix.qbank.question_bank.util.DimenUtil;
import com.evdanix.qbank.question_bank.util.HtmlUtil;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class QBankAnswerFragment extends Fragment {
	/**
	 * Holder for the short-answer text box that initJianDaOp builds in code.
	 */
	private LinearLayout jiandati;
	/**
	 * Parent-question block; onCreateView hides it first and shows it again only for the question
	 * types that need it.
	 */
	private LinearLayout qbankAnswerCastDesLayout;
	
	private TextView qbankAnswerCastDesTitltTv; // 题标签
	private WebView qbankAnswerCastDesTitltWb; // 具体题的前置题信息
	private LinearLayout qbankAnswerScoFmLayout; // 额外的布局
	/**
	 * Starts hidden in initSCPView and is shown only when a parent question has a non-empty
	 * description.
	 */
	private View InnerScrollView; // 额外的布局
	
	private View SCPView; // 单选或者不定项或者多项的布局页面
	private View castView;
	private View fenluView;
	private TextView SCPtitle; // 单选题的题目
	private ListView SCPOptionsLV;// 列表展示
	private View baixian;//会计分录的白线
	private LinearLayout tiankongWeb;//填空题,实操题的web布局
	/** 获取资源 */
	private Context context;
	private Resources resources;
	/*********************数据源*******************/
	private Titles titles = null;
	/**
	 * Stored answer row for this question in this attempt. Each init and save method reloads it by
	 * userPaperId and title id before use, and it can be null for fill-blank and short-answer
	 * questions that have no saved input yet.
	 */
	private UserPaperAnswer userPaperAnswer = null;
	/**
	 * Sub-rows of the answer: one per blank for fill-blank questions, or one per entry line for
	 * accounting. It stays null while no answer row exists.
	 */
	private List<UserPaperAnswerItem> userPaperAnswerItems = null;
	/**
	 * Blank definitions from itemDao, loaded only for fill-blank questions; the save path writes
	 * one answer sub-row per element.
	 */
	private List<Item> items = null;
	/**
	 * Parent question found by initCastPublisgOp; it is set only for child questions whose paper
	 * id is non-zero.
	 */
	private Titles parentTitles = null;
	
	/*************************** 适配器 **********************************/
	AnswerSCPOptionAdapter answerSCPOptionAdapter = null;
	private AnswerTianKongAdapter tianKongAdapter;
	AnswerFenLuAdapter fenluAdapter;
	
	/****************************** 数据库操作类 *****************************************/
	UserPaperAnswerDao userPaperAnswerDao = null;
	private UserPaperAnswerItemDao userPaperAnswerItemDao;
	private ItemDao itemDao;
	private TitlesDao titlesDao;
	ItemConfigDao itemConfigDao;
	PaperDao paperDao;
	
	LayoutInflater inflater;
	
	/////////////////////////// 不定项收集的数据//////////////////
	HashMap<Integer, String> tianKongEdMap = new HashMap<Integer, String>();
	/**
	 * Short-answer text. Nothing in this class assigns it apart from this initializer, and
	 * saveJianDaAnswer skips saving while it is empty, so a stored answer is never cleared through
	 * that path.
	 */
	String jianDaAnswer = "";
	
	// 第一个参数是 分录的第几个组，  和 每一对借贷的分录对话数据的List
	HashMap<Integer , List<FenLuItem>> groupOrNum = new HashMap<Integer , List<FenLuItem>>();  // 收集添加过来的项目
	
	/** 当前Fragment的 当前题对应的位置 */
	private int answerPosition;
	/**
	 * Id of the user's attempt; together with the title id it selects the answer row in every DAO
	 * lookup here.
	 */
	private int userPaperId;
	/**
	 * Copied from titles in the constructor or in onCreate; onCreateView, initShiCaoOp and both
	 * save entry points branch on it.
	 */
	int typeCode;
	//试卷id
	int paperId;
	/** 上一级handler */
	Handler prevHandler;

	/**
	 * Placeholder subject for a fresh entry row. saveFenLuAnswer treats a row that still shows it,
	 * on the debit side with zero money, as untouched.
	 */
	String pleaseSeleSub="请选择科目";

	
	/***************************实例化当前fragment对象*************************************/
	public QBankAnswerFragment() {
		// 仅引用AntilazyLoad类，不会执行
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	/**
	 * titles must not be null, because its type code is read straight away. The handler cannot go
	 * into the Bundle, so a restored page takes it from the host activity instead.
	 */
	@SuppressLint("ValidFragment")
	public QBankAnswerFragment(Handler prevHandler,int answerPosition, Titles titles,int paperId,int userPaperId) {
		super();
		// 仅引用AntilazyLoad类，不会执行
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
		// The titles and ids also go into the arguments: a page the system restores through the
		// no-argument constructor takes them back in onCreate.
		this.prevHandler = prevHandler;
		this.titles = titles;
		this.answerPosition = answerPosition;
		this.paperId=paperId;
		this.userPaperId=userPaperId;
		
		this.typeCode = titles.getTypeCode();
		Bundle args = new Bundle();
		args.putInt("answerPosition", answerPosition);
		args.putSerializable("titles", titles);
		args.putInt("paperId", paperId);
		args.putInt("userPaperId", userPaperId);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle saveBundle) {
		super.onCreate(saveBundle);
		// Only the argument constructor sets titles, so null here means the system re-created the
		// page through the no-argument constructor.
		if (titles == null) {
			// Restored by the system: the arguments hold the title and ids, the answer screen its
			// handler and the page list that keeps this page.
			answerPosition = getArguments().getInt("answerPosition");
			titles = (Titles) getArguments().getSerializable("titles");
			paperId = getArguments().getInt("paperId");
			userPaperId = getArguments().getInt("userPaperId");
			typeCode = titles.getTypeCode();
			// The host must be a QBankAnswerActivity; this page is put back into its frags map
			// under the title id.
			QBankAnswerActivity host = (QBankAnswerActivity) getActivity();
			prevHandler = host.handler;
			host.frags.put(titles.getId(), this);
		}
		
		/** 初始化数据 */
		intResources();
	}
	
	/**
	 * Must run after onCreate, because every branch uses the DAOs, context and inflater set up
	 * there.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 动态生成选项部分页面
		SCPView = inflater.inflate(LayoutRes.qbank_answer_scp_fm, null); 
		initSCPView(); // 初始化View容器信息
		
		// Hidden by default. Each branch decides again, and a choice question without a parent
		// keeps it hidden.
		qbankAnswerCastDesLayout.setVisibility(View.GONE);
		// 协调题型的相关操作
		if (typeCode == QuestionTypeCode.singleChoice || typeCode == QuestionTypeCode.multiChoice || typeCode == QuestionTypeCode.judge) {
			// For a child choice question, initCastPublisgOp fills the parent block and writes a
			// title, but initSCPOpration runs after it and sets SCPtitle again, so its text is the
			// one that shows.
			if (titles.getParentId() == null) {
				// 单选题部分没有的要
				qbankAnswerCastDesLayout.setVisibility(View.GONE);
				initSCPOpration(); // 通用的逻辑处理
			}else {
				qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
				if (typeCode == QuestionTypeCode.singleChoice) {
					initCastPublisgOp("【单选题】");
				}else if (typeCode == QuestionTypeCode.multiChoice) {
					initCastPublisgOp("【多选题】");
				}else if (typeCode == QuestionTypeCode.judge) {
					initCastPublisgOp("【判断题】");
				}
			
				initSCPOpration(); // 通用的逻辑处理
			}
			
		}else {
			// Every non-choice type gets the divider-coloured title background.
			SCPtitle.setBackgroundColor(getResources().getColor(ColorRes.driver_color));
			qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
			
			// Fill-blank runs both the blank list and the HTML view; initShiCaoOp then hides
			// SCPtitle, so the title written by initCastPublisgOp is not visible.
			if (typeCode == QuestionTypeCode.fillBlank) {
				qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
				initCastPublisgOp("【填空题】");
				initTianKongOp();
				initShiCaoOp();
			}else if (typeCode == QuestionTypeCode.uncertain) { // 不定项
				initCastPublisgOp("【不定项选择题】 ");
				initBuDingXiangOp(); // 不定项
			}else if (typeCode==QuestionTypeCode.accounting) {  // 会计分录
				initCastPublisgOp("【会计分录题】 ");
				initFenLuOp();
			} else if (typeCode==QuestionTypeCode.practice) {  // 实务操作
				initCastPublisgOp("【实务操作题】 ");
				initShiCaoOp();
			}else if (typeCode==QuestionTypeCode.shortAnswer) {  // 简答题
				// The label is passed in both cases, but initCastPublisgOp writes nothing when
				// there is no parent, and initJianDaOp rewrites SCPtitle afterwards anyway.
				if (titles.getParentId() == null) {
					qbankAnswerCastDesLayout.setVisibility(View.GONE);
					initCastPublisgOp("  【简答题】 ");
				}else {
					qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
					initCastPublisgOp("  【简答题】 ");
				}
				
				initJianDaOp();
			}
			
		}
		return SCPView;
	}
	
	/****************************各种方式的初始化处理**********************************/
	// 初始化资源
		private void intResources() {
			// The activity's base context is used for the inflater and for every view this class
			// creates in code.
			context = getActivity().getBaseContext();
			resources = getResources();
			inflater = LayoutInflater.from(context);
			
			// The DAOs are created once here and shared by all init and save methods, so they must
			// exist before onCreateView or any upTitle or dwonTitle call.
			userPaperAnswerDao = new UserPaperAnswerDao();
			userPaperAnswerItemDao = new  UserPaperAnswerItemDao();
			itemDao = new ItemDao();
			titlesDao = new TitlesDao();
			itemConfigDao = new ItemConfigDao();
			paperDao = new PaperDao();
		}

		/** 初始化View信息 */
		private void initSCPView() {
			baixian=SCPView.findViewById(IdRes.baixian);
			SCPtitle = (TextView) SCPView.findViewById(IdRes.answer_fg_title_tv);//题(title)
			SCPOptionsLV = (ListView) SCPView.findViewById(IdRes.answer_fg_options_lv); // 选择项(ABCD)List列表模式
			qbankAnswerCastDesLayout = (LinearLayout) SCPView.findViewById(IdRes.qbank_answer_cast_des_layout);  // 前置题标签
			qbankAnswerCastDesTitltTv = (TextView) SCPView.findViewById(IdRes.qbank_answer_cast_des_titlt_tv);	  // 题标签用于存储题型
			qbankAnswerScoFmLayout = (LinearLayout) SCPView.findViewById(IdRes.qbank_answer_sco_fm_layout);
			tiankongWeb = (LinearLayout) SCPView.findViewById(IdRes.tiankongWeb);
			qbankAnswerCastDesTitltWb = (WebView) SCPView.findViewById(IdRes.qbank_answer_cast_des_titlt_wb);//前置题型描述
			jiandati=(LinearLayout) SCPView.findViewById(IdRes.jiandati);
			
			InnerScrollView = SCPView.findViewById(IdRes.InnerScrollView);//最后一步(考点和解析)
			// Stays hidden until initCastPublisgOp finds a parent description to show.
			InnerScrollView.setVisibility(View.GONE);
		}
		
		/**
		 * 单选或者多选题部分
		 */
		private void initSCPOpration() {
			// 先填充信息
			userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
			// A choice question always gets an answer row when it is first shown: if none is
			// stored, an empty one is saved at once, so the adapter is never handed null.
			if (userPaperAnswer != null) {
				userPaperAnswer.getId();
			}else {
				// New ids count downward: each is one less than what selectUserAnswerOrderByMin
				// returns, so a result of -3 gives -4.
				int ansWerId = userPaperAnswerDao.selectUserAnswerOrderByMin() - 1;
				userPaperAnswer = new UserPaperAnswer(ansWerId, userPaperId, titles.getId(), titles.getTypeCode(), "", 0
						,System.currentTimeMillis(), 0l, 0, 0d);
				userPaperAnswerDao.saveUserPaperAnswer(userPaperAnswer);
			}
			
			String answerTitleStr = "";
			if (typeCode == QuestionTypeCode.singleChoice) {
				answerTitleStr = "【单选题】 ";
			}else if (typeCode == QuestionTypeCode.multiChoice) {
				answerTitleStr = "【多选题】 ";
			}else if (typeCode == QuestionTypeCode.judge) {
				answerTitleStr = "【判断题】 ";
			}
			// The label comes first, followed by the trimmed plain text of the HTML description.
			answerTitleStr = answerTitleStr + " " + HtmlUtil.toPlainText(titles.getDes().trim()).trim();
			
			SpannableStringBuilder style = new SpannableStringBuilder(answerTitleStr);
			// Colours only the bracketed label. For a title that starts with 【单选题】, the span runs
			// from index 0 to 5 and covers both brackets.
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.qbank_green1)), answerTitleStr.indexOf("【"), answerTitleStr.indexOf("】") + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			SCPtitle.setText(style);
			// A standalone question gets a white title; a child question keeps the divider colour
			// used by the parent block.
			if(titles.getParentId()==null){
				SCPtitle.setBackgroundColor(getResources().getColor(ColorRes.white));
			}else{
				SCPtitle.setBackgroundColor(getResources().getColor(ColorRes.driver_color));
			}
			 
			
			// The adapter receives this fragment along with the answer row, so its callbacks can
			// reach the fragment's methods and fields.
			answerSCPOptionAdapter = new AnswerSCPOptionAdapter(this, context, titles, userPaperAnswer);
			SCPOptionsLV.setAdapter(answerSCPOptionAdapter);
			SCPOptionsLV.setOnItemClickListener(onItemClickListener);
		}
		
		/**
		 * onItemClick事件
		 */
		AdapterView.OnItemClickListener onItemClickListener = new ItemClickListener(this);
		
		/**
		 * Unlike the choice path, no answer row is created here. If none is stored,
		 * userPaperAnswerItems keeps its current value (null on first show) and is passed to the
		 * adapter as it is; createAndSaveTianKongAItem creates the row later.
		 */
		private void initTianKongOp() {
			items = itemDao.getItemsByTitlesId(titles.getId());
			userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
			if (userPaperAnswer != null) {
				userPaperAnswerItems = userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
			}
			tianKongAdapter = new AnswerTianKongAdapter(this, items, userPaperAnswerItems);
			SCPOptionsLV.setAdapter(tianKongAdapter);
		}
		
		/**
		 * Same row handling as initSCPOpration, used for uncertain questions; the title is left to
		 * initCastPublisgOp.
		 */
		private void initBuDingXiangOp() {
			userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
			if (userPaperAnswer != null) {
				userPaperAnswer.getId();
			}else {
				int ansWerId = userPaperAnswerDao.selectUserAnswerOrderByMin() - 1;
				String ansWer = "";
				
				userPaperAnswer = new UserPaperAnswer(ansWerId, userPaperId,titles.getId(), titles.getTypeCode(),ansWer, 0
						, System.currentTimeMillis(), 0l, 0, 0d);
				userPaperAnswerDao.saveUserPaperAnswer(userPaperAnswer);
			}
			
			answerSCPOptionAdapter = new AnswerSCPOptionAdapter(this, context, titles, userPaperAnswer);
			SCPOptionsLV.setAdapter(answerSCPOptionAdapter);
			SCPOptionsLV.setOnItemClickListener(onItemClickListener);
		}

		/**
		 * Rebuilds groupOrNum from the stored entry rows, grouping them by their order field, or
		 * starts with one placeholder debit row when nothing is stored.
		 */
		private void initFenLuOp() {
			// 填充数据
			userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
			if (userPaperAnswer != null) {
				userPaperAnswerItems = userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
			}
			
			
			List<FenLuItem> list = new ArrayList<FenLuItem>();
			// Cleared so that a re-created view does not append to groups left from an earlier
			// build.
			groupOrNum.clear();
			if (userPaperAnswerItems != null && userPaperAnswerItems.size() > 0) {
				// Rows must arrive sorted by order. With orders 1, 1, 2, group 1 gets rows
				// numbered 1 and 2, the third row starts group 2 as row 1, and the last iteration
				// stores group 2. A row whose order is not above the current group is added to the
				// current group.
				int count = 1, grounOrder = 1;
				for (int i = 0; i < userPaperAnswerItems.size(); i++) {
					UserPaperAnswerItem item = userPaperAnswerItems.get(i);
					if (item.getTitleOrder() > grounOrder) {
						// 开始了新的一组
						groupOrNum.put(grounOrder, list);
						list = new ArrayList<FenLuItem>();
						list.add(new FenLuItem(1, item.getDirection(), item.getSubjectName(), item.getMoney()));
						count = 2;
						grounOrder = item.getTitleOrder(); // 这个itemOrder 就是以大题为标记的
					}else {
						list.add(new FenLuItem(count++, item.getDirection(), item.getSubjectName(), item.getMoney()));
					}
					if (i == userPaperAnswerItems.size() - 1) {
						groupOrNum.put(grounOrder, list);  // 只有最后一组的时候才进入到充放中
					}
					
				}
			}else {
				// A new question starts with one debit row under key 1, so the flattening helpers,
				// which read keys from 1 upward, always find a first group.
				list.add(new FenLuItem(1, "借", pleaseSeleSub, 0d));
				groupOrNum.put(1, list); // 增加了多组, group 需要该function
			}
			
			
			fenluAdapter =  new AnswerFenLuAdapter(this,context);
            
			// The add and remove controls sit in a footer. It is added before setAdapter, which
			// older ListView versions require.
			View headerView = inflater.inflate(LayoutRes.qbank_answer_fenlu_lv_footer, null); // 底部布局
			TextView addFenLuTV = (TextView) headerView.findViewById(IdRes.qbank_answer_fenlu_lv_add_fenlu); // 底部的添加
			TextView subFenLuTV = (TextView) headerView.findViewById(IdRes.qbank_answer_fenlu_lv_sub_fenlu); // 底部的减少
			addFenLuTV.setOnClickListener(onClickListener); // 添加监听事件的响应
			subFenLuTV.setOnClickListener(onClickListener);
			// 添加額外的view
			SCPOptionsLV.addFooterView(headerView);
			SCPOptionsLV.setAdapter(fenluAdapter);
			
			// The white line is shown only for accounting questions.
			baixian.setVisibility(View.VISIBLE);
		}

		/** 添加 减少 白卡的 点击事件 */
		View.OnClickListener onClickListener = new AnswerFenLuClickListener(this);

		
		/**
		 * Shared by fill-blank and practice questions. For those two types it adds a coloured
		 * label, then a WebView 100 dp high with the raw question HTML, and it hides SCPtitle
		 * because the WebView shows the question instead.
		 */
		private void initShiCaoOp() {
			// 试操题  填空题
			if (typeCode == QuestionTypeCode.fillBlank || typeCode == QuestionTypeCode.practice) {
				LinearLayout.LayoutParams quparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// These margins are raw pixels, unlike the WebView height below, which is
				// converted from dp.
				quparams.setMargins(30, 20, 20, 5);
				tiankongWeb.setVisibility(View.VISIBLE);
				TextView textView = new TextView(context);
				textView.setText("填空题");
				if (typeCode == QuestionTypeCode.practice) {
					textView.setText("实操题");
				}
				textView.setTextSize(16);
				textView.setLayoutParams(quparams);;
				textView.setTextColor(context.getResources().getColor(ColorRes.qbank_green1));
				tiankongWeb.addView(textView);
			}
			
			SCPtitle.setVisibility(View.GONE);
			
			String des = titles.getDes();
			WebView webview = new WebView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					DimenUtil.dpToPx(context, 100f));
			params.setMargins(0, 20, 0, 0);
			webview.setLayoutParams(params);
			tiankongWeb.addView(webview);
			WebSettings settings = webview.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(true);
			settings.setUseWideViewPort(true);
			settings.setDefaultTextEncodingName("utf-8");
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// The description string is loaded as it is, as UTF-8 HTML, with no base URL.
			webview.loadDataWithBaseURL(null, des,"text/html", "utf-8", null);
			
			
		
			// Practice questions have no option list; only the written analysis is added below,
			// and only when it is non-empty.
			if(typeCode==QuestionTypeCode.practice){
				SCPOptionsLV.setVisibility(View.GONE);
				
				TextView Analysis=new TextView(context);
				Analysis.setTextSize(16);
				LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				prams.setMargins(40, 30, 40, 0);
				Analysis.setLayoutParams(prams);
				Analysis.setGravity(Gravity.CENTER);
				//文字解析不为空时显示解析内容
				String analyze_text = titles.getAnalyzeText();
				
				if (!TextUtils.isEmpty(analyze_text)) {
					String temp = "文字解析: "+"\n"+"   "+analyze_text;
					// toPlainText is applied to the whole string, including the label prefix.
					Analysis.setText(HtmlUtil.toPlainText(temp));
					qbankAnswerScoFmLayout.addView(Analysis);
				}
			}
		}
		
		
		/**
		 * The title is the label plus the plain-text description, with only the label coloured, as
		 * in initSCPOpration. No answer row is created here.
		 */
		private void initJianDaOp() {
			String title = "【简答题】 " + HtmlUtil.toPlainText(titles.getDes());
			SpannableStringBuilder style = new SpannableStringBuilder(title);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.qbank_green1)), title.indexOf("【"), title.indexOf("】") + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			SCPtitle.setText(style);
			
			/** 简答题收集数据 */
			userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
			
			// Built in code, 500 px high with 40 px margins, and added to jiandati while the
			// option list is hidden.
			EditText edittext=new EditText(context);
			edittext.setTextSize(16);
			LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,500);
			Params.setMargins(40,40,40,40);
			edittext.setHint("请输入答案");
			edittext.setBackgroundResource(DrawableRes.duiaapp_bg_pay);
			edittext.setGravity(Gravity.TOP|Gravity.LEFT);
			edittext.setLayoutParams(Params);
			
			
			// Pre-fills the box with the stored answer, if there is one.
			if (userPaperAnswer != null) {
				if (!TextUtils.isEmpty(userPaperAnswer.getAnswer())) {
					edittext.setText(userPaperAnswer.getAnswer());
				}
			}
			edittext.setTextColor(getResources().getColor(ColorRes.text));
			edittext.setBackgroundColor(getResources().getColor(ColorRes.white1));
			SCPOptionsLV.setVisibility(View.GONE);
			jiandati.addView(edittext);
			
			// The watcher is attached after setText, so filling in the stored answer never reaches
			// it.
			edittext.addTextChangedListener(new JianDaTextWatcher(this));
		}
		
		/**
		 * 多中题型的试卷  behind关联的问题
		 * @param tempDes 
		 */
		private void initCastPublisgOp(String tempDes) {
			// Does nothing for a question without a parent. For a child question it loads the
			// parent description into the WebView, labels the block with the parent's type and,
			// except for practice questions, sets SCPtitle to tempDes plus the plain-text
			// description.
			String des = "";
			if (titles.getParentId() != null) {
				if (titles != null && titles.getPaperId() != 0) {

					// The description comes from getTitlByParentId, while the type label below
					// uses a separate getTitlesByTitleId lookup.
					parentTitles = titlesDao.getTitlByParentId(titles.getParentId());
					if (parentTitles != null) {
						des = parentTitles.getDes();
						if (!TextUtils.isEmpty(des)) {
							InnerScrollView.setVisibility(View.VISIBLE);
							WebSettings settings = qbankAnswerCastDesTitltWb.getSettings();
							// 在WebView当中支持JavaScript
							settings.setJavaScriptEnabled(true);
							// 设置编码样式
							settings.setDefaultTextEncodingName("utf-8");
							qbankAnswerCastDesTitltWb.loadDataWithBaseURL(null, des, "text/html", "utf-8",
									null);
						}
					}
					// Unboxed after the non-null check above; a parent id of zero skips the type
					// label.
					int parentId =titles.getParentId();
					if (parentId != 0) {
						Titles tempTitles = titlesDao.getTitlesByTitleId(parentId);
						if (tempTitles != null) {
							String type = new TypeCodeUtil().getTypeByTypeCode(tempTitles.getTypeCode());
							if (!TextUtils.isEmpty(type)) {
								qbankAnswerCastDesTitltTv.setText("【" + type + "】");
							}
						}
					}
				}
				
				// Practice questions already show the description in initShiCaoOp's WebView. An
				// empty description leaves SCPtitle unchanged.
				if (typeCode != QuestionTypeCode.practice) {
					if (!TextUtils.isEmpty(titles.getDes())) {
						String title = tempDes + " " + HtmlUtil.toPlainText(titles.getDes());
						SpannableStringBuilder style = new SpannableStringBuilder(title);
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.qbank_green1)), title.indexOf("【"),
								title.indexOf("】") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						SCPtitle.setText(style);
					}
				}
				
			}
		}
		
		

		/** 生成QBankAnswerFragment */
		public static QBankAnswerFragment newInstance(int answerPosition, Titles titles,int paperId,int userPaperId,final Handler prevHandler) {

			// The handler is placed last here but first in the constructor.
			return new QBankAnswerFragment(prevHandler, answerPosition, titles, paperId, userPaperId);
		}
		
		/**
		 * 根据题中选项的不同返回不同的池子尺寸和具体的选项信息
		 * 
		 * @param titles
		 * @return 选项列表
		 */
		final List<String> initSCPOptions(Titles titles) {
			// Empty options are skipped, so positions close up: with A, B and D filled and C
			// empty, the list is [A, B, D] and position 2 is D. Judge questions get the two string
			// resources, and every other type gets an empty list.
			int typeCode = titles.getTypeCode();
			List<String> tempContainer = new ArrayList<String>();
			if (typeCode == QuestionTypeCode.singleChoice || typeCode == QuestionTypeCode.multiChoice
					|| typeCode == QuestionTypeCode.uncertain) {
				String tempA = titles.getItemA();
				String tempB = titles.getItemB();
				String tempC =titles.getItemC();
				String tempD =titles.getItemD();

				if (!TextUtils.isEmpty(tempA)) {
					tempContainer.add(tempA);
				}
				if (!TextUtils.isEmpty(tempB)) {
					tempContainer.add(tempB);
				}
				if (!TextUtils.isEmpty(tempC)) {
					tempContainer.add(tempC);
				}
				if (!TextUtils.isEmpty(tempD)) {
					tempContainer.add(tempD);
				}
			
			} else if (typeCode == QuestionTypeCode.judge) {
				tempContainer.add(getResources().getString(StringRes.zhengQue));
				tempContainer.add(getResources().getString(StringRes.cuoWu));

			}
			return tempContainer;
		}
		
		
		/****************************************** 填空题收集的相关 *****************************************************/
		public void upTitle() {
			// Only fill-blank, accounting and short-answer input is saved here; the choice types
			// are not handled by this method.
			if (typeCode == QuestionTypeCode.fillBlank) {
				createAndSaveTianKongAItem(tianKongEdMap, items);
			} else if (typeCode==QuestionTypeCode.accounting) {  // 会计收集
				saveFenLuAnswer();
			} else if (typeCode==QuestionTypeCode.shortAnswer) {
				// 简答题
				saveJianDaAnswer();
			}
			
		}

		/**
		 * Runs the same saves as upTitle, one for each handled type.
		 */
		public void dwonTitle() {
			if (typeCode == QuestionTypeCode.fillBlank) {
				createAndSaveTianKongAItem(tianKongEdMap, items);
			} else if (typeCode==QuestionTypeCode.accounting) {  // 会计收集
				saveFenLuAnswer();
			} else if (typeCode==QuestionTypeCode.shortAnswer) {
				// 简答题
				saveJianDaAnswer();
			}
			
		}
		
		
		/**
		 * The map's keys are blank indices from 0, matching positions in items. With no stored
		 * row, a row is created only if one of keys 0 to size-1 holds text. Then one sub-row is
		 * written per blank: iOrder 10 with three blanks gives ids 9, 8 and 7 with orders 1, 2 and
		 * 3, and blanks without text are saved empty. With a stored row, sub-rows are updated by
		 * index, and an empty entry leaves the stored text as it is.
		 */
		private void createAndSaveTianKongAItem(HashMap<Integer, String> tianKongEdMap, List<Item> items) {
			if (tianKongEdMap != null && tianKongEdMap.size() > 0) {
				if (items != null && items.size() > 0) {
					userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId,
							titles.getId());
					if (userPaperAnswer == null) {
						boolean flagOk = false; // 填空题保存的标记
						for (int i = 0; i < tianKongEdMap.size(); i++) {
							if (!TextUtils.isEmpty(tianKongEdMap.get(i))) {
								flagOk = true;
								break;
							}
						}
						
						if (flagOk) {
							
							int ansWerId = userPaperAnswerDao.selectUserAnswerOrderByMin() - 1;
							userPaperAnswer = new UserPaperAnswer(ansWerId, userPaperId, titles.getId(),
									titles.getTypeCode(), "", 0, System.currentTimeMillis(), 0l,
									0, 0d);
							
							
							// Sub-rows are written only if the answer row itself was saved.
							if (userPaperAnswerDao.saveUserPaperAnswer(userPaperAnswer)) {
								userPaperAnswerItems = new ArrayList<UserPaperAnswerItem>();
								int iOrder = userPaperAnswerItemDao.selectUserAnswerItemOrderByMin();
								if (items != null && items.size() > 0) {
									for (int i = 0; i < items.size(); i++) {
										UserPaperAnswerItem tempItem = new UserPaperAnswerItem(iOrder - i - 1,
												QuestionTypeCode.answerItem, ansWerId, (i + 1), "", "", 0d, "",
												0d);
										
										if (tianKongEdMap.containsKey(i)) {
											String tempTKs = tianKongEdMap.get(i);
											if (!TextUtils.isEmpty(tempTKs)) {
												tempItem.setAnswer(tempTKs);
											}
										}
										if (userPaperAnswerItems != null) {
											userPaperAnswerItems.add(tempItem);
										}
										userPaperAnswerItemDao.saveOrUpdateUPAT(tempItem);
									}
								}
							
							
							}
						}
						
					}else{

						userPaperAnswerItems = userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
						// 先遍历查找
						if (userPaperAnswerItems != null && userPaperAnswerItems.size() > 0) {
							for (int i = 0; i < userPaperAnswerItems.size(); i++) {
								if (tianKongEdMap.containsKey(i)) {
									if (!TextUtils.isEmpty(tianKongEdMap.get(i))) {
										userPaperAnswerItems.get(i).setAnswer(tianKongEdMap.get(i));
										userPaperAnswerItemDao.saveOrUpdateUPAT(userPaperAnswerItems.get(i));
									}
								}
							}
						}
					}
				}
			}
		}
		
		/********************************************** 会计分录的收集初始化 ************************************************/
		
		private void saveFenLuAnswer() {
			// Any row that differs from the placeholder (credit side, a chosen subject or non-zero
			// money) marks the answer as worth keeping. The break ends only the scan of that
			// group, and the flag stays set.
			if (groupOrNum != null && groupOrNum.size() > 0) {
				boolean flagSaveOk = false;  // 会计布局的保存标记
				Set<Integer> groupKeySet = groupOrNum.keySet();
				for (Integer groupKey : groupKeySet) {
					List<FenLuItem> tempItems = groupOrNum.get(groupKey);
					if (tempItems != null && tempItems.size() > 0) {
						for (int i = 0; i < tempItems.size(); i++) {
							FenLuItem item = tempItems.get(i);
							if (item != null) {
								if ("贷".equals(item.getJieDai())) {
									flagSaveOk = true;
									break;
								}else if (!pleaseSeleSub.equals(item.getSubjectName())) {
									flagSaveOk = true;
									break;
								}else if (0d != item.getMoney()) {
									flagSaveOk = true;
									break;
								}
							}
						}
					}
				}
				
				if (flagSaveOk) {
					userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
					if (userPaperAnswer == null) {
						// 为空则保存
						int ansWerId = userPaperAnswerDao.selectUserAnswerOrderByMin() - 1;
						userPaperAnswer = new UserPaperAnswer(ansWerId, userPaperId, titles.getId(), titles.getTypeCode(), "", 0, System.currentTimeMillis(), 0l, 0, 0d);
						userPaperAnswerDao.saveUserPaperAnswer(userPaperAnswer);
					}
					
					// All stored entry rows are deleted and rewritten from groupOrNum, each with
					// its group key as its order, so rows the user removed also disappear from the
					// table.
					List<UserPaperAnswerItem> allUPAI = userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
					userPaperAnswerItemDao.deleteAllUPAI(allUPAI);
					
					String groupNumName = "";
					for (Integer groupKey : groupKeySet) {
						List<FenLuItem> groupOfChildItems = groupOrNum.get(groupKey);
						for (FenLuItem fenLuItem : groupOfChildItems) {
							// The minimum order is read again before each row, after the previous
							// row has been saved.
							int selectUserAnswerItemOrderByMin = userPaperAnswerItemDao.selectUserAnswerItemOrderByMin();
							UserPaperAnswerItem tempUserPaperItem = new UserPaperAnswerItem(selectUserAnswerItemOrderByMin - 1, 1, userPaperAnswer.getId(), groupKey, 
									fenLuItem.getJieDai(), fenLuItem.getSubjectName(), fenLuItem.getMoney().doubleValue(), groupNumName, 0d);
							userPaperAnswerItemDao.saveOrUpdateUPAT(tempUserPaperItem);
						}
					}
				}else {
					// Every row is still a placeholder, so the answer row and its entry rows are
					// removed and an untouched accounting question leaves nothing stored.
					userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
					if (userPaperAnswer != null) {
						userPaperAnswerDao.deleteUPAbyId(userPaperAnswer.getId());
						// 删除掉  分录选项子表
						userPaperAnswerItems = userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
						if (userPaperAnswerItems != null && userPaperAnswerItems.size() > 0) {
							userPaperAnswerItemDao.deleteAllUPAI(userPaperAnswerItems);
							userPaperAnswerItems.clear();
							userPaperAnswerItems = null;
						}
					}
				}
				
			}
		}
		
		// 简答题
		private void saveJianDaAnswer() {
			// Updates the text of the stored row in place, or creates a new row that holds the
			// text.
			if (!TextUtils.isEmpty(jianDaAnswer)) {
				userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
				if (userPaperAnswer != null) {
					userPaperAnswer.setAnswer(jianDaAnswer);
					userPaperAnswerDao.saveOrUpdateUserPaperAnswer(userPaperAnswer);
				}else {
					int ansWerId = userPaperAnswerDao.selectUserAnswerOrderByMin() - 1;
					userPaperAnswer = new UserPaperAnswer(ansWerId, userPaperId,titles.getId(), titles.getTypeCode(),jianDaAnswer, 0
							, System.currentTimeMillis(), 0l, 0, 0d);
					userPaperAnswerDao.saveUserPaperAnswer(userPaperAnswer);
				}
				
			}
		}
		/**
		 * 获取该位置的分录的值
		 * @param position
		 * @return
		 */
		final FenLuItem getFenLuItemByPos(int position) {
			// Flattens the groups in key order; keys must run from 1 up to the map size with no
			// gaps. With groups of 2 and 1 rows, position 2 is the first row of group 2, and
			// position 3 returns null.
			List<FenLuItem> temp = new ArrayList<FenLuItem>();
			for (int i = 0; i < groupOrNum.size(); i++) {
				temp.addAll(groupOrNum.get(i + 1));  // 数据存进去的时候   默认从1 开始
			}
			
			if (temp != null && temp.size() - 1 >= position) {
				return temp.get(position);
			}
			
			return null;
		}
		
		private int getCurrentKey(FenLuItem item) {
			Set<Integer> keys = groupOrNum.keySet();
			int currentKey = 0;
			for (int i = 0; i < keys.size(); i++) {
				if (groupOrNum.get(i + 1).contains(item)) {
					currentKey = i + 1;
				}
			}
			return currentKey;
		}
		/**
		 * 通过该位置设置分录的借贷信息
		 * @param position
		 * @param jdStr
		 */
		final void setFenLuItemJieDaiByPos(int position, String jdStr) {
			// temp is only a flat view: the element it returns is the same object held in
			// groupOrNum, so the change is kept for saveFenLuAnswer.
			List<FenLuItem> temp = new ArrayList<FenLuItem>();
			for (int i = 0; i < groupOrNum.size(); i++) {
				temp.addAll(groupOrNum.get(i + 1));  // 数据存进去的时候   默认从1 开始
			}
			
			if (temp != null && temp.size() - 1 >= position) {
				temp.get(position).setJieDai(jdStr);
			}
		}
		/**
		 * 通过该位置设置分录的科目信息
		 * @param position
		 * @param subjectName
		 */
		final void setFenLuItemSubjectNameByPos(int position, String subjectName) {
			// Positions are flattened as in getFenLuItemByPos, and the subject is changed on the
			// shared row object.
			List<FenLuItem> temp = new ArrayList<FenLuItem>();
			for (int i = 0; i < groupOrNum.size(); i++) {
				temp.addAll(groupOrNum.get(i + 1));  // 数据存进去的时候   默认从1 开始
			}
			
			if (temp != null && temp.size() - 1 >= position) {
				temp.get(position).getSubjectName();
				temp.get(position).setSubjectName(subjectName);
			}
		}
		/**
		 * 通过该位置设置分录的金额信息
		 * @param position
		 * @param money
		 */
		final void setFenLuItemMoneyByPos(int position, double money) {
			// Positions are flattened as in getFenLuItemByPos; an out-of-range position changes
			// nothing.
			List<FenLuItem> temp = new ArrayList<FenLuItem>();
			for (int i = 0; i < groupOrNum.size(); i++) {
				temp.addAll(groupOrNum.get(i + 1));  // 数据存进去的时候   默认从1 开始
			}
			
			if (temp != null && temp.size() - 1 >= position) {
				FenLuItem fenLuItem = temp.get(position);
				temp.get(position).setMoney(money);;
			}
		}
		 
}
