/*
 * Runs the video tab. reload() picks the sku for the app type, and fetchVideoList asks the view
 * model for its courses. The result decides which view the ViewSwitcher shows: 0 for a list, 1 for
 * an empty list, 2 for an error. Each fetch also ends the pull-to-refresh. onShowNormal builds a
 * fresh adapter over the latest courses. Pull-to-refresh and retry both fetch again with the last
 * app type and sku.
 */
package com.evdanix.ssx.app_ssx.ui.video;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.viewmodel.SSXVideoListVM;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;
import com.evdanix.ssx.lib_common.ui.state.ErrorStateView;
import com.evdanix.ssx.lib_common.ui.state.StateCallbacks;
import com.evdanix.ssx.lib_common.ui.state.ViewSwitcher;
import com.evdanix.ssx.lib_common.utils.SkuUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.config2.AppConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab: the sku's video courses as VideoListActivity lists them (its list, refresh,
 * retry and course click), under the main screen's tabs. The presenter has it load again once the
 * main screen's skus are in (the sku may be chosen only then).
 */
public class VideoListFragment extends TabBaseFragment implements ViewSwitcher.ViewSwitchListener, StateCallbacks.StateListener, OnRefreshListener {
    private SSXVideoListVM ssxVideoListVM;
    private SmartRefreshLayout smartRefreshLayout;
    private ViewSwitcher viewSwitcher;
    private RecyclerView rvVideoList;
    /**
     * The request in flight. Only one is kept, so a newer fetch cancels the older one.
     */
    private Disposable request;
    /**
     * Remembered by reload() so that refresh and retry ask for the same sku without reading the
     * config again.
     */
    private int appType = 0;
    private int sku = 0;
    /**
     * Starts empty rather than null, so an adapter built before the first reply has a list to
     * show.
     */
    private List<VideoCourses> videoCourses = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ssx_video_list_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ssxVideoListVM = ViewModelProviders.of(this).get(SSXVideoListVM.class);
        smartRefreshLayout = view.findViewById(R.id.ssx_video_list_srl_list);
        rvVideoList = view.findViewById(R.id.rv_video_list);
        rvVideoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Uses the same item spacing as the video list screen.
        rvVideoList.addItemDecoration(new VideoListActivity.ItemSpaceDecoration());
        FrameLayout frameLayout = view.findViewById(R.id.ssx_video_list_content_fl);
        viewSwitcher = new ViewSwitcher(frameLayout, R.id.rv_video_list);
        viewSwitcher.setErrorView(
                new ErrorStateView(LayoutInflater.from(getContext()).inflate(R.layout.ssx_load_net_error_view, null, false),
                        R.id.ssx_net_error_msg, R.id.ssx_net_error_img, this));
        viewSwitcher.setViewSwitchListener(this);
        // Starts on view 0, the list, while the first request is loading.
        viewSwitcher.showView(0);
        smartRefreshLayout.setOnRefreshListener(this);
        reload();
    }

    /** The courses of the sku chosen now. */
    public void reload() {
        // Callers may invoke this before the view exists. It then does nothing, and onViewCreated
        // loads later instead.
        if (getView() == null) {
            return;
        }
        appType = AppConfig.getInstance().getAppType();
        // App type 8 uses the selected sku id, and every other type uses SkuUtils.getSkuId.
        if (appType == 8) {
            sku = SkuUtils.getSelectedSkuId(getContext());
        } else {
            sku = SkuUtils.getSkuId(getContext());
        }
        fetchVideoList(appType, sku);
    }

    private void fetchVideoList(int appType, int sku) {
        if (request != null) {
            // Disposing the earlier request keeps a slower, older reply from overwriting the newer
            // one.
            request.dispose();
        }
        request = ssxVideoListVM.getVideoList(appType, sku).subscribe(
                new Consumer<List<VideoCourses>>() {
                    @Override
                    public void accept(List<VideoCourses> courses) throws Exception {
                        videoCourses = courses;
                        // A null or empty reply selects view 1; any course selects view 0.
                        if (null == videoCourses || videoCourses.size() <= 0) {
                            viewSwitcher.showView(1);
                        } else {
                            viewSwitcher.showView(0);
                        }
                        // Called on both success and error so the refresh spinner never stays
                        // open.
                        smartRefreshLayout.finishRefresh();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // View 2 is the error view, which offers retry through onRetry.
                        viewSwitcher.showView(2);
                        smartRefreshLayout.finishRefresh();
                    }
                }
        );
    }

    @Override
    public void onRetry(int type) {
        fetchVideoList(appType, sku);
        // Besides fetching, starts the refresh animation so the user sees the retry is running.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onShowNormal() {
        // The adapter is rebuilt over the current videoCourses each time the list is shown, so it
        // picks up a newly fetched list. The application context keeps the adapter from holding
        // the activity.
        VideoCourseAdapter adapter = new VideoCourseAdapter(videoCourses, getContext().getApplicationContext());
        rvVideoList.setAdapter(adapter);
        adapter.setOnCourseClickListener(new VideoCourseAdapter.VideoCourseClickListener() {
            @Override
            public void onCourseClick(VideoCourses videoCourses, int position) {
                // Checks and the jump to the course's detail page are left to VideoListActivity.
                VideoListActivity.judgeBeforeJump2VideoDetail(getActivity(), videoCourses);
            }
        });
    }

    @Override
    public void onShowError() {
    }

    @Override
    public void onShowEmpty() {
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses the last app type and sku and does not re-read the chosen sku.
        fetchVideoList(appType, sku);
    }

    @Override
    public void onDestroyView() {
        // Cancels the request so a late reply cannot touch views that no longer exist.
        request.dispose();
        super.onDestroyView();
    }
}
