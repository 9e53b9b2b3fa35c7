/*
 * Shows one question of a wrong-answer review: the title, its options or an input box, the user's
 * answer, the correct answer, the tested knowledge points, the analysis and an optional analysis
 * video. onCreateView picks a setup path from typeCode and from whether the title has a parent
 * material. Each of those paths calls rightanswer once to fill the answer and analysis rows.
 * Stored answers come from the Wrong_PaperAnswer and Wrong_PaperAnswerItem DAOs, keyed by
 * userPaperId and title id, and dwonTitle writes fill-blank, entry and short-answer input back.
 * Video playback runs clickVideoBt, then initData, initView and initLast; the background handler
 * starts play, and player callbacks post UI messages to mUIHandler.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.DrawableRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.StringRes;
import com.evdanix.qbank.question_bank.activity.QuestionShowActivity;
import com.evdanix.qbank.question_bank.bean.Epds;
import com.evdanix.qbank.question_bank.bean.Eps;
import com.evdanix.qbank.question_bank.bean.FenLuItem;
import com.evdanix.qbank.question_bank.bean.Item;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserTitleWrong;
import com.evdanix.qbank.question_bank.bean.Wrong_PaperAnswer;
import com.evdanix.qbank.question_bank.bean.Wrong_PaperAnswerItem;
import com.evdanix.qbank.question_bank.constant.QuestionTypeCode;
import com.evdanix.qbank.question_bank.db.EpdsDao;
import com.evdanix.qbank.question_bank.db.EpsDao;
import com.evdanix.qbank.question_bank.db.ItemConfigDao;
import com.evdanix.qbank.question_bank.db.ItemDao;
import com.evdanix.qbank.question_bank.db.PaperDao;
import com.evdanix.qbank.question_bank.db.TitlesDao;
import com.evdanix.qbank.question_bank.db.TypeCodeUtil;
import com.evdanix.qbank.question_bank.db.UserTitleWrongDao;
import com.evdanix.qbank.question_bank.db.Wrong_PaperAnswerDao;
import com.evdanix.qbank.question_bank.db.Wrong_PaperAnswerItemDao;
import com.evdanix.qbank.question_bank.util.DimenUtil;
import com.evdanix.qbank.question_bank.util.HtmlUtil;
import com.example.duia.olqbank.utils.NetworkUtils;

import com.evdanix.qbank.question_bank.video.VideoUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * Several helper objects receive this fragment in their constructors: the click listeners, the
 * item listener, the text watcher and the option, blank and entry adapters. The package-private
 * fields and final methods below are what they can reach from the same package.
 */
@SuppressWarnings("deprecation") @SuppressLint("NewApi") public class QBankWrongQuesFragment extends Fragment {
  Context context;
  private Resources resources;
  private QuestionShowActivity showTitlesActivity;

  private View SCPView;
  private View castView;
  private TextView SCPtitle;
  private LinearLayout qbankAnswerCastDesLayout, qbankAnswerScoFmLayout;
  private TextView qbankAnswerCastDesTitltTv;
  private WebView qbankAnswerCastDesTitltWb;
  private WebView qbankAnswerCastDesWv;
  /**
   * initCastPublisgOp sets this view's text to "true" once parent material HTML has been loaded
   * into the material WebView, so its text works as a flag.
   */
  private TextView Webview_Show;//判断是否存在webview
  private LinearLayout video_jiexi;//解析中视频
  private LinearLayout tiankongWeb;//填空和实操父视图
  private View cailiao;//题目材料
  private LinearLayout jiandati;//简答题
  private LinearLayout linear1, linear3;
  LinearLayout linear2;
  private LinearLayout linearLayout_answer;
  LinearLayout linearLayout_jiexi;
  /**
   * Tracks whether the video controller bar is shown; updateControlBar keeps it equal to the last
   * value it applied.
   */
  boolean barShow = true;

  private View fenluView;
  private TextView myanswer;
  TextView rightanswer;
  TextView analyzeText;
  private TextView yuju, yuju_wrong;
  private TextView video;
  Button button_watch_jx;
  private ImageView seeSolutionNewImgAni;
  private AnimationDrawable anim;
  private ImageView answer_selution_vidoe, image1, image1_wrong;
  private RelativeLayout tishikuang, tishikuang_wrong;
  private RelativeLayout seeSolutionVoiceRl;
  private PopupWindow loadingPop;
  private boolean flag = true;
  private boolean isCollectTitle = false;
  private boolean isisXiaomieWrong = false;

  /**
   * Collects the answer text views that isrightTitle recolours: the user's answer views, the
   * myanswer label, the correct-answer label and the correct-answer views. youanswer and
   * rightanswer append to it, so each call adds more views.
   */
  private List<TextView> list = new ArrayList<TextView>();


  LayoutInflater inflater;

  private static boolean playState = false;

  private ImageButton play_all_screen1;
  TextView mCurrPostion;
  private TextView mDuration;

  ImageView conn_error_img;

  private LinearLayout mController;
  private ImageButton mPlaybtn;
  private SeekBar mProgress;

  /**
   * Code 1 sent to mUIHandler starts the current-position updates; onError and onCompletion remove
   * pending code-1 messages so the updates stop.
   */
  private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
  /**
   * setUrlPlay sends this same code (literal 0) to mEventHandler to request play.
   */
  private final int EVENT_PLAY = 0;

  private HandlerThread mHandlerThread;
  RelativeLayout videoviewholder;

  /**
   * Background events，handled by message handler
   */
  private PlayerEventHandler mEventHandler;
  private List<String> videoIds = new ArrayList<String>();
  private String currentVideoId;
  /**
   * Created lazily in initData the first time the video area opens, acquired in onResume and
   * released in onPause; it stays null while no video has been opened, so the lifecycle methods
   * skip it.
   */
  private PowerManager.WakeLock mWakeLock = null;
  private String mVideoSource;
  private boolean mIsHwDecode = false;
  private static final String POWER_LOCK = "VideoViewPlayingQBankActivity";
  /**
   * Filled by ishavevoid from the title's analysis video URL, and passed by playDefault to
   * setUrlPlay; it stays empty when the title has no video.
   */
  private String videoUrl = "";
  /**
   * Set to PREPARED by onPrepared and back to IDLE by onError and onCompletion.
   */
  PlayerStatus mPlayerStatus = PlayerStatus.PLAYER_IDLE;
  private int mLastPos = 0;
  /**
   * Monitor that onError and onCompletion notify, so a thread waiting on it for playback to end is
   * woken.
   */
  final Object SYNC_Playing = new Object();

  private Timer timer;

  List<UserTitleWrong> userTitleWrong;
  Titles titles;
  Paper paper;

