/*
 * Shows the user's collected topics in a pull-to-refresh XListView. The list is filled first from
 * the local MyCollectDao cache and then from the getCollectList web request. onCreate either waits
 * on a remote config load or goes straight to initOpration, and every onResume resets to page 1
 * and requests again. Pages are shown through initLvAdapterOrUpdate, where the shared pageIndex
 * decides whether a result replaces the list or extends it. The right title button toggles an edit
 * mode in which each row shows a delete icon, and confirming the dialog removes that row locally.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.Res.DrawableRes;
import com.evdanix.duiba.kjb_lib.Res.IdRes;
import com.evdanix.duiba.kjb_lib.Res.LayoutRes;
import com.evdanix.duiba.kjb_lib.Res.StringRes;
import com.evdanix.duiba.kjb_lib.adapter.ArrayAdapter;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.db.MyCollectDao;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.kj.kjb.entity.MyCollect;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.kjb_lib.view.dialog.AddContentDialog;
import com.evdanix.duiba.kjb_lib.view.xListView.XListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 我的收藏(主题列表页)
 */

public class MyCollectActivity extends BaseActivity implements XListView.IXListViewListener{

    private IconTextView backBar;
    private TextView titleBar;
    TextView rightBar;
    private Resources resources;
    XListView listViewLv;
    /**
     * Rows per page; sent as the pageSize request parameter and also passed to the local cache
     * query, so both sources page the same way.
     */
    int pageSize = 20; //每页数据条数
    /**
     * One-based page number shared by the network request, the local query and
     * initLvAdapterOrUpdate: 1 means replace the list, anything higher means append. onLoadMore
     * raises it before requesting, and onRefresh and onResume put it back to 1.
     */
    int pageIndex = 1; //页码
    /**
     * Created anew in initLvAdapterOrUpdate for each page-1 result; the click handlers use it
     * without a null check.
     */
    MyCollectAdapter myCollectAdapter;

    private ViewStub kjbActivityXlistNoDataVs;
    private View kjbActivityXlistNoDataLayout;
    /**
     * Passed to each new adapter, so a page-1 reload keeps the current edit mode.
     */
    boolean isEdit = false; //初始状态，不可编辑状态

