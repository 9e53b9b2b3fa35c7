/*
 * Shows one subject's chapter-exercise list under a header with the learner count and average
 * correct rate, taken from the local database or, when missing, from the server. onCreate reads
 * userId, kemu and parentId from the hosting CourseCategoryActivity, and onCreateView finds the
 * views and calls getdate, which either draws at once or calls fromNetGetdata. serverHandler
 * stores server replies in the chapters, subjectCount_resInfo and paperList1 fields, and draws
 * only when chapters and the count are both present. Answer-statistics replies update rows of
 * chaptsAdapter, and tapping a row opens the exercise screen with a one-paper list.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.activity.CourseCategoryActivity;
import com.evdanix.qbank.question_bank.adapter.ChapterAdapter;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.bean.Chapts;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.SubjectCount_ResInfo;
import com.evdanix.qbank.question_bank.config.manager.AppConfigManager;
import com.evdanix.qbank.question_bank.lib.model.LibModel;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.UserPaperDao;
import com.evdanix.qbank.question_bank.view.DuiaLogoProgress;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChapterExerciseFragment extends Fragment {

    //view相关
    LinearLayout loading;
    /**
     * Read from the host activity's data map in onCreate; kemu is also the subjectCode filter for
     * the local chapter query.
     */
    int kemu, parentId, userId;
    Button button1;

    ArrayList<Chapts> chapters;
    private Context context;
    private Animation animation;
    LibModel libModel;

    View nodata;
    private SubjectCount_ResInfo subjectCount_resInfo;
    private TextView title_count;
    private LinearLayout title_count_layout;
    private ListView xListView;

    ChapterAdapter chaptsAdapter;

    DuiaLogoProgress progressBar;

    private View rootView;
    private View v2;
    // 声明一个View类型的变量
    View haedview;
    /**
     * Set to false in onCreate and to true after the first ADDCHAPTANSWERYES reply, so that reply
     * starts the answer sync only once until onCreate runs again.
     */
    Boolean loaded = null;

    /**
     * Last paper statistics list kept from an ADDCHAPTANSWERSUCCESS or GETALLCHAPTANSWERSUCCESS
     * reply; GETPAPERSIZESUCCESS reuses it without replacing it.
     */
    List<Paper> paperList1 = null;
    private ServerApi serverApi;

    public ChapterExerciseFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        super.onCreate(savedInstanceState);
        loaded = false;

        // The host must be a CourseCategoryActivity whose data map holds Integer values under
        // userId, kemu and parentId; a missing key fails on unboxing.
        CourseCategoryActivity activity = (CourseCategoryActivity) getActivity();
        Map<String, Object> datemap = activity.getdata();
        // Both progress views belong to the activity, and libModel's progress style decides which
        // one is shown and hidden.
        progressBar = activity.getPprogressBar();
        loading = activity.getPprogressBar_SSX();
        userId = (Integer) datemap.get("userId");
        kemu = (Integer) datemap.get("kemu");
        parentId = (Integer) datemap.get("parentId");

        serverApi = new ServerApi();
        libModel = AppConfigManager.getInstance(context).getLibModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.qbank_fragment_zj, container, false);
        injectView();
        // Runs after injectView because getdate may reach updateView or fromNetGetdata, and both
        // use the list and no-data views.
        getdate();
        return rootView;
    }

    public void getdate() {
        //从本地获取数据
        try {
            // Both reads share one try, so an exception while reading chapters also skips the
            // count lookup and leaves the count null, which sends the fragment to the network
            // path.
            chapters = getKeMu_zj_papers_fromDB(userId, kemu, context);
            subjectCount_resInfo = serverApi.getSubjectCount(parentId, kemu, context);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Any missing piece sends the fragment to the network, where fromNetGetdata requests only
        // the pieces that are still null or empty.
        if (chapters == null || chapters.size() == 0 || subjectCount_resInfo == null) {

            fromNetGetdata();

        } else {
            updateView(chapters, subjectCount_resInfo);
        }
    }

    public void injectView() {

        xListView = (ListView) rootView.findViewById(IdRes.papers_list);
        title_count_layout = (LinearLayout) rootView
                .findViewById(IdRes.title_count_layout);
        nodata = rootView.findViewById(IdRes.no_net_bar);
        button1 = (Button) rootView.findViewById(IdRes.button1);
        // The retry button on the no-data bar runs fromNetGetdata again through the listener
        // field.
        button1.setOnClickListener(listener);
    }


    /**
     * Shows the indicator that matches the progress style (any other style shows neither) and
     * hides the no-data bar. It then sends the chapter request and the count request only for
     * whichever is still missing.
     */
    public void fromNetGetdata() {
        //从网络获取数据显示动画
        if (libModel.getProgressStyle().equals("progress_duia")) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (libModel.getProgressStyle().equals("progress_ssx")) {
            loading.setVisibility(View.VISIBLE);
        }
        nodata.setVisibility(View.GONE);
        if (chapters == null || chapters.size() == 0) {
            // The chapter and count replies reach serverHandler in either order, and whichever
            // arrives second draws the list.
            serverApi.requestChapterList(parentId, kemu, userId, "getChapterList", serverHandler, context);
        }

        if (subjectCount_resInfo == null) {
            serverApi.requestSubjectCount(parentId, kemu, serverHandler, context);
        }

        // Outside app_ssx, stored local user answers start five sync requests, all reporting back
        // to serverHandler.
        if (!AppConfigManager.getInstance(context).getLibModel().getAppType().equals("app_ssx")) {
            if (new UserPaperDao().selectAllUserAnswer() != null && new UserPaperDao().selectAllUserAnswer().size() > 0) {
                serverApi.syncUserAnswers(userId, serverHandler, false);
                serverApi.syncAnswerRecords(userId, serverHandler);
                serverApi.syncAnswerStats(userId, serverHandler);
                serverApi.syncAnswerProgress(userId, serverHandler);
                serverApi.syncAnswerResults(userId, serverHandler);
            }
        }
    }


    public void updateView(ArrayList<Chapts> chapters, SubjectCount_ResInfo subjectCount_resInfo) {
        // Checked again because serverHandler also calls this method; with a missing piece the
        // else branch shows the no-data bar and hides the indicator instead.
        if (chapters != null && chapters.size() != 0 && subjectCount_resInfo != null) {
            nodata.setVisibility(View.GONE);

            if (chapters != null && chapters.size() > 0) {

                // The adapter is created once, and the progress indicator is hidden only at that
                // point; later calls replace its data and attach it again.
                if (chaptsAdapter == null) {
                    if (libModel.getProgressStyle().equals("progress_duia")) {
                        progressBar.setVisibility(View.GONE);
                    } else if (libModel.getProgressStyle().equals("progress_ssx")) {
                        loading.setVisibility(View.GONE);
                    }
                    chaptsAdapter = new ChapterAdapter(context, chapters);
                    xListView.setAdapter(chaptsAdapter);
                } else {
                    chaptsAdapter.setData(chapters);
                    xListView.setAdapter(chaptsAdapter);
                }

                // A header is inflated when none exists or the list has none, and it is added only
                // while the list has no header, so repeated draws never stack header rows.
                if (haedview == null || xListView.getHeaderViewsCount() < 1) {
                    haedview = LayoutInflater.from(context).inflate(
                            LayoutRes.qbank_listview_head, null);
                    title_count = (TextView) haedview.findViewById(IdRes.title_count);
                }
                // Only the part of the average rate before a '.' is shown. For example, "87.5"
                // displays as 87%; a rate without a dot is shown whole.
                String averageRate = subjectCount_resInfo.getAverageScoreRage();
                int dot = averageRate.indexOf(".");
                title_count.setText("共" + subjectCount_resInfo.getUserNum() + "位学员做题，正确率"
                        + (dot < 0 ? averageRate : averageRate.substring(0, dot)) + "%");

                if (xListView.getHeaderViewsCount() < 1) {
                    xListView.addHeaderView(haedview);
                }
            }

            xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // getItemAtPosition counts the header row, so position maps to the right chapter.
                    Chapts chapter = (Chapts) parent
                            .getItemAtPosition(position);
                    if (chapter == null) {
                        return;
                    }
                    // The tapped chapter becomes a single Paper carrying its name, choice and
                    // judge counts and total score. The counts are also wrapped as one-element
                    // string lists, and the chapter id is the only chapter entry.
                    Paper paper = new Paper();
                    paper.setPapername(chapter
                            .getName());
                    paper.setUserchoicetype(chapter.getChoiceNum());
                    paper.setUserjudgetype(chapter.getJudgeNum());
                    paper.setTotalmark(chapter.getTotalScore());

                    List<String> choices = new ArrayList<String>();
                    choices.add(chapter
                            .getChoiceNum() + "");

                    List<String> judges = new ArrayList<String>();
                    judges.add(chapter
                            .getJudgeNum() + "");
                    List<String> chapts = new ArrayList<String>();
                    chapts.add(chapter.getId() + "");

                    paper.setChoice(choices);
                    paper.setJudge(judges);
                    paper.setChapter(chapts);
                    List<Paper> papers = new ArrayList<Paper>();
                    papers.add(paper);
                    Intent intent = new Intent(
                            context,
                            QBankConfig
                                    .getExercisepaperactivity_cls());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("papers", (Serializable) papers);
                    bundle.putString("flag", "");// 做练习标识
                    bundle.putString("title", chapter
                            .getName());
                    bundle.putString("isall", "yes");
                    bundle.putString("lessonId", chapter.getLessonId() + "");
                    bundle.putString("zjlx", "1");
                    // Only the first id of the comma-separated paperIdList is sent; for example
                    // "12,15" gives paper_id 12, and a first entry that is not a number makes
                    // parseInt throw.
                    bundle.putInt("paper_id", Integer.parseInt(chapter.getPaperIdList().split(",")[0]));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        } else {
            nodata.setVisibility(View.VISIBLE);
            if (libModel.getProgressStyle().equals("progress_duia")) {
                progressBar.setVisibility(View.GONE);
            } else if (libModel.getProgressStyle().equals("progress_ssx")) {
                loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats the current time in the default time zone; HH gives 24-hour hours, so 2 pm appears
     * as 14.
     */
    public static String getTimeFormat() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return (dateFormat.format(now));
    }


    public ArrayList<Chapts> getKeMu_zj_papers_fromDB(int userid, int kemu, Context context) {

        ArrayList<Chapts> chapter = null;
        try {
            DbUtils db = DB.getDB(context);

            // Chapters are selected by subjectCode equal to kemu; a DbException leaves the result
            // null, which getdate treats as missing data.
            chapter = (ArrayList<Chapts>) db.findAll(Selector
                    .from(Chapts.class).where("subjectCode", "=", kemu));

        } catch (DbException e) {
            e.printStackTrace();
        }

        return chapter;

    }

    // 对简单数据的处理
    private Handler serverHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int flag = msg.what;
            if (flag == QBankConfig.ALLGOOD) {
            } else if (flag == QBankConfig.ERRORDATA) {
                // A failed chapter or count request stops the spinner and offers the retry.
                if (msg.arg1 == QBankConfig.GETALLCHAPTSUCCESS || msg.arg1 == QBankConfig.GETSUBJECTCOUNTSUCCESS) {
                    nodata.setVisibility(View.VISIBLE);
                    if (libModel.getProgressStyle().equals("progress_duia")) {
                        progressBar.setVisibility(View.GONE);
                    } else if (libModel.getProgressStyle().equals("progress_ssx")) {
                        loading.setVisibility(View.GONE);
                    }
                }
            } else if (flag == QBankConfig.NONETWORK) {
            } else if (flag == QBankConfig.NOLOGIN) {
            } else if (flag == QBankConfig.GETALLCHAPTSUCCESS) {//获取专项练习的试卷的做题数量,用户限制
                // The parsed chapter list replaces the field even when it is null or empty.
                chapters = serverApi.parseResult(flag, msg, context);
                // Outside app_ssx, each chapter is tagged with the chapter-exercise subject code
                // and the paper parent id from QBankConfig.
                if (!AppConfigManager.getInstance(context).getLibModel().getAppType().equals("app_ssx")) {
                    if (chapters != null && chapters.size() > 0) {
                        for (int i = 0; i < chapters.size(); i++) {
                            chapters.get(i).setSubjectCode(QBankConfig.KEMU_zjlx);
                            chapters.get(i).setParentId(QBankConfig.paperParentId);
                        }
                    }
                }

                // The list is drawn only if the subject count has already arrived. If it has not,
                // the no-data view is shown until the count's reply draws the list.
                if (flag == QBankConfig.GETALLCHAPTSUCCESS && chapters != null && chapters.size() != 0 && subjectCount_resInfo != null) {
                    // Both pieces are here, so this reply is the one that draws the list.
                    updateView(chapters, subjectCount_resInfo);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    if (libModel.getProgressStyle().equals("progress_duia")) {
                        progressBar.setVisibility(View.GONE);
                    } else if (libModel.getProgressStyle().equals("progress_ssx")) {
                        loading.setVisibility(View.GONE);
                    }
                }
            } else if (flag == QBankConfig.GETSUBJECTCOUNTSUCCESS) {
                // The count replaces the field; if chapters arrived earlier, this reply is the
                // second of the pair started in fromNetGetdata and draws the list.
                subjectCount_resInfo = serverApi.parseResult(flag, msg, context);
                if (chapters != null && chapters.size() != 0) {
                    updateView(chapters, subjectCount_resInfo);
                }
            } else if (flag == QBankConfig.GETPAPERSIZESUCCESS || flag == QBankConfig.ADDCHAPTANSWERSUCCESS) {//获取做题，答案数据
                // Only ADDCHAPTANSWERSUCCESS replaces paperList1, and it tags each paper with the
                // same subject code and parent id as the chapters; GETPAPERSIZESUCCESS works from
                // the list kept from an earlier reply.
                Map<String, List> para = serverApi.parseResult(flag, msg, context);
                if (flag == QBankConfig.ADDCHAPTANSWERSUCCESS) {
                    if (para != null) {
                        if (para.get("paper") != null && para.get("paper").size() > 0) {
                            paperList1 = para.get("paper");
                            for (int i = 0; i < paperList1.size(); i++) {
                                Paper paper = paperList1.get(i);
                                paper.setSubjectCode(QBankConfig.KEMU_zjlx);
                                paper.setParentId(QBankConfig.paperParentId);
                            }
                        }
                    }
                }
                // Nothing is updated until statistics are stored and the adapter exists. paperList
                // holds the same Paper objects as paperList1, not copies of them.
                if (paperList1 != null && chaptsAdapter != null) {

                    int[] array = new int[chaptsAdapter.getCount()];

                    List<Paper> paperList = new ArrayList<Paper>();
                    for (int i = 0; i < paperList1.size(); i++) {
                        paperList.add(paperList1.get(i));
                    }

                    if (paperList.size() > 0) {
                        for (int i = 0; i < paperList.size(); i++) {
                            // Each paper is matched to a row by comparing its papername with that
                            // chapter's id as text, over as many rows as the adapter reports.
                            for (int j = 0; j < array.length; j++) {
                                //如果是专项做题或做题结果
                                if (paperList.get(i).getPapername().equals(chapters.get(j).getId() + "")) {
                                    //取平均数给专项设置值
                                    int average = (Integer.parseInt(paperList.get(i).getChoice().get(paperList.get(i).getChoice().size() - 1)) + Integer.parseInt(paperList.get(i).getJudge().get(paperList.get(i).getJudge().size() - 1))) / 2;
                                    // The average above uses the last entries of the choice and
                                    // judge lists with integer division; for example 81 and 60
                                    // give 141 / 2 = 70. Those two last values, the row index, the
                                    // average and both list sizes go to updateItem.
                                    chaptsAdapter.updateItem(paperList.get(i).getPapername(),
                                            Integer.parseInt(paperList.get(i).getJudge().get(paperList.get(i).getJudge().size() - 1)) + "",
                                            Integer.parseInt(paperList.get(i).getChoice().get(paperList.get(i).getChoice().size() - 1)) + "", j, average, paperList.get(i).getChoice().size(), paperList.get(i).getJudge().size());
                                }
                            }
                        }
                    }

                }


                // After an answer upload succeeds, builds other than app_ssx start the five sync
                // requests again while local answers remain.
                if (flag == QBankConfig.ADDCHAPTANSWERSUCCESS) {
                    if (AppConfigManager.getInstance(context).getLibModel().getAppType().equals("app_ssx")) {
                        return;
                    }
                    if (new UserPaperDao().selectAllUserAnswer() != null && new UserPaperDao().selectAllUserAnswer().size() > 0) {
                        serverApi.syncUserAnswers(userId, serverHandler, false);
                        serverApi.syncAnswerRecords(userId, serverHandler);
                        serverApi.syncAnswerStats(userId, serverHandler);
                        serverApi.syncAnswerProgress(userId, serverHandler);
                        serverApi.syncAnswerResults(userId, serverHandler);
                    }
                }
            } else if (flag == QBankConfig.ADDCHAPTANSWERYES) {
                // Only the first ADDCHAPTANSWERYES reply syncs; every later one only sets loaded
                // to true again.
                if (!loaded) {
                    if (!AppConfigManager.getInstance(context).getLibModel().getAppType().equals("app_ssx")) {
                        if (new UserPaperDao().selectAllUserAnswer() != null && new UserPaperDao().selectAllUserAnswer().size() > 0) {
                            serverApi.syncUserAnswers(userId, serverHandler, false);
                            serverApi.syncAnswerRecords(userId, serverHandler);
                            serverApi.syncAnswerStats(userId, serverHandler);
                            serverApi.syncAnswerProgress(userId, serverHandler);
                            serverApi.syncAnswerResults(userId, serverHandler);
                        }
                    }
                }
                loaded = true;
            } else if (flag == QBankConfig.ADDCHAPTANSWERNO) {
            } else if (flag == QBankConfig.ADDCHAPTANSWERNOANSWER) {
            } else if (flag == QBankConfig.GETALLCHAPTANSWERSUCCESS) {
                // Unlike the upload reply, this reply stores papers without tagging them, and a
                // null or empty reply keeps the previous paperList1.
                Map<String, List> para = serverApi.parseResult(flag, msg, context);
                if (para != null) {
                    if (para.get("paper") != null && para.get("paper").size() > 0) {
                        paperList1 = para.get("paper");
                    }
                }
                if (paperList1 != null && chaptsAdapter != null) {

                    int[] array = new int[chaptsAdapter.getCount()];

                    List<Paper> paperList = new ArrayList<Paper>();
                    for (int i = 0; i < paperList1.size(); i++) {
                        paperList.add(paperList1.get(i));
                    }

                    if (paperList.size() > 0) {
                        for (int i = 0; i < paperList.size(); i++) {
                            for (int j = 0; j < array.length; j++) {
                                //如果是专项做题或做题结果
                                if (paperList.get(i).getPapername().equals(chapters.get(j).getId() + "")) {
                                    //取平均数给专项设置值
                                    int average = (Integer.parseInt(paperList.get(i).getChoice().get(0)) + Integer.parseInt(paperList.get(i).getJudge().get(0))) / 2;
                                    // Here the first entries of choice and judge are averaged, so
                                    // 90 and 75 give 165 / 2 = 82. Only that average, the row
                                    // index and the two list sizes go to updateItemScore.
                                    chaptsAdapter.updateItemScore(paperList.get(i).getPapername(), average + "", j, paperList.get(i).getChoice().size(), paperList.get(i).getJudge().size());
                                }
                            }
                        }
                    }

                }
            }

        }
    };

    public void updateAdapter() {

        // Does nothing until the list has been drawn at least once.
        if (chapters != null && chaptsAdapter != null) {
            chaptsAdapter.refreshData();
            // The adapter reloads its data first, then the list is notified and redrawn.
            chaptsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Retry hides the no-data bar and asks again for whatever is still missing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View arg0) {
            nodata.setVisibility(View.GONE);
            fromNetGetdata();
        }
    };

}