  /**
   * Static, so one value is shared by every instance; onCreateView copies it from the activity,
   * and dowrong skips the wrong-answer banner text while it is true.
   */
  static boolean isCollectTitles;
  Wrong_PaperAnswerDao userPaperAnswerDao;//教学组卷答案管理类
  Wrong_PaperAnswerItemDao userPaperAnswerItemDao;
  /**
   * The stored answer row for this title in the current user paper, or a placeholder row created
   * for choice questions when none exists.
   */
  Wrong_PaperAnswer userPaperAnswer = null;//测试卷答案
  private List<Wrong_PaperAnswerItem> userPaperAnswerItems;//测试卷答案选项
  private List<Item> items = null;
  private Titles parentTitles = null;
  private int answerPosition;
  private TianKongAdapter tianKongAdapter = null;
  AnswerOptionAdapter answerSCPOptionAdapter = null;
  ListView SCPOptionsLV;
  ItemDao itemDao = null;
  TitlesDao titlesDao = null;
  ItemConfigDao itemConfigDao = null;
  UserTitleWrongDao userTitleWrongDao;
  private PaperDao paperDao = null;
  String pleaseSeleSub = "请选择科目";
  /**
   * Text typed into each blank, keyed by 0-based blank index; createAndSaveTianKongAItem reads
   * keys 0 to size-1 in that order.
   */
  HashMap<Integer, String> tianKongEdMap = new HashMap<Integer, String>();
  /**
   * Short-answer text; saveJianDaAnswer stores it only when it is not empty.
   */
  String jianDaAnswer = "";
  FenLuAdapter fenluAdapter;
  /**
   * Accounting-entry lines grouped by entry number starting at 1. The position-based helpers walk
   * keys 1..size, so the keys must run from 1 with no gaps. For example, {1:[a,b],2:[c]} flattens
   * to a,b,c.
   */
  HashMap<Integer, List<FenLuItem>> groupOrNum = new HashMap<Integer, List<FenLuItem>>();
  private Handler prevHandler;
  int paperId;
  private int userPaperId;
  int typeCode;
  boolean isClickChaKanDaAn = false;

  /**
   * One listener shared by the analysis button, the voice row, the video icon, the full-screen
   * button and the video holder.
   */
  private View.OnClickListener listenter = new AnalysisClickListener(this);

  public static MediaPlayer MEDIA;

  /**
   * The system uses this constructor when it re-creates the page, leaving titles null so that
   * onCreate reads the title and ids from the arguments.
   */
  public QBankWrongQuesFragment() {
    super();
  }

  /**
   * titles, paperId and userPaperId also go into the arguments: a page the system restores through
   * the no-argument constructor takes them back in onCreate.
   */
  @SuppressLint("ValidFragment")
  public QBankWrongQuesFragment(Handler handler, int answerPosition, Titles titles, int paperId,
      int userPaperId) {
    super();
    prevHandler = handler;
    this.titles = titles;
    this.answerPosition = answerPosition;
    this.paperId = paperId;
    this.userPaperId = userPaperId;
    // typeCode is read here as well as in onCreate, because onCreate only reads it again when
    // titles is null.
    typeCode = titles.getTypeCode();
    Bundle args = new Bundle();
    args.putInt("answerPosition", answerPosition);
    // Titles must be Serializable for this argument to survive a restore.
    args.putSerializable("titles", titles);
    args.putInt("paperId", paperId);
    args.putInt("userPaperId", userPaperId);
    setArguments(args);
  }

  /**
   * Receives code 9 from initView when the device is on a non-Wi-Fi network.
   */
  private Handler serverHandler = new ServerHandler(this);

  /**
   * Receives codes 1, 2, 3 and 5 from the playback callbacks and from hidenVideo; UiHandler
   * decides what each code does.
   */
  Handler mUIHandler = new UiHandler(this);

  /**
   * Takes the handler as the last parameter, unlike the constructor, which takes it first.
   */
  public static QBankWrongQuesFragment newInstance(int answerPosition, Titles titles, int paperId,
      int userPaperId, Handler handler) {
    return new QBankWrongQuesFragment(handler, answerPosition, titles, paperId, userPaperId);
  }

  /**
   * Must run before onCreateView: the setup methods use context, inflater and these DAOs. context
   * is the activity's base context and is used to build every view created in code.
   */
  private void intResources() {
    context = getActivity().getBaseContext();
    resources = getResources();
    inflater = LayoutInflater.from(context);
    userTitleWrongDao = new UserTitleWrongDao();
    userPaperAnswerDao = new Wrong_PaperAnswerDao();//教学组卷答案管理类
    userPaperAnswerItemDao = new Wrong_PaperAnswerItemDao();
    itemDao = new ItemDao();
    titlesDao = new TitlesDao();
    itemConfigDao = new ItemConfigDao();
    paperDao = new PaperDao();
  }

