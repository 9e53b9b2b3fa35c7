/*
 * Shows the worked solution for one question: the user's stored answer, the correct answer, the
 * knowledge points being tested and the analysis text, with a layout chosen in onCreateView from
 * the question's type code. Data flows from the DAOs (answer-sheet rows, answer items, standard
 * items, titles and knowledge points) into TextViews that are added to linear1 (the user's
 * answer), linear3 (the correct answer) and linear2 (points and analysis). Views gathered in
 * textViews are then colored as a group by isrightTitle. Two mode flags read from the host
 * activity change which answer row is loaded or hide the result: one for collected questions and
 * one for the wrong-question drill. Video analysis runs through a VideoEventHandler on its own
 * HandlerThread, which starts on the first tap, and a wake lock is held between onResume and
 * onPause.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.DrawableRes;
import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.StringRes;
import com.evdanix.qbank.question_bank.activity.QBankSolutionActivity;
import com.evdanix.qbank.question_bank.bean.Epds;
import com.evdanix.qbank.question_bank.bean.Eps;
import com.evdanix.qbank.question_bank.bean.FenLuItem;
import com.evdanix.qbank.question_bank.bean.Item;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswerItem;
import com.evdanix.qbank.question_bank.common.utils.MoneyUtil;
import com.evdanix.qbank.question_bank.constant.QuestionTypeCode;
import com.evdanix.qbank.question_bank.db.EpdsDao;
import com.evdanix.qbank.question_bank.db.EpsDao;
import com.evdanix.qbank.question_bank.db.ItemConfigDao;
import com.evdanix.qbank.question_bank.db.ItemDao;
import com.evdanix.qbank.question_bank.db.TitlesDao;
import com.evdanix.qbank.question_bank.db.TypeCodeUtil;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerDao;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerItemDao;

import com.evdanix.qbank.question_bank.util.DimenUtil;
import com.evdanix.qbank.question_bank.util.HtmlUtil;
import com.example.duia.olqbank.utils.NetworkUtils;
import com.evdanix.qbank.question_bank.video.VideoUrlUtil;
import com.evdanix.qbank.question_bank.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Each helper built in a field initializer (option click, entry click, media click, server and UI
 * handlers) is handed this fragment in its constructor, so it reaches the page's state through
 * this instance.
 */
public class QBankSolutionFragment extends Fragment{

	// 显示窗口
    private PopupWindow loadingPop;
	/**
	 * Set in onCreateView by casting getActivity(), so a host of any other class makes the cast
	 * throw ClassCastException.
	 */
	private QBankSolutionActivity qBankSelutionActivity;
	/**是否来自收藏过来的**/
	private boolean isCollectTitle;//true：收藏页面的传值 ，反之表示其他

	/**是否所有答错的题目，标记为“消灭错题”中进来的**/
	boolean isisXiaomieWrong;//true：表示消灭错题，反之表示其他


	/**
	 * Inflated with a null parent in onCreateView; every findViewById lookup in initSCPView goes
	 * through this root.
	 */
	private View SCPView;//页面根布局

	private List<String>  videoIds = new ArrayList<String>();//多个视频id集合
	/**
	 * Filled by ishavevoid only when the title has a non-empty analysis video URL, and played by
	 * playDefault when the video area opens.
	 */
	private String videoUrl="";//视频播放地址


	String pleaseSeleSub = "请选择科目";



	/**当前题目*/
	Titles titles=null;
	/**用户答案*/
	UserPaperAnswer userPaperAnswer=new UserPaperAnswer();
	/**
	 * Answer rows for fill-blank and entry questions, loaded by answer-sheet id. Stays null when
	 * there is no answer row, and initTianKongOp sets it back to null in collected mode.
	 */
	private List<UserPaperAnswerItem> userPaperAnswerItems=null;
	private List<Item> items=null;
	/**
	 * Loaded by initCastPublisgOp from the title's parent id; it supplies the case material HTML.
	 */
	private Titles parentTitles=null;

	/**声音动画**/
	AnimationDrawable anim;

	/**判断题，单选题，多选题，不定项选择题选项适配器**/
	SCPOptionAdapter answerSCPOptionAdapter=null;
	/**填空题answerAdapter适配器**/
	private TianKongAdapter tianKongAdapter=null;



	/**数据操作DAO层**/
	//用户答题纸DAO
	private  UserPaperAnswerDao userPaperAnswerDao=null;

	//用户答题结果明细表DAO
	private UserPaperAnswerItemDao userPaperAnswerItemDao=null;

	//分录分明细DAO
	private ItemDao itemDao=null;
	//大题表DAO
	private TitlesDao titlesDao=null;
	//填空题答案编辑框键值对
	private HashMap<Integer, String> tianKongEdMap=new HashMap<Integer,String>();


	private int answerPosition;//当前是第几道题




	//简答题答案
	String jianDaAnswer="";

	// 分录题的对应组 HashMap<Integer, List<FenLuItem>>
	HashMap<Integer, List<FenLuItem>> groupOrNum=new HashMap<Integer, List<FenLuItem>>();

	/**分录题适配器**/
	FenLuAdapter fenluAdapter ;

	/**用于标记答对或答错颜色的控件**/
	List<TextView> textViews=new ArrayList<TextView>();

	/**
	 * dowrong paints every view in this list with a red background, whereas the views in textViews
	 * get red text.
	 */
	List<TextView> textViews2=new ArrayList<TextView>();

	/**
	 * Attached to the option list only in collected mode; see initSCPOpration.
	 */
	AdapterView.OnItemClickListener onItemClickListener =new SolutionOptionClickListener(this);

	private boolean flag=true;

	//分录添加、删除按钮监听
	View.OnClickListener onClickListener=new FenLuClickListener(this);

	private View fenluView;

	/**
	 * Tag string passed to newWakeLock in initData.
	 */
	private final static String POWER_LOCK = "VideoViewPlayingQBankActivity";

	//系统休眠的对象，要唤醒使用
	private PowerManager.WakeLock mWakeLock = null;


	/**===============================视频播放专用变量===============**/
	//视频播放区域
	RelativeLayout videoviewholder;


	private boolean mIsHwDecode = false;

	/**
	 * What onError removes from mUIHandler so that no pending position update runs after a
	 * failure.
	 */
	private final int UI_EVENT_UPDATE_CURRPOSITION = 1;

	//播放状态
	PlayerStatus mPlayerStatus = PlayerStatus.PLAYER_IDLE;

	/**
	 * Play request posted to mEventHandler. setUrlPlay removes any queued one first, so at most
	 * one play request waits at a time.
	 */
	private final int EVENT_PLAY = 0;

	/**
	 * Created once in initLast and quit in onDestroy. mEventHandler runs on its looper, so play
	 * requests are handled off the main thread.
	 */
	private HandlerThread mHandlerThread;
	private VideoEventHandler mEventHandler;

	// 最后播放位置
	private int mLastPos = 0;

	/**
	 * Lock shared with the playback code; onError notifies one thread waiting on it.
	 */
	final Object SYNC_Playing = new Object();

	/**
	 * Playback source built by initPlayerUri: the full URI string when it has a scheme, otherwise
	 * only its path.
	 */
	private String mVideoSource;

	/**
	 * Created in a field initializer together with the fragment; initView posts message 9 to it.
	 */
	private Handler serverHandler = new ServerHandler(this);

	/**
	 * UI-side handler. onError posts 3 to it and hidenVideo posts 5.
	 */
	Handler mUIHandler = new UiHandler(this);


	/**============视频主线结束==================**/

	//context
	Context context;

	/**
	 * Built from the base context; initFenLuOp uses it to inflate the entry list footer.
	 */
	LayoutInflater inflater;

	/**
	 * Copied from the title in the constructor or in onCreate; every layout branch in
	 * onCreateView, initSCPView and the init methods tests it.
	 */
	int typeCode;

