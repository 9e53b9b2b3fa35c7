/*
 * Drives a five-tab main screen: it keeps one fragment per tab, switches which one is shown,
 * styles the tab icons and starts data loads and startup dialogs. attach must run first, because
 * it stores the activity, finds or adds the five fragments in a fixed order and hides all but the
 * first. The icon arrays, the tabs added in setTabLayout and the fragments list all share that
 * index order. refresh posts a RefreshEvent and calls loadBigMainList, whose result feeds the home
 * and course fragments and marks the current sku's entry. bindData books a course and, on success,
 * adds a calendar reminder through updateItem when calendar permissions are granted.
 */
package ssx.mainpage;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.content.LocalBroadcastManager;

import com.android.duia.courses.ui.PublicClassFragment;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.posters.ui.PosterNoticeFragmentDialog;
import com.evdanix.posters.utils.PosterNoticeHelper;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt;
import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.receiver.SAReceiver;
import com.evdanix.ssx.app_ssx.ui.dialog.NoticePermissionDialog;
import com.evdanix.ssx.app_ssx.ui.home.HomeNewFragment;
import com.evdanix.ssx.app_ssx.ui.living.CourseMainFragment;
import com.evdanix.ssx.app_ssx.ui.material.TeachMaterialFragment;
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment;
import com.evdanix.ssx.app_ssx.ui.video.VideoListFragment;
import com.evdanix.ssx.app_ssx.utils.FocusOnLearningPlannerUtils;
import com.evdanix.ssx.app_ssx.viewmodel.SSXMainVM;
import com.evdanix.ssx.lib_common.http.HttpObserver;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;
import com.evdanix.ssx.lib_common.utils.AppInitializer;
import com.evdanix.ssx.lib_common.utils.CalendarReminderUtils;
import com.evdanix.ssx.lib_common.utils.ClassRefreshUtils;
import com.evdanix.ssx.lib_common.utils.NotificationUtils;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.evdanix.ssx.lib_common.utils.ToastUtils;
import android.support.design.widget.TabLayout;

import app.component.StudyStateHelper;
import app.config.VersionChecker;
import app.config2.AppConfig;
import app.config2.GlideHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import userinfo.UserIdUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import events.BookingSuccessEvent;
import events.RefreshEvent;
import events.TabItemData;
import events.TabListener;

import welfare.WelfareDialogHelper;

import dialogs.DialogManager;

public class SsxMainPresenter implements TabPageController {

    /**
     * Set in attach; every other method reads it, so none of them may run before attach.
     */
    private FragmentActivity activity;

    /**
     * Fragment manager tags; attach looks fragments up by these so that fragments the system
     * restores are reused instead of being added a second time.
     */
    private final String homeTag = "home_page";
    private final String videoTag = "video_list";
    private final String liveTag = "live_course";
    private final String materialTag = "teach_material";
    private final String userCenterTag = "user_center";

    /**
     * Obtained through ViewModelProviders in attach and used for booking, popup preload, subject
     * loading and the sku list.
     */
    private SSXMainVM mainVm;
    /**
     * Receives the request to ask for calendar permissions when a booking succeeds without them.
     */
    private RefreshCallback view;
    private SAReceiver receiver;
    private QbankHomeViewModel qbankViewModel;

    /**
     * Default icons indexed by tab position; the length sets getTabCount, and the order must match
     * setTabLayout, tabGifRes and the fragments list.
     */
    private int[] tabIconRes = new int[]{
            R.mipmap.ssx_tab_ic_home_default,
            R.mipmap.ssx_tab_ic_video1,
            R.mipmap.ssx_tab_ic_course_default,
            R.mipmap.ssx_tab_ic_data_default,
            R.mipmap.ssx_tab_ic_my_default
    };

    /**
     * Animated icons shown for the selected tab, indexed by the same positions as tabIconRes.
     */
    private int[] tabGifRes = new int[]{
            R.raw.ssx_tab_home,
            R.raw.ssx_tab_video1,
            R.raw.ssx_tab_video,
            R.raw.ssx_tab_books,
            R.raw.ssx_tab_self
    };

    /**
     * Index of the visible fragment; it starts at 0 because attach leaves only the home fragment
     * shown.
     */
    private int currentTab = 0;
    private TabLayout tabLayout;
    private List<TabBaseFragment> fragments = new ArrayList<>();

    @Override
    public int getTabCount() {
        return tabIconRes.length;
    }

