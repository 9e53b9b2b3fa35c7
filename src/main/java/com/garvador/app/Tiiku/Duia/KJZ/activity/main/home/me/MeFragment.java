package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.DisscassArea.DiscussReplyFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model.ModelMeImpl;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LogintoPersonBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The "me" page as the host of the user's forum lists: my posts, replies to me (with the count of unread replies)
 * and my stored posts, two of each; "more" opens the whole paged list of replies.
 */
@EFragment(R.layout.fragment_me)
public class MeFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @ViewById(R.id.vp_me)
    ViewPager vp_me;
    @ViewById(R.id.tv_me_reply_dot)
    TextView tv_me_reply_dot;
    @ViewById(R.id.tv_me_more)
    TextView tv_me_more;
    @ViewById(R.id.tv_me_post)
    TextView tv_me_post;
    @ViewById(R.id.tv_me_reply)
    TextView tv_me_reply;
    @ViewById(R.id.tv_me_stored)
    TextView tv_me_stored;

    private final Fragment[] pages = new Fragment[3];
    /** Whether each page reported two or more items (so there is more to see). */
    private final boolean[] hasMore = new boolean[3];

    public static MeFragment_ newInstance() {
        return new MeFragment_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initPages() {
        PeronpostFragment_ post = PeronpostFragment.newInstance();
        post.setonPostDataCallback(new PeronpostFragment.postDatasSumCallback() {
            public void less2() { more(0, false); }
            public void up2() { more(0, true); }
        });
        PersonReplyFragment_ reply = PersonReplyFragment.newInstance();
        reply.setonReplyDatasSumCallback(new PersonReplyFragment.replyDatasSumCallback() {
            public void replyless2() { more(1, false); }
            public void replyup2() { more(1, true); }
        });
        PeronStordedPostFragment_ stored = PeronStordedPostFragment.newInstance();
        stored.setonStoredDatasSumCallback(new PeronStordedPostFragment.storedDatasSumCallback() {
            public void storedless2() { more(2, false); }
            public void storedup2() { more(2, true); }
        });
        pages[0] = post;
        pages[1] = reply;
        pages[2] = stored;
        vp_me.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        vp_me.addOnPageChangeListener(this);
        onPageSelected(0);
        loadReddot();
    }

    private void more(int page, boolean more) {
        hasMore[page] = more;
        if (tv_me_more != null && vp_me.getCurrentItem() == page) {
            tv_me_more.setVisibility(more && page == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /** The number of replies to the user's topics not yet read, shown on the replies tab. */
    private void loadReddot() {
        if (!LoginUtils.isLogin()) {
            tv_me_reply_dot.setVisibility(View.GONE);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", LoginUtils.getUserId());
        new ModelMeImpl().reddot(map, new ModelMeImpl.reddotCallback() {
            @Override
            public void onredSuccess(int count) {
                if (tv_me_reply_dot != null) {
                    tv_me_reply_dot.setText(String.valueOf(count));
                    tv_me_reply_dot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void onEvent(LogintoPersonBean bean) {
        if (bean.islogin && tv_me_reply_dot != null) {
            loadReddot();
        }
    }

    @Click(R.id.tv_me_post)
    void onPostTab() {
        vp_me.setCurrentItem(0);
    }

    @Click(R.id.tv_me_reply)
    void onReplyTab() {
        vp_me.setCurrentItem(1);
    }

    @Click(R.id.tv_me_stored)
    void onStoredTab() {
        vp_me.setCurrentItem(2);
    }

    /** All the replies to me, paged. */
    @Click(R.id.tv_me_more)
    void onMore() {
        getChildFragmentManager().beginTransaction().replace(R.id.fl_me_all, DiscussReplyFragment.newInstance()).addToBackStack(null).commit();
    }

    @Override
    public void onPageSelected(int position) {
        TextView[] tabs = {tv_me_post, tv_me_reply, tv_me_stored};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        tv_me_more.setVisibility(hasMore[position] && position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
