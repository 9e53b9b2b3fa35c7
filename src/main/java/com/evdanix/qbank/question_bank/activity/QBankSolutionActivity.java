/*
 * An activity that shows a paper's questions with their solutions in a ViewPager, one page per
 * question. initResources reads the intent extras and builds the DAOs, initView binds the views
 * and click listeners, and initOpration uses the fields from both. initOpration fills titleses
 * from the local database through initAFmByDb; it then asks ServerApi to download the paper when
 * nothing was found, or to sync it otherwise, with replies going to serverHandler. Which questions
 * are listed depends on the intent flags: collected titles, wrong titles, a given id list, or the
 * whole paper grouped by fenlei. The collect icon follows the current question through
 * showCurrentTitleColInfo and dealCollect.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.qbank.question_bank.DrawableRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.StringRes;
import com.evdanix.qbank.question_bank.bean.ItemConfig;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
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
import com.evdanix.qbank.question_bank.fragment.QBankSolutionFragment;
import com.evdanix.qbank.question_bank.lib.model.LibModel;
import com.evdanix.qbank.question_bank.config.manager.AppConfigManager;
import com.evdanix.qbank.question_bank.common.app.TitleBarStyler;
import com.example.duia.olqbank.utils.NetworkUtils;
import com.evdanix.qbank.question_bank.util.ToastUtils;
import com.evdanix.qbank.question_bank.view.GridViewForScrollView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QBankSolutionActivity extends BaseActivity {
    private TextView baoban;
    Context context;
    private LinearLayout qbankAnswerUpLayout;
    private LinearLayout qbankAnswerNextLayout;
    private TextView barTitle;

    private ImageView barBack;
    private ImageView barRight;
    private ImageButton barRight2;
    private ImageButton qbankSelutionZixunIb;
    private ImageButton barRight3;
    private ImageButton qbank_bar_right2;
    private RelativeLayout qbank_selution_tiele_bar;
    ImageView qbankAnswerUpIm;
    ImageView qbankAnswerNextIm;

    private ImageView qbank_bar_right;

    boolean isWrongTitles;
    TextView progressTextView ;

    int lastPostion;
    /**
     * These three flags are static, so every instance shares them, and the static getters below
     * expose them; each one keeps the value from the last intent read by initResources.
     */
    private static boolean isCollectTitles = false;//判断是否是解析章节收藏的题目
    private static boolean isXiaomieWrong = false;
    private static boolean onetitle = false;
    private TextView qbankAnswerCardSingleSeleTv;
    private GridViewForScrollView qbankAnswerCardSingleSeleGv;
    private TextView qbankAnswerCardMoreSeleTv;
    private GridViewForScrollView qbankAnswerCardMoreSeleGv;
    private TextView qbankAnswerCardPanduanTv;
    private GridViewForScrollView qbankAnswerCardPanduanGv;
    private Resources resources;
    private TextView qbankAnswerCardSubmitIv;
    private LinearLayout qbankAnswerCardCloseLayout;
    ImageView collectImgv;

    LibModel libModel;
    ViewPager answerVp;
    public int isUpOrDown = 0;

    /**
     * Boolean.FALSE unboxes to false, so the println never runs; the branch only keeps a reference
     * to AntilazyLoad in the constructor.
     */
    public QBankSolutionActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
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

    private Intent intent;
    /**
     * Zero-based pager index worked out from show_id in initResources.
     */
    private int vpCurrentIndex;
    private int quesPos;
    private int paperId = 0;
    /**
     * One-based question position taken from the intent; 0 means no position was given.
     */
    private int show_id = 0;
    private int userPaperId = 0;
    Paper paper = null;

    List<Titles> titleses = null;
    private List<ItemConfig> itemConfigs = null;
    private List<Titles> titlesDuoXuan;
    private List<Titles> titlesDanXuan;
    private List<Titles> titlesPanDuan;

    private List<UserPaperAnswer> titlesesDuoXuan;
    private List<UserPaperAnswer> titlesesDanXuan;
    private List<UserPaperAnswer> titlesesPanDuan;

    private UserPaper userPaper;
    private UserPaperDao userPaperDao;
    private UserPaperAnswerDao userPaperAnswerDao;
    private UserTitleWrongDao userTitleWrongDao;
    private UserPaperAnswerItemDao userPaperAnswerItemDao;
    private ChildsDao childsDao;
    private ItemDao itemDao;
    private TitlesDao titlesDao;

    private AnswerPagerAdapter myAnswerPagerAdapter = null;
    /**
     * Starts at -1 and is set back to -1 in onDestroy.
     */
    int currentPosition = -1;
    private String title_List;
    private String titleList;

    Map<Integer, QBankSolutionFragment> frags = new HashMap<Integer, QBankSolutionFragment>();
    private int currentTitleId = 0;

    private PopupWindow popConfirm = null;
    private String url_string;

    /**
     * The page name passed to onPageStart here must match the one passed to onPageEnd in onPause
     * so Umeng pairs the two calls into one page visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QBankSolutionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QBankSolutionActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Toggles the collect state of one title for the current user. A collected title is cancelled;
     * only when that cancel succeeds does it show a toast and switch to the v2 icon, which
     * showCurrentTitleColInfo also uses for "not collected". An uncollected title is saved only
     * when paper is non-null. The new record takes the subject name looked up by subject code, the
     * paperId field rather than paper's own id, and the current time in milliseconds.
     * CollectTitleCallback then handles the result. A null title does nothing.
     */
    final void dealCollect(Titles title, Paper paper) {
        if (title != null) {
            if (UserTitleCollectDao.getInstance().isCollect(title.getId(), com.evdanix.qbank.question_bank.constant.QBankConfig.getUserId())) {
                if (UserTitleCollectDao.getInstance().cancelCollect(context, title.getId(), com.evdanix.qbank.question_bank.constant.QBankConfig.getUserId())) {
                    ToastUtils.show(this, StringRes.cancel_collect_sucess);
                    collectImgv.setImageResource(DrawableRes.qbank_answer_callect_v2);
                }
            } else {
                if (paper != null) {
                    String sbjNmae = childsDao.getSbjNameBySbjId(paper.getSubjectCode());
                    UserTitleCollect collect = new UserTitleCollect(paper.getSkuCode(), sbjNmae,
                            paper.getSubjectCode(), paperId, com.evdanix.qbank.question_bank.constant.QBankConfig.getUserId(), title.getId(), title.getTypeCode(), System.currentTimeMillis());
                    UserTitleCollectDao.getInstance().collectTitle(this, collect, new CollectTitleCallback(this));

                }

            }
        }
    }

    /**
     * index must lie inside titleses; an empty list leaves the icon unchanged. Collected titles
     * get the v1 icon and all others get v2.
     */
    final void showCurrentTitleColInfo(final int index) {
        if (titleses != null && titleses.size() > 0) {
            Titles title = titleses.get(index);
            if (UserTitleCollectDao.getInstance().isCollect(title.getId(), com.evdanix.qbank.question_bank.constant.QBankConfig.getUserId())) {
                collectImgv.setImageResource(DrawableRes.qbank_answer_callect_v1);
            } else {
                collectImgv.setImageResource(DrawableRes.qbank_answer_callect_v2);
            }
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(LayoutRes.qbank_activity_selution);
    }

    @Override
    public void initResources() {
        // Missing extras fall back to 0, false or null. title_List stays null unless a caller
        // supplies it, yet the collected and id-list modes in initAFmByDb split it.
        intent = getIntent();
        paperId = intent.getIntExtra("paper_id", 0);
        userPaperId = intent.getIntExtra("userpaper_id", 0);
        isWrongTitles = intent.getBooleanExtra("isWrongTitles", false);
        isCollectTitles = intent.getBooleanExtra("isCollectTitles", false);
        isXiaomieWrong = intent.getBooleanExtra("isXiaomieWrong", false);
        title_List = intent.getStringExtra("title_List");
        onetitle = intent.getBooleanExtra("onetitle", false);
        show_id = intent.getIntExtra("show_id", 0);

        // For example, show_id 3 gives vpCurrentIndex 2, the third page.
        if (show_id != 0) {
            vpCurrentIndex = show_id - 1;
        } else {
            vpCurrentIndex = 0;
        }


        context = this;
        resources = getResources();
        userPaperDao = new UserPaperDao();
        childsDao = new ChildsDao();
        userTitleWrongDao = new UserTitleWrongDao();
        itemDao = new ItemDao();
        userPaperAnswerItemDao = new UserPaperAnswerItemDao();
        userPaperAnswerDao = new UserPaperAnswerDao();
        titlesDao = new TitlesDao();

        titleses = new ArrayList<Titles>();
        // Initialised here so the later getUserId and getContext calls in this class have a
        // configured source.
        com.evdanix.qbank.question_bank.constant.QBankConfig.init(this);
    }

    @Override
    public void initView() {
        // Many views share the single onClickListener. That field is set by its initializer, which
        // runs before any method, so it is never null here.
        progressTextView = (TextView) findViewById(IdRes.progress_textview);

        baoban = (TextView) findViewById(IdRes.baoban);
        baoban.setVisibility(View.VISIBLE);
        barBack = (ImageView) findViewById(IdRes.qbank_bar_back);
        barTitle = (TextView) findViewById(IdRes.qbank_bar_title);
        barTitle.setVisibility(View.GONE);

        barRight3 = (ImageButton) findViewById(IdRes.qbank_bar_right3);
        barRight3.setOnClickListener(onClickListener);
        // barRight2 and qbank_bar_right2 are looked up with the same id, so both hold the same
        // view; only the listener set through qbank_bar_right2 is attached.
        barRight2 = (ImageButton) findViewById(IdRes.qbank_bar_right2);
        barRight = (ImageView) findViewById(IdRes.qbank_bar_right);
        answerVp = (ViewPager) findViewById(IdRes.qbank_answer_vp);

        qbankSelutionZixunIb = (ImageButton) findViewById(IdRes.qbank_selution_zixun_ib);
        qbankSelutionZixunIb.setOnClickListener(onClickListener);
        qbank_bar_right2 = (ImageButton) findViewById(IdRes.qbank_bar_right2);
        qbank_bar_right2.setOnClickListener(new BarRight2ClickListener(this));
        qbank_selution_tiele_bar = (RelativeLayout) findViewById(IdRes.qbank_selution_tiele_bar);
        // The collect layout and its icon are searched inside the bottom navigation view, not the
        // whole window.
        View view = findViewById(IdRes.bottom_navagtion_layout);
        LinearLayout collect_layout = (LinearLayout) view.findViewById(IdRes.collect_layout);
        collect_layout.setOnClickListener(onClickListener);
        qbankAnswerUpLayout = (LinearLayout) findViewById(IdRes.left_layout);
        qbankAnswerNextLayout = (LinearLayout) findViewById(IdRes.right_layout);
        qbankAnswerNextLayout.setOnClickListener(onClickListener);
        baoban.setOnClickListener(onClickListener);
        qbankAnswerUpLayout.setOnClickListener(onClickListener);

        collectImgv = (ImageView) view.findViewById(IdRes.collect_imgv);


        qbankAnswerUpIm = (ImageView) findViewById(IdRes.qbank_answer_up_im);
        qbankAnswerNextIm = (ImageView) findViewById(IdRes.qbank_answer_next_im);

        qbank_bar_right = (ImageView) findViewById(IdRes.qbank_bar_right);
        qbank_bar_right.setOnClickListener(new BarRightClickListener(this));
        libModel = AppConfigManager.getInstance(this).getLibModel();
        // The extra title bar styling is applied only when the configured app type equals
        // "app_ssx".
        if (libModel.getAppType().equals("app_ssx")) {
            TitleBarStyler.apply(findViewById(IdRes.title_bar_bot_line), barTitle);
        }
    }

    @Override
    public void initOpration() {
        barBack.setOnClickListener(onClickListener);
        // initAFmByDb returns true when no paper or no titles could be shown from local data.
        boolean isempty = initAFmByDb(isWrongTitles);
        // A missing position is shown as 1. For example, 20 loaded titles and no show_id give
        // "1/20".
        if (titleses != null) {
            if (show_id == 0) {
                show_id = 1;
            }
            progressTextView.setText(show_id + "/" + titleses.size());
        }
        if (paper != null) {
            barTitle.setText(paper.getPaperName());
        }
        // With nothing local, the paper is requested from the server, and two toasts appear if the
        // network is unavailable. With local data, the paper is only synced, with the last
        // argument false.
        if (isempty) {
            new ServerApi().downloadPaper(paperId, com.evdanix.qbank.question_bank.constant.QBankConfig.getUserId(), serverHandler);
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(StringRes.connect_time_out), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, "没有该试卷", Toast.LENGTH_SHORT).show();
            }
        } else {
            new ServerApi().syncPaper(paperId, com.evdanix.qbank.question_bank.constant.QBankConfig.getUserId(), serverHandler, false);
        }
    }

    /**
     * Loads the paper row by paperId and fills titleses for the first flag that is true, checked
     * in this order: collected, wrong, id list, then the plain whole-paper case. Afterwards it
     * either builds the pager or reports that nothing could be shown. A DbException is printed and
     * the method goes on to the empty check with whatever was loaded.
     */
    final boolean initAFmByDb(boolean isWrongTitles) {
        boolean isempty = false;
        try {
            paper = DB.getDB(context).findFirst(
                    Selector.from(Paper.class).where("id", "=", paperId));
            if (isCollectTitles) { //如果是收藏章节进来的
                // title_List is a comma-separated list of title ids. For "12,40" there are two
                // lookups, each restricted to this paperId, and each result is appended in list
                // order.
                String[] title_ListStr = title_List.split(",");

                for (int i = 0; i < title_ListStr.length; i++) {
                    Titles title = DB.getDB(context).findFirst(
                            Selector.from(Titles.class)
                                    .where("paperId", "=", paperId).and("id", "=", title_ListStr[i]));
                    titleses.add(title);

                }
            } else if (isWrongTitles) {
                // Builds the full grouped list first, then removes the titles this user paper
                // recorded with isRight equal to "1".
                fenlei();
                List<UserPaperAnswer> WrongTitle = DB
                        .getDB(com.evdanix.qbank.question_bank.constant.QBankConfig.getContext())
                        .findAll(
                                Selector.from(UserPaperAnswer.class)
                                        .where("userPaperId", "=", userPaperId)
                                        .and("isRight", "=", "1"));//表中得到数据对比titleses集合的id判断出不是错题的进行删除

                // Each answer removes at most one matching title because of the break. For
                // example, titles [5,6,7] and one such answer for 6 leave [5,7].
                for (int i = 0; i < WrongTitle.size(); i++) {
                    for (int j = 0; j < titleses.size(); j++) {
                        if (titleses.get(j).getId() == WrongTitle.get(i).getTitleId()) {
                            titleses.remove(j);
                            break;
                        }
                    }
                }
            } else if (isXiaomieWrong) {//根据题目id顺序存储
                // Ids are parsed with Integer.parseInt, so a non-numeric entry throws
                // NumberFormatException, which the DbException catch does not handle. Each id with
                // no local title starts its own download request and is left out of the list.
                String[] title_N = title_List.split(",");
                for (int i = 0; i < title_N.length; i++) {
                    TitlesDao titledao = new TitlesDao();
                    Titles titles = titledao.getTitlesByTitleId(Integer.parseInt(title_N[i]));
                    if (titles == null) {
                        new ServerApi().downloadPaper(paperId, com.evdanix.qbank.question_bank.constant.QBankConfig.getUserId(), serverHandler);

                    } else {
                        titleses.add(titles);
                    }
                }

            } else {//最普通情况下
                fenlei();
                if (titleses == null || titleses.size() < 0) {
                    new ServerApi().downloadPaper(paperId, com.evdanix.qbank.question_bank.constant.QBankConfig.getUserId(), serverHandler);
                }
            }

            // Sets the collect icon for the question the pager starts on.
            showCurrentTitleColInfo(vpCurrentIndex);

        } catch (DbException e) {

            e.printStackTrace();
        }
        // For example, a found paper with zero titles counts as empty, so no adapter is set and
        // initOpration starts a download.
        if ((paper == null || titleses == null)
                || (paper != null && titleses != null && titleses.size() == 0)) {
            isempty = true;
        } else {
            myAnswerPagerAdapter = new AnswerPagerAdapter(QBankSolutionActivity.this,
                    getSupportFragmentManager(), titleses, paperId, userPaperId);
            answerVp.setAdapter(myAnswerPagerAdapter);
            // The pager jumps to show_id only in the one-title mode; otherwise it opens on the
            // first page.
            if (onetitle) {
                answerVp.setCurrentItem(show_id - 1);
            }
            answerVp.setOnPageChangeListener(new SolutionPageChangeListener(this));
        }

        return isempty;
    }

    /**
     * Both handlers are built with this activity. serverHandler is the one passed to every
     * ServerApi call in this class.
     */
    Handler handler = new HandlerMain(this);
    private Handler serverHandler = new HandlerServer(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentPosition = -1;
    }

    public void showVideoIcon() {
    }

    /**
     * flag is passed straight to setVisibility, so it takes the View visibility constants.
     */
    public void setTitleView(int flag) {
        qbank_selution_tiele_bar.setVisibility(flag);
    }

    public static boolean isCollectTitles_method() {
        return isCollectTitles;
    }

    public static boolean isisXiaomieWrong_method() {
        return isXiaomieWrong;
    }

    /**
     * Rebuilds titleses grouped by question type. Each row returned by getTitlesByType either
     * names a parent title or has no parent. Groups are maps holding a typeCode and a
     * comma-terminated id string. After all rows are read, the groups are expanded in order into
     * Titles appended to titleses, so titles of one type stay together.
     */
    public void fenlei() {


        List<Map<String, String>> groups = new ArrayList<>();//创建一个集合存放分好的类型和id
        TitlesDao titlesDao = new TitlesDao();
        List<DbModel> typeRows = titlesDao.getTitlesByType(paperId);//查询去除重复的类型
        if (typeRows != null) {
            for (int i = 0; i < typeRows.size(); i++) {

                DbModel row = typeRows.get(i);
                String parentId = row.getString("parentId");
                String count = row.getString("count(parentId)");
                // For a row with a parent, the parent's child ids are joined and filed under the
                // parent's typeCode. When a group with that typeCode already exists, the earlier
                // ids come first. For example, an existing "10,11," plus children "20," becomes
                // "10,11,20,".
                if (parentId != null && !parentId.isEmpty()) {//对于大题题干是系列题的
                    boolean isNewGroup = true;
                    List<Titles> childTitles = new TitlesDao().getTitlesByParentId(paperId, Integer.parseInt(parentId));//通过paperId和ParentId查询小题
                    Titles parentTitle = new TitlesDao().getTitlesByTitleId(Integer.parseInt(parentId));
                    Integer parentTypeCode = parentTitle.getTypeCode();
                    Map<String, String> group = new HashMap<String, String>();
                    String titleIds = "";
                    for (int k = 0; k < childTitles.size(); k++) {
                        titleIds = titleIds + childTitles.get(k).getId() + ",";
                    }

                    for (int j = 0; j < groups.size(); j++) {

                        if ((parentTypeCode + "").equals(groups.get(j).get("typeCode"))) {
                            titleIds = groups.get(j).get("title_idList") + titleIds;
                            groups.get(j).put("title_idList", titleIds);
                            isNewGroup = false;
                        }
                    }

                    if (isNewGroup) {
                        group.put("typeCode", parentTypeCode + "");
                        group.put("title_idList", titleIds);
                        groups.add(group);
                    }

                } else {//对于大题题干是标题的

                    // Each row without a parent repeats this scan over every top-level type of the
                    // paper. Each scan adds one group per typeCode whose titles have no parent,
                    // except the codes listed below.
                    List<DbModel> topTypeRows = new TitlesDao().getTitlesparentIdISNULL(paperId);
                    List<Titles> topTitles = null;


                    for (int j = 0; j < topTypeRows.size(); j++) {

                        DbModel typeRow = topTypeRows.get(j);
                        String typeCode = typeRow.getString("typeCode");
                        String count2 = typeRow.getString("count(typeCode)");

                        try {
                            topTitles = DB.getDB(com.evdanix.qbank.question_bank.constant.QBankConfig.getContext())
                                    .findAll(Selector.from(Titles.class)
                                    .where("paperId", "=", paperId)
                                    .and("parentId", "="
                                            , null)
                                    .and("typeCode", "=", typeCode));
                        } catch (DbException e) {
                            e.printStackTrace();
                            topTitles = null;
                        }

                        Map<String, String> group = new HashMap<String, String>();
                        String titleIds = "";
                        for (int k = 0; k < topTitles.size(); k++) {
                            titleIds = titleIds + topTitles.get(k).getId() + ",";
                        }
                        // Type codes 4, 5, 11, 12 and 13 are skipped here, so their top-level
                        // titles never reach titleses through this path.
                        if (!typeCode.equals("4") && !typeCode.equals("5") && !typeCode.equals("11") && !typeCode.equals("12") && !typeCode.equals("13")) {
                            group.put("typeCode", typeCode);
                            group.put("title_idList", titleIds);
                            groups.add(group);
                        }

                    }


                }


            }

            for (int j = 0; j < groups.size(); j++) {
                String idList = groups.get(j).get("title_idList");
                // String.split drops trailing empty strings, so "10,11," yields just the ids 10
                // and 11.
                String[] ids = idList.split(",");
                ArrayList<Titles> arr = new ArrayList<>();//创建一个存放Titles类的集合

                for (int k = 0; k < ids.length; k++) {

                    Titles title = new TitlesDao().getTitlesByTitleId(Integer.parseInt(ids[k]));
                    titleses.add(title);
                }


            }


        }
    }

    /**
     * The one listener used by the back button, the navigation layouts, the collect layout and
     * several bar buttons; SolutionClickListener receives this activity.
     */
    View.OnClickListener onClickListener = new SolutionClickListener(this);

}