  /**
   * A non-null titles means the page was built with the full constructor, so nothing has to be
   * read back.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (titles == null) {
      // Restored by the system: the arguments hold the title and ids, the screen the page list
      // that keeps this page.
      answerPosition = getArguments().getInt("answerPosition");
      titles = (Titles) getArguments().getSerializable("titles");
      paperId = getArguments().getInt("paperId");
      userPaperId = getArguments().getInt("userPaperId");
      typeCode = titles.getTypeCode();
      ((QuestionShowActivity) getActivity()).frags.put(titles.getId(), this);
    }
    // Runs on both the fresh and the restored path, so the DAOs and context exist before
    // onCreateView.
    intResources();
  }

  /**
   * Inflates the page and routes by question type. Choice and judge questions without a parent get
   * the plain option list; with a parent they also show the material block and a type label.
   * Fill-blank adds a header and WebView. Uncertain-choice reuses the option adapter, entry
   * questions build editable lines, practice shows an HTML body, and short answers get a text box.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The cast fails unless the host activity is a QuestionShowActivity.
    showTitlesActivity = ((QuestionShowActivity) getActivity());

    SCPView = inflater.inflate(LayoutRes.qbank_selution_fm, null);
    isCollectTitles = showTitlesActivity.isIsCollectTitles();
    initSCPView();
    // Hidden by default; only the branches below that need the material block show it again.
    qbankAnswerCastDesLayout.setVisibility(View.GONE);
    paper = new PaperDao().getPaper(paperId);
    userTitleWrong = new UserTitleWrongDao().TitleWrongListnochanger(titles.getId());
    // For choice types without a parent, initSCPOpration calls rightanswer itself. With a parent,
    // initCastPublisgOp calls it and initSCPOpration skips it, so the answer rows are built once
    // either way.
    if (typeCode == QuestionTypeCode.SINGLE_CHOICE.intValue()
        || typeCode == QuestionTypeCode.MULTI_CHOICE.intValue() || typeCode == QuestionTypeCode
        .JUDGE.intValue()) {
      if (titles.getParentId() == null) {
        qbankAnswerCastDesLayout.setVisibility(View.GONE);
        initSCPOpration();
      } else {
        qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
        if (typeCode == QuestionTypeCode.SINGLE_CHOICE.intValue()) {
          initCastPublisgOp("  【单选题】");
        } else if (typeCode == QuestionTypeCode.MULTI_CHOICE.intValue()) {
          initCastPublisgOp("  【多选题】");
        } else if (typeCode == QuestionTypeCode.JUDGE.intValue()) {
          initCastPublisgOp("  【判断题】");
        }
        initSCPOpration();
      }
    } else {
      qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
      // A fill-blank question runs both the blank list setup and initShiCaoOp, which adds the
      // green header and the HTML body above the blanks.
      if (typeCode == QuestionTypeCode.FILL_BLANK.intValue()) {
        qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
        initCastPublisgOp("  【填空题】");
        initTianKongOp();
        initShiCaoOp();
      } else if (typeCode == QuestionTypeCode.UNCERTAIN_CHOICE.intValue()) {
        initCastPublisgOp("  【不定项选择题】 ");
        initBuDingXiangOp();
      } else if (typeCode == QuestionTypeCode.ACCOUNTING_ENTRY.intValue()) {
        initCastPublisgOp("  【会计分录题】 ");
        initFenLuOp();
      } else if (typeCode == QuestionTypeCode.PRACTICE.intValue()) {
        initCastPublisgOp("  【实务操作题】 ");
        initShiCaoOp();
      } else if (typeCode == QuestionTypeCode.SHORT_ANSWER.intValue()) {

        // A short answer without a parent hides the material block again, but both branches still
        // build the title and the answer rows through initCastPublisgOp.
        if (titles.getParentId() == null) {
          qbankAnswerCastDesLayout.setVisibility(View.GONE);
          initCastPublisgOp("  【简答题】 ");
        } else {
          qbankAnswerCastDesLayout.setVisibility(View.VISIBLE);
          initCastPublisgOp("  【简答题】 ");
        }

        initJianDaOp();
      }
    }
    return SCPView;
  }

  /**
   * Binds the views from the inflated layout and hides the analysis parts, the material block and
   * the correct-answer rows until something shows them.
   */
  private void initSCPView() {
    SCPtitle = (TextView) SCPView.findViewById(IdRes.selution_fg_title_tv);
    SCPOptionsLV = (ListView) SCPView.findViewById(IdRes.selution_fg_options_lv);
    qbankAnswerCastDesLayout =
        (LinearLayout) SCPView.findViewById(IdRes.qbank_selution_cast_des_layout);
    qbankAnswerCastDesTitltTv =
        (TextView) SCPView.findViewById(IdRes.qbank_selution_cast_des_titlt_tv);
    qbankAnswerCastDesWv = (WebView) SCPView.findViewById(IdRes.qbank_selution_cast_des_wv);
    qbankAnswerScoFmLayout = (LinearLayout) SCPView.findViewById(IdRes.qbank_selution_sco_fm_layout);
    // 以下是选择题
    video_jiexi = (LinearLayout) SCPView.findViewById(IdRes.video_jiexi);
    tiankongWeb = (LinearLayout) SCPView.findViewById(IdRes.tiankongWeb);
    myanswer = (TextView) SCPView.findViewById(IdRes.myanswer);
    rightanswer = (TextView) SCPView.findViewById(IdRes.rightanswer);
    analyzeText = (TextView) SCPView.findViewById(IdRes.analyzeText);
    yuju = (TextView) SCPView.findViewById(IdRes.yuju);
    image1 = (ImageView) SCPView.findViewById(IdRes.image1);
    tishikuang = (RelativeLayout) SCPView.findViewById(IdRes.tishikuang);

    yuju_wrong = (TextView) SCPView.findViewById(IdRes.yuju_wrong);
    image1_wrong = (ImageView) SCPView.findViewById(IdRes.image1_wrong);
    tishikuang_wrong = (RelativeLayout) SCPView.findViewById(IdRes.tishikuang_wrong);

    //这是简单题的
    jiandati = (LinearLayout) SCPView.findViewById(IdRes.jiandati);
    //这是音频
    seeSolutionNewImgAni = (ImageView) SCPView.findViewById(IdRes.see_solution_new_img_voice);
    answer_selution_vidoe = (ImageView) SCPView.findViewById(IdRes.answer_selution_vidoe);
    Webview_Show = (TextView) SCPView.findViewById(IdRes.Webview_Show);
    linear1 = (LinearLayout) SCPView.findViewById(IdRes.linear1);
    linear2 = (LinearLayout) SCPView.findViewById(IdRes.linear2);
    linear3 = (LinearLayout) SCPView.findViewById(IdRes.linear3);
    linearLayout_jiexi = (LinearLayout) SCPView.findViewById(IdRes.linearLayout_jiexi);
    cailiao = SCPView.findViewById(IdRes.cailiao);

    seeSolutionVoiceRl = (RelativeLayout) SCPView.findViewById(IdRes.see_solution_voice_rl);
    button_watch_jx = (Button) SCPView.findViewById(IdRes.button_watch_jx);

    button_watch_jx.setOnClickListener(listenter);
    seeSolutionVoiceRl.setOnClickListener(listenter);
    answer_selution_vidoe.setOnClickListener(listenter);

    seeSolutionVoiceRl.setVisibility(View.GONE);
    video_jiexi.setVisibility(View.GONE);
    tishikuang.setVisibility(View.GONE);
    button_watch_jx.setVisibility(View.VISIBLE);
    cailiao.setVisibility(View.GONE);
    rightanswer.setVisibility(View.GONE);
    analyzeText.setVisibility(View.GONE);
    linearLayout_jiexi.setVisibility(View.GONE);

    linearLayout_answer = (LinearLayout) SCPView.findViewById(IdRes.linearLayout_answer);
    //这是发视频的
    play_all_screen1 = (ImageButton) SCPView.findViewById(IdRes.play_all_screen1);
    play_all_screen1.setOnClickListener(listenter);

    mCurrPostion = (TextView) SCPView.findViewById(IdRes.time_current1);
    mDuration = (TextView) SCPView.findViewById(IdRes.time_total1);
    mProgress = (SeekBar) SCPView.findViewById(IdRes.media_progress_bank);
    conn_error_img = (ImageView) SCPView.findViewById(IdRes.conn_error_img_bank);
    mController = (LinearLayout) SCPView.findViewById(IdRes.controlbar_bank);
    mPlaybtn = (ImageButton) SCPView.findViewById(IdRes.play_btn_bank);
    videoviewholder = (RelativeLayout) SCPView.findViewById(IdRes.videoviewholder_nbank);

    answer_selution_vidoe.setOnClickListener(listenter);
    videoviewholder.setOnClickListener(listenter);

    // Choice-like types lay out the user's answer and the correct answer side by side, each row
    // wrapping its content with a white background and an 8-pixel left padding.
    if (typeCode == QuestionTypeCode.SINGLE_CHOICE.intValue()
        || typeCode == QuestionTypeCode.MULTI_CHOICE.intValue() || typeCode == QuestionTypeCode
        .JUDGE.intValue() || typeCode == QuestionTypeCode.UNCERTAIN_CHOICE.intValue()) {
      linearLayout_answer.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//这里的两个参数可以不在这里设置
      params.setMargins(0, 0, 0, 0);
      linear1.setPadding(8, 0, 0, 0);
      linear1.setLayoutParams(params);
      linear1.setBackgroundColor(context.getResources().getColor(ColorRes.white1));

      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//这里的两个参数可以不在这里设置
      params.setMargins(0, 0, 0, 0);
      linear3.setPadding(8, 0, 0, 0);
      linear3.setLayoutParams(params1);
      linear3.setBackgroundColor(context.getResources().getColor(ColorRes.white1));
    }
  }