	//Resources
	private Resources resources;
	//ListView
	private ListViewForScrollView SCPOptionsLV;
	//title
	private TextView SCPtitle;
	//解析文字
	private TextView analyzeText;
	//我的答案、考核点与解析区域
	private LinearLayout linear1;
	/**
	 * Holds the knowledge-point and analysis views, which rightanswer, initTianKongOp and
	 * initFenLuOp append.
	 */
	LinearLayout linear2;
	//正确答案区域
	private LinearLayout linear3;

	//材料
	private View cailiao;
	private View castView;
	//答案区域
	private LinearLayout linearLayout_answer;
	//填空题、实务题题干区域
	private LinearLayout tiankongWeb;
	//视频解析
	private LinearLayout video_jiexi;

	//语音解析动画图片
	private ImageView seeSolutionNewImgAni;
	//语音解析按钮
	private RelativeLayout seeSolutionVoiceRl;
	//播放视频按钮
	private ImageView answer_selution_vidoe;

	// 我的答案内容
	private TextView myanswer, Webview_Show;

	// 正确答案内容
	TextView rightanswer;

	//提示语句
	private TextView yuju;

	//提示图片
	private ImageView image1;

	//提示框
	private RelativeLayout tishikuang;

	//查看解析按钮
	private Button button_watch_jx;

	//简答题输入区域
	private LinearLayout jiandati;

	//案例材料布局、题目内容布局
	private LinearLayout qbankAnswerCastDesLayout,qbankAnswerScoFmLayout;
	//父级题目类型
	private TextView qbankAnswerCastDesTitltTv;

	//展示题目内容。（如：案例描述）
	private WebView qbankAnswerCastDesWv;

	/**
	 * Leaves titles null, and onCreate uses that null to tell a system-restored instance apart
	 * from one built through the argument constructor.
	 */
	public QBankSolutionFragment() {
	}

	/**
	 * Every field the page depends on is set here and also stored in the fragment's arguments: a
	 * page the system restores through the no-argument constructor takes them back in onCreate.
	 */
	@SuppressLint("ValidFragment")
	public QBankSolutionFragment(Handler prevHandler,int answerPosition,Titles titles,int paperId,int userPaperId) {
		super();
		this.prevHandler=prevHandler;
		this.titles=titles;
		this.answerPosition=answerPosition;
		this.paperId=paperId;
		this.userPaperId=userPaperId;
		// Read here as well so that typeCode is ready before onCreate runs.
		typeCode=titles.getTypeCode();
		// prevHandler is not placed in the arguments, so an instance restored through the
		// no-argument constructor has it null.
		Bundle args=new Bundle();
		args.putInt("answerPosition",answerPosition);
		args.putSerializable("titles",titles);
		args.putInt("paperId",paperId);
		args.putInt("userPaperId",userPaperId);
		setArguments(args);
	}


	/**
	 * Forwards to the constructor; note that prevHandler comes last here but first in the
	 * constructor.
	 */
	public static QBankSolutionFragment newInstance(int answerPosition,Titles titles,int paperId,int userPaperId,Handler prevHandler){
		return new QBankSolutionFragment(prevHandler,answerPosition,titles,paperId,userPaperId);
	}


	private Handler prevHandler;

	private int userPaperId;

	private int paperId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored instance reads its ids and title back from the Bundle, which the framework
		// restores together with the fragment.
		if(titles==null){
			// Restored by the system: the arguments hold the title and ids.
			answerPosition=getArguments().getInt("answerPosition");
			titles=(Titles) getArguments().getSerializable("titles");
			paperId=getArguments().getInt("paperId");
			userPaperId=getArguments().getInt("userPaperId");
			typeCode=titles.getTypeCode();
		}
		// Needs getActivity(), which is attached by the time onCreate runs; it reads both mode
		// flags and builds the DAOs.
		intResources();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters below: initSCPView binds the views that every later step writes into, so
		// it must run first.
		qBankSelutionActivity=(QBankSolutionActivity) getActivity();
		SCPView = inflater.inflate(LayoutRes.qbank_selution_fm, null);
		//试题用的控件
		initSCPView();
		// Collected mode hides the result blocks. Otherwise the video and voice buttons are shown
		// only when the title has their URLs.
		if(isCollectTitle ){
			//收藏的题目，隐藏答题结果
			iscollect_updateUI();
		}else {
			//视频，声音
			ishavevoid();
			ishaveVoice();
		}
		
