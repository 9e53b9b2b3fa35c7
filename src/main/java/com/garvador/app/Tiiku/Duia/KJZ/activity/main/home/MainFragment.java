/*
 * Taps are handed to MainContract.Presenter, and the View methods here (tab selection, dots,
 * title) are what it acts through. The current subject is kept in shared preferences (ssx_sku,
 * ssx_skuName and related keys). The subject list sits in the cache entry "main": loadSkus fetches
 * it once and the drop-down reads it. The three tab pages are built lazily and swapped by hiding
 * and showing them in one child container. The message dot follows a stored flag, which is set
 * when a server message is missing from the local read list.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.zhibo.ZhiboFragment;
import com.evdanix.zhibo.httpretrofit.Msgdesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home.HomeFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home.HomePresenter;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.MeFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model.ModelMeImpl;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MainBean;
import com.garvador.app.Tiiku.Duia.KJZ.cache.ACache;
import com.garvador.app.Tiiku.Duia.KJZ.http.DuiaHttpUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.RedDotUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;

import duia.com.ssx.activity.main.MessageListActivity;
import duia.com.ssx.db.JPushMsgDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub's main page: a title bar (menu, current subject with its drop-down, messages) over the page of the
 * selected tab (home, live list, me).
 */
@EFragment(R.layout.fragment_main)
public class MainFragment extends Fragment implements MainContract.View {

    /**
     * Injected by the generated subclass once the layout is inflated and null before that, which
     * is why changeSku checks the title first.
     */
    @ViewById(R.id.tv_main_title)
    TextView tv_main_title;
    @ViewById(R.id.iv_main_msg_dot)
    ImageView iv_main_msg_dot;
    @ViewById(R.id.iv_tab_me_dot)
    ImageView iv_tab_me_dot;
    @ViewById(R.id.tv_tab_home)
    TextView tv_tab_home;
    @ViewById(R.id.tv_tab_zhibo)
    TextView tv_tab_zhibo;
    @ViewById(R.id.tv_tab_me)
    TextView tv_tab_me;

    /**
     * Must be set before the views are injected, since initViews and every click handler call it
     * without a null check.
     */
    private MainContract.Presenter mPresenter;
    private PopupWindow skuPopup;
    /**
     * Each tab page is created on the first selection of its tab and then kept, so switching tabs
     * keeps its state; homePresenter is built together with homeFragment.
     */
    private HomeFragment homeFragment;
    private HomePresenter homePresenter;
    private Fragment zhiboFragment;
    private Fragment meFragment;

    /**
     * Returns the annotation-generated subclass, which inflates fragment_main, binds the views and
     * clicks, and then runs initViews.
     */
    public static MainFragment_ newInstance() {
        return new MainFragment_();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The title is set from the stored subject before the list is fetched, so a first run shows
     * the default name until loadSkus saves the first subject; the home tab is selected before the
     * presenter starts.
     */
    @AfterViews
    void initViews() {
        changeSku();
        loadSkus();
        mPresenter.changeToHome();
        mPresenter.start();
    }

    /** The subjects of the main page, fetched once and kept in the cache "main"; the first one is the default subject. */
    private void loadSkus() {
        // Only whether the entry exists matters, not its content; an empty reply or a failure
        // leaves the cache unset, so the next start tries again.
        final ACache cache = ACache.get(getActivity());
        if (cache.getAsString("main") != null) {
            return;
        }
        DuiaHttpUtils.getHttp().getSku(2).enqueue(new Callback<BaseModle<List<MainBean>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<MainBean>>> call, Response<BaseModle<List<MainBean>>> response) {
                if (getActivity() != null && response.body() != null && response.body().getResInfo() != null && response.body().getResInfo().size() > 0) {
                    List<MainBean> list = response.body().getResInfo();
                    cache.put("main", new Gson().toJson(list));
                    // The first subject becomes the current one only when no name was saved yet,
                    // so a subject the user picked is not replaced.
                    if (ShareUtil.getStringData(getActivity(), "ssx_skuName", "").length() == 0) {
                        saveSku(list.get(0));
                        changeSku();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<MainBean>>> call, Throwable t) {
            }
        });
    }

    /**
     * Stores the subject's id, name, consult id, group and topic; getMsg and the home tab read the
     * id back with 1 as the default.
     */
    private void saveSku(MainBean bean) {
        ShareUtil.saveIntData(getActivity(), "ssx_sku", bean.getSkuId());
        ShareUtil.saveStringData(getActivity(), "ssx_skuName", bean.getSkuName());
        ShareUtil.saveStringData(getActivity(), "ssx_xiaoneng", bean.getXiaoneng());
        ShareUtil.saveIntData(getActivity(), "ssx_groupId", bean.getGroupId());
        ShareUtil.saveIntData(getActivity(), "ssx_topic", bean.getTopic());
    }

    /** Shows the current subject again (after it changed), and the home page of it. */
    public void changeSku() {
        // Public, so it may run before the views are injected; then only the home refresh is
        // attempted.
        if (tv_main_title != null) {
            setTitle(ShareUtil.getStringData(getActivity(), "ssx_skuName", getString(R.string.ssx_name)));
        }
        // The home page is restarted only once its views exist; before that, its own initViews
        // starts its presenter.
        if (homeFragment != null && homeFragment.getView() != null) {
            homePresenter.start();
        }
    }

    /** True while the subject drop-down is open (the back key then closes it). */
    public boolean isShowDropSku() {
        return skuPopup != null && skuPopup.isShowing();
    }

    @Click(R.id.tv_main_title)
    void showDropSku() {
        // Reads the list cached by loadSkus; until that fetch succeeds there is nothing to show
        // and the tap is ignored.
        final List<MainBean> skus = new Gson().fromJson(ACache.get(getActivity()).getAsString("main"), new TypeToken<List<MainBean>>() {}.getType());
        if (skus == null || skus.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<String>();
        for (MainBean bean : skus) {
            names.add(bean.getSkuName());
        }
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(getResources().getColor(android.R.color.white));
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        // Twice the title's width and focusable, so the popup takes the back key and outside
        // touches; picking a row saves that subject, closes the popup and refreshes the title and
        // the home page.
        skuPopup = new PopupWindow(listView, tv_main_title.getWidth() * 2, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveSku(skus.get(position));
                skuPopup.dismiss();
                changeSku();
            }
        });
        skuPopup.showAsDropDown(tv_main_title);
    }

