/*
 * Each block of the page is loaded by its own asynchronous request for the subject id saved in
 * ssx_sku, and each reply is dropped once the fragment has no activity. The presenter is started
 * from initViews; click handlers hand taps to it, and the goto methods here start the screens. The
 * exam date lives in per-user preferences, and changeTime and changeDays read it afresh. The live
 * class, the notice and the course list are kept in fields, so later taps act on the last reply.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.zhibo.httpretrofit.Msgdesc;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.ZhiboListActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeAnswerAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoCourseBean;
import com.garvador.app.Tiiku.Duia.KJZ.http.DuiBaHttpUtils;
import com.garvador.app.Tiiku.Duia.KJZ.http.DuiaHttpUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.AnnimationUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;
import com.garvador.app.Tiiku.Duia.KJZ.view.InnerScroolviewLayout;
import com.garvador.app.Tiiku.Duia.KJZ.view.fancycoverflow.FancyCoverFlow;

import duia.com.ssx.activity.main.StudyActivity;
import duia.com.ssx.activity.main.WebTeacherActivity;
import duia.com.ssx.activity.usercenter.AlertTimeActivity;
import duia.com.ssx.activity.usercenter.DuiaActivity;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.UserUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub's home tab, for the subject of the title bar (ssx_sku): its courses as covers, today's live class, the
 * days left to the exam, its notice, the consult and teacher entries, and the forum's answered questions and elite
 * topics.
 */
@EFragment(R.layout.fragment_home)
public class HomeFragment extends Fragment implements HomeContract.View {

    /**
     * Injected once fragment_home is inflated; the response callbacks below use these views after
     * checking only getActivity().
     */
    @ViewById(R.id.fcf_home_video)
    FancyCoverFlow fcf_home_video;
    @ViewById(R.id.rl_home_living)
    View rl_home_living;
    @ViewById(R.id.iv_home_living)
    ImageView iv_home_living;
    @ViewById(R.id.tv_home_living)
    TextView tv_home_living;
    @ViewById(R.id.tv_home_examtime)
    TextView tv_home_examtime;
    @ViewById(R.id.tv_home_days)
    TextView tv_home_days;
    @ViewById(R.id.tv_home_admsg)
    TextView tv_home_admsg;
    @ViewById(R.id.tv_home_xn)
    TextView tv_home_xn;
    @ViewById(R.id.isl_home_answer)
    InnerScroolviewLayout isl_home_answer;
    @ViewById(R.id.ll_home_elite)
    LinearLayout ll_home_elite;

    /**
     * Must be set before the views are injected, since initViews calls start on it without a null
     * check.
     */
    private HomeContract.Presenter mPresenter;
    private VideoPageAdapter videoAdapter;
    /**
     * Replaced as a whole by each course reply; the click listener reads this field rather than
     * the list it started with, so it always indexes the current courses.
     */
    private List<VideoCourseBean> courses = new ArrayList<VideoCourseBean>();
    /**
     * The first live class of the last reply, kept for taps on the row; it is null when there is
     * none.
     */
    private VedioList living;
    /**
     * The first notice of the last reply, kept for taps on it; it is null when the notice is
     * hidden.
     */
    private Msgdesc adMsg;
    /**
     * Held so that livingAnimationStop can dismiss the animation that livingAnimationStart began.
     */
    private AnimationDrawable livingAnimation;

