/*
 * Shows a subject's VIP live-course lesson list, read from the local database or, for VIP users,
 * fetched from the server. onCreate reads userId, kemu and parentId from the hosting
 * CourseCategoryActivity and prepares a SelectDialog, and onCreateView finds the views and calls
 * getdate. A user counts as VIP when QBankConfig.getUser() has userType "1"; others get a notice
 * instead of a request, and a server list that reaches a non-VIP user opens the dialog.
 * serverHandler receives the lesson reply and the answer-sync replies started in fromNetGetdata.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.activity.CourseCategoryActivity;
import com.evdanix.qbank.question_bank.adapter.CourseAdapter;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.bean.Kemu_jtzy_ResInfo;
import com.evdanix.qbank.question_bank.bean.SubjectCount_ResInfo;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.UserPaperDao;
import com.evdanix.qbank.question_bank.view.DuiaLogoProgress;
import com.evdanix.qbank.question_bank.view.SelectDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HomeworkFragment extends Fragment {

    //view相关
    TextView tishi_text, pop_confirm_tv, pop_concel_tv;
    Button button1;
    View tishi, chengweivip;

    LinearLayout nodata;
    private Animation animation;
    Context context;
    private TextView myTextView;
    // 课程列表
    List<Kemu_jtzy_ResInfo> lessons = null;

    private ListView xListView;
    private CourseAdapter courseAdapter;
    View headview;
    private TextView title_count;
    private SubjectCount_ResInfo subjectCount_resInfo;
    SelectDialog selectDialog;
    ServerApi serverApi;

    //参数：课程点击条目的数据
    int kemu, parentId, userId;


    DuiaLogoProgress progressBar;


    private View rootView;


    public HomeworkFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        CourseCategoryActivity activity = (CourseCategoryActivity) getActivity();
        Map<String, Object> datemap = activity.getdata();
        progressBar = activity.getPprogressBar();
        // The host must be a CourseCategoryActivity with Integer values under userId, kemu and
        // parentId; a missing key fails on unboxing.
        userId = (Integer) datemap.get("userId");
        kemu = (Integer) datemap.get("kemu");
        parentId = (Integer) datemap.get("parentId");
        serverApi = new ServerApi();
        // The dialog is built here, before serverHandler can need it for a non-VIP reply.
        showDialog();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.qbank_fragment_jt1, container, false);
        // 根据id在xml中找到对应控件
        nodata = (LinearLayout) rootView.findViewById(IdRes.nodata);
        tishi_text = (TextView) rootView.findViewById(IdRes.tishi_text);
        button1 = (Button) rootView.findViewById(IdRes.button1);
        injectView();
        getdate();
        return rootView;
    }

    public void injectView() {
        xListView = (ListView) rootView.findViewById(IdRes.papers_list);
        nodata = (LinearLayout) rootView.findViewById(IdRes.nodata);
        tishi_text = (TextView) rootView.findViewById(IdRes.tishi_text);
        button1 = (Button) rootView.findViewById(IdRes.button1);
        button1.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nodata.setVisibility(View.GONE);
            // For a non-VIP user, the retry only hides the no-data bar and sends no request.
            if (QBankConfig.getUser() != null && "1".equals(QBankConfig.getUser().getUserType())) {
                fromNetGetdata();
            }
        }
    };


    public void getdate() {
        try {
            // parentId is used as the skuid filter and userId as the userid filter.
            lessons = getKeMu_jt_papers_fromDB(parentId, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lessons == null || lessons.size() == 0) {
            //vip
            if (QBankConfig.getUser() != null && "1".equals(QBankConfig.getUser().getUserType())) {
                // VIP users with no local lessons go to the network, and fromNetGetdata hides this
                // no-data bar again while loading.
                nodata.setVisibility(View.VISIBLE);
                fromNetGetdata();
            } else {
                // Non-VIP users see the not-VIP notice with the retry button hidden, so this path
                // never starts a request for them.
                tishi_text.setText("亲，您还不是VIP");
                button1.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
            updateView((ArrayList) lessons);
        }
    }


    public void updateView(ArrayList<Kemu_jtzy_ResInfo> lessons) {
        nodata.setVisibility(View.GONE);
        // A fresh adapter and header view are built on each call, but the header joins the list
        // only while the list has none, so only one header row is shown.
        courseAdapter = new CourseAdapter(context, lessons);
        headview = LayoutInflater.from(context).inflate(
                LayoutRes.qbank_listview_head, null);
        title_count = (TextView) headview.findViewById(IdRes.title_count);
        title_count.setText("VIP学员特权专享，同步直播课程");
        title_count.setTextColor(context.getResources().getColor(ColorRes.text_red));
        if (xListView.getHeaderViewsCount() < 1) {
            xListView.addHeaderView(headview);
        }
        xListView.setAdapter(courseAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }

        });
    }


    public static String getTimeFormat() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return (dateFormat.format(now));
    }


    public void fromNetGetdata() {
        //从网络获取数据显示动画
        progressBar.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // Lessons are requested only when none are loaded, so a retry after a successful load only
        // resyncs answers.
        if (lessons == null || lessons.size() == 0) {
            serverApi.requestLessonList(parentId, kemu, userId, "getLessonList", serverHandler, context);
        }
        // Stored local answers start the five sync requests regardless of app type, each through
        // its own new ServerApi, and all of them reply to serverHandler.
        if (new UserPaperDao().selectAllUserAnswer() != null && new UserPaperDao().selectAllUserAnswer().size() > 0) {
            new ServerApi().syncUserAnswers(userId, serverHandler, false);
            new ServerApi().syncAnswerRecords(userId, serverHandler);
            new ServerApi().syncAnswerStats(userId, serverHandler);
            new ServerApi().syncAnswerProgress(userId, serverHandler);
            new ServerApi().syncAnswerResults(userId, serverHandler);
        }
    }

    // 对简单数据的处理
    private Handler serverHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int flag = msg.what;

            if (flag == QBankConfig.ALLGOOD) {

            } else if (flag == QBankConfig.ERRORDATA) {
                // A failed lesson request (no network, refused) stops the spinner and offers the retry.
                if (msg.arg1 == QBankConfig.GETALLLESSONS_SUCCESS) {
                    progressBar.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }
            } else if (flag == QBankConfig.NONETWORK) {

            } else if (flag == QBankConfig.NOLOGIN) {

            } else if (flag == QBankConfig.GETALLLESSONS_SUCCESS) {
                // The reply replaces lessons and always hides the spinner before the VIP check.
                lessons = serverApi.parseResult(flag, msg, context);
                progressBar.setVisibility(View.GONE);

                if (flag == QBankConfig.GETALLLESSONS_SUCCESS && lessons != null && lessons.size() != 0) {
                    // Only a VIP user gets the list drawn; anyone else gets the dialog with the
                    // VIP-only message, and the list stays hidden.
                    if (QBankConfig.getUser() != null && "1".equals(QBankConfig.getUser().getUserType())) {
                        updateView((ArrayList) lessons);
                    } else {
                        selectDialog.setMes("亲，VIP课程只有VIP学员才能体验哦");
                        selectDialog.show();
                    }
                } else {
                    // An empty or failed result shows no-data.
                    nodata.setVisibility(View.VISIBLE);
                }
            }

        }
    };


    // pop处理控件事件
    public void showDialog() {
        selectDialog = new SelectDialog(context);
        Window window = selectDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = 0;
        // The dialog is moved down by half the screen height with x at 0. A new LayoutParams is
        // applied, so only x and y are set explicitly.
        params.y = QBankConfig.getScreenHeight() / 2;
        window.setAttributes(params);
        selectDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Stores the query result in the lessons field as well as returning it; after a DbException
     * the field keeps its earlier value, and that value is returned.
     */
    public List<Kemu_jtzy_ResInfo> getKeMu_jt_papers_fromDB(int parentid, int userid) {
        try {
            DbUtils db = DB.getDB(QBankConfig.getContext());


            // A row must match both userid and skuid to be returned.
            lessons = db.findAll(Selector.from(Kemu_jtzy_ResInfo.class)
                    .where("userid", "=", userid).and("skuid", "=", parentid));
        } catch (DbException e) {
            e.printStackTrace();
        }


        return lessons;
    }


}
