/*
 * Sets up the live room from its intent extras, then builds a two-page pager, chat fragment first
 * and comment fragment second, with tab buttons switching pages and the living_kou1 and
 * living_kou2 buttons sending through the chat fragment. onCreate ends by choosing a nickname: a
 * logged-in user gets NameDialogActivity, a guest with no saved name gets SelfNameActivity, and a
 * saved name is shown at once. Names from those screens come back through onActivityResult into
 * setNickName.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.cache.ACache;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.gensee.player.Player;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 直播间：直播画面（Gensee Player）下方是聊天和评价两页；进入时先确定昵称
 */
public class LivingSDKActivity extends LivingSDKBaseActivity {
    public static final String duiaAppPackage = "com.evdanix.duiaapp";
    /**
     * Both name screens use this one request code; onActivityResult checks only the result code.
     */
    private static final int REQUEST_NAME = 1;

    public String Urladdress;
    public int liveId;
    public String startTime;
    public String month;
    public String day;
    /** 1 为旁听班级 */
    public int isOther;
    public ACache mCache;

    private Player mPlayer;
    private ViewPager viewPager;
    private TextView nameView;
    private String type;
    private String nickName;
    private int chatGroupHeight;
    private LivingChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.living_activity_sdk);
        Intent intent = getIntent();
        Urladdress = intent.getStringExtra(LivingConstants.URL_ADDRESS);
        // A missing LIVEID extra gives 0, which is still sent to the name screens.
        liveId = intent.getIntExtra(LivingConstants.LIVEID, 0);
        startTime = intent.getStringExtra(LivingConstants.DIVIDE);
        type = intent.getStringExtra(LivingConstants.CLASS_TYPE);
        isOther = intent.getIntExtra(LivingConstants.LIVING_OTHERCLASS, 0);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence + 1; month and day are plain numbers without a
        // leading zero, such as 3 and 9.
        month = String.valueOf(today.get(Calendar.MONTH) + 1);
        day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        mCache = ACache.get(this);
        mPlayer = new Player();

        nameView = (TextView) findViewById(R.id.living_nickname);
        // These two views are the base class's fields; until they are set here, setmPeopleNum and
        // showKou12 do nothing.
        peopleNumView = findViewById(R.id.living_people_num);
        kouView = findViewById(R.id.living_kou);
        findViewById(R.id.living_kou1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads chatFragment at click time, so a restored fragment taken by
                // onAttachFragment gets the call.
                chatFragment.sengKou1Orkou2(1);
            }
        });
        findViewById(R.id.living_kou2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatFragment.sengKou1Orkou2(2);
            }
        });

        // VIP if either the REALVIP extra or LivingCache says so.
        boolean isVip = intent.getBooleanExtra(LivingConstants.REALVIP, false) || LivingCache.getInstance().isVip();
        // On a restore, super.onCreate reattaches saved fragments and onAttachFragment may already
        // have set chatFragment, so no second chat page is made.
        if (chatFragment == null) {
            chatFragment = new LivingChatFragment(isVip, isOther == 1);
        }
        // List order fixes the page indexes the two tabs use: 0 is chat, 1 is comment.
        final List<Fragment> pages = new ArrayList<Fragment>();
        pages.add(chatFragment);
        pages.add(LivingCommentFragment.newInstance());
        viewPager = (ViewPager) findViewById(R.id.living_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        findViewById(R.id.living_tab_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        findViewById(R.id.living_tab_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        // Runs last because setNickName writes to nameView, found above.
        askNickName();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A chat page that the system restored is the one the pager shows: the buttons send through it.
        if (fragment instanceof LivingChatFragment) {
            chatFragment = (LivingChatFragment) fragment;
        }
    }

    /** 登录用户由服务端分配昵称，未登录用户用保存的昵称，没有时自己输入 */
    private void askNickName() {
        UserCache user = LivingCache.getInstance().getUserCache();
        // Only a positive user id counts as logged in; 0 or a negative id takes the guest path.
        if (user != null && user.getUserId() > 0) {
            Intent in = new Intent(this, NameDialogActivity.class);
            in.putExtra("USERID", user.getUserId());
            in.putExtra("LIVEID", liveId);
            startActivityForResult(in, REQUEST_NAME);
            return;
        }
        SharedPreferences sp = getSharedPreferences("NAME_SHARED", Context.MODE_PRIVATE);
        // A missing name reads as the empty string, which counts the same as no saved name.
        String saved = sp.getString("name", "");
        if (TextUtils.isEmpty(saved)) {
            Intent in = new Intent(this, SelfNameActivity.class);
            // Guests pass -1 as the user id.
            in.putExtra("USERID", -1);
            in.putExtra("LIVEID", liveId);
            in.putExtra("PACKAGE_NAME", getPacageMsg());
            in.putExtra("befinish", true);
            startActivityForResult(in, REQUEST_NAME);
        } else {
            setNickName(saved);
        }
    }

    private void setNickName(String name) {
        nickName = name;
        // A null name from a result shows as empty text.
        nameView.setText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 887：自己输入的昵称，444 / 777：服务端分配的昵称
        if (data != null && (resultCode == 887 || resultCode == 444 || resultCode == 777)) {
            // Any other result code, or no data, leaves the nickname and label as they were.
            setNickName(data.getStringExtra("NickName"));
        }
    }

    public Player getCastPlayer() {
        return mPlayer;
    }

    public void setChatGroupHeight(int height) {
        chatGroupHeight = height;
    }

    public String getType() {
        return type;
    }

    public int getLiveId() {
        return liveId;
    }

    /** 宿主 App 接收直播 SDK 广播的 action */
    public String getPacageMsg() {
        // The base class's click reads the same extra as its broadcast action.
        return getIntent().getStringExtra(LivingConstants.PACKAGE_DIFF);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