  /**
   * The option list for single, multiple and judge questions. getEps runs first so the
   * knowledge-point text is ready if rightanswer is called below.
   */
  private void initSCPOpration() {
    String eps = getEps();

    List<String> options = new ArrayList<String>();//根据题目获取的选项
    //取得答题情况
    userTitleWrong = new UserTitleWrongDao().TitleWrongListnochanger(titles.getId());

    // If no answer row exists yet, a placeholder is saved with an empty answer. Its first argument
    // is one less than the value selectUserAnswerOrderByMin returns: a return of 5 gives 4.
    userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
    if(userPaperAnswer != null){
      userPaperAnswer.getId();
    }else{
      int order = userPaperAnswerDao.selectUserAnswerOrderByMin();
      order -= 1;
      userPaperAnswer =
          new Wrong_PaperAnswer(order, userPaperId, titles.getId(), titles.getTypeCode(), "", 0,
              System.currentTimeMillis(), 0, 0, 0.0);
      userPaperAnswerDao.saveOrUpdateWrong_PaperAnswer(userPaperAnswer);
    }
    String answerTitleStr = "";
    if (typeCode == QuestionTypeCode.SINGLE_CHOICE.intValue()) {
      answerTitleStr = "  【单选题】 ";
    } else if (typeCode == QuestionTypeCode.MULTI_CHOICE.intValue()) {
      answerTitleStr = " 【多选题】 ";
    } else if (typeCode == QuestionTypeCode.JUDGE.intValue()) {
      answerTitleStr = "  【判断题】 ";
    }
    // Builds the prefix plus the description with HTML stripped, then colours the bracketed type
    // label green. For "  【单选题】 " the brackets sit at indices 2 and 6, so the span covers [2,7);
    // each of the three types that reach this code sets a prefix.
    answerTitleStr = answerTitleStr + " " + HtmlUtil.filterHtml(titles.getDes());
    //设置题目颜色为绿色
    SpannableStringBuilder style = new SpannableStringBuilder(answerTitleStr);
    style.setSpan(
        new ForegroundColorSpan(context.getResources().getColor(ColorRes.qbank_green1)),
        answerTitleStr.indexOf("【"), answerTitleStr.indexOf("】") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    SCPtitle.setText(style);
    SCPtitle.setBackgroundColor(getResources().getColor(ColorRes.white));
    // Titles with a parent already got their answer rows from initCastPublisgOp; calling
    // rightanswer again would add a second set of views.
    if (titles.getParentId() == null) {
      rightanswer(eps);
    }

    // The adapter receives the answer row so it can show the stored choice; taps go to
    // ItemClickListener.
    answerSCPOptionAdapter =
        new AnswerOptionAdapter(this, context, titles, userPaperAnswer);
    SCPOptionsLV.setAdapter(answerSCPOptionAdapter);
    SCPOptionsLV.setOnItemClickListener(onItemClickListener);
  }

  //填空题选项
  private void initTianKongOp() {
    // items is kept in the field because dwonTitle later passes it to createAndSaveTianKongAItem.
    items = itemDao.getItemsByTitlesId(titles.getId());
    userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
    // Saved blank rows are loaded only when an answer row exists; otherwise userPaperAnswerItems
    // keeps its previous value.
    if (userPaperAnswer != null) {
      userPaperAnswerItems =
          userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
    }
    tianKongAdapter = new TianKongAdapter(this, items);
    SCPOptionsLV.setAdapter(tianKongAdapter);
  }

  //不定项
  private void initBuDingXiangOp() {
    // Same answer-row lookup and placeholder creation as initSCPOpration. The title text and the
    // correct answer come from initCastPublisgOp, which onCreateView calls first.
    userTitleWrong = new UserTitleWrongDao().TitleWrongListnochanger(titles.getId());
    userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
    if(userPaperAnswer != null){
      userPaperAnswer.getId();
    }else{
      int order = userPaperAnswerDao.selectUserAnswerOrderByMin();
      order -= 1;
      userPaperAnswer =
          new Wrong_PaperAnswer(order, userPaperId, titles.getId(), titles.getTypeCode(), "", 0,
              System.currentTimeMillis(), 0, 0, 0.0);
      userPaperAnswerDao.saveOrUpdateWrong_PaperAnswer(userPaperAnswer);
    }
    answerSCPOptionAdapter =
        new AnswerOptionAdapter(this, context, titles, userPaperAnswer);

    SCPOptionsLV.setAdapter(answerSCPOptionAdapter);

    SCPOptionsLV.setOnItemClickListener(onItemClickListener);
  }

  //分录题
  private void initFenLuOp() {
    List<Item> items = new ItemDao().getItemsByTitlesId(titles.getId());
    userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
    if (userPaperAnswer != null) {
      userPaperAnswerItems =
          userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
    }

    List<FenLuItem> fenluItems = new ArrayList<FenLuItem>();
    groupOrNum.clear();

    if (userPaperAnswerItems != null && userPaperAnswerItems.size() > 0) {

      int x = 1;
      int q = 1;
      for (int i = 0; i < userPaperAnswerItems.size(); i++) {
        Wrong_PaperAnswerItem userPaperAnswerItem = userPaperAnswerItems.get(i);
        // Lines must arrive sorted by titleOrder: a larger order closes the current group, and a
        // smaller one is appended to it.
        if (userPaperAnswerItem.getTitleOrder() > q) {
          groupOrNum.put(q, fenluItems);
          fenluItems = new ArrayList<FenLuItem>();
          fenluItems.add(new FenLuItem(1, userPaperAnswerItem.getDirection(),
              userPaperAnswerItem.getSubjectName(), userPaperAnswerItem.getMoney()));
          q = userPaperAnswerItem.getTitleOrder();
          x = 2;
        } else {
          fenluItems.add(new FenLuItem(x, userPaperAnswerItem.getDirection(),
              userPaperAnswerItem.getSubjectName(), userPaperAnswerItem.getMoney()));
          x++;
        }

        // The last line closes the final group; without this the last group would not be stored.
        if (i == userPaperAnswerItems.size() - 1) {
          groupOrNum.put(q, fenluItems);
        }
      }
      // The saved answer row and its lines are deleted once loaded, so groupOrNum is the only copy
      // until saveFenLuAnswer writes it back through dwonTitle.
      userPaperAnswerDao.deleteUPAbyId(userPaperAnswerItems.get(0).getAnswerId());
      userPaperAnswerItemDao.deleteAllUPAI(userPaperAnswerItems);
    } else {
      // With nothing saved, one debit line with the placeholder subject and zero amount is shown;
      // saveFenLuAnswer treats exactly these defaults as "nothing entered".
      fenluItems.add(new FenLuItem(1, "借", pleaseSeleSub, 0.0));
      groupOrNum.put(1, fenluItems);
    }

    fenluAdapter = new FenLuAdapter(this, context);
    View footerView = inflater.inflate(LayoutRes.qbank_answer_fenlu_lv_footer, null);
    TextView add =
        (TextView) footerView.findViewById(IdRes.qbank_answer_fenlu_lv_add_fenlu);
    TextView sub =
        (TextView) footerView.findViewById(IdRes.qbank_answer_fenlu_lv_sub_fenlu);
    add.setOnClickListener(onClickListener);
    sub.setOnClickListener(onClickListener);

    // The footer holds the add and remove controls handled by FenLuClickListener. It is added
    // before setAdapter, because older ListView versions reject footers added after an adapter.
    SCPOptionsLV.addFooterView(footerView);
    SCPOptionsLV.setAdapter(fenluAdapter);
    analyzeText.setVisibility(View.GONE);
  }

  //实务题
  private void initShiCaoOp() {

    if (typeCode == QuestionTypeCode.FILL_BLANK.intValue() || typeCode == QuestionTypeCode.PRACTICE
        .intValue()) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(30, 20, 20, 5);

      tiankongWeb.setVisibility(View.VISIBLE);
      TextView tiankongOr =
          new TextView(context);
      tiankongOr.setText("填空题");
      if (typeCode == QuestionTypeCode.PRACTICE.intValue()) {
        tiankongOr.setText("实操题");
      }
      tiankongOr.setTextSize(16);
      tiankongOr.setLayoutParams(params);
      tiankongOr.setTextColor(context.getResources().getColor(ColorRes.qbank_green1));
      tiankongWeb.addView(tiankongOr);
    }
    // Practice questions have no user or correct answer to show, so those rows are hidden.
    if (typeCode == QuestionTypeCode.PRACTICE.intValue()) {
      linear1.setVisibility(View.GONE);
      linear2.setVisibility(View.GONE);
      linear3.setVisibility(View.GONE);
      myanswer.setVisibility(View.GONE);
      rightanswer.setVisibility(View.GONE);
      tishikuang.setVisibility(View.GONE);
    }

    SCPtitle.setVisibility(View.GONE);
    String des = titles.getDes();
    WebView webView = new WebView(context);
    // The WebView is 100 dp tall and wraps its width; the description HTML is loaded as data with
    // no base URL.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(context, 100));
    params.setMargins(0, 20, 0, 0);
    webView.setLayoutParams(params);

    tiankongWeb.addView(webView);
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(true);
    settings.setUseWideViewPort(true);// 关键点
    settings.setDefaultTextEncodingName("utf-8");
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.loadDataWithBaseURL(null, des, "text/html", "utf-8", null);

    //实务题
    if (typeCode == QuestionTypeCode.PRACTICE.intValue()) {

      SCPOptionsLV.setVisibility(View.GONE);
      TextView shiwu = new TextView(context);
      shiwu.setTextSize(16);
      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params1.setMargins(40, 30, 40, 0);
      shiwu.setLayoutParams(params1);
      shiwu.setGravity(Gravity.CENTER);
      String analyzeText = titles.getAnalyzeText();
      if (!TextUtils.isEmpty(analyzeText)) {
        // filterHtml runs on the whole string, so the label prefix passes through it too.
        shiwu.setText(HtmlUtil.filterHtml("文字解析: \n   " + analyzeText));
      }
      tiankongWeb.addView(shiwu);
    }
  }

