/*
 * Drives one answering session: onCreate binds the views and buttons, then initData reads the
 * intent extras, loads the questions of the mode, resumes or starts the user's record for papers
 * to hand in, and sets up a pager that builds one page per question on demand. The pages reach the
 * shared answer maps through the get_* methods. save_answers writes what those maps hold on every
 * page change, when the card opens and on pause until the paper is handed in. commit scores the
 * maps, files wrong answers, marks the record handed in (status 3) and opens the report, while
 * exam-point practice updates the diamonds and closes instead.
 */
package com.example.duia.olqbank.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.duia.olqbank.adapter.ReadyPaperAdapter;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.ReadyPaper;
import com.example.duia.olqbank.bean.ReadyPaperMap;
import com.example.duia.olqbank.bean.SecondExampoint;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.example.duia.olqbank.bean.UserTitleCollect;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.config.TitleTypeCodes;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.ItemConfigDao;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.Parent_TitleDao;
import com.example.duia.olqbank.db.SecondExampointDao;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.db.Titleitem_Dao;
import com.example.duia.olqbank.db.UserPaperAnswerItem_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.fragment.OlqbankBaseAnsFragment;
import com.example.duia.olqbank.ui.fragment.Olqbank_Fenlu_AnswerFragment;
import com.example.duia.olqbank.ui.fragment.Olqbank_jiandan_AnswerFragment;
import com.example.duia.olqbank.ui.fragment.Olqbank_noPanfen_AnswerFragment;
import com.example.duia.olqbank.utils.QbankUtils;
import com.example.duia.olqbank.utils.SkinSettingManager;
import com.example.duia.olqbank.utils.ToastUtil;
import com.example.duia.olqbank.view.Olqbank_pop;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers a paper page by page, one fragment per question (choice, journal entry/blank, free answer). title_type
 * tells the mode: "chapter", "topic" and "4" (homework) are papers handed in at the end, "testing" practises a
 * second-level exam point, "collect" shows collected questions, "jiexiall"/"jiexiworng" show the analysis, and the
 * "*_xiaomiewrong" modes retry wrong questions. Subclasses supply their DAOs and pages through the get* methods.
 */