    public static HomeFragment_ newInstance() {
        return new HomeFragment_();
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @AfterViews
    void initViews() {
        // The adapter shares the courses list until the first reply passes a new one through
        // setList.
        videoAdapter = new VideoPageAdapter(getActivity(), courses);
        fcf_home_video.setAdapter(videoAdapter);
        fcf_home_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cover flow repeats its items, so positions run past the list: with 3
                // courses, position 7 picks index 1. The extra is the course type plus one, as
                // text, so type 2 gives "3".
                if (courses.size() > 0) {
                    Intent intent = new Intent(getActivity(), StudyActivity.class);
                    intent.putExtra("home_navigation", String.valueOf(courses.get(position % courses.size()).getType() + 1));
                    startActivity(intent);
                }
            }
        });
        mPresenter.start();
    }

    /**
     * Re-reads the exam date each time the page returns, so a date just set in AlertTimeActivity
     * shows at once, and then calls the presenter's setTime.
     */
    @Override
    public void onResume() {
        super.onResume();
        changeTime();
        mPresenter.setTime();
    }

    /**
     * The subject id saved by the main page, or 1 before any was saved; every request here is made
     * for it.
     */
    private int sku() {
        return ShareUtil.getIntData(getActivity(), "ssx_sku", 1);
    }

    /** The exam date the user set (AlertTimeActivity, then AreaPickerActivity), at midnight; null when none. */
    private Calendar examDate() {
        // The keys carry the user prefix, so each account keeps its own exam date; all three parts
        // must be present.
        String prefix = UserUtils.getUserPrefix() + "-";
        String year = PrefsUtils.getString(getActivity(), prefix + "test_time_year", "");
        String month = PrefsUtils.getString(getActivity(), prefix + "test_time_monthOfYear", "");
        String day = PrefsUtils.getString(getActivity(), prefix + "test_time_dayOfMonth", "");
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
            return null;
        }
        // clear() zeroes every field, so the date falls at midnight and differences between dates
        // are whole days; a stored part that is not a number makes parseInt throw
        // NumberFormatException.
        Calendar date = Calendar.getInstance();
        date.clear();
        // the month is stored zero-based, as the date picker gives it
        date.set(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        return date;
    }

    @Override
    public void changeTime() {
        Calendar date = examDate();
        // The stored month is zero-based, so one is added for display: month 5 shows as 06, and
        // day 9 as 09.
        tv_home_examtime.setText(date == null ? "点击设置考试时间" : String.format("考试时间：%d-%02d-%02d",
                date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)));
    }

    @Override
    public void changeDays() {
        Calendar date = examDate();
        if (date == null) {
            tv_home_days.setText("");
            return;
        }
        Calendar now = Calendar.getInstance();
        // Today at midnight, built the same way as the exam date so both share the time of day.
        Calendar today = Calendar.getInstance();
        today.clear();
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Rounding instead of truncating absorbs days of 23 or 25 hours around clock changes,
        // since a 23-hour gap gives 0.96 and rounds to 1; an exam ten midnights away gives 10, and
        // a past one shows 0.
        long days = Math.round((date.getTimeInMillis() - today.getTimeInMillis()) / (1000 * 60 * 60 * 24.0));
        tv_home_days.setText("距考试还有" + Math.max(0, days) + "天");
    }

    @Click(R.id.ll_home_examtime)
    void onExamTime() {
        mPresenter.gotoExamTime();
    }

    @Override
    public void gotoExamTime() {
        // The extra tells AlertTimeActivity that it was opened from this page.
        startActivity(new Intent(getActivity(), AlertTimeActivity.class).putExtra("from_home", true));
    }

    @Override
    public void getVideoCourse() {
        DuiaHttpUtils.getHttp().getVideoList(sku(), 2).enqueue(new Callback<BaseModle<List<VideoCourseBean>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<VideoCourseBean>>> call, Response<BaseModle<List<VideoCourseBean>>> response) {
                if (getActivity() == null || response.body() == null || response.body().getResInfo() == null) {
                    return;
                }
                // The field is replaced, not filled, so the click listener sees the new courses;
                // an empty list hides the flow.
                courses = response.body().getResInfo();
                videoAdapter.setList(courses);
                videoAdapter.notifyDataSetChanged();
                fcf_home_video.setVisibility(courses.size() > 0 ? View.VISIBLE : View.GONE);
                // Integer.MAX_VALUE / 2 is 1073741823; with 4 courses the remainder is 3, so the
                // selection is 1073741820, which maps to course 0 and leaves room to scroll both
                // ways.
                if (courses.size() > 0) {
                    // the middle of the endless flow, on the first course
                    fcf_home_video.setSelection(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % courses.size());
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<VideoCourseBean>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void getLivingMsg() {
        DuiaHttpUtils.getHttp().getLiveList(sku(), 2).enqueue(new Callback<BaseModle<List<VedioList>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<VedioList>>> call, Response<BaseModle<List<VedioList>>> response) {
                if (getActivity() == null || response.body() == null) {
                    return;
                }
                // Only the first entry counts. An empty or missing list clears living, so a tap on
                // the row does nothing; it also stops the animation and hides the row.
                List<VedioList> lives = response.body().getResInfo();
                if (lives == null || lives.isEmpty()) {
                    living = null;
                    livingAnimationStop();
                    hideLiving();
                    return;
                }
                living = lives.get(0);
                // State 0 marks a class on air, shown with the live prefix and the running
                // animation; any other state shows the start time instead.
                tv_home_living.setText((living.getStates() == 0 ? "正在直播：" : "今日直播 " + living.getStartTime() + "：") + living.getTitle());
                showLiving();
                if (living.getStates() == 0) {
                    livingAnimationStart();
                } else {
                    livingAnimationStop();
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<VedioList>>> call, Throwable t) {
            }
        });
    }

    @Click(R.id.rl_home_living)
    void onLiving() {
        if (living != null) {
            ((HomeActivity) getActivity()).jumpLiving(living);
        }
    }

    @Override
    public void showLiving() {
        rl_home_living.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLiving() {
        rl_home_living.setVisibility(View.GONE);
    }

    @Override
    public void livingAnimationStart() {
        livingAnimation = AnnimationUtils.ShowLoadingAnnimation(iv_home_living);
    }

    @Override
    public void livingAnimationStop() {
        // Stop may be called before any start, while no animation exists yet.
        if (livingAnimation != null) {
            AnnimationUtils.DismissAnimation(livingAnimation);
        }
    }

    @Click(R.id.tv_home_zhibo)
    void onZhibo() {
        mPresenter.gotoLiving();
    }

    @Override
    public void gotoLiving() {
        startActivity(new Intent(getActivity(), ZhiboListActivity.class));
    }

    @Override
    public void refreshAnswer() {
        DuiBaHttpUtils.getHttp().getAnswerTopicList(sku()).enqueue(new Callback<BaseModle<List<MyAnswerBean>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<MyAnswerBean>>> call, Response<BaseModle<List<MyAnswerBean>>> response) {
                if (getActivity() == null || response.body() == null || response.body().getResInfo() == null) {
                    return;
                }
                // A new adapter for each reply replaces the old rows.
                isl_home_answer.setAdapter(new HomeAnswerAdapter(getActivity(), response.body().getResInfo()));
            }

            @Override
            public void onFailure(Call<BaseModle<List<MyAnswerBean>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void refreshElite() {
        DuiBaHttpUtils.getHttp().getEliteTopicList(sku()).enqueue(new Callback<BaseModle<List<AnswerBean>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<AnswerBean>>> call, Response<BaseModle<List<AnswerBean>>> response) {
                if (getActivity() == null || response.body() == null || response.body().getResInfo() == null) {
                    return;
                }
                // Cleared first, so a refresh through the change button replaces the topics
                // instead of adding to them; the padding of 16 is in pixels, as setPadding takes
                // them.
                ll_home_elite.removeAllViews();
                for (AnswerBean topic : response.body().getResInfo()) {
                    TextView title = new TextView(getActivity());
                    title.setPadding(0, 16, 0, 16);
                    title.setText(topic.getTitle());
                    ll_home_elite.addView(title);
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<AnswerBean>>> call, Throwable t) {
            }
        });
    }

    @Click(R.id.tv_home_elite_change)
    void onEliteChange() {
        mPresenter.changeganhuo();
    }

    @Click(R.id.tv_home_kjb)
    void onKjb() {
        mPresenter.gotoKJB();
    }

    @Override
    public void gotoKJB() {
        IntentUtil.jumpKjbLibHomeActivity(getActivity());
    }

    @Click(R.id.tv_home_elite)
    void onElite() {
        mPresenter.gotoElite();
    }

    @Override
    public void gotoEilte() {
        IntentUtil.jumpKjbLibHomeActivity(getActivity());
    }

    @Override
    public void getAdMsg() {
        DuiaHttpUtils.getHttp().getAdMsgs(sku(), 2, 2).enqueue(new Callback<BaseModle<List<Msgdesc>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<Msgdesc>>> call, Response<BaseModle<List<Msgdesc>>> response) {
                if (getActivity() == null || response.body() == null) {
                    return;
                }
                List<Msgdesc> msgs = response.body().getResInfo();
                // Only the first notice is kept; with none, the text is cleared and hidden, so a
                // tap does nothing.
                adMsg = msgs == null || msgs.isEmpty() ? null : msgs.get(0);
                tv_home_admsg.setText(adMsg == null ? "" : adMsg.getTitle());
                tv_home_admsg.setVisibility(adMsg == null ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<BaseModle<List<Msgdesc>>> call, Throwable t) {
            }
        });
    }

    @Click(R.id.tv_home_admsg)
    void onAdMsg() {
        if (adMsg != null) {
            ((HomeActivity) getActivity()).jumpWebMessage(adMsg);
        }
    }

    /** The consult entry is for those who have not bought a class yet. */
    @Override
    public void checkvip() {
        if (LoginUtils.getIsVip()) {
            hideXN();
        } else {
            showXN();
        }
    }

    @Override
    public void showXN() {
        tv_home_xn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideXN() {
        tv_home_xn.setVisibility(View.GONE);
    }

    /** The hub opens the consultation of the subject it is told. */
    @Click(R.id.tv_home_xn)
    void onXn() {
        // Boxed to Integer so that subscribers to that event type receive the subject id; nothing
        // is started here.
        EventBus.getDefault().post(Integer.valueOf(sku()));
    }

    @Click(R.id.tv_home_teacher)
    void onTeacher() {
        mPresenter.gotoWebTeacher();
    }

    @Override
    public void gotoWebTeacher() {
        startActivity(new Intent(getActivity(), WebTeacherActivity.class));
    }

    @Click(R.id.tv_home_phone)
    void onPhone() {
        mPresenter.followteacher();
    }

    @Override
    public void followteacher() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call,
        // so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.hub_teacher_tel))));
    }

    @Click(R.id.tv_home_duia)
    void onDuia() {
        mPresenter.duia();
    }

    @Override
    public void duia() {
        // The "from" extra tells the opened activity which screen started it.
        startActivity(new Intent(getActivity(), DuiaActivity.class).putExtra("from", "HomeActivity"));
    }
}
