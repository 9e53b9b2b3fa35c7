/*
 * Runs one practice session on a paper. It reads the paper and its questions from the local
 * database, orders the questions into type groups, resumes the user's unfinished answer sheet or
 * creates a new one, and pages the questions through a ViewPager of QBankAnswerFragment instances.
 * initResources reads the paper id from the intent and creates most DAOs, initView binds the
 * views, and initOpration then loads the data, picks the first unanswered page and either requests
 * the paper from the server or syncs it. The answer card popup and the submit confirmation both
 * route clicks through one shared click listener. panFenAndUpdateDB grades every saved answer,
 * files wrong ones as UserTitleWrong rows, closes the sheet and then opens the report or submits
 * the sheet with submitHandler.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.DrawableRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.StringRes;
import com.evdanix.qbank.question_bank.bean.Childs;
import com.evdanix.qbank.question_bank.bean.Item;
import com.evdanix.qbank.question_bank.bean.ItemConfig;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswerItem;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.bean.UserTitleWrong;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.QuestionTypeCode;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.db.ChildsDao;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.ItemDao;
import com.evdanix.qbank.question_bank.db.TitlesDao;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerDao;
import com.evdanix.qbank.question_bank.db.UserPaperAnswerItemDao;
import com.evdanix.qbank.question_bank.db.UserPaperDao;
import com.evdanix.qbank.question_bank.db.UserTitleCollectDao;
import com.evdanix.qbank.question_bank.db.UserTitleWrongDao;
import com.evdanix.qbank.question_bank.fragment.QBankAnswerFragment;
import com.evdanix.qbank.question_bank.config.manager.AppConfigManager;
import com.evdanix.qbank.question_bank.common.app.TitleBarStyler;
import com.evdanix.qbank.question_bank.common.prefs.SpConfig;
import com.evdanix.qbank.question_bank.util.DeviceUtil;
import com.evdanix.qbank.question_bank.util.DimenUtil;
import com.evdanix.qbank.question_bank.util.DisplayUtil;
import com.example.duia.olqbank.utils.NetworkUtils;

import com.evdanix.qbank.question_bank.util.ToastUtils;
import com.evdanix.qbank.question_bank.view.GridViewForScrollView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields shared by the init steps, the two popups and grading; each handler
 * and listener below receives this activity when it is constructed.
 */
public class QBankAnswerActivity extends BaseActivity {
    /**
     * paperId comes from the "paper_id" extra and is 0 when the extra is absent. userPaperId is
     * the id of the answer sheet in use; a new sheet takes one less than the value
     * selectUserAnswerOrderByMin returns.
     */
    int paperId = 0, userPaperId = 0;
    private Paper paper = null;
    private ImageView barBack;
    private TextView barTitle;
    TextView barRight;
    /**
     * Assigned in initAWPOpration with every saved answer row of the current sheet.
     */
    private List<UserPaperAnswer> titlesesDanXuan;
    private List<UserPaperAnswer> titlesesDuoXuan;
    private List<UserPaperAnswer> titlesesPanDuan;
    private ListView qbankAnswerCardSingleSeleGv;

    private TextView qbankAnswerCardSubmitIv;
    private ImageView qbankAnswerCardCloseLayout;
    ImageView qbankAnswerCardIm, qbankAnswerUpIm, collectImgv, qbankAnswerNextIm;
    LinearLayout qbankAnswerUpLayout, qbankAnswerCallectLayout, qbankAnswerCardLayout,
            qbankAnswerNextLayout;
    private UserPaperAnswerDao userPaperAnswerDao;
    /**
     * Questions in page order, filled by fenlei group after group; ViewPager positions, the answer
     * card order and the indexes used by tellFmUpTitle, tellFmDwonTitle and dealCollect all refer
     * to this list.
     */
    List<Titles> titlesList = new ArrayList<Titles>();
    private TitlesDao titlesDao;

    private List<ItemConfig> itemConfigs = null;
    private AnswerPagerAdapter myAnswerPagerAdapter = null;
    ViewPager answerVp;
    /**
     * Starts at -1 and is reset to -1 in onDestroy; tellFmDwonTitle does nothing while it is
     * negative, and both tell methods pull a value equal to titlesList.size() back to the last
     * index.
     */
    int currentPosition = -1;
    /**
     * Index of the page initOpration opens first, which is the first question without a usable
     * saved answer.
     */
    private int viewpaerItem = 0;
    private UserPaperDao userPaperDao = null;
    private ChildsDao childsDao = null;
    private ItemDao itemDao;
    private UserPaperAnswerItemDao userPaperAnswerItemDao;
    /**
     * Fragments are looked up here by question id, not by page index, in tellFmUpTitle and
     * tellFmDwonTitle.
     */
    public Map<Integer, QBankAnswerFragment> frags = new HashMap<Integer, QBankAnswerFragment>();

    //答题卡
    private GridViewForScrollView qbankAnswerCardMoreSeleGv, qbankAnswerCardPanduanGv;
    private UserPaper userPaper;
    Context context;
    PopupWindow answerCardPop;
    private View answerCardPopView;
    /**
     * Answer card groups built by fenlei; each map holds a "typeCode" string and a "title_idList"
     * string of comma-terminated ids such as "12,15,", and AnswerCardAdapter receives the list as
     * is.
     */
    ArrayList<Map> listmap;
    private TextView qbankAnswerCardMoreSeleTv, qbankAnswerCardPanduanTv, qbankAnswerCardSingleSeleTv;
    private UserTitleWrongDao userTitleWrongDao;
    private Resources resources;
    /**
     * isAllRight starts true and panFenAndUpdateDB clears it on any missing, unanswered or wrong
     * answer; its final value is passed to AnswerReportActivity.
     */
    boolean isAllRight = true, misScrolled;
    List<Titles> titlesDanXuan, titlesDuoXuan, titlesPanDuan;
    private int currentTitleId = 0;
    private PopupWindow popConfirm = null;
    public int isUpOrDown = 0;
    /**
     * Results of the ServerApi calls arrive through these three handlers, each bound to this
     * instance.
     */
    public Handler handler = new AnswerHandler(this);
    Handler submitHandler = new SubmitHandler(this);
    Handler serverHandler = new ServerHandler(this);
    View.OnClickListener onClickListener = new AnswerClickListener(this);
    AdapterView.OnItemClickListener onItemClickListener = new AnswerItemClickListener(this);

