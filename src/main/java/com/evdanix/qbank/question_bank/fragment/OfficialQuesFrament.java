/*
 * Shows the papers of one subject whose paperType is 3, under a header giving the number of users
 * who answered and their average score. onCreate reads userId, kemu and parentId from the hosting
 * CourseCategoryActivity's map and builds the dialog. onCreateView binds the views and calls
 * getdate. getdate tries the local database and ServerApi.getSubjectCount, and falls back to
 * fromNetGetdata when either result is missing. The network requests are handed serverHandler, a
 * FragmentServerHandler built around this fragment, while updateView fills the header and the
 * adapter. Pull-to-refresh and load-more only stop the list's indicators and stamp the time.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.adapter.ExerciseAdapter;
import com.evdanix.qbank.question_bank.activity.CourseCategoryActivity;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.SubjectCount_ResInfo;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.UserPaperDao;
import com.evdanix.qbank.question_bank.view.DuiaLogoProgress;
import com.evdanix.qbank.question_bank.view.SelectDialog;
import com.evdanix.qbank.question_bank.view.XListView;
import com.evdanix.qbank.question_bank.view.XListViewListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OfficialQuesFrament extends Fragment implements XListViewListener {
    private View rootView;
    View headview, nodata, tishi, chengweivip, secondView;
    Context context;
    private XListView xListView;
    private TextView title_count;
    TextView pop_concel_tv, pop_confirm_tv;
    List<Paper> papers = null;
    ExerciseAdapter exerciseAdapter;
    int kemu, parentId, userId;
    Button button1;//无网络显示
    SelectDialog selectDialog;
    private Animation animation;
    DuiaLogoProgress progressBar;
    private SubjectCount_ResInfo subjectCount_resInfo;
    private LinearLayout title_count_layout;
    /**
     * Built with this fragment so that replies to the ServerApi requests made in fromNetGetdata
     * can reach it.
     */
    private Handler serverHandler = new FragmentServerHandler(this);
    //监听器
    private View.OnClickListener listener = new OfficialQuesClickListener(this);
    View.OnClickListener onClickListener = new OfficialQuesViewClickListener(this);

    public OfficialQuesFrament() {
        // Boolean.FALSE unboxes to false, so the print never runs; only the reference to
        // AntilazyLoad is left in the constructor.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // The cast requires the host activity to be a CourseCategoryActivity; any other host
        // throws ClassCastException here.
        CourseCategoryActivity activity = (CourseCategoryActivity) getActivity();
        Map map = activity.getdata();
        progressBar = activity.getPprogressBar();
        // Each unboxing cast throws NullPointerException if the key is missing from the map, and
        // ClassCastException if its value is not an Integer.
        userId = (Integer) map.get("userId");
        kemu = (Integer) map.get("kemu");
        parentId = (Integer) map.get("parentId");

        /**
         * 初始化菜单
         */
        showDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.qbank_fragment_zt, container, false);
        injectView();
        getdate();
        return rootView;
    }

    public void injectView() {
        xListView = (XListView) rootView.findViewById(IdRes.papers_list);
        nodata = rootView.findViewById(IdRes.no_net_bar);
        title_count_layout = (LinearLayout) rootView.findViewById(IdRes.title_count_layout);
        xListView.setXListViewListener(this);
        button1 = (Button) rootView.findViewById(IdRes.button1);
        button1.setOnClickListener(listener);
    }

    public void getdate() {
        try {
            papers = getKeMu_zt_papers_fromDB(userId, kemu);
            subjectCount_resInfo = new ServerApi().getSubjectCount(parentId, kemu, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty paper list, or a missing subject count, sends the whole load to the
        // network. Each request there is guarded separately, so only the missing part is asked
        // for.
        if (papers == null || papers.size() == 0 || subjectCount_resInfo == null) {
            fromNetGetdata();
        } else {
            updateView((ArrayList<Paper>) papers, subjectCount_resInfo);
        }
    }

    public void fromNetGetdata() {
        // The progress bar belongs to the activity, not to this fragment's layout.
        progressBar.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        //试卷
        if (papers == null || papers.size() == 0) {
            new ServerApi().requestPapers(parentId, kemu, userId, "getEpList", serverHandler, context);
        }
        //答题人数
        if (subjectCount_resInfo == null) {
            new ServerApi().requestSubjectCount(parentId, kemu, serverHandler, context);
        }
        //同步用户数据
        if (new UserPaperDao().selectAllUserAnswer() != null && new UserPaperDao().selectAllUserAnswer().size() > 0) {
            new ServerApi().syncUserAnswers(userId, serverHandler, false);
            new ServerApi().syncUserPapers(userId, serverHandler);
            new ServerApi().syncUserCollects(userId, serverHandler);
            new ServerApi().syncUserErrors(userId, serverHandler);
            new ServerApi().syncUserScores(userId, serverHandler);
        }

    }

    public void updateView(ArrayList<Paper> papers, SubjectCount_ResInfo resInfo) {
        if (papers == null || papers.size() == 0 || resInfo == null) {
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
            //显示
            if (headview == null || xListView.getHeaderViewsCount() < 1) {
                headview = LayoutInflater.from(context).inflate(LayoutRes.qbank_listview_head, null);
                title_count = (TextView) headview.findViewById(IdRes.title_count);
            }
            // Only the part of the average score before a dot is shown, e.g.
            // "85.6" shows as 85; a score without a dot is shown whole.
            String averageScore = resInfo.getAverageScore();
            int dot = averageScore.indexOf(".");
            // getAverageScore must not be null, or indexOf throws NullPointerException.
            title_count.setText("共" + resInfo.getUserNum() + "位学员做题，平均得分" + (dot < 0 ? averageScore : averageScore.substring(0, dot)));
            if (xListView.getHeaderViewsCount() < 1) {
                xListView.addHeaderView(headview);
            }
            if (papers != null && papers.size() > 0) {
                if (exerciseAdapter == null) {
                    exerciseAdapter = new ExerciseAdapter(context, papers);
                    xListView.setAdapter(exerciseAdapter);
                } else {
                    //刷新即可
                    exerciseAdapter.setData(papers);
                    xListView.setAdapter(exerciseAdapter);
                }

            }
            // Each call installs a new item listener in place of the previous one.
            xListView.setOnItemClickListener(new ExerciseItemClickListener(this));
        }
    }

    @Override
    public void onRefresh() {
        onLoad();
    }

    @Override
    public void onLoadMore() {
        onLoad();
    }

    /**
     * No data is reloaded here. Both indicators are stopped, whichever gesture started, and the
     * refresh time is set to now.
     */
    private void onLoad() {
        if (xListView != null) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
            xListView.setRefreshTime(getTimeFormat());
        }
    }

    public static String getTimeFormat() {
        Date date = new Date();
        // Formats in the device's default time zone. A new formatter is made on each call, so no
        // SimpleDateFormat instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Builds and positions the dialog without showing it. The fresh LayoutParams replace the
     * window's attributes: x is 0 and y is half of QBankConfig's screen height, which
     * QBankHomeFragement sets in its onCreate.
     */
    public void showDialog() {
        selectDialog = new SelectDialog(context);
        Window window = selectDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = 0;// 设置x坐标
        params.y = QBankConfig.getScreenHeight() / 2;
        window.setAttributes(params);
        selectDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 获取正式的试卷
     */
    public List<Paper> getKeMu_zt_papers_fromDB(int userId, int kemu) {
        List<Paper> papers = null;
        try {
            // Filters on subjectCode equal to kemu and paperType 3, sorted by myid2; the userId
            // argument takes no part in the query. On a DbException the method returns null, and
            // getdate treats that like an empty list.
            papers = DB.getDB(context).findAll(Selector.from(Paper.class).where("subjectCode", "=", kemu).and(WhereBuilder.b("paperType", "=", 3)).orderBy("myid2"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return papers;
    }

    //做完以后刷新adaper
    public void updateAdapter() {
        // This only redraws the adapter's current data; it does not re-query the database.
        if (papers != null && exerciseAdapter != null) {
            exerciseAdapter.notifyDataSetChanged();
        }
    }

}