		// Choice questions build the whole page through initSCPOpration. A parent id adds the
		// case-description block and its typed heading first.
		if(typeCode==QuestionTypeCode.SINGLE_CHOICE.intValue() || typeCode ==QuestionTypeCode.MULTIPLE_CHOICE.intValue()
				|| typeCode==QuestionTypeCode.JUDGE.intValue() ){

			if(titles.getParentId()==null ){//如果没有父级Id
				qbankAnswerCastDesLayout.setVisibility(View.GONE);
				initSCPOpration();
			}else {
				qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
				if(typeCode==QuestionTypeCode.SINGLE_CHOICE.intValue()){
					initCastPublisgOp("【单选题】");
				}else if(typeCode==QuestionTypeCode.MULTIPLE_CHOICE.intValue()){
					initCastPublisgOp("【多选题】");
				}else if(typeCode==QuestionTypeCode.JUDGE.intValue()){
					initCastPublisgOp("【判断题】");
				}
				initSCPOpration();
			}

		}else {
			//非选择题，其他题目的格式
			qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
			// Fill-blank runs both initTianKongOp and initShiCaoOp, so it gets the answer and
			// analysis blocks plus the HTML stem from initShiCaoOp.
			if(typeCode==QuestionTypeCode.FILL_BLANK.intValue()){//填空题
				qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
				initCastPublisgOp("【填空题】");
				//答案与解析
				initTianKongOp();
				// initShiCaoOp hides SCPtitle and the option list, so the stem text that
				// initCastPublisgOp just set is not shown; the WebView carries it instead.
				initShiCaoOp();
			}else if(typeCode==QuestionTypeCode.INDEFINITE_CHOICE.intValue()){//不定项选择题
				//不定项选择题，案例描述
				initCastPublisgOp("【不定项选择题】 ");
				//解析跟新UI
				initBuDingXiangOp();
			}else if(typeCode==QuestionTypeCode.ACCOUNTING_ENTRY.intValue()){//会计分录题

				initCastPublisgOp("【会计分录题】 ");
				//解析跟新UI
				initFenLuOp();

			}else if(typeCode==QuestionTypeCode.PRACTICE.intValue()){//实务操作题

				initCastPublisgOp("【实务操作题】 ");
				initShiCaoOp();

			}else if(typeCode == QuestionTypeCode.SHORT_ANSWER.intValue()){//简答题
				// Short-answer questions show the case block only when a parent exists.
				// initJianDaOp then rewrites SCPtitle with its own label.
				if(titles.getParentId()==null ){//如果没有父级Id
					qbankAnswerCastDesLayout.setVisibility(View.GONE);
					initCastPublisgOp("【简答题】 ");
				}else {
					qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
					initCastPublisgOp("【简答题】 ");
				}
				initJianDaOp();
			}
		}
		return SCPView;
	}




    /**
     * Must run after the fragment is attached, since both mode flags come from the host
     * QBankSolutionActivity. The DAOs are fresh instances created per fragment.
     */
    private void intResources(){

    	// The base context is used to create every dynamic TextView, WebView and EditText on this
    	// page.
    	context=getActivity().getBaseContext();
		//是否收藏的题目、是否消灭错题
		isCollectTitle=((QBankSolutionActivity) getActivity()).isCollectTitles_method();

		isisXiaomieWrong=((QBankSolutionActivity) getActivity()).isisXiaomieWrong_method();
		resources=getResources();
		inflater = LayoutInflater.from(context);
		//初始化DAO数据操作变量方法
		userPaperAnswerDao=new UserPaperAnswerDao();
		userPaperAnswerItemDao=new UserPaperAnswerItemDao();
		itemDao=new ItemDao();
		titlesDao=new TitlesDao();
		itemConfigDao=new ItemConfigDao();
    }

	private ItemConfigDao itemConfigDao;

	private ImageButton play_all_screen1;

	/**
	 * Binds every view from SCPView and wires the shared media listener to the watch, voice,
	 * fullscreen, video and video-area views. The init methods that follow add children to
	 * linear1, linear2 and linear3, so this must run before them.
	 */
	private void initSCPView(){
		SCPtitle=(TextView)SCPView.findViewById(IdRes.selution_fg_title_tv);
		SCPOptionsLV=(ListViewForScrollView)SCPView.findViewById(IdRes.selution_fg_options_lv);
		qbankAnswerCastDesLayout = (LinearLayout) SCPView.findViewById(IdRes.qbank_selution_cast_des_layout);
		qbankAnswerCastDesTitltTv = (TextView) SCPView.findViewById(IdRes.qbank_selution_cast_des_titlt_tv);
		qbankAnswerCastDesWv = (WebView) SCPView.findViewById(IdRes.qbank_selution_cast_des_wv);

		qbankAnswerScoFmLayout = (LinearLayout) SCPView.findViewById(IdRes.qbank_selution_sco_fm_layout);
		
		video_jiexi=(LinearLayout) SCPView.findViewById(IdRes.video_jiexi);
		
		tiankongWeb= (LinearLayout) SCPView.findViewById(IdRes.tiankongWeb);

		myanswer = (TextView) SCPView.findViewById(IdRes.myanswer);
		rightanswer = (TextView) SCPView.findViewById(IdRes.rightanswer);
		analyzeText = (TextView) SCPView.findViewById(IdRes.analyzeText);

		yuju = (TextView) SCPView.findViewById(IdRes.yuju);
		image1 = (ImageView) SCPView.findViewById(IdRes.image1);
		tishikuang = (RelativeLayout) SCPView.findViewById(IdRes.tishikuang);
		jiandati=(LinearLayout) SCPView.findViewById(IdRes.jiandati);


		// 语音解析动画
		seeSolutionNewImgAni = (ImageView) SCPView.findViewById(IdRes.see_solution_new_img_voice);

		answer_selution_vidoe =(ImageView)SCPView.findViewById(IdRes.answer_selution_vidoe);//视频播放按钮
		Webview_Show = (TextView) SCPView.findViewById(IdRes.Webview_Show);
		linear1 = (LinearLayout) SCPView.findViewById(IdRes.linear1);
		linear2 = (LinearLayout) SCPView.findViewById(IdRes.linear2);
		linear3 = (LinearLayout) SCPView.findViewById(IdRes.linear3);
		linearLayout_answer = (LinearLayout) SCPView.findViewById(IdRes.linearLayout_answer);

		cailiao = (View) SCPView.findViewById(IdRes.cailiao);
		seeSolutionVoiceRl = (RelativeLayout) SCPView.findViewById(IdRes.see_solution_voice_rl);

		//"加载视频看解析"的按钮
		button_watch_jx = (Button) SCPView.findViewById(IdRes.button_watch_jx);

		// Hidden until initFenLuOp, or initCastPublisgOp with non-empty parent HTML, shows it.
		cailiao.setVisibility(View.GONE);  //材料默认隐藏


		button_watch_jx.setOnClickListener(listenter);
		seeSolutionVoiceRl.setOnClickListener(listenter);


		video_jiexi.setVisibility(View.GONE);


		// Choice types lay out the user-answer and correct-answer rows side by side, each with
		// wrap-content size and a white background.
		if(typeCode==QuestionTypeCode.SINGLE_CHOICE.intValue() || typeCode==QuestionTypeCode.MULTIPLE_CHOICE.intValue() || typeCode ==QuestionTypeCode.JUDGE.intValue() || typeCode == QuestionTypeCode.INDEFINITE_CHOICE.intValue() ){
			linearLayout_answer.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
			params.setMargins(0, 0, 0, 0);
			// setPadding takes pixels, so this is 8 px regardless of screen density.
			linear1.setPadding(8, 0, 0, 0);
			linear1.setLayoutParams(params);
			linear1.setBackgroundColor(context.getResources().getColor(ColorRes.white1));
		
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
			params.setMargins(0, 0, 0, 0);
			linear3.setPadding(8, 0, 0, 0);
			linear3.setLayoutParams(params1);
			linear3.setBackgroundColor(context.getResources().getColor(ColorRes.white1));

		}
		play_all_screen1 = (ImageButton) SCPView.findViewById(IdRes.play_all_screen1);
		play_all_screen1.setOnClickListener(listenter);

		// 视频播放控件
		mCurrPostion = (TextView)SCPView. findViewById( IdRes.time_current1);
		mDuration = (TextView) SCPView.findViewById(IdRes.time_total1);
		mProgress = (SeekBar) SCPView.findViewById(IdRes.media_progress_bank);
		conn_error_img = (ImageView) SCPView.findViewById(IdRes.conn_error_img_bank);
		mController = (LinearLayout) SCPView.findViewById(IdRes.controlbar_bank);
		mPlaybtn = (ImageButton) SCPView.findViewById(IdRes.play_btn_bank);
		videoviewholder = (RelativeLayout) SCPView.findViewById(IdRes.videoviewholder_nbank);

		//视频播放按钮的监听 
		answer_selution_vidoe.setOnClickListener(listenter);
		videoviewholder.setOnClickListener(listenter);

		// The fullscreen button starts hidden.
		play_all_screen1.setVisibility(View.GONE);

	}

	/**
	 * 初始化单选题、多选题、判断题的答案与解析
	 */
	private void initSCPOpration(){

		//回答解析的审核点
		String eps = getEps();
		//用户答案表，根据答题纸id和题目id
		userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());




		// The answer row is resolved in three steps: the row for this sheet and question; in
		// collected mode an empty answer, which leads to the unanswered path; in the
		// wrong-question drill the wrong-question row, which may be null.
		if(isCollectTitle ){
			userPaperAnswer=new UserPaperAnswer();
		}else if(isisXiaomieWrong){
			userPaperAnswer=userPaperAnswerDao.selectUserWrongQuestion(titles.getId());

		}

		// An answer counts only when it is non-null and non-empty. A judge answer is shown as a
		// letter: "正确" becomes A and anything else becomes B.
		if(userPaperAnswer != null && userPaperAnswer.getAnswer() != null && !userPaperAnswer.getAnswer().equals("")){
			TextView selectedItemTv = new TextView(context);
			selectedItemTv.setText(userPaperAnswer.getAnswer().trim());
			selectedItemTv.setTextSize(18f);
			if(typeCode==QuestionTypeCode.JUDGE.intValue()){//判断题
				if(userPaperAnswer.getAnswer().equals("正确")){
					selectedItemTv.setText("A");
				}else {
					selectedItemTv.setText("B");
				}
			}
			// Added to textViews so that isrightTitle colors it together with the correct answer.
			linear1.addView(selectedItemTv);
			textViews.add(selectedItemTv);
		}else{
			//未作答
			nofinish();
		}


		// Must come before isrightTitle, because rightanswer appends the correct-answer view to
		// textViews and isrightTitle colors the views in that list.
		rightanswer(eps, textViews);

		// Coloring is skipped for an unanswered question; a null or zero isRight is treated as
		// wrong.
		if(userPaperAnswer!=null && userPaperAnswer.getAnswer()!=null && !userPaperAnswer.getAnswer().equals("")){
			isrightTitle(userPaperAnswer.getIsRight(), textViews);
		}
		String answerTitleStr = "";
		if(typeCode==QuestionTypeCode.SINGLE_CHOICE.intValue()){
			answerTitleStr = "【单选题】 ";
		}else if(typeCode==QuestionTypeCode.MULTIPLE_CHOICE.intValue()){
			answerTitleStr = "【多选题】 ";
		}else if(typeCode==QuestionTypeCode.JUDGE.intValue()){//判断题
			answerTitleStr = "【判断题】 ";
		}
		// The span runs from 【 through 】 inclusive. For "【单选题】 " plus the text, 【 is at 0 and 】 at
		// 4, so characters 0 to 5 are colored green.
		answerTitleStr = answerTitleStr + " "+HtmlUtil.htmlToText( titles.getDes());
		SpannableStringBuilder answerstyle = new SpannableStringBuilder(answerTitleStr);

		//设置复合文本的前景色
		answerstyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.qbank_green1)), answerTitleStr.indexOf("【")  , answerTitleStr.indexOf("】") + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SCPtitle.setText(answerstyle);
		SCPtitle.setBackgroundColor(getResources().getColor(ColorRes.white));

		// The adapter gets the answer as resolved above, which may be an empty or null answer.
		answerSCPOptionAdapter = new SCPOptionAdapter(this,context,titles,userPaperAnswer);
		SCPOptionsLV.setAdapter(answerSCPOptionAdapter);
		// Option taps are handled only for collected questions.
		if(isCollectTitle ){
			SCPOptionsLV.setOnItemClickListener(onItemClickListener);
		}

	}




	/**
	 * 初始化填空题答案与解析
	 */
	private void initTianKongOp(){
		//回答解析的审核点
		String eps = getEps();
		//初始化属性数据
		items=itemDao.getItemsByTitlesId(titles.getId());
		// In the wrong-question drill the wrong-question row replaces this one. In collected mode
		// the row is still loaded and shown here, and only its items are dropped further down.
		userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());

		if(isisXiaomieWrong ){
			userPaperAnswer=userPaperAnswerDao.selectUserWrongQuestion(titles.getId());
		}



		// Each stored answer item becomes one line in linear1, in the order the DAO returns them.
		if(userPaperAnswer!=null){
			userPaperAnswerItems=userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
			for(int i=0;i<userPaperAnswerItems.size();i++){
				TextView selectedItemTv = new TextView(context);
				selectedItemTv.setText(userPaperAnswerItems.get(i).getAnswer()+"");
				textViews.add(selectedItemTv);
				linear1.addView(selectedItemTv);
			}
		}else{
			//未作答
			nofinish();
		}
		if(isCollectTitle ){
			//传递空值进去，就只是解析了
			userPaperAnswerItems=null;
		}

		// In collected mode the adapter receives null answer items and shows only the blanks.
		tianKongAdapter =new TianKongAdapter(this,items,userPaperAnswerItems);
		//填空题的
		SCPOptionsLV.setAdapter(tianKongAdapter);
		//答案选项标准答案
		List<Item> itemsAnswers = new ItemDao().getItemsByTitlesId(titles.getId());

		// Each blank's standard answer becomes one line in linear3 and joins textViews, so it is
		// colored along with the user's lines.
		for(int i=0;i<itemsAnswers.size();i++){
			Item oneItem = itemsAnswers.get(i);
			TextView itemView = new TextView(context);
			itemView.setText(itemsAnswers.get(i).getAnswer());
			itemView.setTextColor(getResources().getColor(ColorRes.text_default));
			linear3.addView(itemView);

			textViews.add(itemView);
		}
		linear2.setVisibility(View.VISIBLE);

		TextView tVKaoHeDianTitle = new TextView(context);
		tVKaoHeDianTitle.setTextColor(getResources().getColor(ColorRes.text_default));
		tVKaoHeDianTitle.setTextSize(16);
		tVKaoHeDianTitle.setText("考核考点：");
		TextView tVKaoHeDian = new TextView(context);
		tVKaoHeDian.setTextColor(getResources().getColor(ColorRes.text_default));
		// getEps leaves a trailing comma; points A and B give "该题针对”A,B,“知识点进行考核".
		tVKaoHeDian.setText("该题针对”" + eps + "“知识点进行考核");
		linear2.addView(tVKaoHeDianTitle);
		linear2.addView(tVKaoHeDian);
		//解析
		HtmlUtil util=new HtmlUtil();
		String jiexi=util.htmlToText(titles.getAnalyzeText());
		TextView jieXiTitle = new TextView(context);
		jieXiTitle.setTextColor(getResources().getColor(ColorRes.text_default));
		jieXiTitle.setTextSize(16);
		jieXiTitle.setText("解析：");
		TextView jieXi = new TextView(context);
		jieXi.setTextColor(getResources().getColor(ColorRes.text_default));
		jieXi.setText(jiexi);
		linear2.addView(jieXiTitle);
		linear2.addView(jieXi);

		// Unlike the choice path, coloring runs whenever an answer row exists, even if its answer
		// text is empty.
		if(userPaperAnswer!=null){
			isrightTitle(userPaperAnswer.getIsRight(), textViews);
		}

	}

	/**
	 * 初始化不定项选择题的答案与解析
	 */
	private void initBuDingXiangOp(){
		//回答解析的审核点
		String eps = getEps();
		// Indefinite-choice questions follow the same flow as initSCPOpration but without the
		// judge letter mapping or the tap listener.
		userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
		// Takes the row's id when a row exists, otherwise one less than what
		// selectUserAnswerOrderByMin returns.
		int userAnswerId = 0;
		if(userPaperAnswer != null){
			userAnswerId = userPaperAnswer.getId();
		}else{
			userAnswerId = userPaperAnswerDao.selectUserAnswerOrderByMin() - 1;
		}




		// Collected mode shows no user answer; the wrong-question drill swaps in that row, which
		// may be null.
		if(isCollectTitle  ){
			//收藏的题目不加载用户答案
			userPaperAnswer=new UserPaperAnswer();
		}else if(isisXiaomieWrong){
			userPaperAnswer=userPaperAnswerDao.selectUserWrongQuestion(titles.getId());

		}

		if(userPaperAnswer != null && userPaperAnswer.getAnswer() != null && !userPaperAnswer.getAnswer().equals("")){
			TextView selectedItemTv = new TextView(context);
			selectedItemTv.setText(userPaperAnswer.getAnswer());
			//添加到数组
			linear1.addView(selectedItemTv);
			textViews.add(selectedItemTv);
		}else{
			//未作答
			nofinish();
		}

		rightanswer(eps, textViews);

		if(userPaperAnswer!=null && userPaperAnswer.getAnswer()!=null && !userPaperAnswer.getAnswer().equals("")){
			//是否回答正确，true回答正确，否则错误
			isrightTitle(userPaperAnswer.getIsRight(), textViews);
		}

		/*
		 * 初始化不定项适配器
		 */
		answerSCPOptionAdapter = new SCPOptionAdapter(this,context,titles,userPaperAnswer);
		// Gets the resolved answer, which may be empty or null.
		SCPOptionsLV.setAdapter(answerSCPOptionAdapter);

	}

	/**
	 * Shows an accounting-entry question. It lists the user's entry lines, groups them into
	 * groupOrNum by group number and lists the standard entries, then appends the knowledge points
	 * and analysis. In collected mode it also attaches an editable entry list.
	 */
	private void initFenLuOp(){

		//回答解析的审核点
		String eps = getEps();

		// The material block is always shown for entry questions.
		cailiao.setVisibility(View.VISIBLE);

		userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
		// The wrong-question drill replaces the sheet's row with the wrong-question row; answer
		// items are loaded only when a row exists.
		if(isisXiaomieWrong){
			userPaperAnswer=userPaperAnswerDao.selectUserWrongQuestion(titles.getId());
		}


		//答案选项标准答案
		List<Item> itemsAnswers = new ItemDao().getItemsByTitlesId(titles.getId());
		//单条分录
		String oneAnswer ="";

		if(userPaperAnswer != null){

			userPaperAnswerItems=userPaperAnswerItemDao
					.getUPAIByAnswerId(userPaperAnswer.getId());
		}




		List<FenLuItem> fenLuItems = new ArrayList<FenLuItem>();
		//分录在组内的序号
		int inOreOrder = 1;

		//分组标志
		int titleOrder =1;
		String jieOrDai = "借";
		// Items must arrive sorted by titleOrder, and a new group starts each time the order
		// rises. For orders 1, 1, 2 the groups are 1 → [#1, #2] and 2 → [#1].
		if(userPaperAnswerItems!=null && userPaperAnswerItems.size()>0){

			for(int i=0;i<userPaperAnswerItems.size();i++){
                //未填写的默认分录视为未作答
				UserPaperAnswerItem result=userPaperAnswerItems.get(i);
				// A line still holding the subject placeholder, zero money and the debit direction
				// counts as unfilled: it triggers the unanswered hint and gets no line of its own,
				// though it is still grouped.
				if(result.getSubjectName().equals("请选择科目") && result.getMoney() == 0.00 && result.getDirection().equals("借")){
					nofinish();
				}else{
					oneAnswer = result.getSubjectName()+"";
					String money=MoneyUtil.format(String.valueOf(result.getMoney()));
					// Shown as "direction : subject  money", with the money formatted by
					// MoneyUtil.
					oneAnswer = result.getDirection() + " : "+oneAnswer+ "  " + money;
					TextView selectedItemTv = new TextView(context);
					selectedItemTv.setText(oneAnswer);
					textViews.add(selectedItemTv);
					linear1.addView(selectedItemTv);

				}
				//分录，标记是什么贷方，借方，金额是多少
				if(result.getTitleOrder() > titleOrder){
					groupOrNum.put(titleOrder, fenLuItems);
					fenLuItems = new ArrayList<FenLuItem>();

					inOreOrder = 1;
					fenLuItems.add(new FenLuItem(inOreOrder,result.getDirection(), result.getSubjectName(), result.getMoney())) ;
					titleOrder = result.getTitleOrder();
					inOreOrder = 2;
				}else{
					fenLuItems.add(new FenLuItem(inOreOrder,result.getDirection(), result.getSubjectName(), result.getMoney())) ;
					inOreOrder++;
				}

				// The last group is stored only after its final line, since no later row closes
				// it.
				if(i == userPaperAnswerItems.size() - 1){
					groupOrNum.put(titleOrder, fenLuItems);
				}
			}
		}else{
			//未作答
			nofinish();
			// With no answer items, group 1 gets one placeholder debit line with zero money, which
			// the editable list starts from.
			inOreOrder = 1;
			fenLuItems.add(new FenLuItem(inOreOrder,jieOrDai, pleaseSeleSub, 0.0)) ;
			groupOrNum.put(titleOrder, fenLuItems);
		}

		//分录题***********************************************

		analyzeText.setVisibility(View.GONE);

		oneAnswer ="";
		// Each standard entry is shown as "loanType : itemName  price" and colored with the user's
		// lines.
		for(int i=0;i<itemsAnswers.size();i++){
			Item oneItem = itemsAnswers.get(i);
			oneAnswer = oneItem.getLoanType()+" : "+oneItem.getItemName()+"  "+oneItem.getPrice();
			TextView itemView = new TextView(context);
			itemView.setText(oneAnswer);
			textViews.add(itemView);
			itemView.setTextColor(getResources().getColor(ColorRes.text_default));
			linear3.addView(itemView);
		}
		
		
		linear2.setVisibility(View.VISIBLE);

		TextView tVKaoHeDianTitle = new TextView(context);
		tVKaoHeDianTitle.setTextColor(getResources().getColor(ColorRes.text_default));
		tVKaoHeDianTitle.setTextSize(16);
		tVKaoHeDianTitle.setText("考核考点：");
		TextView tVKaoHeDian = new TextView(context);
		tVKaoHeDian.setTextColor(getResources().getColor(ColorRes.text_default));
		tVKaoHeDian.setText("该题针对”" + eps + "“知识点进行考核");
		linear2.addView(tVKaoHeDianTitle);
		linear2.addView(tVKaoHeDian);
		//解析
		HtmlUtil util=new HtmlUtil();
		// HtmlUtil output can still contain literal "&nbsp;" text, which is removed before
		// display.
		String jiexi= util.htmlToText(titles.getAnalyzeText()).replaceAll("\\&nbsp;", "");
		TextView jieXiTitle = new TextView(context);
		jieXiTitle.setTextColor(getResources().getColor(ColorRes.text_default));
		jieXiTitle.setTextSize(16);
		jieXiTitle.setText("解析：");
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		params1.setMargins(0, 16, 0, 0);
		jieXiTitle.setLayoutParams(params1);
		TextView jieXi = new TextView(context);
		jieXi.setTextColor(getResources().getColor(ColorRes.text_default));
		jieXi.setText(jiexi);
		linear2.addView(jieXiTitle);
		linear2.addView(jieXi);

		//是否回答正确，显示答案，解析
		if(userPaperAnswer!=null && userPaperAnswer.getAnswer() !=null){
			isrightTitle(userPaperAnswer.getIsRight(), textViews);
		}

		// The footer is attached, with its add and remove handlers and the FenLuAdapter, only in
		// collected mode; otherwise the list gets no adapter here.
		View footer = inflater.inflate(LayoutRes.qbank_answer_fenlu_lv_footer, null);
		if(isCollectTitle){
			TextView fenluAddTv = (TextView)footer.findViewById(IdRes.qbank_answer_fenlu_lv_add_fenlu);
			TextView fenluSubTv = (TextView)footer.findViewById(IdRes.qbank_answer_fenlu_lv_sub_fenlu);
			fenluAddTv.setOnClickListener(onClickListener);
			fenluSubTv.setOnClickListener(onClickListener);
			SCPOptionsLV.addFooterView(footer);
			fenluAdapter=new FenLuAdapter(this,context);
			SCPOptionsLV.setAdapter(fenluAdapter);
		}
		
	}

	/**
	 * 填空题，实务题
	 */
	private void initShiCaoOp(){

		// Both types get a green label above the stem; for practice questions the label reads
		// "实操题" and every answer and hint block is hidden.
		if(typeCode==QuestionTypeCode.FILL_BLANK.intValue()	|| typeCode == QuestionTypeCode.PRACTICE.intValue()	 ){
			LinearLayout.LayoutParams  lParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
			// Margins are in pixels, not dp.
			lParams.setMargins(30, 20, 20, 5);
			tiankongWeb.setVisibility(View.VISIBLE);
			
			
			TextView tiankongss = new TextView(context);
		 
			tiankongss.setText("填空题");
			
			//如果是实务题，答案等内容都隐藏
			if(typeCode == QuestionTypeCode.PRACTICE.intValue()){
				tiankongss.setText("实操题");
				linear1.setVisibility(View.GONE);
				linear2.setVisibility(View.GONE);
				linear3.setVisibility(View.GONE);
				//答案窗口
				myanswer.setVisibility(View.GONE);
				rightanswer.setVisibility(View.GONE);
				//提示框
				tishikuang.setVisibility(View.GONE);
			}
	
			tiankongss.setTextSize(16f);
			tiankongss.setLayoutParams(lParams);
			tiankongss.setTextColor(context.getResources().getColor(ColorRes.qbank_green1));
			
			tiankongWeb.addView(tiankongss);
		}
		// Both types replace the option list and the title text with the WebView stem added below.
		SCPOptionsLV.setVisibility(View.GONE);
		SCPtitle.setVisibility(View.GONE);
		String str=titles.getDes();
		WebView webView=new WebView(context);
	
		// The stem WebView is fixed at 100 dp high, converted to pixels by DimenUtil.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT ,   
				DimenUtil.dpToPx(context, 100));
		params1.setMargins(0, 20, 0, 0);
		webView.setLayoutParams(params1);
		tiankongWeb.addView(webView);
		String htmlTe = str;
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);//让webview加载js语法
        webSetting.setSupportZoom(true);//设置可再放大和缩小
		webSetting.setUseWideViewPort(true);//图片自动缩放大小
		webSetting.setDefaultTextEncodingName("utf-8");
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//显示题干的h5内容
		webView.loadDataWithBaseURL(null,htmlTe, "text/html", "utf-8", null);
        // Practice questions add their analysis text under the stem, and only when that text is
        // non-empty. The prefix goes through htmlToText together with the content.
        if(typeCode == QuestionTypeCode.PRACTICE.intValue() ){
          	SCPOptionsLV.setVisibility(View.GONE);
    	    
    	    TextView shiwu=new TextView(context);
			shiwu.setGravity(Gravity.CENTER);
			shiwu.setTextSize(16);
			
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(40, 30, 40, 0);
			shiwu.setLayoutParams(lp);
			String content=titles.getAnalyzeText();
			if(!TextUtils.isEmpty(content)){
				shiwu.setText(HtmlUtil.htmlToText("文字解析: \n"+"   "+content));
				qbankAnswerScoFmLayout.addView(shiwu);
			}
        }
	}

	/**
	 * Shows a short-answer question: the title with its label, any stored answer in linear1, an
	 * input box when no answer text exists, and the correct answer with points and analysis.
	 */
	private void initJianDaOp(){

		//回答解析的审核点
		String eps = getEps();
		String answerTitleStr = "【简答题】 ";
		answerTitleStr = answerTitleStr+HtmlUtil.htmlToText( titles.getDes());
		SpannableStringBuilder answerstyle = new SpannableStringBuilder(answerTitleStr);

		//设置复合文本的前景色
		answerstyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.qbank_green1)), answerTitleStr.indexOf("【")  , answerTitleStr.indexOf("】") + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SCPtitle.setText(answerstyle);

		// The wrong-question drill replaces the sheet's row, the same as in the other question
		// types.
		userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());

		if(isisXiaomieWrong){
			userPaperAnswer=userPaperAnswerDao.selectUserWrongQuestion(titles.getId());
		}


		// The hint box is hidden only when an answer has been written.
		if(userPaperAnswer!=null && !TextUtils.isEmpty(userPaperAnswer.getAnswer())){
			tishikuang.setVisibility(View.GONE);
		}
		// The EditText is always added and watched by AnswerTextWatcher; it is hidden when a
		// stored answer is shown instead.
		EditText editText = new EditText(context);
		// A null row shows the unanswered hint. A row with empty answer text shows neither the
		// hint nor an answer line.
		if(userPaperAnswer==null){
			nofinish();
		}else {
			if(!TextUtils.isEmpty(userPaperAnswer.getAnswer())){
				editText.setVisibility(View.GONE);
				
				TextView selectedItemTv = new TextView(context);
				selectedItemTv.setTextColor(getResources().getColor(ColorRes.text_default));
				selectedItemTv.setText(userPaperAnswer.getAnswer());
				//添加到数组
				linear1.addView(selectedItemTv);
			}
		}
		editText.setTextColor(getResources().getColor(ColorRes.text));
		editText.setBackgroundColor(getResources().getColor(ColorRes.white1));
		SCPOptionsLV.setVisibility(View.GONE);
		jiandati.addView(editText);
		editText.addTextChangedListener(new AnswerTextWatcher(this));
		
		// No isrightTitle call follows, so the views rightanswer adds here keep their default
		// colors.
		rightanswer(eps, textViews);
	}


	//加载父级  titles.ParentTitles
	private void initCastPublisgOp(String typeName){

		//父级id
		int parentId = 0;

		//加载父级  titles.ParentTitles
		if(titles.getParentId() != null){
			// The parent case is loaded only when the title has a parent id and a non-zero paper
			// id.
			if(titles != null && titles.getPaperId() != 0 ){
				parentTitles = titlesDao.getTitlByParentId(titles
						.getParentId());

				//案例从数据库title 表获取填充
				if(parentTitles != null){

					String parentTitlesDesStr = parentTitles.getDes();
					// Non-empty parent HTML shows the material block and is loaded into the case
					// WebView with JavaScript enabled; empty HTML only logs.
					if(!TextUtils.isEmpty(parentTitlesDesStr)){
						cailiao.setVisibility(View.VISIBLE);
						Webview_Show.setText("true");
						WebSettings webSetting = qbankAnswerCastDesWv.getSettings();
						webSetting.setJavaScriptEnabled(true);//让webview加载js语法
						webSetting.setDefaultTextEncodingName("utf-8");
						qbankAnswerCastDesWv.loadDataWithBaseURL(null,parentTitlesDesStr, "text/html", "utf-8", null);
					}else{
						Log.e("webview数据没有", "");
					}

				}

				if(titles.getParentId() != null){
					parentId = titles.getParentId();
				}
				// Looks the same parent id up again through getTitlesByTitleId, to label the case
				// block with the parent's type name, such as "【…】".
				if(parentId != 0){
					Titles topParentTitles = titlesDao.getTitlesByTitleId(parentId);
					if(topParentTitles!=null){
						String topTypeStr = new TypeCodeUtil().getTypeByTypeCode(topParentTitles.getTypeCode());
						if(!TextUtils.isEmpty(topTypeStr)){
							qbankAnswerCastDesTitltTv.setText("【"+topTypeStr+"】");
						}
					}

				}
			}
		}

			// Practice questions and titles with an empty description leave SCPtitle untouched.
			// For "【会计分录题】 " the text becomes the label, a space and the plain description, with
			// only the bracketed label colored.
			if(typeCode != QuestionTypeCode.PRACTICE.intValue() && !TextUtils.isEmpty(titles.getDes()) ){//不是实务题;题目
				String answerTitleStr = typeName + " "+HtmlUtil.htmlToText( titles.getDes());
				SpannableStringBuilder answerstyle = new SpannableStringBuilder(answerTitleStr);
				//设置复合文本的前景色
				answerstyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.qbank_green1)), answerTitleStr.indexOf("【")  , answerTitleStr.indexOf("】") + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				SCPtitle.setText(answerstyle);
			}

	}

	/**
	 * 获取题目的选项内容
	 * @param titles
	 * @return
	 */
	final List<String> initSCPOptions(Titles titles){
		// Uses the given title's type code, which hides the field of the same name.
		int typeCode = titles.getTypeCode();
		List<String> answerOptions = new ArrayList<String>();
		// Empty options are skipped, so the list has 0 to 4 entries and indexes shift: with B
		// empty, C sits at index 1. Judge questions get the two fixed strings, and any other type
		// gets an empty list.
		if(typeCode == QuestionTypeCode.SINGLE_CHOICE.intValue() || typeCode== QuestionTypeCode.MULTIPLE_CHOICE.intValue() ||typeCode ==QuestionTypeCode.INDEFINITE_CHOICE.intValue()) {
			//选择的题
			final String optionA = titles.getItemA();
			final String optionB = titles.getItemB();
			final String optionC = titles.getItemC();
			final String optionD = titles.getItemD();
			if(!TextUtils.isEmpty(optionA)){
				answerOptions.add(optionA);
			}
			if(!TextUtils.isEmpty(optionB)){
				answerOptions.add(optionB);
			}
			if(!TextUtils.isEmpty(optionC)){
				answerOptions.add(optionC);
			}
			if(!TextUtils.isEmpty(optionD)){
				answerOptions.add(optionD);
			}
		}else if (typeCode == QuestionTypeCode.JUDGE.intValue()){
			//判断题
			answerOptions.add(getResources().getString(StringRes.zhengQue));
			answerOptions.add(getResources().getString(StringRes.cuoWu));
		}
		return answerOptions;
	}

	//根据位置找到fenLUItem
	final FenLuItem getFenLuItemByPos(int paramPos){
		// Flattens the groups for keys 1 to groupOrNum.size() in order, so positions count across
		// groups: with {1: [a, b], 2: [c]}, position 2 is c. A position past the end gives null.
		FenLuItem result = null;
		List<FenLuItem> list = new ArrayList<FenLuItem>();
		for(int i=0;i<groupOrNum.size();i++){
			list.addAll(groupOrNum.get(i+1));
		}
		if(list != null && (list.size() - 1) >= paramPos){
			result = list.get(paramPos);
		}
		return result;
	}
	/**
	 * The flattened list holds the same FenLuItem objects as groupOrNum, so the change lands in
	 * the stored group.
	 */
	private void setFenLuItemJieDaiByPos(int paramPos,String paramJieDai){
		List<FenLuItem> list = new ArrayList<FenLuItem>();
		for(int i=0;i<groupOrNum.size();i++){
			list.addAll(groupOrNum.get(i+1));
		}
		if(list != null && (list.size() - 1) >= paramPos){
			list.get(paramPos).setJieDai(paramJieDai);
		}
	}
	/**
	 * Same flattening and bounds check as setFenLuItemJieDaiByPos; positions past the end are
	 * ignored.
	 */
	private void setFenLuItemMoneyByPos(int paramPos,double paramMoney){
		List<FenLuItem> list = new ArrayList<FenLuItem>();
		for(int i=0;i<groupOrNum.size();i++){
			list.addAll(groupOrNum.get(i+1));
		}
		if(list != null && (list.size() - 1) >= paramPos){
			FenLuItem item = list.get(paramPos);
			list.get(paramPos).setMoney(paramMoney);
		}
	}

	//视频按钮的监听
	public void clickVideoBt(){
		// Showing the video area hides the case material. It then builds the wake lock if needed, checks the
		// network, starts the event thread if needed and plays the default URL, in that order. Hiding it
		// also releases the player.
		if(videoviewholder.getVisibility() == View.GONE){
			qbankAnswerCastDesLayout.setVisibility(View.GONE);
			initData();
			initView();
			initLast();
			videoviewholder.setVisibility(View.VISIBLE);
		}else{
			videoviewholder.setVisibility(View.GONE);
			// mEventHandler exists here, because the area only became visible after initLast
			// created it.
			mEventHandler.sendEmptyMessage(1);
		}
	}

	/**===============================视频播放专用变量===============**/

	private TextView mCurrPostion;

	private TextView mDuration;
	private SeekBar mProgress;
	ImageView conn_error_img;
	private LinearLayout mController;

	private ImageButton mPlaybtn;
	/**
	 * The wake lock is created once and not acquired here; onResume acquires it and onPause
	 * releases it.
	 */
	private void initData(){
		PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
		if (this.mWakeLock == null) {
			this.mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, POWER_LOCK);
		}
		initPlayerUri("");
	}

	//设置播放的url
	private void initPlayerUri(String uriString){
		Uri uri = Uri.parse(uriString);
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme != null) {
				mVideoSource = uri.toString();
			} else {
				mVideoSource = uri.getPath();
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// Release only if held, because releasing a wake lock that is not held throws.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		// The player is released here; onResume plays the video again while its area is open.
		if (mEventHandler != null) {
			mEventHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Acquires only a lock that initData created, so nothing is held before the video has been
		// opened once.
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}

		// Plays again only while the video area is open.
		if (mEventHandler != null &&videoviewholder.getVisibility() == View.VISIBLE) {
			mEventHandler.sendEmptyMessage(EVENT_PLAY);
		}
	}

	/**
	 * INVISIBLE keeps the bar's space in the layout, so the video does not shift when the bar
	 * hides; barShow records the state.
	 */
	public void updateControlBar(boolean barShow){
		if(barShow){
			mController.setVisibility(View.VISIBLE);
		}else{
			mController.setVisibility(View.INVISIBLE);
		}
		this.barShow=barShow;
	}

	// 点击显示或隐藏bar
	boolean barShow = true;


	public void onPlayingBufferCache(int percent){

	}

	// 播放出错
	public boolean onError(int what, int extra){
		// Wakes one thread waiting on SYNC_Playing, returns the status to idle, drops queued
		// position updates and posts 3 to the UI handler.
		synchronized (SYNC_Playing) {
			SYNC_Playing.notify();
		}
		mPlayerStatus = PlayerStatus.PLAYER_IDLE;
		mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		mUIHandler.sendEmptyMessage(3);
		return true;
	}
	//手机屏幕旋转
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape stretches the video area to the full display and sets the fullscreen flags;
		// portrait sets it to 200 dp high and full width and clears those flags.
		super.onConfigurationChanged(newConfig);

		int disWidth = 0;
		int disHeight = 0;
		WindowManager wm = getActivity().getWindow().getWindowManager();
		disWidth = wm.getDefaultDisplay().getWidth();
		disHeight=wm.getDefaultDisplay().getHeight();

		ViewGroup.LayoutParams params = videoviewholder.getLayoutParams();
		if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {  //横屏
			params.height =disHeight;
			params.width =disWidth;
			videoviewholder.setLayoutParams(params);
			videoviewholder.measure(params.width, params.height);

			//隐藏状态栏
			WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getActivity().getWindow().setAttributes(attrs);
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


		}else if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {  //竖屏
			params.height =	DimenUtil.dpToPx(context, 200);
			params.width =disWidth;
			videoviewholder.setLayoutParams(params);
			videoviewholder.measure(params.width, params.height);

			//显示状态栏
			WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().setAttributes(attrs);
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * 正确答案、考核点与解析的渲染
	 */
	public void rightanswer(String eps,List<TextView> textViews){
		//答案
		LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		// Appends the correct answer to linear3 and the points and analysis to linear2, then adds
		// the answer view to textViews last. Callers that color results must call this before
		// isrightTitle.
		answerParams.setMargins(0, 0, 0, 5);
		TextView rightAnswerText = new TextView(context);
		rightAnswerText.setTextColor(getResources().getColor(ColorRes.text_default));
		rightAnswerText.setText(titles.getAnswer());
		rightAnswerText.setTextSize(18f);
		// Uses the same judge mapping as the user's answer: "正确" shows A, anything else B.
		if(typeCode==QuestionTypeCode.JUDGE.intValue()){//判断题
			if(titles.getAnswer().equals("正确")){
				rightAnswerText.setText("A");
			}else {
				rightAnswerText.setText("B");
			}
		}
		linear3.addView(rightAnswerText);
		//考核点
		linear2.setVisibility(View.VISIBLE);
		TextView tVKaoHeDianTitle = new TextView(context);
		tVKaoHeDianTitle.setTextColor(getResources().getColor(ColorRes.text2));
		tVKaoHeDianTitle.setTextSize(16);
		tVKaoHeDianTitle.setText("考核考点");
		tVKaoHeDianTitle.setLayoutParams(answerParams);
		TextView tVKaoHeDian = new TextView(context);
		tVKaoHeDian.setLayoutParams(answerParams);
		tVKaoHeDian.setTextColor(getResources().getColor(ColorRes.text_default));
		tVKaoHeDian.setText("该题针对”" + eps + "“知识点进行考核");
		linear2.addView(tVKaoHeDianTitle);
		linear2.addView(tVKaoHeDian);
		HtmlUtil util=new HtmlUtil();
		//解析
		String jiexi = util.htmlToText(titles.getAnalyzeText()).replaceAll("\\&nbsp;", "");

		TextView jieXiTitle = new TextView(context);
		jieXiTitle.setTextColor(getResources().getColor(ColorRes.text2));
		jieXiTitle.setTextSize(16);
		jieXiTitle.setText("解析");
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		params1.setMargins(0, 16, 0, 0);
		jieXiTitle.setLayoutParams(params1);

		TextView jieXi = new TextView(context);
		jieXi.setTextColor(getResources().getColor(ColorRes.text_default));
		jieXi.setText(jiexi);
		linear2.addView(jieXiTitle);
		linear2.addView(jieXi);
		textViews.add(rightAnswerText);
	}

	/**
	 * Finds the knowledge-point row for the title, then joins the names of its details with a
	 * comma after each: A and B give "A,B,", and no details give "".
	 */
	private String getEps(){
		//获取考核点名称
		EpsDao epsDao = new EpsDao();
		Eps eps = epsDao.getEpsByTitleId(titles.getId());
		EpdsDao epdsDao = new EpdsDao();
		List<Epds> epdslist = epdsDao.getEpds(eps.getEpId());
		String epdsStr = "";
		for (int l = 0; l < epdslist.size(); l++) {
			epdsStr = epdsStr + epdslist.get(l).getName() + ",";
		}
		return epdsStr;
	}

	/**
	 * The voice1 drawable must be an AnimationDrawable for the cast. VoiceAnimationThread gets
	 * this fragment once the animation has started.
	 */
	final void midiaPlayerOpr(){
		//开始动画
		seeSolutionNewImgAni.setImageResource(DrawableRes.qbank_voice1);
		anim = (AnimationDrawable) seeSolutionNewImgAni.getDrawable();
		anim.start();
		new VoiceAnimationThread(this).start();
	}

	@Override
	public void onDestroy() {
		// Stops the voice animation and the shared player if they are running, and quits the event
		// thread after messages already due have been handled.
		super.onDestroy();
		//声音动画
		Log.i("onDestroy","调用了Frgment的oonDestroys");
		if(anim != null){
			if(anim.isRunning()){
					anim.stop();
				}
		}

		if(MEDIA != null){
			if(MEDIA.isPlaying()){
				MEDIA.stop();
			}
		}
		if (mHandlerThread != null) {
			mHandlerThread.quitSafely();
		}


	}
	/**
	 * Static, so it is shared by every instance of this fragment; any instance's onDestroy stops
	 * it while it is playing.
	 */
	public static MediaPlayer MEDIA;
	static boolean playState=false;
	private Timer timer;

	private View.OnClickListener listenter = new MediaClickListener(this);

	/**
	 * Holds the value passed to setUrlPlay before VideoUrlUtil turns it into a play URL.
	 */
	private String currentVideoId;


	public void hidenVideo(){
		mUIHandler.sendEmptyMessage(5);
	}

	/**
	 * Needs mEventHandler, so initLast must have run first; clickVideoBt ensures this by calling
	 * initLast before playDefault.
	 */
	public void setUrlPlay(String paramVideoUrl){

		this.currentVideoId =paramVideoUrl;

		String url = VideoUrlUtil.getPlayUrl(paramVideoUrl);

		initPlayerUri(url);
		//播放视频
		if(mEventHandler.hasMessages(EVENT_PLAY)){
			mEventHandler.removeMessages(EVENT_PLAY);
		}
		mEventHandler.sendEmptyMessage(EVENT_PLAY);
	}

	public void playDefault(){
		setUrlPlay(videoUrl);
	}

	public String getCurrentVideoId() {
		return currentVideoId;
	}

	/**
	 * Creates the event thread only once at background priority, so reopening the video reuses it.
	 */
	private void initLast() {
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread("event handler thread",
					Process.THREAD_PRIORITY_BACKGROUND);
			mHandlerThread.start();
			mEventHandler = new VideoEventHandler(this, mHandlerThread.getLooper());
		}
		playDefault();

	}

	/**
	 * Posts 9 only when NetworkUtils reports a network that is available but not Wi-Fi.
	 */
	private void initView(){
		if(NetworkUtils.isNetworkAvailable(context) && !NetworkUtils.isWifi(context)){
			//如果当前网络是移动网络
			serverHandler.sendEmptyMessage(9);
		}
	}


	/**
	 * Hours appear only when non-zero: 3725 s shows "01:02:05", and 125 s shows "02:05".
	 */
	private void updateTextViewWithTimeFormat(TextView view, int second){
		int hh = second / 3600;
		int mm = second % 3600 / 60;
		int ss = second % 60;
		String strTemp = null;
		if (0 != hh) {
			strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
		} else {
			strTemp = String.format("%02d:%02d", mm, ss);
		}
		view.setText(strTemp);
	}

	//未作答时的提示
	private void nofinish() {
		// Hides linear1 and switches the hint box to the unanswered text, image and color.
		myanswer.setText("你未答此题！");
		linear1.setVisibility(View.GONE);
		yuju.setText("做都没做，难道你只是个吃货");
		image1.setImageResource(DrawableRes.qbank_tkmore);
		tishikuang.setBackgroundColor(context.getResources().getColor(ColorRes.nofinish));
	}

	/**
	 * Adds both answer headers to the caller's list, so the list keeps them afterwards. The hint
	 * box changes only outside collected mode.
	 */
	private void dowrong(List<TextView> textViews) {
		//答错了，答案窗口，答案红色
		textViews.add(myanswer);
		textViews.add(rightanswer);
		for(TextView textView : textViews){
			textView.setTextColor(context.getResources().getColor(ColorRes.red));
		}

		if(textViews2 != null && textViews2.size() > 0){
			for(TextView textView : textViews2){
				textView.setBackgroundColor(context.getResources().getColor(ColorRes.red));
			}
		}
		if(!isCollectTitle ){
			yuju.setText("打败你的不是天真，是无鞋");
			image1.setImageResource(DrawableRes.qbank_tkmisdake);
			tishikuang.setBackgroundColor(context.getResources().getColor(ColorRes.red));
		}

	}



	/**
	 * Adds both answer headers to the list and colors every view in it green, then switches the
	 * hint box to the correct state.
	 */
	private void doright(List<TextView> textViews) {
		textViews.add(myanswer);
		textViews.add(rightanswer);
		for(TextView textView : textViews){
			textView.setTextColor(context.getResources().getColor(ColorRes.qbank_greeen));
		}
		yuju.setText("学霸就是任性");
		image1.setImageResource(DrawableRes.qbank_jxtb);
		tishikuang.setBackgroundColor(context.getResources().getColor(ColorRes.qbank_greeen));
	}

	//答案与选项
	private void isrightTitle(Integer score,List<TextView> textViews){
		// A null or zero score counts as wrong; any other value counts as right.
		if(score!=null && score != 0){
			doright(textViews);
		}else{
			dowrong(textViews);
		}
	}

	/**
	 * The video button appears only for a non-empty URL; otherwise videoUrl stays empty.
	 */
	final void ishavevoid(){
		if(titles.getAnalyzeVideoUrl() != null){
			if(!titles.getAnalyzeVideoUrl().equals("")) {
				//播放视频看解析
				video_jiexi.setVisibility(View.VISIBLE);
				videoUrl=titles.getAnalyzeVideoUrl();
				Log.e("视频解析", titles.getAnalyzeVideoUrl());
			}
		}
	}

	/**
	 * In collected mode the voice button keeps its layout visibility.
	 */
	final void ishaveVoice(){
		if(!isCollectTitle){//	如果不是收藏集合中来的题目
			if(titles.getAnalyzeVoiceUrl() != null && !titles.getAnalyzeVoiceUrl().equals("")){
				//有语音解析时显示语音按钮
				titles.getAnalyzeVoiceUrl();
				seeSolutionVoiceRl.setVisibility(View.VISIBLE);
			}else{
				seeSolutionVoiceRl.setVisibility(View.GONE);
			}
		}
	}

	//收藏的题目只显示“查看解析”按钮
	private void iscollect_updateUI(){
		// Leaves only the watch-analysis button shown, hiding the hint box, both answer rows and
		// the analysis block.
		if(isCollectTitle){
			tishikuang.setVisibility(View.GONE);
			linear1.setVisibility(View.GONE);
			button_watch_jx .setVisibility(View.VISIBLE);
			myanswer.setVisibility(View.GONE);
			rightanswer.setVisibility(View.GONE);
			linear2.setVisibility(View.GONE);

		}
	}

}