    /**
     * Confirmation dialog for removing a collected topic; set back to null after a confirm or
     * cancel so the next delete builds a fresh one.
     */
    AddContentDialog confirmConcelCollectPop; //确定取消收藏pop
    /**
     * Adapter position of the row whose delete icon was tapped last, read later by the confirm
     * branch of onClickListener.
     */
    int concelPsition; //取消收藏的位置信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.kjb_lib_activity_xlistview);
        initResulse();
        initView();
        // With a custom config the list is not set up here; the remote config load is started with
        // a progress dialog and MyCollectConfigCallback, while otherwise setup runs at once.
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            showProgressDialog();
            addRetrofitCall(AppConfig.loadConfig(getApplicationContext(), AppConfig.getAppType(getApplicationContext()), AppConfig.getSkuId(getApplicationContext()), false, new MyCollectConfigCallback(this)));
        } else {
            initOpration();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart(getString(StringRes.kjb_lib_my_collect));
        // Every return to the screen reloads from the first page and replaces whatever was loaded
        // or appended before.
        pageIndex = 1;
        showProgressDialog();
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd(getString(StringRes.kjb_lib_my_collect));
    }


    /**
     * 下拉刷新的接口
     */
    @Override
    public void onRefresh() {
        pageIndex = 1; //重新置为1
        getData();
    }

    /**
     * 上拉加载的接口
     */
    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so initLvAdapterOrUpdate sees a value
        // above 1 and appends; it is not lowered again when the page comes back empty.
        pageIndex++;
        getData();
    }

    @SuppressWarnings("deprecation")
    private void initResulse() {
        resources = getResources();
    }

    private void initView() {
        //获取组件
        backBar = (IconTextView) findViewById(IdRes.bar_back);
        titleBar = (TextView) findViewById(IdRes.bar_title);
        rightBar = (TextView) findViewById(IdRes.bar_right);
        listViewLv = (XListView) findViewById(IdRes.xlistView_xlv);
        kjbActivityXlistNoDataVs = (ViewStub) findViewById(IdRes.kjb_activity_xlist_no_data_vs);

        //重新对经常使用的控件赋值
        titleBar.setText(getString(StringRes.kjb_lib_my_collect));
        rightBar.setText(getString(StringRes.kjb_lib_edit));

        //适配背景色和颜色
        backBar.setOnClickListener(onClickListener);
        // A colour of 0 from AppConfig is treated as unset: the background falls back to
        // 0xfff5f5f5, the back and title text to 0xff666666 and the edit text to 0xff999999.
        if(AppConfig.isCustomConfig(getApplicationContext())){
            RelativeLayout kjb_title_layout = (RelativeLayout) findViewById(IdRes.kjb_title_layout);
            int backgroundColor = AppConfig.getTitleBgColor(getApplicationContext());
            int textColor =  AppConfig.getTitleTextColor(getApplicationContext());

            if (backgroundColor == 0)
                backgroundColor = 0xfff5f5f5;

            kjb_title_layout.setBackgroundColor(backgroundColor);
            backBar.setTextColor(textColor==0?0xff666666:textColor);
            titleBar.setTextColor(textColor!=0?textColor:0xff666666);
            rightBar.setTextColor(textColor==0?0xff999999:textColor);
            backBar.setBackgroundColor(backgroundColor!=0?backgroundColor:0xfff5f5f5);
        }
    }

    /**
     * 将获取的数组显示
     */
    @SuppressWarnings("deprecation")
    final void initOpration() {
        //增加下载的接口和右上角(编辑的回调)
        listViewLv.setXListViewListener(this);
        // The edit button gets its listener in the same call that builds the adapter below, so by
        // the time a click arrives the toggle in onClickListener finds an adapter.
        rightBar.setOnClickListener(onClickListener);

        //先加载本地数据
        initLvAdapterOrUpdate((ArrayList<MyCollect>) MyCollectDao.getMyCollectByPsAndPd(context, pageSize, pageIndex));
    }

    /**
     * 网络请求数据
     */
    private void getData() {
        // Builds the request from the stored user id, the group ids and the current page; the
        // reply goes to MyCollectDataCallback and the call is also handed to addRetrofitCall.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AppConfig.getUserId(context)));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("groupIds", AppConfig.getGroupIds(context));
        Call<BaseModle<List<MyCollect>>> call = RestUtils.getService(getApplicationContext()).getCollectList(params);
        call.enqueue(new MyCollectDataCallback(this, context));
        addRetrofitCall(call);
    }

    /**
     * 将获取的array显示
     */
    @SuppressWarnings("deprecation")
    final void initLvAdapterOrUpdate(ArrayList<MyCollect> topicArray) {
        //显示列表
        if (pageIndex == 1) {
            // Page 1 replaces the adapter, carrying over isEdit, and hides the empty-data view.
            myCollectAdapter = new MyCollectAdapter(topicArray, context, isEdit);
            listViewLv.setAdapter(myCollectAdapter);

            noDateLayoutSwitch(View.GONE);

            //item的监听，点击回到处理
            listViewLv.setOnItemClickListener(new TopicItemClickListener(this));

        } else {
            // Later pages are appended to the existing adapter; if there is none, the page is
            // dropped.
            if (myCollectAdapter != null) {
                myCollectAdapter.addData(topicArray);
            }
        }

        //对返回结果的处理，常用于处理上拉加载是没有更多的显示
        if (topicArray == null || topicArray.size() == 0) {
            listViewLv.setPullLoadEnable(false);
            if (pageIndex != 1) {
                showToast(getString(StringRes.kjb_lib_text_no_more_content)); //提示没有更多内容
            }
        } else {
            listViewLv.setPullLoadEnable(true);
        }

    }

    /**
     * 编辑按钮监听，显示和操作
     */
    @SuppressLint("NewApi")
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //点击进行切换
                case IdRes.bar_right:
                    // Each tap flips the mode, relabels the button between finish and edit, and
                    // redraws all rows so the delete icons appear or vanish.
                    isEdit = !isEdit;
                    if (isEdit) {
                        rightBar.setText(getString(StringRes.kjb_lib_text_finish)); //完成
                        myCollectAdapter.setEditable(true);
                    } else {
                        rightBar.setText(getString(StringRes.kjb_lib_edit));
                        myCollectAdapter.setEditable(false);
                    }
                    myCollectAdapter.notifyDataSetChanged();
                    break;
                case IdRes.bar_back:
                    MyCollectActivity.this.finish();
                    break;
                // Reached only through the confirmation dialog, which forwards its confirm click
                // here; concelPsition holds the row chosen in getView.
                case IdRes.cb_dialog_text_confirm:
                    //已经点击那个条目
                    ArrayList<MyCollect> myCollect = myCollectAdapter.getmItems();
                    if (myCollect == null) {
                        return;
                    }
                    showProgressDialog();
                    //直接本地操作
                    dismissProgressDialog();
                    // The local cache row is deleted only while the first page is loaded; in
                    // either case the row is taken out of the adapter's list and the list is
                    // redrawn.
                    if (pageIndex == 1) {
                        MyCollectDao.deleteMyCollectByTopicId(context, myCollectAdapter.getmItems().get(concelPsition).getId());
                    }
                    ArrayList<MyCollect> myCollects = myCollectAdapter.getmItems();
                    myCollects.remove(concelPsition); //通知更新数据
                    myCollectAdapter.addData(myCollects);
                    myCollectAdapter.notifyDataSetChanged();
                    showToast(getString(StringRes.kjb_lib_concel_collect_success));
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 我的收藏适配器
     */
    class MyCollectAdapter extends ArrayAdapter<MyCollect> {
        /**
         * Read in getView on each bind to show or hide the delete icon; the activity changes it
         * through setEditable and then calls notifyDataSetChanged.
         */
        private boolean editable  ;//是否可编辑
        private Context context; //上下文


        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        private MyCollectAdapter(ArrayList<MyCollect> topicArray, Context context , boolean editable ) {
            super(topicArray);
            this.context = context;
            this.editable = editable;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //先获取布局
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is offered, and stores the looked-up child
            // views in a ViewHolder tag so recycled rows skip the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(LayoutRes.kjb_lib_item_mycollect, parent, false);
                //头像
                viewHolder.headImage = (SimpleDraweeView)convertView.findViewById(IdRes.item_mycollect_head_img_riv);
                //昵称
                viewHolder.nameText = (TextView) convertView.findViewById(IdRes.item_mycollect_name_tv);
                //vip图标
                viewHolder.vipIcon = (IconTextView) convertView.findViewById(IdRes.item_mycollect_vip_itv);
                //发帖时间
                viewHolder.dateText = (TextView) convertView.findViewById(IdRes.item_collect_date_tv);
                //标题
                viewHolder.titleText = (TextView) convertView.findViewById(IdRes.item_collect_title_tv);
                //所属的组名
                viewHolder.groupNameText = (TextView) convertView.findViewById(IdRes.item_mycollect_groupname_tv);
                //编辑的指示
                viewHolder.editImage = (SimpleDraweeView) convertView.findViewById(IdRes.item_mycollect_edit_iv);
                viewHolder.essenceIcon = (IconTextView) convertView.findViewById(IdRes.isJingHua);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //显示数据
            MyCollect myCollect = getItem(position);
            if (myCollect != null) {
                //头像
                String userImage = myCollect.getUserImage();
                // The image URL is kept as the view's tag. A non-empty URL is resolved through
                // HttpAsyncUtil and loaded at the view's layout width and height, with the default
                // user drawable as placeholder and failure image. An empty or null URL shows that
                // drawable directly.
                viewHolder.headImage.setTag(userImage);
                if (!TextUtils.isEmpty(userImage)) {
                    FrescoUtil.loadNetImageByWH(context, viewHolder.headImage, FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(context, userImage, "")), viewHolder.headImage.getLayoutParams().width, viewHolder.headImage.getLayoutParams().height,getResources().getDrawable(DrawableRes.kjb_lib_user),getResources().getDrawable(DrawableRes.kjb_lib_user),true,180,0,0);

                }else{
                    viewHolder.headImage.setImageURI(FrescoUtil.getUriByRes( DrawableRes.kjb_lib_user));
                }
                //昵称
                String userName = myCollect.getUserName();
                //是否是vip
                int vip = myCollect.getVip();
                //标题
                String title = myCollect.getTitle();
                //发帖时间
                String date = myCollect.getDate();
                //组名
                String groupName = myCollect.getGroupName();
                //精华控制
                int light=myCollect.getLight();
                //设置显示数据
                //判断是否可以编辑状态
                if (editable ) {
                    viewHolder.editImage.setVisibility(View.VISIBLE);
                    viewHolder.editImage.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onClick(View v) {
                            concelPsition = position;
                            showAddContentDialog();
                        }
                    });
                } else {
                    viewHolder.editImage.setVisibility(View.GONE);
                }
                //昵称是存在
                if (!TextUtils.isEmpty(userName)) {
                    viewHolder.nameText.setText(userName);
                } else {
                    viewHolder.nameText.setText("");
                }
                // Only a value of exactly 1 shows the VIP icon or the essence icon; any other
                // number hides it.
                if (vip == 1) {
                    viewHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipIcon.setVisibility(View.GONE);
                }
                if(light==1){
                    viewHolder.essenceIcon.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.essenceIcon.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(title)) {
                    viewHolder.titleText.setText(title);
                } else {
                    viewHolder.titleText.setText("");
                }
                if (!TextUtils.isEmpty(date)) {
                    viewHolder.dateText.setText(date);
                } else {
                    viewHolder.dateText.setText("");
                }
                if (!TextUtils.isEmpty(groupName)) {
                    viewHolder.groupNameText.setText(groupName);
                } else {
                    viewHolder.groupNameText.setText("");
                }
            }
            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView headImage;
            TextView nameText;
            IconTextView vipIcon;
            TextView dateText;
            TextView titleText;
            TextView groupNameText;
            SimpleDraweeView editImage;
            IconTextView essenceIcon;
        }
    }


    /**
     * 显示对话框
     */
    final void showAddContentDialog() {
        // A new dialog with the delete-topic question is built only when the field is null; if it
        // is still set, because the dialog was not closed through its confirm or cancel button,
        // the same dialog is shown again.
        if (confirmConcelCollectPop == null) {
            confirmConcelCollectPop = new AddContentDialog(this, getString(StringRes.kjb_lib_text_whether_delete_topic), "", "",
                    "", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        //点击进行切换
                        case IdRes.cb_dialog_text_confirm:
                            // The confirm click is passed on only while the dialog is showing; the
                            // same view is forwarded, so its cb_dialog_text_confirm id selects the
                            // delete branch of onClickListener.
                            if (confirmConcelCollectPop.isShowing()) {
                                confirmConcelCollectPop.dismiss();
                                confirmConcelCollectPop = null;
                                onClickListener.onClick(v);
                            }
                            break;
                        case IdRes.cb_dialog_text_cancel:
                            confirmConcelCollectPop.dismiss();
                            confirmConcelCollectPop = null;
                            break;
                    }
                }
            });
            confirmConcelCollectPop.show();
        } else {
            confirmConcelCollectPop.show();
        }
    }

    /**
     * 当没有数据时显示
     */
    final void noDateLayoutSwitch(int switchIndex) {
        // The ViewStub is inflated at most once, on the first call that asks for a visible state;
        // after that only the cached layout's visibility changes. A GONE request before inflation
        // does nothing, so page-1 loads never inflate it.
        if (kjbActivityXlistNoDataLayout != null) {
            kjbActivityXlistNoDataLayout.setVisibility(switchIndex);
        } else {
            if(switchIndex!= View.GONE){
                kjbActivityXlistNoDataLayout = kjbActivityXlistNoDataVs.inflate();
                TextView nodataTextTv = (TextView) kjbActivityXlistNoDataLayout.findViewById(IdRes.kjb_lib_layout_no_date_tv);
                nodataTextTv.setText(StringRes.kjb_lib_you_dont_collect_topic);
                kjbActivityXlistNoDataLayout.setVisibility(switchIndex);
            }
        }

    }
}