    @Override
    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.addTab(createTab(tabLayout, tabIconRes[0], activity.getString(R.string.ssx_home)));
        this.tabLayout.addTab(createTab(tabLayout, tabIconRes[1], activity.getString(R.string.ssx_video)));
        this.tabLayout.addTab(createTab(tabLayout, tabIconRes[2], "上课"));
        this.tabLayout.addTab(createTab(tabLayout, tabIconRes[3], activity.getString(R.string.ssx_mall)));
        this.tabLayout.addTab(createTab(tabLayout, tabIconRes[4], activity.getString(R.string.ssx_self)));
    }

    @Override
    public void bindData(TabItemData item) {

        // Runs before the network call, so the notification prompt can show whether or not the
        // booking succeeds.
        requestNoticePermission(activity);

        mainVm.reserve(item.getId(), 0).subscribe(
                new HttpObserver<>(integer -> {
                            // Adds the calendar reminder only when both calendar permissions are
                            // granted; otherwise it asks the view to request them.
                            addReservationIfPermitted(item);
                            ToastUtils.showToast(activity, "预约成功", 0);
                            EventBus.getDefault().post(new BookingSuccessEvent());
                        },
                        throwable -> {
                            ToastUtils.showToast(activity, "预约失败", 0);
                        })
        );

    }

    @Override
    public void initTabs() {
        LoginUserInfoHelper.requireLogin(null);
    }

    @Override
    public void onPageScrolled(int sku, int process) {
        StudyStateHelper.setDefaultStatus(sku);
        // The notice flag is stored per user, keyed by the user id turned into a string.
        boolean importantNoticeState = SsxPreferences.isImportantNoticeState(activity, SsxCommonHelper.getUserId() + "");
        AppInitializer.getInstance().updateSkuTags(process, importantNoticeState);
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(sku);
    }

    @Override
    public void onPageSelected() {
        // Both callbacks are empty, so this call matters only for what preloadPopupData does
        // inside the view model.
        mainVm.preloadPopupData(activity)
                .subscribe(new HttpObserver<>(open -> {

                }, throwable -> {

                }));
    }

    @Override
    public void onPageReset() {
        PublicClassFragment.Companion.setInitialToLive(true);
    }

    @Override
    public void onPageRefresh() {
        //版本更新
        VersionChecker.getInstance().checkVersion(activity, SsxCommonHelper.isCurrentSkuVip(activity), true);
        //显示新用户大礼包
        showNewUserWelfare(activity);

        // The poster notice is fetched only when offline use is not allowed.
        if (!SsxCommonHelper.isOfflineAllowed) {
            showPosterNotice((AppCompatActivity) activity);
        }
    }

    @Override
    public void updateItem(TabItemData item, boolean fromPlay) {
        // A null item skips the calendar step but still allows the planner dialog below.
        if (item != null) {
            // The matching reminder is deleted before it is added again, so booking the same
            // course twice leaves one calendar event.
            CalendarReminderUtils.deleteEvent(activity, item.getStartTime(), "预约课程提醒", "<" + item.getCourseName() + ">开课了");
            CalendarReminderUtils.addEvent(activity, "预约课程提醒", "<" + item.getCourseName() + ">开课了", item.getStartTime(), item.getEndTime());
        }

        // When the call comes from playback, the dialog waits 3000 ms on a Handler bound to the
        // calling thread's looper; otherwise it shows at once.
        if (SsxCommonHelper.isPopupsTestOn(activity) && SsxCommonHelper.isUserLoggedInAndReady()) {
            if (fromPlay) {
                new Handler().postDelayed(() -> {
                    FocusOnLearningPlannerUtils.INSTANCE.showDialog(activity, "Pop_up11_pv", "Pop_up11_button");
                }, 3000);
            } else {
                FocusOnLearningPlannerUtils.INSTANCE.showDialog(activity, "Pop_up11_pv", "Pop_up11_button");
            }
        }

    }

    @Override
    public void onTabReselected(int position, @NonNull TabLayout.Tab tab) {
        hideAllFragments();
        TabBaseFragment next = fragments.get(position);
        activity.getSupportFragmentManager().beginTransaction().show(next).commitAllowingStateLoss();
        fragments.get(currentTab).onExit(0);
        if (currentTab == position) {
            next.onReenter(0);
        } else {
            next.onEnter(0);
        }
        currentTab = position;
        updateTabStyle(tab.getCustomView(), tab.getPosition(), true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Restyles with select set to false, which means the default icon and the grey title.
        updateTabStyle(tab.getCustomView(), tab.getPosition(), false);
    }

    @Override
    public void setListener(TabListener listener) {
        // A result code of -1 shows the dot on tab 4, the last tab, and 1 hides it. Any other code
        // leaves the dot as it is.
        switch (listener.resultCode) {
            case -1:
                showTabDot(4);
                break;
            case 1:
                hideTabDot(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // qbankViewModel is created at the end of attach, so this needs attach to have run. Each
        // call also adds another observer, tied to the activity's lifecycle.
        qbankViewModel.requestSubjectList(UserIdUtils.getUserSubjectId(activity), false);
        qbankViewModel.getQbankRequestSubjectLiveData().observe(activity, homeSubjectEntities -> {
            // The user subject id is read when the data arrives, not when the request was made,
            // and each returned subject is saved under it.
            long userSubjectId = UserIdUtils.getUserSubjectId(activity);
            if (homeSubjectEntities == null) {
                return;
            }
            for (HomeSubjectEntity dd : homeSubjectEntities) {
                UserIdUtils.saveSubject(activity, userSubjectId, dd.getId(), dd.getSubName());
            }
        });

    }

    @Override
    public void hideLoading() {
        int sku = SsxPreferences.getCurrentSku(activity);
        // On success the whole screen is refreshed; a failure is ignored.
        mainVm.loadUserSubjects(sku, LoginUserInfoHelper.getInstance().getUserId())
                .subscribe(new HttpObserver<String>(integer -> {
                    refresh();
                }, throwable -> {
                }));
    }

    @Override
    public void attach(RefreshCallback refreshCallback, FragmentActivity activity) {
        // The view model comes first, and the activity must be stored before findFragment, which
        // reads it.
        mainVm = ViewModelProviders.of(activity).get(SSXMainVM.class);
        this.activity = activity;
        this.view = refreshCallback;

        HomeNewFragment homeNewFragment = (HomeNewFragment) findFragment(homeTag);
        VideoListFragment videoListFragment = (VideoListFragment) findFragment(videoTag);
        CourseMainFragment courseMainFragment = (CourseMainFragment) findFragment(liveTag);
        TeachMaterialFragment teachMaterialFragment = (TeachMaterialFragment) findFragment(materialTag);
        UserCenterFragment userCenterFragment = (UserCenterFragment) findFragment(userCenterTag);

        // Each missing fragment is added in its own transaction with commit(), into the shared
        // container under its tag.
        if (homeNewFragment == null) {
            homeNewFragment = new HomeNewFragment();
            this.activity.getSupportFragmentManager().beginTransaction()
                    .add(com.evdanix.ssx.app_ssx.R.id.fl_ssx_pages_container, homeNewFragment, homeTag).commit();
        }
        if (videoListFragment == null) {
            videoListFragment = new VideoListFragment();
            this.activity.getSupportFragmentManager().beginTransaction()
                    .add(com.evdanix.ssx.app_ssx.R.id.fl_ssx_pages_container, videoListFragment, videoTag).commit();
        }
        if (courseMainFragment == null) {
            courseMainFragment = new CourseMainFragment();
            this.activity.getSupportFragmentManager().beginTransaction()
                    .add(com.evdanix.ssx.app_ssx.R.id.fl_ssx_pages_container, courseMainFragment, liveTag).commit();
        }

        if (teachMaterialFragment == null) {
            teachMaterialFragment = new TeachMaterialFragment();
            this.activity.getSupportFragmentManager().beginTransaction()
                    .add(com.evdanix.ssx.app_ssx.R.id.fl_ssx_pages_container, teachMaterialFragment, materialTag).commit();
        }

        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
            this.activity.getSupportFragmentManager().beginTransaction()
                    .add(com.evdanix.ssx.app_ssx.R.id.fl_ssx_pages_container, userCenterFragment, userCenterTag).commit();
        }

        // The list is rebuilt in tab order so that index i is the page for tab position i;
        // hideAllFragments and the casts in loadBigMainList depend on this.
        fragments.clear();
        fragments.add(homeNewFragment);
        fragments.add(videoListFragment);
        fragments.add(courseMainFragment);
        fragments.add(teachMaterialFragment);
        fragments.add(userCenterFragment);

        // Leaves only the home fragment visible, which matches the initial currentTab of 0.
        this.activity.getSupportFragmentManager().beginTransaction().hide(fragments.get(1)).
                hide(fragments.get(2)).hide(fragments.get(3)).hide(fragments.get(4)).commitAllowingStateLoss();



        refresh();

        // Built directly rather than through ViewModelProviders, so each attach gets a new
        // instance.
        qbankViewModel = new QbankHomeViewModel();
    }

    @Override
    public void onDestroy() {
        // Also drops the fragment references held for tab switching.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        fragments.clear();
    }

    @Override
    public void refresh() {
        ClassRefreshUtils.refresh(activity);
        EventBus.getDefault().post(new RefreshEvent());
        loadBigMainList();
    }

    public void loadBigMainList() {

        // On success, the list goes to the home and course fragments, the video fragment reloads,
        // and every entry matching the current selection gets applySubject. When the app id is 8,
        // the match is on entry id against the virtual sku; otherwise it is on sku against the
        // current sku. For example, with current sku 5 and entries with skus 3 and 5, only the
        // second entry is marked selected and has its subject ids saved.
        mainVm.getBigMainList(activity)
                .subscribe(new HttpObserver<>(list -> {

                    updateHomeList(list);
                    updateCourseSkus(list);
                    ((VideoListFragment) fragments.get(1)).reload();

                    for (BigMainBean entry : list) {
                        if (AppConfig.getInstance().getAppId() == 8) {
                            if (entry.getId() == SsxPreferences.getCurrentVirtualSku(activity)) {
                                applySubject(entry);
                            }
                        } else {
                            if (entry.getSku() == SsxPreferences.getCurrentSku(activity)) {
                                applySubject(entry);
                            }
                        }
                    }
                }, throwable -> {
                    // On failure, the cached list is used and entries are marked by virtual sku id
                    // whatever the app id. Neither the video reload nor applySubject runs on this
                    // path.
                    List<BigMainBean> data = SsxPreferences.getSkuList(activity);

                    for (BigMainBean entry : data) {
                        if (entry.getId() == SsxPreferences.getCurrentVirtualSku(activity)) {
                            entry.setSelected(true);
                        }
                    }
                    updateHomeList(data);
                    updateCourseSkus(data);
                }));

    }

    private void applySubject(BigMainBean entry) {
        // The entry stays selected even if the parsing below throws.
        entry.setSelected(true);
        try {
            long subjectId = SsxPreferences.getUserTkSubjectId(activity);

            // A stored subject id of zero or less falls back to the tiku id of the first subject
            // relation. Only NumberFormatException is caught here.
            if (subjectId <= 0) {
                subjectId = Long.parseLong(entry.getSubjectRelation().get(0).getTikuSubjectId());
            }
            UserIdUtils.saveSubjectId(activity, entry.getSku(), Long.parseLong(entry.getSubjectRelation().get(0).getSubjectId()));
            UserIdUtils.saveTikuSubjectId(activity, entry.getSku(), subjectId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void updateCourseSkus(List<BigMainBean> data) {
        // Any exception, such as a failed cast or a null list, is caught and printed, so the home
        // update that runs alongside this still takes effect.
        try {
            List<Integer> skus = new ArrayList<>();
            for (BigMainBean bigMainBean : data) {
                skus.add(bigMainBean.getSku());
            }
            ((CourseMainFragment) fragments.get(2)).setSkuIds(skus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateHomeList(List<BigMainBean> data) {
        ((HomeNewFragment) fragments.get(0)).setHomeList(data);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void addReservationIfPermitted(TabItemData item) {
        // Both write and read calendar permissions must be granted before updateItem writes the
        // event.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PERMISSION_GRANTED && activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PERMISSION_GRANTED) {
            updateItem(item, false);
        } else {
            view.requestCalendarPermission();
        }
    }

    private void requestNoticePermission(FragmentActivity activity) {
        // The day flag is set before the dialog is shown, so the prompt appears at most once while
        // isHandlePermissionToday stays true, even if it is dismissed. The dialog is delayed by
        // 1000 ms.
        if (!NotificationUtils.isNotificationEnabled(activity) && !SsxPreferences.isHandlePermissionToday(activity)) {
            SsxPreferences.setHandlePermissionToday(activity);
            NoticePermissionDialog dialog = new NoticePermissionDialog();
            DialogManager.getInstance().showDelayed(this.activity.getSupportFragmentManager(), dialog, NoticePermissionDialog.class.getSimpleName(), 1000);
        }
    }

    private void updateTabStyle(View customView, int position, boolean select) {
        ImageView icon = customView.findViewById(R.id.ssx_iv_tab_home_icon);
        TextView title = customView.findViewById(R.id.ssx_tv_tab_home_name);
        // The title turns green when selected and grey when not.
        title.setTextColor(activity.getResources().getColor(select ? R.color.primary_green_600 : R.color.ssx_home_grey));

        RequestBuilder builder;
        // When selected, the tab's GIF is loaded with memory and disk caching turned off, so each
        // call decodes the resource again.
        if (select) {
            int res = tabGifRes[position];
            builder = GlideHelper.withActivity(activity)
                    .asGif()
                    .load(res)
                    .apply(new RequestOptions().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Plays the animation once; returning false lets Glide still put the
                            // drawable into the ImageView.
                            resource.setLoopCount(1);
                            return false;
                        }
                    });
        } else {
            // When not selected, the static icon for the same position is loaded.
            int res = tabIconRes[position];
            builder = GlideHelper.withActivity(activity)
                    .load(res)
                    .apply(new RequestOptions().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE));
        }

        builder.into(icon);
    }

    private Fragment findFragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }


    private void hideAllFragments() {
        // Uses fixed indexes 0 to 4, so it needs the five fragments that attach adds.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction
                .hide(fragments.get(0))
                .hide(fragments.get(1))
                .hide(fragments.get(2))
                .hide(fragments.get(3))
                .hide(fragments.get(4))
                .commitAllowingStateLoss();
    }

    /**
     * Inflates the custom tab view with no parent, puts the title on both the tab and the view,
     * and loads the default icon. updateTabStyle later looks up the same view ids.
     */
    private TabLayout.Tab createTab(TabLayout tabLayout, int icon, String name) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(name);
        View tabView = LayoutInflater.from(activity).inflate(R.layout.ssx_item_tab_layout, null);
        ImageView tab_icon = tabView.findViewById(R.id.ssx_iv_tab_home_icon);
        TextView tab_name = tabView.findViewById(R.id.ssx_tv_tab_home_name);
        tab_name.setText(name);
        GlideHelper.withActivity(activity).load(icon).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(tab_icon);
        tab.setCustomView(tabView);
        return tab;
    }

    private void showNewUserWelfare(Context context) {
        int schoolId;
        // The welfare lookup uses the virtual sku when the app id is 8, and the current sku
        // otherwise. This is the same choice loadBigMainList makes.
        if (AppConfig.getInstance().getAppId() == 8) {
            schoolId = SsxPreferences.getCurrentVirtualSku(activity);
        } else {
            schoolId = SsxPreferences.getCurrentSku(activity);
        }
        WelfareDialogHelper helper = new WelfareDialogHelper();
        helper.show(context, schoolId, (pageTitle, pageContent) -> {
            NewUserWelfareDialogFragmennt fragmennt = NewUserWelfareDialogFragmennt.newInstance(pageTitle, pageContent);
            // Shown 2000 ms later through DialogManager. The notice prompt uses 1000 ms and the
            // poster uses 4000 ms.
            DialogManager.getInstance()
                    .showDelayed(activity.getSupportFragmentManager(), fragmennt, NewUserWelfareDialogFragmennt.class.getSimpleName(), 2000);
        });
    }

    private void showPosterNotice(AppCompatActivity activity) {

        PosterNoticeHelper.Companion.fetchPosterNoticeRecentByNet(activity, true, "0", 1, 1, dialog -> {
            boolean importState = SsxPreferences.isImportantNoticeState(activity, SsxCommonHelper.getUserId() + "");
            // The fetched poster dialog is shown after 4000 ms only when the user's
            // important-notice flag is set. The callback returns null because its result is not
            // used.
            if (importState) {
                DialogManager.getInstance()
                        .showDelayed(activity.getSupportFragmentManager(), dialog, PosterNoticeFragmentDialog.class.getSimpleName(), 4000);
            }
            return null;
        }, null);

    }

    private void showTabDot(int index) {
        // Every link is checked for null, so calls made before setTabLayout, or for a tab without
        // a custom view, do nothing.
        if (tabLayout != null && tabLayout.getTabAt(index) != null && tabLayout.getTabAt(index).getCustomView() != null) {
            View view = tabLayout.getTabAt(index).getCustomView().findViewById(R.id.ssx_v_tab_home_dot);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideTabDot(int index) {
        if (tabLayout != null && tabLayout.getTabAt(index) != null && tabLayout.getTabAt(index).getCustomView() != null) {
            View view = tabLayout.getTabAt(index).getCustomView().findViewById(R.id.ssx_v_tab_home_dot);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