    public QBankAnswerActivity() {
        // 仅为引用 AntilazyLoad，条件恒为假，不会执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QBankAnswerActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QBankAnswerActivity");
        MobclickAgent.onPause(this);
    }

    public int getCurrentTitleId() {
        return currentTitleId;
    }

    public void setCurrentTitleId(int currentTitleId) {
        this.currentTitleId = currentTitleId;
    }

    public int getIsUpOrDown() {
        return isUpOrDown;
    }

    public void setIsUpOrDown(int isUpOrDown) {
        this.isUpOrDown = isUpOrDown;
    }

    /*
     * 设置activtiy的layout
     * @see com.evdanix.qbank.question_bank.activity.BaseActivity#setContentLayout()
     */
    @Override
    public void setContentLayout() {
        setContentView(LayoutRes.qbank_activity_answer);
    }

    /*
     * 初始化资源
     * @see com.evdanix.qbank.question_bank.activity.BaseActivity#initResources()
     */
    private Intent intent;

    @Override
    public void initResources() {
        MobclickAgent.onEvent(this, "zuoti");
        intent = getIntent();
        paperId = intent.getIntExtra("paper_id", 0);
        context = this;
        userPaperDao = new UserPaperDao();
        childsDao = new ChildsDao();
        userTitleWrongDao = new UserTitleWrongDao();
        itemDao = new ItemDao();
        userPaperAnswerItemDao = new UserPaperAnswerItemDao();
        QBankConfig.init(this);
        // Writes back the stored value, so a missing key becomes true and an existing false stays
        // false; saveTakePartStatus later sets it to false.
        SpConfig.putBoolean(this, "is_firstPractice_kjjc", SpConfig.getBoolean(this, "is_firstPractice_kjjc", true));
    }

    /*
     * 初始化试图
     * @see com.evdanix.qbank.question_bank.activity.BaseActivity#initView()
     */
    View nodata;
    private Button button1;
    private View mRootView;