  //简答题
  private void initJianDaOp() {
    String answerTitleStr = "【简答题】 ";
    answerTitleStr = answerTitleStr + HtmlUtil.filterHtml(titles.getDes());
    SpannableStringBuilder style = new SpannableStringBuilder(answerTitleStr);
    // The prefix has no leading spaces here, so the green span covers indices 0 to 5.
    style.setSpan(
        new ForegroundColorSpan(context.getResources().getColor(ColorRes.qbank_green1)),
        answerTitleStr.indexOf("【"), answerTitleStr.indexOf("】") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    SCPtitle.setText(style);
    userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());

    EditText editText = new EditText(context);
    editText.setTextSize(16);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.setMargins(40, 40, 40, 40);
    editText.setHint("请输入答案");
    editText.setLayoutParams(params);

    editText.setGravity(Gravity.CENTER);
    if (userPaperAnswer != null) {
      if (!TextUtils.isEmpty(this.userPaperAnswer.getAnswer())) {
        editText.setText(userPaperAnswer.getAnswer());
      }
    }
    editText.setTextColor(getResources().getColor(ColorRes.text));
    editText.setBackgroundColor(getResources().getColor(ColorRes.white1));
    SCPOptionsLV.setVisibility(View.GONE);
    jiandati.addView(editText);
    // The watcher is attached after the prefill, so setting the stored text does not fire it.
    editText.addTextChangedListener(new JianDaTextWatcher(this));
  }