public class OlqbankAnswerActivity extends BaseActivity {
    /**
     * The context every DAO from the get* methods is built on.
     */
    public Context ctx = this;
    /**
     * Only message what 2 is handled: it sets the popup's collect label from the
     * "collect_info_String" extra.
     */
    public Handler serverHandler;
    public int paperId;
    public String paperType;
    public String collect_source;
    /**
     * -1 during exam-point practice, the id of userpaper for papers to hand in (negative for a new
     * record), and the extra's value in the other modes.
     */
    public int userPaperId;
    public int second_exampoint_id;
    public int firghtexm_id;
    /**
     * The current page, seeded from the "reportIndex" extra and updated on every page change.
     */
    public int viewpager_index;
    public Paper paper_info;
    public Userpaper userpaper;
    public List<Title> titlesList = new ArrayList<Title>();
    /**
     * Question ids for the collect, retry and wrong-analysis modes; never null after
     * getTransferData.
     */
    public ArrayList<Integer> collect_titleID_list;
    public Olqbank_pop olqbank_pop_fenxiang;
    public View no_net_bar, olqbank_answer_nav_layout, olqbank_answer_tiwen_layout;
    public ViewPager olqbank_answer_viewpager;
    public TextView olqbank_answer_title, olqbank_answer_index;
    /**
     * Start of the session in ms, used for the record's use_time.
     */
    private long beginTime;
    /**
     * Keyed by question id.
     */
    private final HashMap<Integer, UserPaperAnswer> userPaperAnswerList = new HashMap<Integer, UserPaperAnswer>();
    private final HashMap<Integer, UserPaperAnswer> fenluUserPaperAnswerList = new HashMap<Integer, UserPaperAnswer>();
    /**
     * Filled-in lines per answer; save_answers ties each line to its answer's id and the user
     * paper.
     */
    private final HashMap<UserPaperAnswer, ArrayList<UserPaperAnswerItem>> hanshList_userpaperanserItem = new HashMap<UserPaperAnswer, ArrayList<UserPaperAnswerItem>>();
    private final HashMap<Title, Boolean> showJiexi = new HashMap<Title, Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olqbank_answer);
        no_net_bar = findViewById(R.id.no_net_bar);
        olqbank_answer_nav_layout = findViewById(R.id.olqbank_answer_nav_layout);
        olqbank_answer_tiwen_layout = findViewById(R.id.olqbank_answer_tiwen_layout);
        olqbank_answer_viewpager = (ViewPager) findViewById(R.id.olqbank_answer_viewpager);
        olqbank_answer_title = (TextView) findViewById(R.id.olqbank_answer_title);
        olqbank_answer_index = (TextView) findViewById(R.id.olqbank_answer_index);
        serverHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2 && olqbank_pop_fenxiang != null) {
                    olqbank_pop_fenxiang.update_CollectString(msg.getData().getString("collect_info_String"), themes());
                }
            }
        };
        findViewById(R.id.olqbank_answer_back).setOnClickListener(clickListener);
        findViewById(R.id.olqbank_answer_more).setOnClickListener(clickListener);
        findViewById(R.id.olqbank_answer_card).setOnClickListener(clickListener);
        findViewById(R.id.olqbank_answer_prev).setOnClickListener(clickListener);
        findViewById(R.id.olqbank_answer_next).setOnClickListener(clickListener);
        findViewById(R.id.olqbank_answer_commit).setOnClickListener(clickListener);
        olqbank_answer_tiwen_layout.setOnClickListener(clickListener);
        // Taken before initData, so use_time counts the loading as well.
        beginTime = System.currentTimeMillis();
        // register and unregister are empty hooks, paired here and in onDestroy.
        register();
        initData();
        // The simple name of the running class, so a subclass passes its own name.
        show_yindao(getClass().getSimpleName());
    }

    /** Reads the extras, the questions, and shows them. */
    public void initData() {
        getTransferData();
        getTitle_list();
        initview();
    }

    public void getTransferData() {
        Intent intent = getIntent();
        // Missing numeric extras default to 0.
        paperId = intent.getIntExtra("paperid", 0);
        paperType = intent.getStringExtra("title_type");
        collect_source = intent.getStringExtra("collect_source");
        userPaperId = intent.getIntExtra("userPaperId", 0);
        second_exampoint_id = intent.getIntExtra("second_exampoint_id", 0);
        viewpager_index = intent.getIntExtra("reportIndex", 0);
        collect_titleID_list = intent.getIntegerArrayListExtra("array");
        // Replaced by an empty list so the id-based question lookups always get a list.
        if (collect_titleID_list == null) {
            collect_titleID_list = new ArrayList<Integer>();
        }
        String name = intent.getStringExtra("second_exampoint_name");
        // The exam-point name wins over the chapter name when both are sent.
        olqbank_answer_title.setText(name != null ? name : intent.getStringExtra("chapter_name"));
    }

    public Paper getpapger_info(int paperId) {
        return getPaper_Dao().findBy_id(paperId);
    }

    /** The questions of the mode, and for papers to hand in the user's record of the paper. */
    public void getTitle_list() {
        // Looked up first so a new record can take the paper's subject; replaced by a placeholder
        // at the end if missing.
        paper_info = getpapger_info(paperId);
        if (paperType.equals("collect")) {
            if (paperId != 0) {
                getCollectTitleArray();
            } else {
                getCollectTitle();
            }
        } else if (paperType.equals("testing")) {
            // Practice answers are saved under user paper -1, the id the practice queries of
            // UserPaperAnswer_Dao filter on.
            userPaperId = -1;
            titlesList = getTitle_Dao().getTitleListByExampointId(second_exampoint_id);
        } else if (paperType.contains("xiaomie") || paperType.equals("jiexiworng")) {
            // Covers every mode containing "xiaomie" plus the wrong-analysis mode: both show the
            // questions whose ids came with the intent.
            titlesList = getTitle_Dao().getTitleListByTitleId(collect_titleID_list);
        } else if (paperType.equals("jiexiall")) {
            titlesList = getTitle_Dao().getTitleListByPaperId(paperId);
        } else {
            // Any other mode is a paper to hand in: its questions plus the user's record of it.
            titlesList = getTitle_Dao().getTitleListByPaperId(paperId);
            userpaper = getUserpaper_Dao().findone_nan_pId(paperId);
            // A handed-in record (status 3) is dropped with its answers and lines, so reopening a
            // finished paper starts a fresh round; a record at any other status is kept.
            if (userpaper != null && userpaper.getStatus() == 3) {
                delet_oldUseranswer(userpaper.getId(), second_exampoint_id);
                userpaper = null;
            }
            if (userpaper == null) {
                userpaper = new Userpaper();
                // A new record gets the next negative id, e.g. -3 when the smallest stored id is
                // -2.
                userpaper.setId(getUserpaper_Dao().selectUserAnswerOrderByMin());
                userpaper.setPaper_id(paperId);
                userpaper.setSku_id(Cache.getVersion().getSkuCode());
                userpaper.setSubject_code(paper_info != null ? paper_info.getSubject_code() : Cache.getVersion().getSubjectCode());
                userpaper.setUser_id(Cache.getUserid());
                userpaper.setUserpaper_source(paperType);
                userpaper.setBegin_time(String.valueOf(QbankUtils.getNowTime()));
                userpaper.setSync(-1);
            }
            // Set to status 1 on every open; save_answers moves it to 2 and commit to 3.
            userpaper.setStatus(1);
            userpaper.setTitle_count(titlesList == null ? 0 : titlesList.size());
            userPaperId = userpaper.getId();
        }
        // The DAOs may return null; an empty list lets the later size() calls work.
        if (titlesList == null) {
            titlesList = new ArrayList<Title>();
        }
        // A placeholder with the paper id and the cached sku and subject, so pages and new wrong
        // records still get a paper.
        if (paper_info == null) {
            paper_info = new Paper();
            paper_info.setId(paperId);
            paper_info.setSku_code(Cache.getVersion().getSkuCode());
            paper_info.setSubject_code(Cache.getVersion().getSubjectCode());
        }
    }

    public void initview() {
        no_net_bar.setVisibility(View.GONE);
        // Without questions only a toast shows and the navigation bar hides; no adapter is set.
        if (titlesList.size() == 0) {
            ToastUtil.showToast(this, "暂无试题");
            olqbank_answer_nav_layout.setVisibility(View.GONE);
            return;
        }
        olqbank_answer_nav_layout.setVisibility(View.VISIBLE);
        // The hand-in button shows for papers to hand in and for practice, which commit also ends.
        boolean handIn = paperType.equals("chapter") || paperType.equals("topic") || paperType.equals("4");
        findViewById(R.id.olqbank_answer_commit).setVisibility(handIn || paperType.equals("testing") ? View.VISIBLE : View.GONE);
        // The state adapter builds each page through getfragment when it is needed and may drop
        // pages that are off screen.
        olqbank_answer_viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getfragment(position);
            }

            @Override
            public int getCount() {
                return titlesList.size();
            }
        });
        olqbank_answer_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewpager_index = position;
                show_index();
                // Saving on every page change writes what has been answered so far each time the
                // user leaves a question.
                save_answers();
            }
        });
        // An index past the end, e.g. reportIndex 12 with 10 questions, falls back to the first
        // page.
        if (viewpager_index >= titlesList.size()) {
            viewpager_index = 0;
        }
        olqbank_answer_viewpager.setCurrentItem(viewpager_index);
        show_index();
    }

    private void show_index() {
        // Counted from 1 for display: index 2 of 10 shows "3/10".
        olqbank_answer_index.setText((viewpager_index + 1) + "/" + titlesList.size());
    }

    /** The page of a question: journal entries and blanks, the choice types, or a free answer. */
    public OlqbankBaseAnsFragment getfragment(int index_) {
        // Two type codes get the Fenlu page, four go through jump_jiandan_fragment, which a
        // subclass can override, and every other code gets the noPanfen page.
        int typeCode = titlesList.get(index_).getType_code();
        if (typeCode == TitleTypeCodes.FENLU_TYPE.intValue() || typeCode == TitleTypeCodes.FENLU_SECOND_TYPE.intValue()) {
            OlqbankBaseAnsFragment fragment = new Olqbank_Fenlu_AnswerFragment();
            fragment.setArguments(arguments(index_));
            return fragment;
        } else if (typeCode == TitleTypeCodes.JIANDAN_TYPE.intValue() || typeCode == TitleTypeCodes.JIANDAN_SECOND_TYPE.intValue()
                || typeCode == TitleTypeCodes.JIANDAN_THIRD_TYPE.intValue() || typeCode == TitleTypeCodes.JIANDAN_FOURTH_TYPE.intValue()) {
            return jump_jiandan_fragment(null, index_);
        }
        OlqbankBaseAnsFragment fragment = new Olqbank_noPanfen_AnswerFragment();
        fragment.setArguments(arguments(index_));
        return fragment;
    }

    /**
     * Builds a fresh page with the question's arguments on each call.
     */
    public OlqbankBaseAnsFragment jump_jiandan_fragment(OlqbankBaseAnsFragment fragment_, int index_) {
        OlqbankBaseAnsFragment fragment = new Olqbank_jiandan_AnswerFragment();
        fragment.setArguments(arguments(index_));
        return fragment;
    }

    /**
     * Every page gets its index, its question, the paper (under "paper_id"), the user paper id,
     * the mode and the exam-point ids, so it knows where its answer belongs.
     */
    private Bundle arguments(int index_) {
        Bundle data = new Bundle();
        data.putInt("index", index_);
        data.putSerializable("title", titlesList.get(index_));
        data.putSerializable("paper_id", paper_info);
        data.putInt("userpaper_id", userPaperId);
        data.putString("paperType", paperType);
        data.putInt("second_exampoint_id", second_exampoint_id);
        data.putInt("fright_exampoint_id", firghtexm_id);
        return data;
    }

    /** Moves on to the next question; after the last one the paper is handed in. */
    public void next_title(int currentId) {
        // On the last page, e.g. index 9 of 10, this hands the paper in instead of moving.
        if (viewpager_index < titlesList.size() - 1) {
            olqbank_answer_viewpager.setCurrentItem(viewpager_index + 1);
        } else {
            commit();
        }
    }

    /**
     * The map itself, not a copy: whatever a caller changes in it is what save_answers and commit
     * read.
     */
    public HashMap<Integer, UserPaperAnswer> get_userPaperAnswerList() {
        return userPaperAnswerList;
    }

    public HashMap<Integer, UserPaperAnswer> get_fenluUserPaperAnswerList() {
        return fenluUserPaperAnswerList;
    }

    public HashMap<UserPaperAnswer, ArrayList<UserPaperAnswerItem>> get_hanshList_userpaperanserItem() {
        return hanshList_userpaperanserItem;
    }

    public HashMap<Title, Boolean> get_show_jiexie() {
        return showJiexi;
    }

    public void show_ioc() {
        olqbank_answer_nav_layout.setVisibility(View.VISIBLE);
    }

    public void hidden_ioc() {
        olqbank_answer_nav_layout.setVisibility(View.GONE);
    }

    /** Offers to ask about the question once its analysis is open. */
    public void show_tiwen_layout() {
        olqbank_answer_tiwen_layout.setVisibility(View.VISIBLE);
    }

    public void tiwen_layout() {
        jump_tiwen();
    }

    /** The screen to ask a question from; the host app supplies it. */
    public void jump_tiwen() {
    }

    /** Plays the analysis video of the question. */
    public void video_start(Title title) {
        // Nothing happens without a video URL; otherwise the system picks an app to open the link.
        if (!TextUtils.isEmpty(title.getAnalyze_video_url())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(title.getAnalyze_video_url())));
        }
    }

    /** The guide shown on the first visit of a screen; none here. */
    public void show_yindao(String activity_name) {
    }

    public void init_collet_pop() {
        // The popup's collect and remove actions use the collect source from the intent, so
        // records stay split by source.
        olqbank_pop_fenxiang = new Olqbank_pop(this, new Olqbank_pop.Operation_db() {
            @Override
            public boolean delete_db(Title title, Paper paper) {
                return getUserTitleCollect_Dao().dele_byTitle_ID(title, paper, collect_source);
            }

            @Override
            public boolean save_db(Title title, Paper paper) {
                return getUserTitleCollect_Dao().saveCollect_byTitle(title, paper, collect_source);
            }
        });
    }

    public UserTitleCollect get_collectTitle() {
        // Null when the current question is not collected under this source.
        return getUserTitleCollect_Dao().find_byTitle_ID(titlesList.get(viewpager_index), collect_source);
    }

    /** The collect/share popup for the current question. */
    private void show_collect_pop(View anchor) {
        // Created on first use and reused, then relabelled for the current question each time.
        if (olqbank_pop_fenxiang == null) {
            init_collet_pop();
        }
        // The label offers collecting when no collected record exists, and removing otherwise.
        String label = getString(get_collectTitle() == null ? R.string.collect_title : R.string.no_collect);
        olqbank_pop_fenxiang.update_collectString(label, themes(), titlesList.get(viewpager_index), paper_info, serverHandler);
        olqbank_pop_fenxiang.showAsDropDown(anchor);
    }

    /** The answer card: every question by type, coloured by its state; a tap opens it. */
    private void show_card(View anchor) {
        // Saving first also gives new answers their ids.
        save_answers();
        ArrayList<ReadyPaper> sections = new ArrayList<ReadyPaper>();
        for (int i = 0; i < titlesList.size(); i++) {
            Title title = titlesList.get(i);
            // A section starts whenever the type differs from the previous question's, so types A,
            // A, B, A give three sections, not two.
            ReadyPaper section = sections.isEmpty() ? null : sections.get(sections.size() - 1);
            if (section == null || section.getTypecode() != title.getType_code()) {
                section = new ReadyPaper(title.getType_code());
                sections.add(section);
            }
            UserPaperAnswer answer = answerOf(title);
            // The state per question: -1 with no answer or empty text, 1 when right, 0 otherwise;
            // the index i lets a tap come back to that page.
            section.getArr().add(new ReadyPaperMap(i, answer == null || TextUtils.isEmpty(answer.getAnswer()) ? -1 : answer.getIs_right() == 1 ? 1 : 0));
        }
        ListView list = new ListView(this);
        // Full screen width and half its height, focusable so a touch outside closes it.
        final PopupWindow card = new PopupWindow(list, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels / 2, true);
        ReadyPaperAdapter adapter = new ReadyPaperAdapter(this, sections, 2, true);
        adapter.setChangeVpB(new ReadyPaperAdapter.setViewagerB() {
            @Override
            public void changeIndex(int index) {
                // The card closes before the jump, and the jump then runs the usual page-change
                // save.
                card.dismiss();
                olqbank_answer_viewpager.setCurrentItem(index);
            }
        });
        list.setAdapter(adapter);
        card.showAsDropDown(anchor);
    }

    private UserPaperAnswer answerOf(Title title) {
        // The Fenlu map is checked first, so its entry wins for a question present in both maps.
        UserPaperAnswer answer = fenluUserPaperAnswerList.get(title.getId());
        return answer != null ? answer : userPaperAnswerList.get(title.getId());
    }

    private int themes() {
        return new SkinSettingManager(this).getSkinType();
    }

    /** Saves the record of the paper and the answers given so far. */
    public void save_answers() {
        if (userpaper != null) {
            // Status 2 unless the record is already handed in (3).
            if (userpaper.getStatus() != 3) {
                userpaper.setStatus(2);
            }
            getUserpaper_Dao().saveBy_userpaper(userpaper);
        }
        ArrayList<UserPaperAnswer> answers = new ArrayList<UserPaperAnswer>();
        // Queried once, then counted down: a smallest stored id of -7 gives -8, so two new answers
        // get -8 and -9.
        int minId = getUserPaperAnswer_Dao().selectByMinId();
        for (Title title : titlesList) {
            UserPaperAnswer answer = answerOf(title);
            // Unanswered questions and empty answers are not stored.
            if (answer == null || TextUtils.isEmpty(answer.getAnswer())) {
                continue;
            }
            if (answer.getId() == 0) {
                answer.setId(minId--);
            }
            // Every stored answer is put under the current user paper, -1 in practice.
            answer.setUser_paper_id(userPaperId);
            answers.add(answer);
        }
        // With no answers to write, the lines are left untouched too.
        if (answers.isEmpty()) {
            return;
        }
        getUserPaperAnswer_Dao().saveBy_userpaperAnswerArray(answers);
        for (UserPaperAnswer answer : answers) {
            // Lines are looked up by their answer and given its id before they are saved.
            ArrayList<UserPaperAnswerItem> items = hanshList_userpaperanserItem.get(answer);
            if (items != null) {
                for (UserPaperAnswerItem item : items) {
                    item.setAnswer_id(answer.getId());
                    item.setUser_paper_id(userPaperId);
                }
                getUserPaperAnswerItem_Dao().saveList(items);
            }
        }
    }

    /**
     * Hands the paper in: the right answers and their points give the score and its rate, each wrong answer goes to
     * the wrong-question book, and the report opens. Practising an exam point earns a diamond when all are right.
     */
    public void commit() {
        save_answers();
        int right = 0;
        double score = 0;
        // Right answers add one and the question's score: 7 right out of 10 questions worth 2
        // points each give 7 and 14.0.
        for (Title title : titlesList) {
            UserPaperAnswer answer = answerOf(title);
            if (answer != null && answer.getIs_right() == 1) {
                right++;
                score += title.getScore();
            } else if (answer != null && answer.getIs_right() == 0 && userpaper != null) {
                // Only with a user paper record, so practice and the view-only modes file no wrong
                // answers here; an existing record for the question and mode is reused.
                UserTitleWrong titleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(), paperType);
                saveWrongTitle(titleWrong != null ? titleWrong : new_tUserTitleWrong(title), answer, hanshList_userpaperanserItem.get(answer));
            }
        }
        if (paperType.equals("testing")) {
            // All right earns one more diamond, capped at 3: 2 becomes 3 and 3 stays 3; the parent
            // of the practised point is stored with it.
            if (right == titlesList.size()) {
                SecondExampointDao diamonds = new SecondExampointDao(this);
                SecondExampoint point = new SecondExampoint();
                point.setExampoint_id(second_exampoint_id);
                point.setExampoint_parentid(getExampointDao().getParentIdBySonId(second_exampoint_id));
                point.setSku_id(Cache.getVersion().getSkuCode());
                point.setSubject_code(Cache.getVersion().getSubjectCode());
                point.setDiamond_number(Math.min(3, diamonds.getSecondExampointDiamondNumById(second_exampoint_id) + 1));
                diamonds.saveDiamondNum(point);
            }
            // Practice ends with a right/total toast and no report.
            ToastUtil.showToast(this, "答对" + right + "/" + titlesList.size());
            finish();
            return;
        }
        // Modes without a record just close.
        if (userpaper == null) {
            finish();
            return;
        }
        // Status 3 makes onPause skip saving and makes the next open of this paper start a new
        // round.
        userpaper.setStatus(3);
        userpaper.setRight_count(right);
        userpaper.setTitle_count(titlesList.size());
        // Percent right, e.g. 7 of 10 gives 70.0; 0 for an empty paper.
        userpaper.setScore_rate(titlesList.size() == 0 ? 0 : right * 100.0 / titlesList.size());
        userpaper.setGetScore(score);
        // Milliseconds since onCreate, cast to int.
        userpaper.setUse_time((int) (System.currentTimeMillis() - beginTime));
        userpaper.setUpdate_time(String.valueOf(QbankUtils.getNowTime()));
        userpaper.setSync(-1);
        getUserpaper_Dao().saveBy_userpaper(userpaper);
        // The report opens with the same paper id and mode before this screen closes.
        jump_OlqbankChapterReportActivity();
        finish();
    }

    public void jump_OlqbankChapterReportActivity() {
        startActivity(new Intent(this, OlqbankChapterReportActivity.class).putExtra("paperid", paperId).putExtra("title_type", paperType));
    }

    /** Keeps a wrong answer in the wrong-question book. */
    public void saveWrongTitle(UserTitleWrong titleWrong, UserPaperAnswer paperAnswer, ArrayList<UserPaperAnswerItem> paperAnswerItems) {
        // is_right goes back to 0 even for a record eliminated before, which puts the question
        // back among the wrong ones.
        titleWrong.setIs_right(0);
        titleWrong.setStatus(1);
        titleWrong.setAnswer("" + paperAnswer.getAnswer());
        // A record with id 0 gets a new negative id in save_update.
        getUserTitleWrong_Dao().save_update(titleWrong);
    }

    public UserTitleWrong new_tUserTitleWrong(Title title) {
        // The sku comes from the cached version, the subject and paper from paper_info, and the
        // exam points are the practised point and its parent.
        return new UserTitleWrong(Cache.getVersion().getSkuCode(), "", paper_info.getSubject_code(), paper_info.getId(), Cache.getUserid(), title.getId(),
                title.getType_code(), 1, second_exampoint_id, getExampointDao().getParentIdBySonId(second_exampoint_id), paperType, "");
    }

    /** The collected questions by their ids. */
    public void getCollectTitle() {
        titlesList = getTitle_Dao().getTitleListByTitleId(collect_titleID_list);
    }

    /** The collected questions of one paper by their ids. */
    public void getCollectTitleArray() {
        titlesList = getTitle_Dao().getTitleListByTitleId(collect_titleID_list);
    }

    /** Drops the user's earlier round of a paper before it is answered again. */
    public void delet_oldUseranswer(int userpaper_id, int second_expoit_id) {
        // Removes the record, then its answers and their lines, all by the user paper id.
        getUserpaper_Dao().deleteBy_UserpaperID(userpaper_id);
        getUserPaperAnswer_Dao().delete_By_UserpaperId(userpaper_id);
        getUserPaperAnswerItem_Dao().delete_By_userpaperid(userpaper_id);
    }

    public void register() {
    }

    public void unregister() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A handed-in paper is skipped, as commit has already saved it.
        if (userpaper == null || userpaper.getStatus() != 3) {
            save_answers();
        }
    }

    @Override
    protected void onDestroy() {
        unregister();
        super.onDestroy();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Back works even without questions; every other button does nothing then.
            if (id == R.id.olqbank_answer_back) {
                finish();
            } else if (titlesList.isEmpty()) {
                return;
            } else if (id == R.id.olqbank_answer_more) {
                show_collect_pop(v);
            } else if (id == R.id.olqbank_answer_card) {
                show_card(v);
            } else if (id == R.id.olqbank_answer_prev) {
                // Prev and next stay between the first and last page; only the hand-in button or
                // next_title commits.
                if (viewpager_index > 0) {
                    olqbank_answer_viewpager.setCurrentItem(viewpager_index - 1);
                }
            } else if (id == R.id.olqbank_answer_next) {
                if (viewpager_index < titlesList.size() - 1) {
                    olqbank_answer_viewpager.setCurrentItem(viewpager_index + 1);
                }
            } else if (id == R.id.olqbank_answer_commit) {
                commit();
            } else if (id == R.id.olqbank_answer_tiwen_layout) {
                tiwen_layout();
            }
        }
    };

    /**
     * Each call builds a new DAO bound to ctx.
     */
    public Paper_Dao getPaper_Dao() {
        return new Paper_Dao(ctx);
    }

    public Title_Dao getTitle_Dao() {
        return new Title_Dao(ctx);
    }

    public Titleitem_Dao getTitleitem_Dao() {
        return new Titleitem_Dao(ctx);
    }

    public Userpaper_Dao getUserpaper_Dao() {
        return new Userpaper_Dao(ctx);
    }

    public UserPaperAnswer_Dao getUserPaperAnswer_Dao() {
        return new UserPaperAnswer_Dao(ctx);
    }

    public UserPaperAnswerItem_Dao getUserPaperAnswerItem_Dao() {
        return new UserPaperAnswerItem_Dao(ctx);
    }

    public ItemConfigDao getItemConfigDao() {
        return new ItemConfigDao(ctx);
    }

    public UserTitleWrong_Dao getUserTitleWrong_Dao() {
        return new UserTitleWrong_Dao(ctx);
    }

    public Parent_TitleDao getParent_TitleDao() {
        return new Parent_TitleDao(ctx);
    }

    public ExampointDao getExampointDao() {
        return new ExampointDao(ctx);
    }

    public UserTitleCollect_Dao getUserTitleCollect_Dao() {
        return new UserTitleCollect_Dao(ctx);
    }
}
