/*
 * Routes each tap on a menu row to the presenter and carries out the presenter's navigation
 * requests through the contract's view methods. Every tap method only forwards the tap. The
 * matching goto method starts a screen, then posts a CloseSLBean(true) on the default EventBus so
 * the host can close the menu. Most screens are started by fully qualified class name; one goes
 * through a helper of the forum library and one hands over to the device's app store. setPresenter
 * must be called before any row is tapped.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.CloseSLBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.MyToast;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;

/**
 * The hub's left menu: cache, settings, the accounting forum (KJB), Duia, about, feedback, rating, more apps and
 * the WeChat account. Each entry goes through the presenter, opens its screen and closes the menu.
 */
@EFragment(R.layout.fragment_slindingmenu)
public class SlindingMenuFragment extends Fragment implements SlindingMenuContract.View {

    private SlindingMenuContract.Presenter mPresenter;

    public static SlindingMenuFragment_ newInstance() {
        return new SlindingMenuFragment_();
    }

    @Override
    public void setPresenter(SlindingMenuContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Click(R.id.rl_menu_cache)
    void onCache() {
        mPresenter.gotoCache();
    }

    @Click(R.id.rl_menu_setting)
    void onSetting() {
        mPresenter.gotoSetting();
    }

    @Click(R.id.rl_menu_kjb)
    void onKjb() {
        mPresenter.gotoKJB();
    }

    @Click(R.id.rl_menu_duia)
    void onDuia() {
        mPresenter.gotoDuia();
    }

    @Click(R.id.rl_menu_about)
    void onAbout() {
        mPresenter.gotoAbout();
    }

    @Click(R.id.rl_menu_umeng)
    void onUmeng() {
        mPresenter.gotoUmengRes();
    }

    @Click(R.id.rl_menu_market)
    void onMarket() {
        mPresenter.gotoMarket();
    }

    @Click(R.id.rl_menu_more)
    void onMore() {
        mPresenter.gotoMore();
    }

    @Click(R.id.rl_menu_wx)
    void onWx() {
        mPresenter.gotoWx();
    }

    /** Opens a screen of the user centre by its class name and closes the menu. */
    private void open(String activity) {
        // setClassName looks the name up in the package of getActivity(), so the class must be an
        // activity this app declares. An unknown name makes startActivity throw, and the close
        // event is then not posted.
        startActivity(new Intent().setClassName(getActivity(), activity));
        // Posted only after startActivity has returned.
        EventBus.getDefault().post(new CloseSLBean(true));
    }

    @Override
    public void gotoCache() {
        open("duia.com.ssx.activity.cache.CacheActivity");
    }

    @Override
    public void gotoSetting() {
        open("duia.com.ssx.activity.usercenter.SettingActivity");
    }

    @Override
    public void gotoKJB() {
        // The forum home is opened by a library helper instead of by class name; the close event
        // that follows is the same one open posts.
        IntentUtil.jumpKjbLibHomeActivity(getActivity());
        EventBus.getDefault().post(new CloseSLBean(true));
    }

    @Override
    public void gotoDuia() {
        open("duia.com.ssx.activity.usercenter.DuiaActivity");
    }

    @Override
    public void gotoAbout() {
        open("duia.com.ssx.activity.main.AboutActivity");
    }

    @Override
    public void gotoUmengRes() {
        open("duia.com.ssx.activity.usercenter.UmengResActivity");
    }

    @Override
    public void gotoMarket() {
        try {
            // The market: URI carries this app's own package name, so a store app shows this app's
            // page; if no app handles the scheme, startActivity throws ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Catching the exception turns a missing store into a toast instead of a crash.
            MyToast.showToast(getActivity(), getString(R.string.ssx_no_market), 0);
        }
        // Outside the try, so the menu closes whether or not a store was found.
        EventBus.getDefault().post(new CloseSLBean(true));
    }

    @Override
    public void gotoMore() {
        open("duia.com.ssx.activity.usercenter.ProductActivity");
    }

    @Override
    public void gotoWx() {
        open("duia.com.ssx.activity.main.WXActivity");
    }
}