    @Override
    public void initView() {
        // Made visible by initOpration only when there is no local data and no network.
        nodata = findViewById(IdRes.no_net_bar);
        button1 = (Button) findViewById(IdRes.button1);
        // button1 shares the activity's click listener with the bar and bottom buttons.
        button1.setOnClickListener(onClickListener);
        barBack = (ImageView) findViewById(IdRes.qbank_answer_bar_back);
        barTitle = (TextView) findViewById(IdRes.qbank_answer_bar_title);
        barRight = (TextView) findViewById(IdRes.qbank_answer_right_bar);
        answerVp = (ViewPager) findViewById(IdRes.qbank_answer_vp);
        qbankAnswerUpLayout = (LinearLayout) findViewById(IdRes.qbank_answer_up_layout);

        qbankAnswerCallectLayout = (LinearLayout) findViewById(IdRes.qbank_answer_callect_layout);
        qbankAnswerCardLayout = (LinearLayout) findViewById(IdRes.qbank_answer_card_layout);
        qbankAnswerNextLayout = (LinearLayout) findViewById(IdRes.qbank_answer_next_layout);

        findViewById(IdRes.ibtn_question_ask).setVisibility(View.GONE);

        qbankAnswerUpIm = (ImageView) findViewById(IdRes.qbank_answer_up_im);

        collectImgv = (ImageView) findViewById(IdRes.qbank_answer_callect_im);

        qbankAnswerCardIm = (ImageView) findViewById(IdRes.qbank_answer_card_im);

        qbankAnswerNextIm = (ImageView) findViewById(IdRes.qbank_answer_next_im);
        // This is a separate, unattached copy of the layout.
        mRootView = LayoutInflater.from(context).inflate(LayoutRes.qbank_activity_answer, null);
        // Only for the "app_ssx" app type does the title bar get TitleBarStyler's look and the
        // page counter turn white.
        if (AppConfigManager.getInstance(this).getConfig().getAppType().equals("app_ssx")) {
            TitleBarStyler.apply(findViewById(IdRes.title_bar_bot_line), barTitle);
            barRight.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void initOpration() {
        barBack.setOnClickListener(onClickListener);
        // initAFmByDb returns true when the paper or its question list is missing; on success it
        // has already set the adapter, so the setCurrentItem calls below have pages to move to.
        boolean noData = initAFmByDb();
        if (paper != null && paper.getPaperName() != null) {
            barTitle.setText(paper.getPaperName().trim());
        }
        if (titlesList != null && titlesList.size() > 0) {
            // The counter starts at the first page and shows the total; for 20 questions it reads
            // "1/20".
            barRight.setText("1/" + titlesList.size());
            // Scans questions in page order and stops at the first one that still needs an answer:
            // one with no saved row, or one whose row has an empty answer and, for item questions,
            // no item rows or an empty first item answer, or, for entry questions, no item rows or
            // a first row with money 0. Other types with an empty answer stop at once. Example: a
            // saved "A" on page 0 and a single-choice row with "" on page 1 opens page 1.
            for (int i = 0; i < titlesList.size(); i++) {
                UserPaperAnswer userPaperAnswer = new UserPaperAnswerDao().selectUserSCPAnswerByQuestionId(userPaperId, titlesList.get(i).getId());
                if (userPaperAnswer == null) {
                    viewpaerItem = i;
                    answerVp.setCurrentItem(viewpaerItem);
                    break;
                } else if (userPaperAnswer != null && userPaperAnswer.getAnswer().equals("")) {
                    if (titlesList.get(i).getTypeCode() == QuestionTypeCode.TYPE_ITEMS) {
                        // Only the first item row decides; empty answers in later rows don't stop
                        // the scan.
                        List<UserPaperAnswerItem> us = userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
                        if (us == null || us.size() == 0) {
                            viewpaerItem = i;
                            answerVp.setCurrentItem(viewpaerItem);
                            break;
                        } else if (us != null && us.get(0).getAnswer().equals("")) {
                            viewpaerItem = i;
                            answerVp.setCurrentItem(viewpaerItem);
                            break;
                        }
                    } else if (titlesList.get(i).getTypeCode() == QuestionTypeCode.TYPE_ENTRY) {
                        List<UserPaperAnswerItem> us = userPaperAnswerItemDao.getUPAIByAnswerId(userPaperAnswer.getId());
                        if (us == null || us.size() == 0) {
                            viewpaerItem = i;
                            answerVp.setCurrentItem(viewpaerItem);
                            break;
                        } else if (us != null && us.get(0).getMoney() == 0) {
                            viewpaerItem = i;
                            answerVp.setCurrentItem(viewpaerItem);
                            break;
                        }
                    } else {
                        viewpaerItem = i;
                        answerVp.setCurrentItem(viewpaerItem);
                        break;
                    }
                }
                // Reached only when the scan gets through the last question without stopping, so
                // every question passed the checks above and the last page is opened.
                if (i + 1 == titlesList.size()) {
                    answerVp.setCurrentItem(i);
                }
            }
        }
        // With no local data the paper is fetched through serverHandler when the network is up,
        // and a toast and the nodata bar appear otherwise. The four bottom buttons get listeners
        // only in the other branch, so they do nothing while the paper is being fetched; that
        // branch also calls syncPaper with the same serverHandler.
        if (noData) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                new ServerApi().loadPaper(paperId, QBankConfig.getUserId(), serverHandler);
                showProgressDialog();
            } else {
                ToastUtils.showToast(this, "当前没有网络");
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
            qbankAnswerUpLayout.setOnClickListener(onClickListener);
            qbankAnswerCallectLayout.setOnClickListener(onClickListener);
            qbankAnswerCardLayout.setOnClickListener(onClickListener);
            qbankAnswerNextLayout.setOnClickListener(onClickListener);
            new ServerApi().syncPaper(paperId, QBankConfig.getUserId(), serverHandler, false);
        }
    }

    /**
     * 保存题目参与状况
     * @param object
     */
    private void saveTakePartStatus(Paper object) {
        // Subject codes 1, 2 and 3 each have a first-practice flag that is set to false the first
        // time a paper of that subject is opened; other codes change nothing. Code 1 is read from
        // this.paper and the others from object, which is the same Paper when the call comes from
        // initAFmByDb.
        if (this.paper.getSubjectCode() == 1) {
            // 设置会计基础第一次做题
            if (SpConfig.getBoolean(this, "is_firstPractice_kjjc", true)) {
                SpConfig.putBoolean(this, "is_firstPractice_kjjc", false);
            }
        } else if (object.getSubjectCode() == 2) {
            if (SpConfig.getBoolean(this, "is_firstPractice_cjfg", true)) {
                SpConfig.putBoolean(this, "is_firstPractice_cjfg", false);
            }
        } else if (object.getSubjectCode() == 3) {
            if (SpConfig.getBoolean(this, "is_firstPractice_kjdsh", true)) {
                SpConfig.putBoolean(this, "is_firstPractice_kjdsh", false);
            }
        }
    }

    private boolean initAFmByDb() {
        // The result stays true, meaning show the no-data state, unless the paper exists and
        // fenlei produced at least one question; database errors are printed and the method
        // carries on with what was loaded.
        boolean showNodata = true;
        try {
            paper = DB.getDB(context).findFirst(Selector.from(Paper.class).where("id", "=", paperId));
            if (paper != null && AppConfigManager.getInstance(this).getConfig().getAppType().equals("app_ssx")) {
                saveTakePartStatus(paper);
            }
            //只取出当前科目下的小类的试题
            fenlei();
            itemConfigs = DB.getDB(context).findAll(Selector.from(ItemConfig.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Runs before the sheet is chosen and needs collectImgv from initView; with an empty list
        // it does nothing.
        showCurrentTitleColInfo(0);
        if (paper != null && titlesList != null && titlesList.size() != 0) {
            // An unfinished sheet for this paper and user is resumed: its status is set to 1 and
            // saved, and the row is read again so that userPaper holds the stored copy.
            userPaper = userPaperDao.selectUserAnswerByPIdUidNotEndStatus(paperId, QBankConfig.getUserId());
            if (userPaper != null) {//试卷状态：未完成
                userPaperId = userPaper.getId();
                userPaper.setStatus(1);//未完成状态
                userPaperDao.saveorUpdateUserPaper(userPaper);//状态变成未完成
                userPaper = userPaperDao.selectUserAnswerByPIdUidNotEndStatus(paperId, QBankConfig.getUserId());//试卷状态：未完成
                try {
                    DB.getDB(QBankConfig.getContext()).findAll(
                            Selector.from(
                                    UserPaperAnswer.class)
                                    .where("userPaperId",
                                            "=",
                                            userPaper.getId()));
                } catch (DbException e) {//数据库异常
                    e.printStackTrace();
                }
            } else {
                // 创建新的答卷
                int min = userPaperDao.selectUserAnswerOrderByMin();
                min = min - 1;
                double allScore = 0.0;
                // The full score is the sum over the questions in titlesList, e.g. scores 2, 2 and
                // 1 give 5.0.
                for (int j = 0; j < titlesList.size(); j++) {
                    allScore = allScore
                            + titlesList.get(j).getScore();
                }
                // subjectName stays "" when no Childs row matches the paper's subject code or the
                // query fails.
                String subjectName = "";
                try {
                    Childs child = DB.getDB(context).findFirst(Selector.from(Childs.class).where("id", "=", paper.getSubjectCode()));
                    if (child != null)
                        subjectName = child.getDicName();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Integer allTitleCount = new TitlesDao().FilterTitlesAll(paperId, titlesList);
                userPaper = new UserPaper(min, Integer.valueOf(paper.getSkuCode()),
                        subjectName, Integer.valueOf(paper.getSubjectCode()),
                        Integer.valueOf(paperId), Integer.valueOf(QBankConfig.getUserId()),
                        System.currentTimeMillis(), 0L, 0, allScore,
                        allTitleCount, 0.0, 0, 1, 0);
                userPaperId = min;
                userPaperDao.saveUserPaper(userPaper);
            }
            // Saved answers are requested for resumed and new sheets alike; the result comes back
            // through serverHandler.
            new ServerApi().loadUserAnswers(userPaperId, paperId, serverHandler);
            // The adapter receives this same titlesList, so page i shows titlesList.get(i).
            myAnswerPagerAdapter =
                    new AnswerPagerAdapter(this,
                            getSupportFragmentManager(),
                            titlesList, paperId, userPaperId);
            answerVp.setAdapter(myAnswerPagerAdapter);
            answerVp.setOnPageChangeListener(new PageChangeListener(this));
            showNodata = false;
        }
        return showNodata;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the list and resetting currentPosition leaves no stale questions or index in
        // these fields.
        titlesList.clear();
        try {
            DB.getDB(this).findAll(Selector.from(Paper.class)
                    .where("subjectCode", "=", 1)
                    .and(WhereBuilder.b("paperType", "=", 2))
                    .orderBy("myid2"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        currentPosition = -1;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first in both cases. Then a showing card popup is dismissed;
        // otherwise the activity finishes and the current fragment gets dwonTitle.
        super.onBackPressed();
        if (answerCardPop != null && answerCardPop.isShowing()) {
            answerCardPop.dismiss();
        } else {
            finish();
            tellFmDwonTitle();
        }
    }

    /**
     * 通知fragment开始切换
     */
    final void tellFmUpTitle() {
        if (frags != null && frags.size() > 0) {
            // A position equal to the list size is pulled back to the last index before the
            // lookup. Any other value must already be a valid index, because -1 is not checked
            // here.
            if (currentPosition == titlesList.size()) {
                currentPosition--;
            }
            // The fragment is found by the current question's id, so frags must contain an entry
            // for it.
            frags.get(titlesList.get(currentPosition).getId()).upTitle();
        }
    }

    final void tellFmDwonTitle() {
        if (frags != null && frags.size() > 0) {
            // Nothing is sent while currentPosition is still -1.
            if (currentPosition >= 0) {
                if (currentPosition == titlesList.size()) {
                    currentPosition--;
                }
                frags.get(titlesList.get(currentPosition).getId()).dwonTitle();
            }
        }
    }

    /**
     * 显示当前题目的收藏信息
     *
     * @param fromPosition 题目位置
     */
    final void showCurrentTitleColInfo(int fromPosition) {
        if (titlesList != null && titlesList.size() > 0) {
            // fromPosition must be below titlesList.size(); the v1 icon is shown for a collected
            // question and v2 otherwise.
            Titles titles = titlesList.get(fromPosition);
            boolean isCollect = UserTitleCollectDao.getInstance().isCollect(titles.getId(), QBankConfig.getUserId());
            if (isCollect) {
                collectImgv.setImageResource(DrawableRes.qbank_answer_callect_v1);
            } else {
                collectImgv.setImageResource(DrawableRes.qbank_answer_callect_v2);
            }
        }
    }

    /**
     * 收藏或取消收藏
     * @param titlesList
     */
    final void dealCollect(List<Titles> titlesList) {
        // The parameter shadows the field, and the question is picked by the ViewPager's current
        // item rather than by currentPosition.
        int currentItem = 0;
        if (answerVp != null) {
            currentItem = answerVp.getCurrentItem();
            if (titlesList != null && titlesList.size() > 0) {
                Titles titles = titlesList.get(currentItem);
                if (titles != null) {
                    boolean isCollect = UserTitleCollectDao.getInstance().isCollect(titles.getId(), QBankConfig.getUserId());
                    UserTitleCollect utCollect = null;
                    // utCollect is built only when the paper is loaded; it carries the sku,
                    // subject name, subject code, paper id, user id, question id, type code and
                    // the current time.
                    if (paper != null) {
                        String sbjNameBySbjId = childsDao.getSbjNameBySbjId(paper.getSubjectCode());
                        utCollect = new UserTitleCollect(Integer.valueOf(paper.getSkuCode()), sbjNameBySbjId,
                                paper.getSubjectCode(), paperId, Integer.valueOf(QBankConfig.getUserId()),
                                Integer.valueOf(titles.getId()), titles.getTypeCode(), System.currentTimeMillis());
                    }
                    // On uncollect, the icon and toast change here only when cancelCollect returns
                    // true; the result of collecting goes to CollectCallback instead.
                    if (isCollect) {
                        boolean cancelCollect = UserTitleCollectDao.getInstance().cancelCollect(this, titles.getId(), QBankConfig.getUserId());
                        if (cancelCollect) {
                            ToastUtils.showToastRes(this, StringRes.cancel_collect_sucess);
                            collectImgv.setImageResource(DrawableRes.qbank_answer_callect_v2);
                        }
                    } else {
                        UserTitleCollectDao.getInstance().collectTitle(this, utCollect, new CollectCallback(this));
                    }
                }
            }
        }
    }

    /**
     * 进行交卷动作
     */
    final void openSubmitAnswerPop() {
        // 弹出答题或交卷进度提示
        View popView = LayoutInflater.from(context).inflate(LayoutRes.qbank_answer_submit_pop, null);
        TextView tvTitle = (TextView) popView.findViewById(IdRes.pop_title_tv);
        TextView tvTitleBelow = (TextView) popView.findViewById(IdRes.pop_title_tv_below);
        TextView subBtn = (TextView) popView.findViewById(IdRes.pop_confirm_tv);
        TextView cancelBtn = (TextView) popView.findViewById(IdRes.pop_concel_tv);
        int haveAnswer = 0;
        if (titlesList != null && titlesList.size() > 0) {
            for (int i = 0; i < titlesList.size(); i++) {
                if (!TextUtils.isEmpty(titlesList.get(i).getAnswer())) {
                    haveAnswer++;
                }
            }
        }
        List<UserPaperAnswer> savedAnswers = new UserPaperAnswerDao().selectUserAnswer(userPaperId);
        // The wording depends on the count of saved answer rows. Fewer rows than questions give
        // the two-line unfinished prompt, an equal count gives a one-line confirm with the second
        // line hidden, and a larger count leaves the layout's own texts. Example: 10 questions
        // with 7 saved rows show the unfinished prompt.
        if (savedAnswers.size() < titlesList.size()) {
            tvTitle.setText("童鞋，你的题还没有全部答完，");
            tvTitleBelow.setText("确定要交卷吗？");
        } else if (savedAnswers.size() == titlesList.size()) {
            tvTitle.setText("亲，确定交卷吗？");
            tvTitleBelow.setVisibility(View.GONE);
        }
        // Confirm and cancel go through the shared click listener; popConfirm keeps the window so
        // closePopConfirm can dismiss it.
        subBtn.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(onClickListener);
        // The popup fills the whole window and is placed at the decor view's origin.
        popConfirm = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popConfirm.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        MobclickAgent.onEvent(this, "submit");
    }

    /**
     * 关闭确认提示框
     */
    final void closePopConfirm() {
        // Does nothing when the confirm popup was never opened or is already closed.
        if (popConfirm != null && popConfirm.isShowing()) {
            popConfirm.dismiss();
        }
    }

    final void panFenAndUpdateDB() {
        // Grades every saved answer row of the sheet, totals scores and right answers, and files
        // each wrong answer as a UserTitleWrong whose id is one below minUserTitleWrongId. It
        // reads userPaperAnswerDao and titlesDao, which are assigned in initAWPResources.
        double getScore = 0.0;
        int getRitile = 0;
        List<UserPaperAnswer> userPaperAnswers = userPaperAnswerDao.selectUserAnswer(userPaperId);
        if (userPaperAnswers != null && userPaperAnswers.size() > 0) {
            // Fewer rows than questions means some question was never answered, so the sheet can't
            // be all right.
            if (userPaperAnswers.size() < titlesList.size()) {
                isAllRight = false;
            }
            String subjectName = childsDao.getSbjNameBySbjId(paper.getSubjectCode());
            for (UserPaperAnswer useranswer : userPaperAnswers) {
                // Single, multiple, judge and indefinite questions are graded by an exact match of
                // the trimmed answer strings.
                if (useranswer.getTitleType() == QuestionTypeCode.TYPE_SINGLE
                        || useranswer.getTitleType() == QuestionTypeCode.TYPE_MULTIPLE
                        || useranswer.getTitleType() == QuestionTypeCode.TYPE_JUDGE
                        || useranswer.getTitleType() == QuestionTypeCode.TYPE_INDEFINITE) {
                    int titleId = useranswer.getTitleId();
                    Titles titles = titlesDao.getTitlesByTitleId(titleId);
                    if (titles != null) {
                        if (useranswer.getTitleType() == QuestionTypeCode.TYPE_SINGLE
                                || useranswer.getTitleType() == QuestionTypeCode.TYPE_MULTIPLE
                                || useranswer.getTitleType() == QuestionTypeCode.TYPE_JUDGE
                                || useranswer.getTitleType() == QuestionTypeCode.TYPE_INDEFINITE) {
                            String titlesAnswer = titles.getAnswer().trim();
                            // When the stored correct answer is empty the row is skipped: it gets
                            // no score, no save and no change to isAllRight.
                            if (!TextUtils.isEmpty(titlesAnswer)) {
                                // A match sets isRight to 1 and adds the question's score; "AB"
                                // against "AB" on a 2.0 question adds 2.0 and one right answer.
                                if (useranswer.getAnswer().trim().equals(titlesAnswer)) {
                                    useranswer.setIsRight(1);//试卷中题目对错字段（1对，0错）
                                    getScore = getScore + titles.getScore();
                                    getRitile++;
                                    useranswer.setGetScore(titles.getScore());
                                } else {
                                    isAllRight = false;
                                    useranswer.setIsRight(0);
                                    useranswer.setGetScore(0.0);
                                    // A non-empty wrong answer is filed as a wrong title; an empty
                                    // one is deleted from the sheet instead.
                                    if (!useranswer.getAnswer().equals("") && useranswer.getAnswer() != null) {
                                        int minWrong = userTitleWrongDao.minUserTitleWrongId();
                                        UserTitleWrong utw = new UserTitleWrong(minWrong - 1, Integer.valueOf(paper.getSkuCode()), subjectName,
                                                paper.getSubjectCode(), paperId,
                                                Integer.valueOf(QBankConfig.getUserId()),
                                                useranswer.getTitleId(),
                                                useranswer.getTitleType(),
                                                System.currentTimeMillis(), useranswer.getAnswer(), Integer.valueOf(1));
                                        userTitleWrongDao.saveWrongTitle(utw);
                                    } else {
                                        if (useranswer.getAnswer().equals("")) {
                                            new UserPaperAnswerDao().deleteUPAbyId(useranswer.getId());
                                        }
                                    }
                                }
                                // Rows with an empty answer are not saved back, since they were
                                // just deleted.
                                if (!useranswer.getAnswer().equals("")) {
                                    userPaperAnswerDao.saveOrUpdateUserPaperAnswer(useranswer);
                                }
                            }
                        }
                    }
                } else {
                    {
                        // Item questions count as wrong when the user's item rows and the
                        // question's items differ in number. Otherwise they are compared position
                        // by position, and only a full match earns the question's score; 3 items
                        // with 2 matches give 0. When the user has no item rows, nothing is scored
                        // or filed for this question.
                        if (useranswer.getTitleType() == QuestionTypeCode.TYPE_ITEMS) {
                            int titleId = useranswer.getTitleId();
                            Titles titles = titlesDao.getTitlesByTitleId(titleId);
                            List<Item> items = itemDao.getItemsByTitlesId(titles.getId());
                            List<UserPaperAnswerItem> userPaperAnswerItems = userPaperAnswerItemDao.getUPAIByAnswerId(useranswer.getId());
                            if (userPaperAnswerItems != null && userPaperAnswerItems.size() > 0) {
                                if (items != null && items.size() > 0) {
                                    if (userPaperAnswerItems.size() != items.size()) {
                                        isAllRight = false;
                                        useranswer.setIsRight(0);
                                        useranswer.setGetScore(0.0);
                                        int minWrong = userTitleWrongDao.minUserTitleWrongId();
                                        UserTitleWrong utw = new UserTitleWrong(minWrong - 1,
                                                Integer.valueOf(paper.getSkuCode()),
                                                subjectName,
                                                paper.getSubjectCode(), paperId,
                                                Integer.valueOf(QBankConfig.getUserId()),
                                                useranswer.getTitleId(),
                                                useranswer.getTitleType(),
                                                System.currentTimeMillis(),
                                                useranswer.getAnswer(),
                                                Integer.valueOf(1));
                                        userTitleWrongDao.saveWrongTitle(utw);
                                    } else {
                                        int countRight = 0;
                                        for (int m = 0; m < items.size(); m++) {
                                            // Row m is compared with item m, so both lists must
                                            // come back in the same order.
                                            if (items.get(m).getAnswer().equals(userPaperAnswerItems.get(m).getAnswer())) {
                                                countRight++;
                                            }
                                        }
                                        if (countRight != items.size()) {
                                            useranswer.setIsRight(0);
                                            useranswer.setGetScore(0.0);
                                            isAllRight = false;
                                            int minWrong = userTitleWrongDao.minUserTitleWrongId();
                                            UserTitleWrong utw = new UserTitleWrong(minWrong - 1,
                                                    Integer.valueOf(paper.getSkuCode()),
                                                    subjectName,
                                                    paper.getSubjectCode(), paperId,
                                                    Integer.valueOf(QBankConfig.getUserId()),
                                                    useranswer.getTitleId(),
                                                    useranswer.getTitleType(),
                                                    System.currentTimeMillis(),
                                                    useranswer.getAnswer(),
                                                    Integer.valueOf(1));
                                            userTitleWrongDao.saveWrongTitle(utw);
                                        } else {
                                            getScore = getScore + titles.getScore();
                                            getRitile++;
                                            useranswer.setIsRight(1);
                                            useranswer.setGetScore(titles.getScore());
                                            userPaperAnswerDao.saveOrUpdateUserPaperAnswer(useranswer);
                                        }
                                    }
                                }
                            }
                        } else if (useranswer.getTitleType() == QuestionTypeCode.TYPE_ENTRY) {
                            int titleId = useranswer.getTitleId();
                            Titles titles = titlesDao.getTitlesByTitleId(titleId);
                            List<Item> items = itemDao.getItemsByTitlesId(titles.getId());
                            List<UserPaperAnswerItem> userPaperAnswerItems = userPaperAnswerItemDao.getUPAIByAnswerId(useranswer.getId());
                            if (userPaperAnswerItems != null && userPaperAnswerItems.size() > 0) {
                                if (items != null && items.size() > 0) {
                                    // Each entry line is worth the question's score divided by the
                                    // line count; 4.0 over 2 lines gives 2.0. A user line matches
                                    // an item when its direction equals the loan type, the item
                                    // name contains its subject name and its money equals the
                                    // price; each matching pair saves the user line with that
                                    // share.
                                    double score = titles.getScore() / items.size();
                                    double currentGetScore = 0.0;//当前得分
                                    int matchedLines = 0;
                                    for (Item itemContrast : items) {
                                        // Every user line is checked against every item, so
                                        // matchedLines counts matching pairs, and one line
                                        // matching two items counts twice.
                                        for (UserPaperAnswerItem upai : userPaperAnswerItems) {
                                            if (itemContrast.getLoanType().equals(upai.getDirection()) && itemContrast.getItemName().contains(upai.getSubjectName())
                                                    && (upai.getMoney() == itemContrast.getPrice())) {
                                                currentGetScore = currentGetScore + score;
                                                matchedLines++;
                                                upai.setGetScore(score);
                                                userPaperAnswerItemDao.saveOrUpdateUPAT(upai);
                                            }
                                        }
                                    }
                                    // Full credit is given only when the number of matched lines
                                    // equals the line count. Any shortfall files the title in the
                                    // wrong book.
                                    if (matchedLines == items.size()) {
                                        getScore = getScore + titles.getScore();
                                        getRitile++;
                                        useranswer.setIsRight(1);
                                        useranswer.setGetScore(titles.getScore());
                                        userPaperAnswerDao.saveOrUpdateUserPaperAnswer(useranswer);
                                    } else {
                                        isAllRight = false;
                                        int minWrong = userTitleWrongDao.minUserTitleWrongId();
                                        UserTitleWrong utw = new UserTitleWrong(minWrong - 1, Integer.valueOf(paper.getSkuCode()),
                                                subjectName, paper.getSubjectCode(), paperId,
                                                Integer.valueOf(QBankConfig.getUserId()),
                                                useranswer.getTitleId(),
                                                useranswer.getTitleType(),
                                                System.currentTimeMillis(),
                                                useranswer.getAnswer(),
                                                Integer.valueOf(1));
                                        userTitleWrongDao.saveWrongTitle(utw);
                                    }
                                }
                            }
                            // A null item list also files the question as wrong, while an empty
                            // but non-null list leaves it unfiled.
                            if (userPaperAnswerItems == null) {
                                isAllRight = false;
                                int minWrong = userTitleWrongDao.minUserTitleWrongId();
                                UserTitleWrong utw = new UserTitleWrong(minWrong - 1,
                                        Integer.valueOf(paper.getSkuCode()),
                                        subjectName,
                                        paper.getSubjectCode(), paperId,
                                        Integer.valueOf(QBankConfig.getUserId()),
                                        useranswer.getTitleId(),
                                        useranswer.getTitleType(),
                                        System.currentTimeMillis(),
                                        useranswer.getAnswer(),
                                        Integer.valueOf(1));
                                userTitleWrongDao.saveWrongTitle(utw);
                            }
                        }
                    }
                }
            }
        } else {
            // With no saved rows at all the sheet is not all right.
            isAllRight = false;
        }
        if (userPaper != null) {
            // The full score is recomputed from all titles of the paper via getTitlesAll, not from
            // titlesList.
            List<Titles> listTitles = new TitlesDao().getTitlesAll(userPaper.getPaperId());
            Double allScore = 0.0;
            for (int i = 0; i < listTitles.size(); i++) {
                allScore = allScore + listTitles.get(i).getScore();
            }
            userPaper.setAllScore(allScore);
            userPaper.setGetScore(getScore);
            userPaper.setEndTime(System.currentTimeMillis());
            // Use time is in seconds since the sheet began and is capped at 6000 (100 minutes); a
            // sheet begun 7,200,000 ms earlier records 6000.
            int useTime = (int) ((System.currentTimeMillis() - userPaper.getBeginTime()) / 1000);
            int MAXTIME = 100 * 60;
            if (useTime > (MAXTIME)) {
                useTime = MAXTIME;
            }
            userPaper.setUseTime(useTime);
            userPaper.setStatus(QuestionTypeCode.STATUS_FINISHED);//已经完成
            userPaper.setRightTitlesNumber(getRitile);//对了几个
            // Integer division before the conversion drops the fraction: 7 right out of 9 gives
            // 700 / 9 = 77, stored as 77.0. An allTitlesNumber of 0 makes the division throw
            // ArithmeticException.
            userPaper.setGetPreScore(getRitile * 100 / userPaper
                    .getAllTitlesNumber() + 0.0);

            userPaperDao
                    .saveorUpdateUserPaper(userPaper);
        }
        showProgressDialog();
        // When DisplayUtil.isAvailable is false, the report opens at once from local results.
        // Otherwise the sheet is submitted with submitHandler. The progress dialog is shown in both
        // cases.
        if (!DisplayUtil.isAvailable(this)) {
            AnswerReportActivity.start(this, paperId, isAllRight);
            finish();
        } else {
            new ServerApi().submitUserPaper(submitHandler, userPaper);
        }
    }

    final void initAnswerCardPop() {
        // The card is rebuilt each time it opens. initAWPResources runs first because
        // initAWPOpration uses the DAO it creates, and initAWPView binds the close, submit and
        // list views before their listeners are set.
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.qbank_activity_answer, null);
        answerCardPopView = LayoutInflater.from(context).inflate(LayoutRes.qbank_activity_answer_card, null);
        initAWPResources();
        initAWPView();
        initAWPOpration();
        answerCardPop = new PopupWindow(answerCardPopView,
                DimenUtil.getScreenWidth(context),
                DimenUtil.getScreenHeight(context), true);
        // The empty background drawable works with the two flags below so the popup takes outside
        // touches and is dismissed by them.
        answerCardPop.setBackgroundDrawable(new BitmapDrawable());
        answerCardPop.setFocusable(true);
        answerCardPop.setOutsideTouchable(true);
        // Padding of 120 px at the top and 80 px at the bottom is added only when
        // DeviceUtil.needsExtraPadding() is true.
        if (DeviceUtil.needsExtraPadding()) {
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            answerCardPopView.setPadding(0, 120, 0, 80);
        }
        answerCardPop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        MobclickAgent.onEvent(this, "card");
    }

    private void initAWPResources() {
        userPaperAnswerDao = new UserPaperAnswerDao();
        titlesDao = new TitlesDao();
    }

    private void initAWPView() {
        qbankAnswerCardCloseLayout = (ImageView) answerCardPopView.findViewById(IdRes.qbank_answer_card_close_layout);
        qbankAnswerCardSingleSeleGv = (ListView) answerCardPopView.findViewById(IdRes.qbank_answer_card_single_sele_gv);
        qbankAnswerCardSubmitIv = (TextView) answerCardPopView.findViewById(IdRes.qbank_answer_card_submit_iv);
    }

    private void initAWPOpration() {
        qbankAnswerCardCloseLayout.setOnClickListener(onClickListener);
        qbankAnswerCardSubmitIv.setOnClickListener(onClickListener);
        titlesesDanXuan = userPaperAnswerDao.selectUserAnswer(userPaperId);
        // The adapter gets the grouped listmap from fenlei and the sheet id, so userPaper must be
        // set before the card opens.
        AnswerCardAdapter adapterSingle = new AnswerCardAdapter(this,
                context, listmap, userPaper.getId(), paperId);
        qbankAnswerCardSingleSeleGv.setAdapter(adapterSingle);
        // Taps on a group row go to AnswerCardItemClickListener.
        qbankAnswerCardSingleSeleGv.setOnItemClickListener(new AnswerCardItemClickListener(this));
    }

    /**
     * 分类选项卡数据
     */
    public void fenlei() {
        // Builds listmap and titlesList together. Each getTitlesByType row with a parent id adds
        // that parent's child questions to the group for the parent's type code, appending to an
        // existing group with that code or starting a new one. A row without a parent id adds one
        // group per type code of the paper's top-level questions, skipping codes 4, 5, 11, 12 and
        // 13. Finally titlesList becomes all the groups joined in listmap order.
        listmap = new ArrayList<Map>();
        List<DbModel> titles = new TitlesDao().getTitlesByType(paperId);
        if (null != titles) {
            // titlesList is cleared only when the query returned a list, so a null result keeps
            // any earlier questions.
            titlesList.clear();
            for (int i = 0; i < titles.size(); i++) {
                DbModel model = titles.get(i);
                String parentId = model.getString("parentId");
                String count = model.getString("count(parentId)");
                if (parentId != null && !parentId.equals("")) {
                    List<Titles> listTitles = new TitlesDao().getTitlesByParentId(paperId, Integer.parseInt(parentId));
                    // The group key is the parent question's type code, not the child's.
                    Integer parentTypeCode = new TitlesDao().getTitlesByTitleId(Integer.parseInt(parentId)).getTypeCode();
                    Map map = new HashMap();
                    String titleId = "";
                    for (int j = 0; j < listTitles.size(); j++) {
                        Integer childTitleId = listTitles.get(j).getId();
                        titleId = titleId + childTitleId + ",";
                    }
                    boolean same = true;
                    // Every group with the same type code gets these ids appended, e.g. "12,15,"
                    // plus "20," gives "12,15,20,"; same stays true only when no group matched.
                    for (int j = 0; j < listmap.size(); j++) {
                        String parentTypeCodeText = "" + parentTypeCode;
                        String groupTypeCode = (String) listmap.get(j).get("typeCode");
                        if (parentTypeCodeText.equals(groupTypeCode)) {
                            String list_titleId = (String) listmap.get(j).get("title_idList");
                            list_titleId = list_titleId + titleId;
                            listmap.get(j).put("title_idList", list_titleId);
                            same = false;
                        }
                    }

                    if (same) {
                        map.put("typeCode", "" + parentTypeCode);
                        map.put("title_idList", titleId);
                        listmap.add(map);
                    }
                } else {
                    List<DbModel> tiltesNullparentId = new TitlesDao().getTitlesparentIdISNULL(paperId);
                    for (int k = 0; k < tiltesNullparentId.size(); k++) {
                        DbModel dbModel = tiltesNullparentId.get(k);
                        String typeCode = dbModel.getString("typeCode");
                        String type = dbModel.getString("count(typeCode)");
                        List<Titles> topTitles = null;
                        try {
                            topTitles = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(Titles.class)
                                    .where("paperId", "=", paperId)
                                    .and("parentId", "=", null)
                                    .and("typeCode", "=", typeCode));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        Map map = new HashMap();
                        String titleIds = "";
                        for (int j = 0; j < topTitles.size(); j++) {
                            Integer id = topTitles.get(j).getId();
                            titleIds = titleIds + id + ",";
                        }
                        // These five top-level type codes get no group, so their questions never
                        // reach titlesList or the answer card.
                        if (typeCode.equals("4") || typeCode.equals("5") || typeCode.equals("11")
                                || typeCode.equals("12") || typeCode.equals("13")) {

                        } else {
                            map.put("typeCode", typeCode);
                            map.put("title_idList", titleIds);
                            listmap.add(map);
                        }
                    }
                }
            }
            for (int i = 0; i < listmap.size(); i++) {
                String title_idList = (String) listmap.get(i).get("title_idList");
                // split drops the trailing empty string, so "12,15," yields two ids, and each
                // question is loaded again by id in group order.
                String[] split = title_idList.split(",");
                List<Titles> listTiltes = new ArrayList<Titles>();
                Titles title = null;
                for (int k = 0; k < split.length; k++) {
                    title = new TitlesDao().getTitlesByTitleId(Integer.parseInt(split[k]));
                    titlesList.add(title);
                }
            }
        }
    }
}