    @Click(R.id.iv_main_menu)
    void onMenu() {
        mPresenter.changeMenu(true);
    }

    @Click(R.id.rl_main_msg)
    void onMsg() {
        // Clears the stored red-dot flag and lets the presenter mark the messages read before the
        // list activity starts.
        RedDotUtils.setIsshowreddot(false);
        mPresenter.readMsg();
        mPresenter.gotoMsg();
        startActivity(new Intent(getActivity(), MessageListActivity.class));
    }

    @Click(R.id.tv_tab_home)
    void onHomeTab() {
        mPresenter.changeToHome();
    }

    @Click(R.id.tv_tab_zhibo)
    void onZhiboTab() {
        mPresenter.changeToLiving();
    }

    @Click(R.id.tv_tab_me)
    void onMeTab() {
        mPresenter.changeToMe();
    }

    @Override
    public void toggle() {
        ((HomeActivity) getActivity()).slidingMenuLeft.toggle();
    }

    @Override
    public void setTitle(String title) {
        tv_main_title.setText(title);
    }

    private void showPage(Fragment page) {
        // Hides every created page except the target, then shows the target if it was added
        // before, or adds it to fl_main_content on its first selection.
        android.support.v4.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment f : new Fragment[]{homeFragment, zhiboFragment, meFragment}) {
            if (f != null && f != page) {
                ft.hide(f);
            }
        }
        if (page != null) {
            if (page.isAdded()) {
                ft.show(page);
            } else {
                ft.add(R.id.fl_main_content, page);
            }
        }
        // Unlike commit, this does not throw after the activity saved its state; such a change may
        // be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Changes only the given tab; unselecting the others is left to the set*UnSelected calls.
     */
    private void select(TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setTextColor(getResources().getColor(selected ? R.color.ssx_tab_selected : R.color.ssx_tab_normal));
    }

    @Override
    public void setHomeSelected() {
        select(tv_tab_home, true);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            homePresenter = new HomePresenter(homeFragment);
        }
        showPage(homeFragment);
    }

    @Override
    public void setZhiboSelected() {
        select(tv_tab_zhibo, true);
        if (zhiboFragment == null) {
            zhiboFragment = new ZhiboFragment();
        }
        showPage(zhiboFragment);
    }

    @Override
    public void setMeSelected() {
        select(tv_tab_me, true);
        if (meFragment == null) {
            meFragment = MeFragment.newInstance();
        }
        showPage(meFragment);
    }

    @Override
    public void setHomeUnSelected() {
        select(tv_tab_home, false);
    }

    @Override
    public void setMeUnSelected() {
        select(tv_tab_me, false);
    }

    @Override
    public void setZhiboUnSelected() {
        select(tv_tab_zhibo, false);
    }

    @Override
    public void hideMsgDot() {
        iv_main_msg_dot.setVisibility(View.GONE);
    }

    @Override
    public void showMsgDot() {
        iv_main_msg_dot.setVisibility(View.VISIBLE);
    }

    @Override
    public void checkMsgState() {
        // The stored flag decides: when it is set, the presenter is told a message arrived, and
        // when it is unset, that all were read.
        if (RedDotUtils.getIsshowReddot()) {
            mPresenter.receiveMsg();
        } else {
            mPresenter.readMsg();
        }
    }

    /** The messages of the current subject; one that was never opened (not in the read list) lights the dot. */
    @Override
    public void getMsg() {
        // The messages of the subject saved in ssx_sku, or of subject 1 when none was saved yet.
        DuiaHttpUtils.getHttp().getMsgs(ShareUtil.getIntData(getActivity(), "ssx_sku", 1), 2).enqueue(new Callback<BaseModle<List<Msgdesc>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<Msgdesc>>> call, Response<BaseModle<List<Msgdesc>>> response) {
                if (getActivity() == null || response.body() == null || response.body().getResInfo() == null) {
                    return;
                }
                JPushMsgDao dao = new JPushMsgDao(getActivity());
                // Stops at the first message whose id is not in the local read list, storing the
                // flag and notifying the presenter once; when every message is known nothing
                // changes, so a dot already lit stays lit.
                for (Msgdesc msg : response.body().getResInfo()) {
                    if (!dao.isExits(msg.getId())) {
                        RedDotUtils.setIsshowreddot(true);
                        mPresenter.receiveMsg();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<Msgdesc>>> call, Throwable t) {
            }
        });
    }

    /** Lights the dot of the "me" tab when others replied to the user's topics since they last read them. */
    @Override
    public void checkIsHaveReply() {
        if (!LoginUtils.isLogin()) {
            iv_tab_me_dot.setVisibility(View.GONE);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", LoginUtils.getUserId());
        new ModelMeImpl().reddot(map, new ModelMeImpl.reddotCallback() {
            @Override
            public void onredSuccess(int count) {
                // The reply arrives asynchronously, so the dot's view is checked before use.
                if (iv_tab_me_dot != null) {
                    iv_tab_me_dot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
