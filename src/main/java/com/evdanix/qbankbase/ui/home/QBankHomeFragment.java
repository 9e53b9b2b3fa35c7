/*
 * Hosts the question bank home screen: a title bar that shows the current subject, a
 * pull-to-refresh layout, and one child page fragment added under a tag. On creation it binds the
 * views, attaches or reuses the child, wires the click handlers and requests the subject list. The
 * response is cached through QbankFilterProvider. initData then copies the matching subject's name
 * into QbankSubjectConfig and the title. checkSubject sends the user to
 * QBankHomeSelectSubjectActivity when the configured subject code is not in the list. The title is
 * also refreshed on every resume and on subject-change events that arrive while the fragment is
 * started.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.sync.DataSyncCallback;
import com.evdanix.sync.DataSyncManager;
import com.evdanix.library.util.DensityUtil;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.api.QbankHelper;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.utils.QbankFilterProvider;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.view.QbankMenuPopup;
import com.evdanix.qbankbase.view.SelectSubjectPopup;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：首页
 */

public class QBankHomeFragment extends QbankBaseFragment implements QBankHomePageFragment.HomePageListener {

    private View view;
    private TextView mTitleTv;//头部标题名称TextView
    private LinearLayout mTitleBackLayout;
    private ImageView mTitleMenuIv;//右上角弹出的菜单图片
    private ImageView mTitleDropDownIv;//标题旁边的向下箭头图标

    private ViewGroup mTitleRightRl;

    /**
     * Shared by the title and arrow click handlers, and created on the first tap, so both taps
     * show the same instance.
     */
    private SelectSubjectPopup mSelectSubjectPop;
    SmartRefreshLayout mHomeRefreshLayout;

