/*
 * Lists one of four kinds of the user's own records for a subject, chosen by the "my_menu_type"
 * extra: unfinished papers, finished papers, wrongly answered questions or collected questions.
 * onCreate binds the views, then sends the matching ServerApi request with dataCallback; onStart
 * repeats that request on every later start and redraws the header when the list it needs is
 * present. updateHeader builds the header text, counts and colours from the loaded lists and
 * rebuilds the popup menu and the loading dialog. setupList attaches the adapter and item click
 * handler for the same menuType. Both methods are package-visible, so classes in this package that
 * hold this activity can call them.
 */
package com.evdanix.qbank.question_bank.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.DrawableRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.StyleRes;
import com.evdanix.qbank.question_bank.adapter.CollectTitleAdapter;
import com.evdanix.qbank.question_bank.adapter.FinishedPaperAdapter;
import com.evdanix.qbank.question_bank.adapter.UnfinishedPaperAdapter;
import com.evdanix.qbank.question_bank.adapter.WrongTitleAdapter;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.bean.Users;
import com.evdanix.qbank.question_bank.callback.ResultCallback;
import com.evdanix.qbank.question_bank.config.manager.AppConfigManager;
import com.evdanix.qbank.question_bank.common.app.TitleBarStyler;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.util.DimenUtil;
import com.evdanix.qbank.question_bank.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyQuestionActivity extends Activity {

    private ProgressBar progressBar;
    private TextView barTitle;
    private ImageView myMenu;
    /**
     * Taken from QBankConfig in onCreate; its id is the first argument of every request.
     */
    private Users user;
    /**
     * Created in initViews, so it stays null until that method runs.
     */
    private ServerApi titleApi;
    LoadingDialog loadingDialog;
    int subjectId;                   //当前科目
    private int screenWidth, screenHeight;
    private TextView title;
    private ImageView backimg;
    private ImageView titleImage;
    private RelativeLayout headLayout;
    private RelativeLayout titleLayout;
    PopupWindow popupWindow; /* 弹出层*/
    private View popupView;
    private Button[] button = new Button[10];
    /**
     * Read from the intent with a default of 1; a value outside 1 to 4 sends no request and gets
     * no adapter.
     */
    private int menuType; /** 1未完成、2已完成、3做错的、4收藏的试题*/


    private Button finish, nofinish, wrong, collection;


    FinishedPaperAdapter finishedPaperAdapter;     /* 适配器  */
    WrongTitleAdapter wrongTitleAdapter;
    CollectTitleAdapter collectTitleAdapter;
    private ListView listview;
    ArrayList<UserPaper> paperList;       /* 试卷列表*/
    /**
     * Passed together with paperList to the unfinished and finished paper adapters in setupList.
     */
    List<Map> paperMaps;
    List<UserTitleCollect> collectList; /* 收藏的试题列表*/
    private boolean bstart; /* onCreate已加载数据，首次onStart时不再加载*/
    String KemuName;
    List pendingList;
    List cachedList;
    /**
     * Holds maps whose "wrongTitlecount" and "mostwrongtitlecount" values are numeric strings that
     * updateHeader sums.
     */
    ArrayList wrongList;

    public MyQuestionActivity() {
        // 引用热修复的AntilazyLoad类
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this print never runs; only the reference to
            // AntilazyLoad.class is kept.
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause passes the same page name to onPageEnd, so the analytics agent can pair the
        // start and end of this page.
        MobclickAgent.onPageStart("MyQuestionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyQuestionActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Field initializers run before onCreate, so dataCallback and clickListener already exist when
     * initViews and the first request use them.
     */
    private ResultCallback dataCallback = new MyQuestionDataCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.qbank_activity_my_menu);

        Intent i = getIntent();
        menuType = i.getIntExtra("my_menu_type", 1);
        KemuName = i.getStringExtra("kemu_name");
        subjectId = i.getIntExtra("kemu",1);
        user = QBankConfig.getUser();

        bstart = false;

        // Must come before the request below, because initViews is where titleApi is created.
        initViews();     /* 初始化布局控件*/


        // Only one request is sent, picked by menuType.
        try {
            if (menuType == 1) {
                titleApi.getUnfinishedPapers(user.getId(), subjectId, dataCallback, this);
            } else if (menuType == 2) {
                titleApi.getFinishedPapers(user.getId(), subjectId, dataCallback, this);
            } else if (menuType == 3) {
                titleApi.getWrongTitles(user.getId(), subjectId, dataCallback, this);
            } else if (menuType == 4) {
                titleApi.getCollectedTitles(user.getId(), subjectId, dataCallback, this);
            }
        } catch (Exception e) {
        }


    }


    /**
     * Fills screenWidth and screenHeight in pixels. updateHeader reads screenHeight, so this must
     * run before it; otherwise the dialog offset is computed from 0.
     */
    final void initScreenSize() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    final void updateHeader() {
        // Each branch needs its list: types 1 and 2 read paperList.size() and type 3 walks
        // wrongList, so those must be non-null. Only type 4 accepts a null collectList, and it
        // then shows 0.
        if (menuType == 1) {                    //未完成的
            barTitle.setText("未完成");
            title.setText("未完成试卷"+paperList.size()+"套");
            titleImage.setImageResource(DrawableRes.qbank_topzt);
            titleLayout.setBackgroundColor(getResources().getColor(ColorRes.Lightblue));

        } else if (menuType == 2) {     /*    已完成试卷*/
            barTitle.setText("已完成");
            title.setText("已完成试卷"+paperList.size()+"套");
            titleImage.setImageResource(DrawableRes.qbank_jxtb);
            titleLayout.setBackgroundColor(getResources().getColor(ColorRes.qbank_greeen));
        } else if (menuType == 3) {     /*     做错的试题*/

            barTitle.setText("做错的");

            int wrongTitlecount = 0;
            int mostwrongtitlecount = 0;
            // Sums the counts over all entries; for entries {"3","1"} and {"2","0"} the header
            // reads 5 wrong and 1 repeated. A missing or non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            for (int i = 0; i < wrongList.size(); i++) {
                Map mapValues = (Map) wrongList.get(i);
                wrongTitlecount = wrongTitlecount + Integer.parseInt((String) mapValues.get("wrongTitlecount"));
                mostwrongtitlecount = mostwrongtitlecount + Integer.parseInt((String) mapValues.get("mostwrongtitlecount"));
            }
            title.setText("错题共" + wrongTitlecount + "道，多次错题" + mostwrongtitlecount + "道");
            titleImage.setImageResource(DrawableRes.qbank_tkmisdake);
            titleLayout.setBackgroundColor(getResources().getColor(ColorRes.text_red));
        } else if (menuType == 4) {     /*     收藏的试题*/
            barTitle.setText("收藏的");
            String size = null;
            if (collectList != null) {
                size = collectList.size() + "";
            } else {
                size = "0";
            }

            title.setText("收藏试题" + size + "道");
            titleImage.setImageResource(DrawableRes.qbank_jxsc);
            titleLayout.setBackgroundColor(getResources().getColor(ColorRes.Lightblue));
        }


        // The extra title bar styling is applied to the bottom line and the bar title only for the
        // "app_ssx" app type.
        if(AppConfigManager.getInstance(this).getConfig().getAppType().equals("app_ssx")){

            TitleBarStyler.applyStyle(findViewById(IdRes.title_bar_bot_line),barTitle);

        }

        // A new popup and its four menu buttons are built on every call, replacing the previous
        // popupWindow and button references.
        popupView = LayoutInflater.from(MyQuestionActivity.this).inflate(LayoutRes.qbank_popwindow, null);
        // Sizes come from integer division of the screen width: at 1080 px the popup is 1080/4 =
        // 270 wide and 1080/8*3 = 135*3 = 405 high.
        popupWindow = new PopupWindow(popupView, DimenUtil.getScreenWidth(MyQuestionActivity.this)/4, DimenUtil.getScreenWidth(MyQuestionActivity.this)/8*3, true); //最后一个参数为是否有焦点
        // Setting a background drawable is what lets the popup close on an outside touch or a back
        // press on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        finish = (Button) popupView.findViewById(IdRes.finish);
        nofinish = (Button) popupView.findViewById(IdRes.nofinish);
        wrong = (Button) popupView.findViewById(IdRes.wrong);
        collection = (Button) popupView.findViewById(IdRes.collection);

        finish.setOnClickListener(clickListener);
        nofinish.setOnClickListener(clickListener);
        wrong.setOnClickListener(clickListener);
        collection.setOnClickListener(clickListener);


        // The loading dialog is also rebuilt on each call.
        loadingDialog = new LoadingDialog(MyQuestionActivity.this, StyleRes.dialog);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.x = 0;
        // Offset from the window's gravity position: with screenHeight 1920 it is 220 - 960 =
        // -740, and with screenHeight still 0 it is 220.
        lp.y = 220 - screenHeight / 2;
        window.setAttributes(lp);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skipped on the first start after onCreate, which has already sent the request; every
        // later return to this activity reloads.
        if (bstart) {
            if (menuType == 1) {
                titleApi.getUnfinishedPapers(user.getId(), subjectId, dataCallback, this);
            } else if (menuType == 2) {
                titleApi.getFinishedPapers(user.getId(), subjectId, dataCallback, this);
            } else if (menuType == 3) {
                titleApi.getWrongTitles(user.getId(), subjectId, dataCallback, this);
            } else if (menuType == 4) {
                titleApi.getCollectedTitles(user.getId(), subjectId, dataCallback, this);
            }
            // Redraws the header only when updateHeader will not meet a null list: paperList for
            // types 1 and 2, wrongList for type 3, while type 4 always passes. With menuType 3 and
            // a null wrongList the second clause is false, so the header is not redrawn.
            if (((menuType != 1 && menuType != 2) || paperList != null) && (menuType != 3 || wrongList != null)) {
                updateHeader();
            }
        }
        bstart = true;
    }


    /**
     * 初始化Views
     */
    private void initViews() {
        myMenu = (ImageView) findViewById(IdRes.my_menu);
        progressBar = (ProgressBar) findViewById(IdRes.progressBarRef);
        backimg = (ImageView) findViewById(IdRes.bar_back);
        title = (TextView) findViewById(IdRes.title);
        headLayout = (RelativeLayout) findViewById(IdRes.layout_main_head);
        barTitle = (TextView) findViewById(IdRes.bar_title);
        titleLayout = (RelativeLayout) findViewById(IdRes.title_linearlayout);
        titleImage = (ImageView) findViewById(IdRes.title_image);
        titleApi = new ServerApi();
        listview = (ListView) findViewById(IdRes.papers_list); /*ListView显示试卷*/

        // clickListener is already set by its field initializer, so both views get a live
        // listener.
        myMenu.setOnClickListener(clickListener);
        backimg.setOnClickListener(clickListener);


    }

    /**
     * 设置事件响应
     */
    private View.OnClickListener clickListener = new MyQuestionClickListener(this);

    /**
     * Pairs each menuType with its adapter and item click handler; types 1 and 2 share paperList
     * and paperMaps. Any other value gets only MyQuestionItemClickListener and no adapter.
     */
    final void setupList() {
        if (menuType == 1) {
            // The unfinished adapter is kept in a local variable, unlike the other three, which
            // are stored in fields.
            UnfinishedPaperAdapter unfinishedPaperAdapter = new UnfinishedPaperAdapter(MyQuestionActivity.this,
                    paperList, paperMaps);
            listview.setAdapter(unfinishedPaperAdapter);
            listview.setOnItemClickListener(new MyQuestionItemClickListener(this));
        } else if (menuType == 2) {        //已完成
            finishedPaperAdapter = new FinishedPaperAdapter(MyQuestionActivity.this, paperList, paperMaps);
            listview.setAdapter(finishedPaperAdapter);
            listview.setOnItemClickListener(new FinishedPaperItemClickListener(this));
        } else if (menuType == 3) { //错题
            wrongTitleAdapter = new WrongTitleAdapter(MyQuestionActivity.this, wrongList);
            listview.setAdapter(wrongTitleAdapter);
            listview.setOnItemClickListener(new WrongTitleItemClickListener(this));
        } else if (menuType == 4) {//收藏
            // The cast requires collectList to be an ArrayList; any other List type throws
            // ClassCastException.
            collectTitleAdapter = new CollectTitleAdapter(MyQuestionActivity.this, (ArrayList<UserTitleCollect>) collectList);
            listview.setAdapter(collectTitleAdapter);
            listview.setOnItemClickListener(new CollectTitleItemClickListener(this));
        } else {
            listview.setOnItemClickListener(new MyQuestionItemClickListener(this));
        }
    }


}
