/*
 * Shows a chosen set of titles from one paper in a ViewPager, loaded from the local database by
 * the paper id and a comma-separated id list passed in the launching intent. initResources reads
 * the extras and creates the context and DAO, initView binds the views and hides most bottom-bar
 * buttons, and initOpration calls initAFmByDb, which must run after both because it uses context
 * and answerVp. When the paper or every listed title is missing locally, or the database throws,
 * the paper is requested from the server through serverHandler; otherwise the bottom bar is wired
 * up and requestPaperWithFlag is sent. The collect icon shows the current title's state, and
 * dealCollect switches it.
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
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.qbank.question_bank.DrawableRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.StringRes;
import com.evdanix.qbank.question_bank.config.manager.AppConfigManager;
import com.evdanix.qbank.question_bank.common.app.TitleBarStyler;
import com.evdanix.qbank.question_bank.bean.ItemConfig;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.db.ChildsDao;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.UserTitleCollectDao;
import com.evdanix.qbank.question_bank.db.Wrong_PaperAnswerDao;
import com.evdanix.qbank.question_bank.db.Wrong_PaperAnswerItemDao;
import com.evdanix.qbank.question_bank.fragment.QBankWrongQuesFragment;
import com.evdanix.qbank.question_bank.util.DisplayUtil;
import com.evdanix.qbank.question_bank.util.ToastUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionShowActivity extends BaseActivity {
    private ImageButton askBtn;
    private ImageView barBack;

    private TextView barTitle;
    ViewPager answerVp;
    LinearLayout qbankAnswerUpLayout;
    LinearLayout qbankAnswerCallectLayout;
    LinearLayout qbankAnswerCardLayout;
    LinearLayout qbankAnswerNextLayout;
    ImageView qbankAnswerUpIm;
    ImageView qbankAnswerCallectIm;
    ImageView qbankAnswerCardIm;
    ImageView qbankAnswerNextIm;
    public int isUpOrDown = 0;
    /**
     * fragment集合
     */
    public Map<Integer, QBankWrongQuesFragment> frags = new HashMap<Integer, QBankWrongQuesFragment>();
    // 上级页面传递过来的参数
    // paperId试卷id
    int paperId = 0;
    /**
     * 上级传入的titleList，所有标题列表
     */
    private String titleList = null;
    /**
     * 用户试卷表id
     */
    int userPaperId = 0;
    private UserPaper userPaper;

    Paper paper = null;// 试卷实体类
    /**
     * Titles in the order their ids appear in titleList; ids with no matching row are dropped.
     */
    List<Titles> titleses = null;
    private List<ItemConfig> itemConfigs = null;// config对象

    /**
     * Created only in initAFmByDb when the paper and at least one title were found, and stays null
     * otherwise.
     */
    private WrongQuesPagerAdapter myAnswerPagerAdapter = null;

    /**
     * 当前题的position
     */
    int currentPosition = -1;

    private ChildsDao childsDao = null;

    /**
     * 当前显示的标题id
     */
    private int currentTitleId = 0;
    /**
     * 上下文对象，本类当做参数，传递使用的
     */
    Context context;
    private Intent intent;
    private ImageButton qbank_bar_right2;
    private Resources resources;

    /**
     * Static, so it is shared by every instance and overwritten from the intent on each
     * initResources call; isIsCollectTitles returns it.
     */
    private static boolean isCollectTitles = false;// 收藏题目控制；默认为false;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only makes the
     * constructor reference AntilazyLoad.
     */
    public QuestionShowActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QuestionShowActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuestionShowActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled through a fresh ServerApi, and currentPosition goes back
        // to -1.
        super.onDestroy();
        new ServerApi().cancelRequests(true);
        currentPosition = -1;
    }

    @Override
    public void setContentLayout() {
        setContentView(LayoutRes.qbank_activity_answer);
    }

    @Override
    public void initResources() {
        intent=getIntent();
        // A missing paper_id gives 0 and a missing isCollectTitles gives false; title_List has no
        // default and stays null when absent.
        paperId = intent.getIntExtra("paper_id", 0);
        titleList = intent.getStringExtra("title_List");
         isCollectTitles=intent.getBooleanExtra("isCollectTitles", false);

        context = this;
        resources = getResources();
        childsDao=new ChildsDao();
    }

    @Override
    public void initView() {
        // 获取资源控件
        barBack = (ImageView) findViewById(IdRes.qbank_answer_bar_back);// 获取界面返回按钮
        barTitle = (TextView) findViewById(IdRes.qbank_answer_bar_title);// 获取界面标题
        answerVp = (ViewPager) findViewById(IdRes.qbank_answer_vp);

        qbankAnswerUpLayout = (LinearLayout) findViewById(IdRes.qbank_answer_up_layout);
        qbankAnswerCallectLayout = (LinearLayout) findViewById(IdRes.qbank_answer_callect_layout);
        qbankAnswerCardLayout = (LinearLayout) findViewById(IdRes.qbank_answer_card_layout);
        qbankAnswerNextLayout = (LinearLayout) findViewById(IdRes.qbank_answer_next_layout);

        // Only the collect button stays visible here; initOpration may still attach click
        // listeners to the hidden layouts.
        qbankAnswerUpLayout.setVisibility(View.GONE);
        qbankAnswerCardLayout.setVisibility(View.GONE);
        qbankAnswerNextLayout.setVisibility(View.GONE);

        qbankAnswerUpIm = (ImageView) findViewById(IdRes.qbank_answer_up_im);
        qbankAnswerCallectIm = (ImageView) findViewById(IdRes.qbank_answer_callect_im);
        qbankAnswerCardIm = (ImageView) findViewById(IdRes.qbank_answer_card_im);
        qbankAnswerNextIm = (ImageView) findViewById(IdRes.qbank_answer_next_im);

        askBtn = (ImageButton) findViewById(IdRes.ibtn_question_ask);

        qbank_bar_right2 = (ImageButton) findViewById(IdRes.qbank_bar_right2);
        // The second right-bar button starts hidden but already has its listener.
        qbank_bar_right2.setVisibility(View.GONE);
        qbank_bar_right2.setOnClickListener(new RightButtonClickListener(this));

        if(AppConfigManager.getInstance(this).getConfig().getAppName().equals(
                "app_ssx")){
            TitleBarStyler.applyStyle(findViewById(IdRes.title_bar_bot_line), barTitle);
        }
    }

    @Override
    public void initOpration() {
        barBack.setOnClickListener(onClickListener);
        boolean netErr = false;
        // true means the local data is missing or the read failed, and in that case no adapter was
        // set on the pager.
        netErr = initAFmByDb();
        // The paper row can exist even when no titles were found, so the name is set whenever
        // paper was loaded.
        if (paper != null) {
            barTitle.setText(paper.getPaperName());
        }
        if (netErr) {
            // Without network two toasts show and the method returns before askBtn gets its
            // listener.
            if (!DisplayUtil.isNetworkAvailable(this)) {
                Toast.makeText(this,
                        getString(StringRes.connect_time_out), Toast.LENGTH_SHORT)
                        .show();

                Toast.makeText(this, "没有该试卷", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // 从试题服务器获取题目
                new ServerApi().requestPaper(this.paperId,
                        QBankConfig.getUserId(), serverHandler);

            }

        } else {
            // 设置界面事件
            qbankAnswerUpLayout.setOnClickListener(onClickListener);
            // The bottom-bar listeners are attached only on this branch, when the local data
            // loaded.
            qbankAnswerCallectLayout.setOnClickListener(onClickListener);
            qbankAnswerCardLayout.setOnClickListener(onClickListener);
            qbankAnswerNextLayout.setOnClickListener(onClickListener);
            // Even with local data the paper is requested again, here with the flag false.
            new ServerApi().requestPaperWithFlag(this.paperId,
                    QBankConfig.getUserId(), serverHandler, false);
        }
        // Reached on every path except the no-network return above.
        askBtn.setOnClickListener(onClickListener);
    }

    /**
     *
     * @MethodName : initAFmByDb
     * @Description : 根据数据库信息，初始化题目界面
     * @ReturnType : boolean return
     *             true，表明本地数据缺失；需要通过网络获取数据;false，表明当前操作一切正常
     *
     */
    final boolean initAFmByDb() {
        // 清除wrong_paperAnswer和wrong_paperAnswerItem
        Wrong_PaperAnswerDao wrong_PaperAnswerDao = new Wrong_PaperAnswerDao();
        // Both wrong-answer tables are emptied on every call, before the paper is read and whether
        // or not it loads.
        wrong_PaperAnswerDao.deleteWrong_PaperAnswer();

        Wrong_PaperAnswerItemDao wrong_PaperAnswerItemDao = new Wrong_PaperAnswerItemDao();
        wrong_PaperAnswerItemDao.deleteAllWrong_PaperAnswerItems();

        try {
            paper = DB.getDB(context).findFirst(
                    Selector.from(Paper.class).where("id", "=", this.paperId));
            List<Titles> foundTitles = new ArrayList<Titles>();
            // Ids are split on commas and looked up one by one; for "12,15,99" with no row for 99,
            // foundTitles holds 12 and 15 in that order and the pager gets two pages.
            String titleIds[] = titleList.split(",");
            for (int i = 0; i < titleIds.length; i++) {

                Titles title = DB.getDB(context).findFirst(
                        Selector.from(Titles.class).where("id", "=", titleIds[i]));
                if (title != null) {
                    foundTitles.add(title);
                }
            }
            titleses = foundTitles;
            // A missing paper or an empty title list returns true before itemConfigs is read.
            if (paper == null || titleses == null || titleses.size() == 0) {
                return true;
            } else {
                // 初始化界面资源
                myAnswerPagerAdapter = new WrongQuesPagerAdapter(this,getSupportFragmentManager(),titleses,paperId,userPaperId);
                answerVp.setAdapter(myAnswerPagerAdapter);
                answerVp.setOnPageChangeListener(new WrongQuesPageChangeListener(this,foundTitles));
            }

            // Read only after the adapter is set; every ItemConfig row is loaded.
            itemConfigs = DB.getDB(context).findAll(
                    Selector.from(ItemConfig.class));
        } catch (DbException e) {
            // A DbException is printed and the method returns true, so the caller turns to the
            // server.
            e.printStackTrace();
            return true;
        }

        // The pager starts at position 0, so the collect icon first shows the state of the first
        // title.
        if (titleses != null && titleses.size() > 0) {
            showCollectInfo(this.titleses.get(0));
        }

        return false;
    }

    /**
     *
     * @MethodName : initAnswerCardPop
     * @Description : 初始化答题卡
     * @ReturnType : void
     *
     */
    final void initAnswerCardPop() {
        /**
         * 暂时为做
         */
    }

    private void initAWPResources() {
    }

    public void showVideoIcon() {

    }

    private void tellFmUpTitle() {
    }

    final void tellFmDwonTitle() {
    }

    /**
     * 显示该题目的收藏信息
     *
     * @param titles
     */
    final void showCollectInfo(Titles titles) {
        // v1 marks a collected title and v2 an uncollected one; dealCollect uses the same pair.
        boolean isCollect = UserTitleCollectDao.getInstance().isCollect(
                titles.getId(), QBankConfig.getUserId());
        if (isCollect) {
            this.qbankAnswerCallectIm
                    .setImageResource(DrawableRes.qbank_answer_callect_v1);
        } else {
            this.qbankAnswerCallectIm
                    .setImageResource(DrawableRes.qbank_answer_callect_v2);
        }

    }

    /**
     *
     * @MethodName : dealCollect
     * @Description : 处理收藏逻辑
     * @ReturnType : void
     *
     */
    final void dealCollect(Titles titles,Paper pager) {
        // collect is built only when pager is non-null, and is otherwise passed on as null;
        // Integer.valueOf throws NumberFormatException if skuCode or subjectCode is not a decimal
        // integer.
        UserTitleCollect collect = null;
        if (titles != null) {
            if (pager != null) {
                // 获取subjName:用于显示科目名称的临时变量
                String subjName = childsDao
                        .getSbjNameBySbjId(pager.getSubjectCode());
                // 获取subjName结束
                collect = new UserTitleCollect(Integer.valueOf(pager.getSkuCode()), subjName,
                        Integer.valueOf(pager.getSubjectCode()), this.paperId,
                        QBankConfig.getUserId(), titles.getId(),
                        titles.getTypeCode(), System
                        .currentTimeMillis());
            }

            boolean isCollect = UserTitleCollectDao.getInstance().isCollect(
                    titles.getId(), QBankConfig.getUserId());
            // When already collected, the record is sent with uploadCollect and then removed
            // locally, and the toast and the switch to v2 happen only when cancelCollect returns
            // true; otherwise collectTitle runs with a CollectResultCallback bound to this
            // activity.
            if (isCollect) {
                // 你要取消收藏了呀；
                ServerApi serverApi = new ServerApi();
                serverApi.uploadCollect(collect, new Handler());
                boolean rs = UserTitleCollectDao.getInstance().cancelCollect(
                        QuestionShowActivity.this, titles.getId(),
                        QBankConfig.getUserId());
                if (rs) {
                    ToastUtils.showToast(QuestionShowActivity.this, StringRes.cancel_collect_sucess);
                    this.qbankAnswerCallectIm
                            .setImageResource(DrawableRes.qbank_answer_callect_v2);
                }
            } else {
                // 你要收藏了呀？
                UserTitleCollectDao.getInstance().collectTitle(this, collect,
                        new CollectResultCallback(this));
            }

        }
    }

    /**
     * Receives the responses of requestPaper and requestPaperWithFlag sent from initOpration.
     */
    private Handler serverHandler = new ServerResponseHandler(this);

    Handler handler = new ActivityHandler(this);

    /**
     * One listener serves barBack, the four bottom-bar layouts and askBtn.
     */
    View.OnClickListener onClickListener = new ActionClickListener(this);

    int lastPostion = 0;

    /**
     * Reads the static flag, so it returns the value from the latest initResources call of any
     * instance.
     */
    public boolean isIsCollectTitles() {
        return isCollectTitles;
    }
}