    /**
     * Created lazily on the first tap of the right header area and reused after that.
     */
    private PopupWindow mMenuPop; // 头部菜单按钮显示的内容

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qbank_home, container, false);
        // Must run before initView, which adds a new child only when this lookup left
        // mHomePageFragment null; in the other order a second child would be stacked over the one
        // the system restored.
        restoreInstanceState(savedInstanceState);
        initView();
        initListener();
        initSubjectList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A background sync starts only for a non-zero user id whose data DataSyncManager reports
        // as not yet synced, and the result is shown as a toast.
        if (QbankSubjectConfig.getUserId() != 0 && !DataSyncManager.sync.isSynced(mContext)){
            DataSyncManager.sync.start(mContext, new DataSyncCallback() {
                @Override
                public void onSuccess() {
                    showToast("同步成功");
                }

                @Override
                public void onFail() {
                    showToast("同步失败");
                }
            });
        }
        // Runs on every resume, so a subject picked on another screen shows in the title on
        // return.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means subject-change events reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tag under which the child page is added, so it can be found again after this fragment is
     * recreated.
     */
    static String HOME_PAGE_FRAGMENT_TAG = "HOME_PAGE_FRAGMENT_TAG";

    private Fragment mHomePageFragment;

    /**
     * 保存run time恢复界面
     */
    private void restoreInstanceState(Bundle savedState) {
        if (savedState != null) {
            // Only a recreated fragment can already own the child; on a fresh start the field
            // stays null.
            mHomePageFragment = getChildFragmentManager().findFragmentByTag(HOME_PAGE_FRAGMENT_TAG);
        }
    }

    /**
     * 获取科目列表
     */
    private void initSubjectList() {
        // 请求科目接口信息
        new QbankApiRequest()
                .requestSubjectList(this, QbankSubjectConfig.getInstance().getSkuCode(), 0, 1, new QbankCallback<ASList<Subject>>() {
                    @Override
                    public void onSuccess(ASList<Subject> response) {
                        // 保存科目列表
                        QbankFilterProvider.saveSubjects(response.getAs(), QBankHomeFragment.this.mContext);
                        // Both this call and checkSubject read the list back through
                        // QbankFilterProvider.getSubjects, so the save above must come first.
                        initData();
                        // Reached only on a successful response; if the request fails, no subject
                        // check happens.
                        checkSubject();
                    }
                });
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTitleBackLayout = (LinearLayout) view.findViewById(R.id.action_bar_back);
        mTitleMenuIv = (ImageView) view.findViewById(R.id.iv_bar_right);
        mTitleDropDownIv= (ImageView) view.findViewById(R.id.bar_title_drop_down);
        mTitleTv= (TextView) view.findViewById(R.id.bar_title);
        mTitleRightRl = (ViewGroup) view.findViewById(R.id.rl_right);

        mHomeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.qbank_home_refresh_layout);
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        mHomeRefreshLayout.setEnableLoadMore(false);
        mTitleDropDownIv.setVisibility(View.VISIBLE);
        mTitleMenuIv.setImageResource(R.drawable.qbank_home_lb);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Null only on a fresh start; a restored child is kept and just shown.
        if (mHomePageFragment == null) {
            mHomePageFragment = new QBankHomePageFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("QBANK_HOME_NEED_ENTRY_BAR", false);
            mHomePageFragment.setArguments(bundle);
            transaction.add(R.id.qbank_home_content_fl, mHomePageFragment, HOME_PAGE_FRAGMENT_TAG);
        }
        // show and commit run in both branches, so a restored child that was hidden becomes
        // visible again.
        transaction.show(mHomePageFragment).commit();
    }

    /**
     * Finds the cached subject whose code equals the configured code. When the configured name is
     * empty or differs, it overwrites it with the list's name; for example, a configured code 3
     * with an empty name and a cached entry (3, "Math") sets the name to "Math". With no cached
     * list or no match, the stored name is kept, and an empty name shows the placeholder title.
     */
    public void initData() {
        String subjectName = QbankSubjectConfig.getInstance().getSubjectName();
        List<Subject> subjects = QbankFilterProvider.getSubjects(mContext);
        if (subjects != null) {
            for (int i = 0; i < subjects.size(); i++) {
                Subject subject = subjects.get(i);
                if (subject.getSubjectCode() == QbankSubjectConfig.getInstance().getSubjectCode()) {
                    if (TextUtils.isEmpty(subjectName) || !subjectName.equals(subject.getSubjectName())) {
                        QbankSubjectConfig.getInstance().setSubjectName(subject.getSubjectName());
                        subjectName = subject.getSubjectName();
                    }
                }
            }
        }
        String tile = TextUtils.isEmpty(subjectName) ?"标题" : subjectName;
        mTitleTv.setText(tile);
    }

    /**
     * 校验当前科目是否在科目列表中，不在则跳转到科目选择页面
     */
    private void checkSubject() {
        // Scans the whole cached list, and a null list counts as no match. On failure it opens the
        // subject picker with no extras, so that activity defaults to the home task and does not
        // adopt the first subject, and this host activity is finished.
        boolean isValid = false;
        List<Subject> subjects = QbankFilterProvider.getSubjects(mContext);
        if (subjects != null) {
            for (int i = 0; i < subjects.size(); i++) {
                Subject subject = subjects.get(i);
                if (!isValid && subject.getSubjectCode() == QbankSubjectConfig.getInstance().getSubjectCode()) {
                    isValid = true;
                }
            }
        }
        if (!isValid) {
            startActivity(new Intent(mContext, QBankHomeSelectSubjectActivity.class));
            mActivity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg msg) {
        // Only the subject-change code refreshes the title; other event codes on the bus are
        // ignored here.
        if (msg.eventCode == EventMsg.SUBJECT_CHANGE_MSG_CODE) {
            initData();
        }
    }

    /**
     * Every click stream passes through bindToLifecycle, so the subscriptions are disposed with
     * the fragment's lifecycle and do not outlive it.
     */
    private void initListener() {
        //点击标题，pop科目选择菜单
        RxView.clicks(mTitleTv).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (mSelectSubjectPop == null) {
                    mSelectSubjectPop = new SelectSubjectPopup(mActivity);
                }
                // The x offset centers a 210dp-wide span on the title. At a density where 210dp is
                // 630px and the title is 200px wide, the offset is -(315 - 100) = -215px.
                mSelectSubjectPop.showAsDropDown(mTitleTv, -(DensityUtil.dpToPx(mContext, 210f) / 2 - mTitleTv.getMeasuredWidth()/2), 0);
            }
        });
        //点击标题旁边，pop科目选择菜单
        RxView.clicks(mTitleDropDownIv).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (mSelectSubjectPop == null) {
                    mSelectSubjectPop = new SelectSubjectPopup(mActivity);
                }
                // Uses the same popup, anchor and offset as the title tap, so tapping the arrow
                // behaves like tapping the title.
                mSelectSubjectPop.showAsDropDown(mTitleTv, -(DensityUtil.dpToPx(mContext, 210f) / 2 - mTitleTv.getMeasuredWidth()/2), 0);
            }
        });
        //点击标题右侧，pop菜单
        RxView.clicks(mTitleRightRl).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (mMenuPop == null) {
                    mMenuPop = new QbankMenuPopup(mContext, mActivity.getWindow());
                }
                // The popup is shifted 100dp left of the right header area's left edge.
                mMenuPop.showAsDropDown(mTitleRightRl, DensityUtil.dpToPx(mContext, -100f), 0);
            }
        });
        //监听标题左侧的返回
        RxView.clicks(mTitleBackLayout).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Back closes the whole host activity, not only this fragment.
                mActivity.finish();
            }
        });
        mHomeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh spinner keeps running until finishRefresh is called; this listener
                // itself never stops it.
                QbankHelper.refresh();
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Covers a HomePageListener call that arrives before onCreateView has bound the layout.
        if (mHomeRefreshLayout != null) {
            mHomeRefreshLayout.finishRefresh();
        }
    }

}