  //导题目
  private void initCastPublisgOp(String leiBieTitl) {

    rightanswer(getEps());

    if (titles.getParentId() != null) {
      if (titles != null
          && titles.getPaperId() != 0) {

        // The material HTML and the type label come from two different DAO lookups, both taking
        // the parent id.
        parentTitles = titlesDao.getTitlByParentId(titles.getParentId());
        if (parentTitles != null) {
          String parentTitlesDes = parentTitles.getDes();
          if (!TextUtils.isEmpty(parentTitlesDes)) {
            cailiao.setVisibility(View.VISIBLE);
            Webview_Show.setText("true");
            WebSettings settings = qbankAnswerCastDesWv.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            qbankAnswerCastDesWv.loadDataWithBaseURL(null, parentTitlesDes, "text/html", "utf-8", null);
          } else {
            Log.e("webview数据没有", "");
          }
        }

        int leiBieCode = titles.getParentId();

        if (leiBieCode != 0) {
          Titles titlByParentId = titlesDao.getTitlesByTitleId(leiBieCode);
          if (titlByParentId != null) {
            String typeByTypeCode = new TypeCodeUtil().getTypeByTypeCode(titlByParentId.getTypeCode());
            if (!TextUtils.isEmpty(typeByTypeCode)) {
              qbankAnswerCastDesTitltTv.setText("【" + typeByTypeCode + "】");
            }
          }
        }
      }
    }

      // Practice questions skip the title text, because initShiCaoOp hides SCPtitle and shows the
      // description in a WebView instead.
      if ((typeCode != QuestionTypeCode.PRACTICE.intValue())// 实务操作题
          && !TextUtils.isEmpty(titles.getDes())) {
        String answerTitleStr = leiBieTitl;
        answerTitleStr = answerTitleStr + " " + HtmlUtil.filterHtml(titles.getDes());

        SpannableStringBuilder style = new SpannableStringBuilder(answerTitleStr);
        style.setSpan(new ForegroundColorSpan(
            context.getResources().getColor(ColorRes.qbank_green1)),
            answerTitleStr.indexOf("【"), answerTitleStr.indexOf("】") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SCPtitle.setText(style);
      }
  }

  //标题和选项设置,不同的题目或类型设置不同
  final List<String> initSCPOptions(Titles titles) {
    List<String> options = new ArrayList<String>();
    int typeCode = titles.getTypeCode();
    if (typeCode == QuestionTypeCode.SINGLE_CHOICE.intValue()
        || typeCode == QuestionTypeCode.MULTI_CHOICE.intValue()
        || typeCode == QuestionTypeCode.UNCERTAIN_CHOICE.intValue()) {

      // 判断前四个选项有木有
      String itemA = titles.getItemA();
      String itemB = titles.getItemB();
      String itemC = titles.getItemC();
      String itemD = titles.getItemD();

      if (!TextUtils.isEmpty(itemA)) {
        options.add(itemA);
      }
      if (!TextUtils.isEmpty(itemB)) {
        options.add(itemB);
      }
      if (!TextUtils.isEmpty(itemC)) {
        options.add(itemC);
      }
      if (!TextUtils.isEmpty(itemD)) {
        options.add(itemD);
      }
    } else if (typeCode == QuestionTypeCode.JUDGE.intValue()) {
      options.add(getResources().getString(StringRes.zhengQue));
      options.add(getResources().getString(StringRes.cuoWu));
    }
    return options;
  }

  /**
   * Writes pending input for fill-blank, accounting-entry and short-answer questions; other types
   * store nothing here.
   */
  public void dwonTitle() {
    if (typeCode == QuestionTypeCode.FILL_BLANK.intValue()) {
      createAndSaveTianKongAItem(tianKongEdMap, items);
    } else if (typeCode == QuestionTypeCode.ACCOUNTING_ENTRY.intValue()) {

      saveFenLuAnswer();//分录题
    } else if (typeCode == QuestionTypeCode.SHORT_ANSWER.intValue()) {
      saveJianDaAnswer();//简答题
    }
  }

  /**
   * Does nothing when the map or the items are null or empty. It inserts a new answer row with one
   * item per blank, or updates the existing items in place.
   */
  private void createAndSaveTianKongAItem(HashMap<Integer, String> tianKongEdMap,
      List<Item> items) {
    if (tianKongEdMap != null && tianKongEdMap.size() > 0 && items != null && items.size() > 0) {
      boolean needSave = false;
      userPaperAnswer = userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
      if (userPaperAnswer == null) {
        // Checks the keys 0 to size-1 for any non-empty text. {0:"",1:"x"} saves on i=1, but
        // {1:"x"} alone checks only key 0 and saves nothing.
        Set<Integer> keySet = tianKongEdMap.keySet();
        for (int i = 0; i < keySet.size(); i++) {
          if (!TextUtils.isEmpty(tianKongEdMap.get(i))) {
            needSave = true;
            break;
          }
        }
        if (needSave) {
          int order = userPaperAnswerDao.selectUserAnswerOrderByMin();
          order -= 1;
          userPaperAnswer =
              new Wrong_PaperAnswer(order, userPaperId, titles.getId(), titles.getTypeCode(), "",
                  0, System.currentTimeMillis(), 0, 0, 0.0);
          // The items are written only if the answer row insert reports success.
          boolean saveUserPaperAnswer = userPaperAnswerDao.saveWrong_PaperAnswer(userPaperAnswer);
          if (saveUserPaperAnswer) {
            userPaperAnswerItems = new ArrayList<Wrong_PaperAnswerItem>();
            int orderUPAI = userPaperAnswerItemDao.selectUserAnswerItemOrderByMin();
            if (items != null && items.size() > 0) {
              for (int i = 0; i < items.size(); i++) {
                Wrong_PaperAnswerItem userPaperAnswerItem =
                    new Wrong_PaperAnswerItem(orderUPAI - i - 1, QuestionTypeCode.ANSWER_ITEM,
                        order, i + 1, "", "", 0, "", 0.0);
                if (tianKongEdMap.containsKey(i)) {
                  String inputedAnswer = tianKongEdMap.get(i);
                  if (!TextUtils.isEmpty(inputedAnswer)) {
                    userPaperAnswerItem.setAnswer(inputedAnswer);
                  }
                }
                if (userPaperAnswerItems != null) {
                  userPaperAnswerItems.add(userPaperAnswerItem);
                }
                userPaperAnswerItemDao.saveOrUpdateUPAT(userPaperAnswerItem);
              }
            }
          }
        }
      } else {//更新
        userPaperAnswerItems =
            userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
        if (userPaperAnswerItems != null && userPaperAnswerItems.size() > 0) {
          // Matches saved items to map keys by list position, so it relies on getUPAIByAnswerId
          // returning items in blank order. Empty input does not overwrite stored text.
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

  //保存分录题答案
  private void saveFenLuAnswer() {
    // Saves only if some line differs from the initFenLuOp defaults: a credit direction, a chosen
    // subject or a non-zero amount.
    if (groupOrNum != null && groupOrNum.size() > 0) {
      //是否需要保存答案
      boolean needSave = false;
      Set<Integer> keySet = groupOrNum.keySet();
      for (Integer key : keySet) {
        List<FenLuItem> list = groupOrNum.get(key);
        if (list != null && list.size() > 0) {
          for (int i = 0; i < list.size(); i++) {
            FenLuItem fenLuItem = list.get(i);
            if (fenLuItem != null) {
              if ("贷".equals(fenLuItem.getJieDai())) {
                needSave = true;
                break;
              }
              if (!pleaseSeleSub.equals(fenLuItem.getSubjectName())) {
                needSave = true;
                break;
              }
              if (0.0d != fenLuItem.getMoney()) {
                needSave = true;
                break;
              }
            }
          }
        }
      }
      if (needSave) {
        userPaperAnswer =
            userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
        if (userPaperAnswer == null) {
          int order = userPaperAnswerDao.selectUserAnswerOrderByMin();
          order -= 1;
          userPaperAnswer =
              new Wrong_PaperAnswer(order, userPaperId, titles.getId(), titles.getTypeCode(), "",
                  0, System.currentTimeMillis(), 0, 0, 0.0);
          //将答案存入数据库
          userPaperAnswerDao.saveUserPaperAnswer(userPaperAnswer);
        }
        List<Wrong_PaperAnswerItem> UPAIByAnswerId =
            userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
        // Deletes every stored line for the row before inserting the current ones, so removed
        // lines do not come back.
        userPaperAnswerItemDao.deleteAllUPAI(UPAIByAnswerId);
        for (Integer key : keySet) {
          List<FenLuItem> list = groupOrNum.get(key);
          for (FenLuItem fenlu : list) {

            // The minimum is read again for each insert, so every new line gets an order one below
            // the last one written.
            int selectUserAnswerItemOrderByMin =
                userPaperAnswerItemDao.selectUserAnswerItemOrderByMin();
            Wrong_PaperAnswerItem userPaperAnswerItem =
                new Wrong_PaperAnswerItem(selectUserAnswerItemOrderByMin - 1, 1,
                    userPaperAnswer.getId(), key, fenlu.getJieDai(), fenlu.getSubjectName(),
                    fenlu.getMoney(), "", 0.0);
            userPaperAnswerItemDao.saveOrUpdateUPAT(userPaperAnswerItem);
          }
        }
      }
    }
  }

  //保存简答题答案
  private void saveJianDaAnswer() {
    // Empty text is not written, so clearing the box leaves the previously stored answer
    // unchanged.
    if (!TextUtils.isEmpty(jianDaAnswer)) {
      // 是否之前已经有，有的话更新，没有的话插入新的答案
      userPaperAnswer =
          userPaperAnswerDao.selectUserSCPAnswerByQuestionId(userPaperId, titles.getId());
      if (userPaperAnswer != null) {
        userPaperAnswer.setAnswer(jianDaAnswer);
        userPaperAnswerDao.saveOrUpdateUserPaperAnswer(userPaperAnswer);
      } else {
        int order = userPaperAnswerDao.selectUserAnswerOrderByMin();
        order -= 1;
        userPaperAnswer =
            new Wrong_PaperAnswer(order, userPaperId, titles.getId(), titles.getTypeCode(),
                jianDaAnswer, 0, System.currentTimeMillis(), 0, 0, 0.0);
        userPaperAnswerDao.saveUserPaperAnswer(userPaperAnswer);
      }
    }
  }

  //获取分录题条目
  final FenLuItem getFenLuItemByPos(int position) {
    FenLuItem result = null;
    List<FenLuItem> list = new ArrayList<FenLuItem>();
    for (int i = 0; i < groupOrNum.size(); i++) {
      List<FenLuItem> fenlul = groupOrNum.get(i + 1);
      list.addAll(fenlul);
    }
    if (list != null && list.size() - 1 >= position) {
      result = list.get(position);
    }
    return result;
  }

  /**
   * Returns the highest group number whose list contains the line (compared with equals), or 0 if
   * none does.
   */
  private int getCurrentKey(FenLuItem fenLuItem) {
    Set<Integer> keySet = groupOrNum.keySet();
    int result = 0;
    for (int i = 0; i < keySet.size(); i++) {
      if (groupOrNum.get(i + 1).contains(fenLuItem)) {
        result = i + 1;
      }
    }
    return result;
  }

  //借贷赋值
  final void setFenLuItemJieDaiByPos(int position, String value) {
    List<FenLuItem> list = new ArrayList<FenLuItem>();
    for (int i = 0; i < groupOrNum.size(); i++) {
      List<FenLuItem> fenlul = groupOrNum.get(i + 1);
      list.addAll(fenlul);
    }
    if (list != null && list.size() - 1 >= position) {
      list.get(position).setJieDai(value);
    }
  }

  //科目赋值
  final void setFenLuItemSubjectNameByPos(int position, String value) {
    List<FenLuItem> list = new ArrayList<FenLuItem>();
    for (int i = 0; i < groupOrNum.size(); i++) {
      List<FenLuItem> fenlul = groupOrNum.get(i + 1);
      list.addAll(fenlul);
    }
    if (list != null && list.size() - 1 >= position) {
      FenLuItem fenLuItem = list.get(position);
      String subjectName = fenLuItem.getSubjectName();
      fenLuItem.setSubjectName(value);
    }
  }

  //金额赋值
  final void setFenLuItemMoneyByPos(int position, double value) {
    List<FenLuItem> list = new ArrayList<FenLuItem>();
    for (int i = 0; i < groupOrNum.size(); i++) {
      List<FenLuItem> fenlul = groupOrNum.get(i + 1);
      list.addAll(fenlul);
    }
    if (list != null && list.size() - 1 >= position) {
      FenLuItem fenLuItem = list.get(position);
      fenLuItem.setMoney(value);
    }
  }

  //选择题选项点击事件
  AdapterView.OnItemClickListener onItemClickListener = new ItemClickListener(this);

  View.OnClickListener onClickListener = new FenLuClickListener(this);

  /**
   * A null or zero result counts as wrong. The result banner is made visible first, then the
   * collected answer views are recoloured.
   */
  final void isrightTitle(Integer RightOrWrong) {
    yuju_wrong.setVisibility(View.VISIBLE);
    image1_wrong.setVisibility(View.VISIBLE);
    tishikuang_wrong.setVisibility(View.VISIBLE);
    if (RightOrWrong != null && RightOrWrong != 0) {
      //题目做对了
      doright(list);
    } else {
      //题目做错了
      dowrong(list);
    }
  }

  /**
   * Practice questions hide the banner; the other types show the "not answered" message and hide
   * the user's answer row.
   */
  final void nofinish() {
    if (typeCode == QuestionTypeCode.PRACTICE.intValue()) {
      yuju_wrong.setVisibility(View.GONE);
      image1_wrong.setVisibility(View.GONE);
      tishikuang_wrong.setVisibility(View.GONE);
    } else {
      yuju_wrong.setVisibility(View.VISIBLE);
      image1_wrong.setVisibility(View.VISIBLE);
      tishikuang_wrong.setVisibility(View.VISIBLE);
    }
    myanswer.setText("你未答此题！");
    linear1.setVisibility(View.GONE);
    yuju_wrong.setText("做都没做，难道你只是个吃货");
    image1_wrong.setImageResource(DrawableRes.qbank_tkmore);
    tishikuang_wrong.setBackgroundColor(context.getResources().getColor(ColorRes.nofinish));
  }

  /**
   * Wrong answers are coloured yellow. In collection mode the banner keeps its previous text,
   * image and colour.
   */
  private void dowrong(List<TextView> list) {
    for (TextView text : list) {
      text.setTextColor(context.getResources().getColor(ColorRes.yello_l));
    }
    if (!isCollectTitles){
      yuju_wrong.setText("亲~你又做错啦");
      image1_wrong.setImageResource(DrawableRes.qbank_tkmisdake);
      tishikuang_wrong.setBackgroundColor(context.getResources().getColor(ColorRes.red));
    }
  }

  private void doright(List<TextView> list) {
    for (TextView text : list) {
      text.setTextColor(context.getResources().getColor(ColorRes.qbank_greeen));
    }
    yuju_wrong.setText("棒棒哒~进步了哦");
    image1_wrong.setImageResource(DrawableRes.qbank_jxtb);
    tishikuang_wrong.setBackgroundColor(context.getResources().getColor(ColorRes.qbank_greeen));
  }

  //解析中的视频有和没有
  final void ishavevoid() {
    if (titles.getAnalyzeVideoUrl() != null && !titles.getAnalyzeVideoUrl().equals("")) {
      video_jiexi.setVisibility(View.VISIBLE);
      videoUrl = titles.getAnalyzeVideoUrl();
      Log.e("解析视频", titles.getAnalyzeVideoUrl());
      showTitlesActivity.showVideoIcon();
    }
  }

  /**
   * Shows the voice row when the title has a non-empty analysis voice URL and hides it otherwise,
   * unless isCollectTitle is set.
   */
  final void ishaveVoice() {
    if (!isCollectTitle) {
      if (titles.getAnalyzeVoiceUrl() != null && !titles.getAnalyzeVoiceUrl().equals("")) {
        String analyzeVoiceUrl = titles.getAnalyzeVoiceUrl();
        seeSolutionVoiceRl.setVisibility(View.VISIBLE);
        //这里有解析的音频
      } else {
        seeSolutionVoiceRl.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Opening hides the material block, then runs initData (wake lock and an empty source), initView
   * (control listeners and network check) and initLast (new thread and play). initData must come
   * first, because it resets the source that playDefault then sets.
   */
  public void clickVideoBt() {
    if (videoviewholder.getVisibility() == View.GONE) {
      qbankAnswerCastDesLayout.setVisibility(View.GONE);
      initData();
      initView();
      initLast();
      videoviewholder.setVisibility(View.VISIBLE);
    } else {
      videoviewholder.setVisibility(View.GONE);
    }
  }

  /**
   * Code 5 is the same message onCompletion sends when playback reaches the end.
   */
  public void hidenVideo() {
    mUIHandler.sendEmptyMessage(5);
  }

  /**
   * Judge answers are shown as A for the "correct" text and B for anything else; other answers
   * appear as stored. myanswer is added after them so the label is recoloured too.
   */
  public void youanswer(List<String> youanswers) {
    for (int i = 0; i < youanswers.size(); i++) {
      TextView youanswer = new TextView(context);
      youanswer.setText(youanswers.get(i));
      if (typeCode == QuestionTypeCode.JUDGE.intValue()) {
        if (youanswers.get(i).equals("正确")) {
          youanswer.setText("A");
        } else {
          youanswer.setText("B");
        }
      } else {
        youanswer.setText(youanswers.get(i));
      }
      linear1.addView(youanswer);
      list.add(youanswer);
    }
    list.add(myanswer);
  }

  //这是知识点的显示
  public void rightanswer(String eps) {
    //正确答案
    rightanswer.setText("正确答案：");
    list.add(rightanswer);
    if (titles.getTypeCode() == QuestionTypeCode.FILL_BLANK) {
      List<Item> itemsByTitleId = new ItemDao().getItemsByTitlesId(titles.getId());
      for (int i = 0; i < itemsByTitleId.size(); i++) {
        Item item = itemsByTitleId.get(i);
        TextView rightAnswerText = new TextView(context);
        rightAnswerText.setText(itemsByTitleId.get(i).getAnswer());
        rightAnswerText.setTextColor(getResources().getColor(ColorRes.text_default));
        linear3.addView(rightAnswerText);
        list.add(rightAnswerText);
      }
    } else if (titles.getTypeCode() == QuestionTypeCode.ACCOUNTING_ENTRY) {
      List<Item> itemsByTitleId = new ItemDao().getItemsByTitlesId(titles.getId());
      for (int i = 0; i < itemsByTitleId.size(); i++) {
        Item item = itemsByTitleId.get(i);
        String entryText =
            item.getLoanType() + " : " + item.getItemName() + "  " + item.getPrice();
        TextView rightAnswerText = new TextView(context);
        rightAnswerText.setText(entryText);
        list.add(rightAnswerText);
        rightAnswerText.setTextColor(getResources().getColor(ColorRes.text_default));
        linear3.addView(rightAnswerText);
      }
    } else {
      TextView rightAnswerText = new TextView(context);
      rightAnswerText.setTextColor(getResources().getColor(ColorRes.text_default));
      rightAnswerText.setText(titles.getAnswer());
      if (typeCode == QuestionTypeCode.JUDGE.intValue()) {
        if (titles.getAnswer().equals("正确")) {
          rightAnswerText.setText("A");
        } else {
          rightAnswerText.setText("B");
        }
      }
      linear3.addView(rightAnswerText);
      list.add(rightAnswerText);
    }

    linear2.setVisibility(View.VISIBLE);
    //考核考点
    TextView tVKaoHeDianTitle = new TextView(context);
    tVKaoHeDianTitle.setTextColor(getResources().getColor(ColorRes.text_default));
    tVKaoHeDianTitle.setTextSize(16);
    tVKaoHeDianTitle.setText("考核考点：");
    TextView tVKaoHeDian = new TextView(context);
    tVKaoHeDian.setTextColor(getResources().getColor(ColorRes.text_default));
    tVKaoHeDian.setText("该题针对”" + eps + "“知识点进行考核");
    linear2.addView(tVKaoHeDianTitle);
    linear2.addView(tVKaoHeDian);
    HtmlUtil htmlUtil = new HtmlUtil();
    // filterHtml output still carries &nbsp; entities, which are removed here; the escaped & in
    // the pattern matches a literal ampersand.
    String filterHtml = HtmlUtil.filterHtml(titles.getAnalyzeText()).replaceAll("\\&nbsp;", "");
    TextView jieXiTitle = new TextView(context);
    jieXiTitle.setTextColor(getResources().getColor(ColorRes.text_default));
    jieXiTitle.setTextSize(16);
    jieXiTitle.setText("解析：");
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//这里的两个参数可以不在这里设置
    params.setMargins(0, 16, 0, 0);
    jieXiTitle.setLayoutParams(params);
    TextView jieXi = new TextView(context);
    jieXi.setTextColor(getResources().getColor(ColorRes.text_default));
    jieXi.setText(filterHtml);
    analyzeText.setVisibility(View.GONE);
    linear2.addView(jieXiTitle);
    linear2.addView(jieXi);
  }

  //这是考点
  private String getEps() {
    EpsDao epsDao = new EpsDao();
    Eps eps = epsDao.getEpsByTitleId(titles.getId());
    EpdsDao epdsDao = new EpdsDao();
    List<Epds> epds = epdsDao.getEpds(eps.getEpId());
    String s = "";
    for (int i = 0; i < epds.size(); i++) {
      s += epds.get(i).getName() + ",";
    }
    return s;
  }
/////////播放///////////////
  /**
   * starts the background event thread and plays the analysis video
   */
  private void initLast() {
    // Quits the previous event thread before starting a new one, so reopening the video area does
    // not leave a looper running.
    if (mHandlerThread != null) {
      mHandlerThread.quit();
    }
    mHandlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
    mHandlerThread.start();
    // The event handler runs on the background thread's looper, so play requests are handled off
    // the UI thread.
    mEventHandler = new PlayerEventHandler(this, mHandlerThread.getLooper());
    playDefault();
  }

  private void initView() {
    registerCallbackForControl();

    // Only a connected, non-Wi-Fi network sends code 9; with no network or on Wi-Fi nothing is
    // sent.
    if(NetworkUtils.isNetworkAvailable(context) && !NetworkUtils.isWifi(context)){
      serverHandler.sendEmptyMessage(9);
    }
  }

  /**
   * Resolves vid to a play URL through VideoUrlUtil, then queues a single play request. Any
   * pending request is removed first, so quick repeated calls start play once.
   */
  public void setUrlPlay(String vid) {
    currentVideoId = vid;
    initPlayerUri(VideoUrlUtil.getPlayUrl(vid));
    if (mPlayerStatus != PlayerStatus.PLAYER_IDLE) {
    }

    // play 操作由 handler 完成
    if (mEventHandler.hasMessages(0)) {
      mEventHandler.removeMessages(0);
    }
    mEventHandler.sendEmptyMessage(0);
  }

  // ------------------ player control API --------------------

  public void playDefault() {
    // 获取vid 由handler侦听事件，然后播放vid。
    setUrlPlay(videoUrl);
  }

  public String getCurrentVideoId() {
    return currentVideoId;
  }

  // ----------- assistant method ------------
  private void initData() {
    // Creating the lock does not acquire it; onResume does that on the next resume.
    PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
    if (mWakeLock == null) {
      mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager
          .ON_AFTER_RELEASE, POWER_LOCK);
    }

    initPlayerUri("");
  }

  private void initPlayerUri(String uriStr) {
    Uri uri = Uri.parse(uriStr);
    if (uri != null) {
      String scheme = uri.getScheme();
      if (scheme != null) {
        mVideoSource = uri.toString();
      } else {
        mVideoSource = uri.getPath();
      }
    }
  }

  private void registerCallbackForControl() {
    mPlaybtn.setOnClickListener(new PlayButtonListener(this));

    mProgress.setOnSeekBarChangeListener(new SeekBarListener(this));
  }

  /**
   * Omits the hour field at zero: 125 seconds gives "02:05", and 3725 gives "01:02:05".
   */
  final void updateTextViewWithTimeFormat(TextView view, int second) {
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

  /**
   * Releases the wake lock if this fragment holds it, so the screen may turn off while the page is
   * paused.
   */
  @Override public void onPause() {
    if (mPlayerStatus == PlayerStatus.PLAYER_PREPARED) {
    }
    if ((mWakeLock != null) && mWakeLock.isHeld()) {
      mWakeLock.release();
    }
    super.onPause();
  }

  @Override public void onResume() {
    if ((mWakeLock != null) && (!mWakeLock.isHeld())) {
      mWakeLock.acquire();
    }
    super.onResume();
  }

  /**
   * Stops the event thread's looper so it does not outlive the page.
   */
  @Override public void onDestroy() {
    if (mHandlerThread != null) {
      mHandlerThread.quit();
    }
    super.onDestroy();
  }

  public void updateControlBar(boolean bShow) {
    if (bShow) {
      mController.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the bar's space in the layout, so the video does not shift when the bar
      // hides.
      mController.setVisibility(View.INVISIBLE);
    }
    barShow = bShow;
  }

  public void onPlayingBufferCache(int percent) {
  }

  /**
   * Wakes waiters, marks the player idle, stops the position updates and posts code 3 to the UI
   * handler; it returns true.
   */
  public boolean onError(int errorType, int errorExtra) {
    synchronized (SYNC_Playing) {
      SYNC_Playing.notify();
    }
    mPlayerStatus = PlayerStatus.PLAYER_IDLE;
    mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
    mUIHandler.sendEmptyMessage(3);
    return true;
  }

  public void onCompletion() {
    synchronized (SYNC_Playing) {
      SYNC_Playing.notify();
    }
    mPlayerStatus = PlayerStatus.PLAYER_IDLE;
    mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
    // Hides the video only when the position label is past "00:00" and equals the duration label,
    // for example "03:10" and "03:10", meaning play reached the end.
    if (!mCurrPostion.getText().equals("00:00") && mCurrPostion.getText().toString()
        .equals(mDuration.getText().toString())) {
      mUIHandler.sendEmptyMessage(5);
    }
  }

  /**
   * Starts the position updates with code 1 and posts code 2 to the UI handler.
   */
  public void onPrepared() {
    mPlayerStatus = PlayerStatus.PLAYER_PREPARED;
    mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
    mUIHandler.sendEmptyMessage(2);
  }

  @Override public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    //获取屏幕大小
    int width = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
    int height = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
    ViewGroup.LayoutParams params = videoviewholder.getLayoutParams();
    // Landscape makes the video holder fill the screen and sets full-screen flags; portrait sets
    // it to 200 dp tall at full width and clears those flags.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      //横屏
      params.height = height;
      params.width = width;
      videoviewholder.setLayoutParams(params);
      videoviewholder.measure(params.width, params.height);

      WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
      attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getActivity().getWindow().setAttributes(attr);
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      //竖屏
      params.height = DimenUtil.dp2px(context, 200);
      params.width = width;
      videoviewholder.setLayoutParams(params);
      videoviewholder.measure(params.width, params.height);

      WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
      attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getActivity().getWindow().setAttributes(attr);
      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
  }

  final void show234dialog() {
  }
}
