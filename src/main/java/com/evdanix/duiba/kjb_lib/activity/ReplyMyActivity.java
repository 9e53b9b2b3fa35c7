/*
 * Shows the signed-in user's replies as a paged XListView list, with a title bar whose colours can
 * come from a custom app config. When a custom config is active, onCreate shows a progress dialog
 * and starts a config load handled by ReplyInitCallback; otherwise it attaches the list and
 * clear-all listeners at once. onResume, onNewIntent and pull-to-refresh all reset to page 1
 * before requesting, while load-more advances the page. getData posts the page request and hands
 * the reply to MyReplyCallback. noDateLayoutSwitch inflates the empty-state view lazily from a
 * ViewStub.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.Res;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.adapter.ArrayAdapter;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.util.TextFilter;
import com.evdanix.duiba.kjb_lib.util.ViewHolder;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.MyReply;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.kjb_lib.view.xListView.XListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 名字---ReplyMy
 * 用途---我的评论
 */
public class ReplyMyActivity extends BaseActivity implements XListView.IXListViewListener{
    //contentView
    XListView xListViewLv;
    //adapter
    MyReplyAdapter replyMyAdapter;
    //加载无内容布局
    private ViewStub kjbActivityXlistNoDataVs;
    /**
     * Stays null until the ViewStub is first inflated. A stub can inflate only once, so later
     * visibility changes go to this view directly.
     */
    private View kjbActivityXlistNoDataLayout;
    //data
    private int pageSize = 20;
    /**
     * One-based page number, sent as "index". It is reset to 1 on resume, new intent and refresh,
     * and incremented by load-more.
     */
    int pageIndex = 1;
    //titlebar
    private IconTextView backBar;
    private TextView titleBar;
    private TextView rightBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.LayoutRes.kjb_lib_activity_xlistview);
        initResulse();
        initView();
        // In the custom-config branch initOprartion is not called here, so the refresh and
        // clear-all listeners are not attached in onCreate.
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            showProgressDialog();
            addRetrofitCall(AppConfig.loadConfig(getApplicationContext(), AppConfig.getAppType(getApplicationContext()), AppConfig.getSkuId(getApplicationContext()), false, new ReplyInitCallback(this)));
        }else {
            initOprartion();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this activity reloads from the first page rather than appending to the
        // current list.
        pageIndex = 1;
        getData();
        showProgressDialog();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPage();
    }
    //umeng统计和数据加载
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart(getString(Res.StringRes.kjb_lib_my_reply));
        // Runs on every return to the foreground, including right after onCreate, so the first
        // page is requested each time the screen becomes visible.
        pageIndex = 1;
        getData();
        showProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd(getString(Res.StringRes.kjb_lib_my_reply));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When IntentUtil.isNotifiOpenClass reports true for this class name, a restart broadcast
        // is sent as the activity is destroyed.
        if (IntentUtil.isNotifiOpenClass(getApplicationContext(),getPackageName(),ReplyMyActivity.class.getSimpleName())) {
            IntentUtil.sendRestartAPPBroadCast(context);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. For example, after pages 1 and 2 have loaded,
        // the request is sent with index 3.
        pageIndex++;
        getData();
    }
    private void initResulse() {

    }

    private void initView() {
        //titlebar
        backBar = (IconTextView) findViewById(Res.IdRes.bar_back);
        titleBar = (TextView) findViewById(Res.IdRes.bar_title);
        rightBar = (TextView) findViewById(Res.IdRes.bar_right);

        //contentView
        xListViewLv = (XListView) findViewById(Res.IdRes.xlistView_xlv);
        //No_data ViewStub
        kjbActivityXlistNoDataVs = (ViewStub) findViewById(Res.IdRes.kjb_activity_xlist_no_data_vs);

        titleBar.setText(getString(Res.StringRes.kjb_lib_reply_my));
        rightBar.setText(getString(Res.StringRes.kjb_lib_clear_all));
        // onClickListener is a field initializer, so it is already set when onCreate calls
        // initView.
        backBar.setOnClickListener(onClickListener);

        //设置背景色
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            int titleBgColor = AppConfig.getTitleBgColor(getApplicationContext());
            int titleTxtColor = AppConfig.getTitleTextColor(getApplicationContext());
            ((RelativeLayout) findViewById(Res.IdRes.kjb_title_layout)).setBackgroundColor(0 == titleBgColor ? 0xfff5f5f5 : titleBgColor);
            backBar.setTextColor(0 == titleTxtColor ? 0xff666666 : titleTxtColor);
            titleBar.setTextColor(0 == titleTxtColor ? 0xff666666 : titleTxtColor);
            rightBar.setTextColor(0 == titleTxtColor ? 0xff999999 : titleTxtColor);
            backBar.setBackgroundColor(0 == titleBgColor ? 0xfff5f5f5 : titleBgColor);
        }
    }

    /**
     * Attaches refresh/load-more handling to the list and the clear-all action to the right title
     * button.
     */
    final void initOprartion() {
        xListViewLv.setXListViewListener(this);
        rightBar.setOnClickListener(onClickListener);
    }
    private void getData() {
        // All values are sent as strings. The first page, for example, sends pageSize=20 and
        // index=1 along with the user id and group ids from AppConfig.
        Map<String,String> params = new HashMap<String,String>();
        params.put("userId",String.valueOf(AppConfig.getUserId(context)));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("index",String.valueOf(pageIndex));
        params.put("groupIds", AppConfig.getGroupIds(context));
        Call<BaseModle<List<MyReply>>> call = RestUtils.getService(getApplicationContext()).getReplaysList(params);
        // The request runs asynchronously, and its result is handled by MyReplyCallback. The call
        // is also registered through addRetrofitCall, as in the config load.
        call.enqueue(new MyReplyCallback(this,context));
        addRetrofitCall(call);

    }
    /**
     * 标题栏按钮点击监听
     */
    View.OnClickListener onClickListener = new ReplyMyTitleClickListener(this);
    /**
     * 返回上一页
     */
    final void backPage() {
        finish();
    }


    /**
     * 我的评论消息
     */

    class MyReplyAdapter extends ArrayAdapter<MyReply> {
        /**
         * Context used for inflating rows and loading avatars.
         */
        private Context context;
        public MyReplyAdapter(ArrayList<MyReply> data,Context context) {
            super(data);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, so every field below is set on each call to clear
            // what the previous row showed.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(Res.LayoutRes.kjb_lib_item_replymy,null);
            }
            SimpleDraweeView userPicImg = ViewHolder.get(convertView, Res.IdRes.item_replymy_headimg_riv);
            TextView userNameTv = ViewHolder.get(convertView,Res.IdRes.item_replymy_name_tv);
            TextView replyTimeTv = ViewHolder.get(convertView,Res.IdRes.item_reply_time_tv);
            TextView replyContentTv = ViewHolder.get(convertView,Res.IdRes.item_replymy_content_tv);
            //vip
            IconTextView vipLogo = ViewHolder.get(convertView, Res.IdRes.item_replymy_isvip_itv);

            // The position indexes directly into the adapter's item list.
            MyReply myReply = getmItems().get(position);
            String userPicUrl = myReply.getUserPicUrl();
            String replyContent = myReply.getReplyContent();
            String userName = myReply.getReplyUserName();
            String replyTime = myReply.getReplyTime();
            //vip
            int userVip = myReply.getUserVip();
            // An empty avatar URL shows the bundled user drawable, so a recycled row never keeps
            // another user's picture.
            if (!TextUtils.isEmpty(userPicUrl)) {
                String avatarUrl = HttpAsyncUtil.getCurrentFilepath(context, userPicUrl, "");
                Uri uri = FrescoUtil.getUriByNetUrl(avatarUrl);
                // The image is sized to the view's layout width and height, and the user drawable
                // serves as both placeholder and failure image.
                FrescoUtil.loadNetImageByWH(context,userPicImg,uri,userPicImg.getLayoutParams().width,userPicImg.getLayoutParams().height,getResources().getDrawable(Res.DrawableRes.kjb_lib_user),getResources().getDrawable(Res.DrawableRes.kjb_lib_user),true,180,0,0);
            }else {
                userPicImg.setImageURI(FrescoUtil.getUriByRes(Res.DrawableRes.kjb_lib_user));
            }
            // Content goes through TextFilter before display. Empty content is set to "" so stale
            // text from a recycled row is cleared.
            if (!TextUtils.isEmpty(replyContent))
                replyContentTv.setText(TextFilter.filter(context,replyContent));
            else
                replyContentTv.setText("");
            if (!TextUtils.isEmpty(userName))
                userNameTv.setText(userName);
            else
                userNameTv.setText("");
            if (!TextUtils.isEmpty(replyTime))
                replyTimeTv.setText(replyTime);
            else
                replyTimeTv.setText("");
            //vip
            if (userVip == 1) {
                //显示图标
                vipLogo.setVisibility(View.VISIBLE);
                // The VIP icon is shown only when userVip is exactly 1. Any other value hides it
                // with GONE, which also resets recycled rows.
                vipLogo.setTextColor(ReplyMyActivity.this.getResources().getColor(Res.ColorRes.kjb_lib_ic_vip));
            }else {
                //隐藏图标
                vipLogo.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * 没有数据布局切换
     * @param visibility
     */
    final void noDateLayoutSwitch(int visibility) {
        // After the first inflation, only the visibility of the already-inflated layout changes.
        if (kjbActivityXlistNoDataLayout != null){
            kjbActivityXlistNoDataLayout.setVisibility(visibility);
            return;
        }
        // A GONE request before the stub has ever been inflated does nothing, so the empty-state
        // view is created only when it is first shown.
        if (visibility != View.GONE) {
            // The no-data message is set right after inflating, since that is the only point where
            // this branch runs.
            kjbActivityXlistNoDataLayout = kjbActivityXlistNoDataVs.inflate();
            ((TextView)kjbActivityXlistNoDataLayout.findViewById(Res.IdRes.kjb_lib_layout_no_date_tv)).setText(Res.StringRes.kjb_lib_dont_reply_you);
            kjbActivityXlistNoDataLayout.setVisibility(visibility);
        }
    }

}
