/*
 * Shows a list of exam SKUs to choose from and stores the chosen one before moving on to the
 * welcome screen. Setup requests permissions, then initializes live and SDK components, or exits
 * if any permission is refused. initView binds the views, creates the adapter and calls initNet.
 * initNet first fills the list from storage, then, when online, loads the list through the view
 * model, filters it, shows it and saves it. A row click saves the chosen SKU, and intentHome
 * writes its fields to preferences, initializes the SDKs, session and config, and routes to the
 * welcome activity. The back key stays blocked until a SKU has been chosen before.
 */
package com.evdanix.ssx.app_ssx.ui.welcome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.viewmodel.SSXMainVM;
import app.config2.AppConfig;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.rx.ResultConsumer;
import com.evdanix.ssx.lib_common.ssx.SsxSession;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.ImageUrlUtils;
import com.evdanix.ssx.lib_common.utils.NetUtils;
import com.evdanix.ssx.lib_common.utils.SdkInitializer;
import com.evdanix.ssx.lib_common.utils.SkuStorage;
import com.evdanix.ssx.lib_common.utils.SkuUtils;
import com.evdanix.ssx.lib_common.utils.SpUtils;
import com.evdanix.xntongji.XnTongjiCall;
import com.example.welcome_banner.BannerConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path="/ssx/welcome/SelectExamTypeActivity")
public class SelectExamTypeActivity extends BaseActivity {

    /**
     * Close button. initView shows it only when a current SKU is already stored.
     */
    FrameLayout fl_close_selectType;
    LinearLayout ll_gwy_selectSku;
    LinearLayout ll_gwy_selectsku_prompt;
    /**
     * List that row clicks index into. It starts as the stored list and is replaced by the
     * filtered network list after a successful load.
     */
    private List<BigMainBean> mMainBeans;

    ImageView select_sku_nonet_iv;
    /**
     * Index of the last clicked row, passed to intentHome.
     */
    private int mPosition = 0;
    ListView lv_gwy_sku;
    SkuAdapter adapter;
    RelativeLayout all;
    private SSXMainVM ssxMainVM;

    /**
     * Hides the list and the prompt and shows a retry image whose click runs initNet again. It is
     * used when offline, when the loaded list is empty and when the load fails.
     */
    private void showNotNet() {
        ll_gwy_selectSku.setVisibility(View.GONE);
        ll_gwy_selectsku_prompt.setVisibility(View.GONE);
        select_sku_nonet_iv.setVisibility(View.VISIBLE);
        select_sku_nonet_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNet();
            }
        });

    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        // ViewModel scoped to this activity. initNet calls loadSkuList on it, so it must be set
        // before initNet runs.
        ssxMainVM = ViewModelProviders.of(this).get(SSXMainVM.class);
        requestPermission();
    }


    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.ssx_select_sku_type_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same page name, so the two
        // analytics calls form a pair.
        MobclickAgent.onPageStart("公务员考试选择sku");
    }


    /**
     * RxPermissions emits one Boolean that is true only if all three permissions are granted. If
     * any is refused, the activity finishes and the process exits. Otherwise live support and the
     * SDK are initialized with the configured app id.
     */
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.INTERNET
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (!granted) {
                            finish();
                            System.exit(0);
                        } else {
                            //初始化直播
                            LivingJumpAppUtils.initiateConfiguration(SelectExamTypeActivity.this);
                            ChatEmojiInterceptor handler = new ChatEmojiInterceptor();
                            handler.intercept(null, null);

                            // preInit runs before init, both with the same app id.
                            SdkInitializer.getInstance().preInit(SelectExamTypeActivity.this, AppConfig.getInstance().getAppId());
                            SdkInitializer.getInstance().init(SelectExamTypeActivity.this, AppConfig.getInstance().getAppId());
                        }
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("公务员考试选择sku");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }
    }

    /**
     * 请求网络,获取sku列表
     */
    @SuppressLint("CheckResult")
    private void initNet() {
        // The stored list is shown before the network call so the list can have rows while
        // loading. This needs the adapter that initView creates before it calls initNet.
        mMainBeans = SkuStorage.getSkuList(this);
        if (mMainBeans != null) {
            ArrayList<BigMainBean> ssxSkuList = SsxSession.filterSkuList(mMainBeans);
            // The stored list reaches the adapter only when filtering it leaves at least one
            // entry; otherwise the adapter keeps its current rows.
            if (ssxSkuList != null && ssxSkuList.size() > 0) {
                adapter.setItems(mMainBeans);
            }
        }

        // When offline, a toast asks the user to check the connection, and the list container is
        // hidden even if stored rows were loaded.
        if (!NetUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "请确认网络连接！", Toast.LENGTH_SHORT).show();
            showNotNet();
        } else {
            addDisposable(ssxMainVM.loadSkuList(this)
                    .subscribe(new Consumer<List<BigMainBean>>() {
                        @Override
                        public void accept(List<BigMainBean> ssxSkuList) throws Exception {
                            // On a non-empty result the list is shown, filtered, put into the
                            // adapter and saved to storage. mMainBeans is set to the same filtered
                            // list, so click positions match the rows shown.
                            if (ssxSkuList != null && ssxSkuList.size() > 0) {
                                ll_gwy_selectSku.setVisibility(View.VISIBLE);
                                select_sku_nonet_iv.setVisibility(View.GONE);
                                ArrayList<BigMainBean> filteredSkuList = SsxSession.filterSkuList(ssxSkuList);

                                adapter.setItems(filteredSkuList);
                                SkuStorage.saveSkuList(SelectExamTypeActivity.this, filteredSkuList);
                                mMainBeans = filteredSkuList;
                            } else {
                                showNotNet();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a load error the retry view is shown, after checking that the
                            // list view field is set.
                            if (ll_gwy_selectSku != null) {
                                showNotNet();
                            }
                        }
                    }));
        }

    }

    /**
     * 将字体加粗
     *
     * @param tv
     */
    public void setTextViweBold(TextView tv) {
        // Bold comes from the paint's fake-bold flag, and postInvalidate asks for a redraw so the
        // change shows.
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);
        tv.postInvalidate();
    }

    @Override
    public void initView() {
        super.initView();
        all = (RelativeLayout) findViewById(AppResources.ViewIds.all);
        ll_gwy_selectsku_prompt = (LinearLayout) findViewById(AppResources.ViewIds.ll_gwy_selectsku_prompt);
        ll_gwy_selectSku = (LinearLayout) findViewById(AppResources.ViewIds.ll_gwy_selectsku);
        fl_close_selectType = (FrameLayout) findViewById(AppResources.ViewIds.fl_close_selecttype);
        select_sku_nonet_iv = (ImageView) findViewById(AppResources.ViewIds.select_sku_nonet_iv);
        lv_gwy_sku = (ListView) findViewById(AppResources.ViewIds.listView_sku);
        tv_choice_sku = (TextView) findViewById(AppResources.ViewIds.tv_choice_sku);

        setTextViweBold(tv_choice_sku);

        // A user with no stored SKU gets no close button and must pick a row.
        if (SkuStorage.getCurrentSku(this) == null) {
            fl_close_selectType.setVisibility(View.GONE);
        } else {
            fl_close_selectType.setVisibility(View.VISIBLE);
        }
        adapter = new SkuAdapter();
        lv_gwy_sku.setAdapter(adapter);

        fl_close_selectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_gwy_sku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the subject relation, SKU and id of the clicked entry in mMainBeans, then
                // calls intentHome with the same position.
                mPosition = position;
                //存储subjectRelation
                SkuStorage.saveSubjectRelation(SelectExamTypeActivity.this, mMainBeans.get(position).getSubjectRelation());
                SkuUtils.saveSku(getApplicationContext(), mMainBeans.get(position).getSku());
                SkuUtils.saveId(SelectExamTypeActivity.this.getApplicationContext(), mMainBeans.get(position).getId());
                intentHome(mPosition);
                finish();
            }
        });

        select_sku_nonet_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNet();
            }
        });

        // First load, run after the adapter and all listeners are set up.
        initNet();
    }

    /**
     * 跳转主页
     */
    private void intentHome(int position) {
        // Reloads the list from storage, so position indexes the saved list rather than the
        // in-memory one.
        mMainBeans = SkuStorage.getSkuList(this);
        SpUtils.put(this, "ssx_sku", mMainBeans.get(position).getSkuId());
        SpUtils.put(this, "ssx_skuName", mMainBeans.get(position).getSkuName());
        SpUtils.put(this, "ssx_xiaoneng", mMainBeans.get(position).getXiaoneng());
        SpUtils.put(this, "ssx_groupId", mMainBeans.get(position).getGroupId());
        SpUtils.put(this, "ssx_topic", mMainBeans.get(position).getTopic());
        // Stored 1-based, so 0 can mean nothing has been chosen yet; onKeyDown relies on this. For
        // example, the third row (position 2) stores 3.
        SpUtils.put(this, "ssx_position", position + 1);
        SpUtils.put(this, "ssx_gwy_refesh", true);

        SpUtils.put(this, "ssx_visku", mMainBeans.get(position).getId());

        Log.e("refashTop", "selectExam id:" + mMainBeans.get(position).getId() + "ssx_visku:" + SpUtils.getInt(getBaseContext(), "ssx_visku", 1));

        Context applicationContext = getApplicationContext();

        // SDK setup runs in this order: prepare, application, context, then key and channel.
        // Signature setup follows with the app type.
        SdkInitializer.getInstance().prepare();
        SdkInitializer.getInstance().initApplication(getApplication());
        SdkInitializer.getInstance().initContext(applicationContext);
        SdkInitializer.getInstance().initWithKey(applicationContext, AppConfig.getInstance().getAppKey(), AppConfig.getInstance().getChannel());
        SignatureUtils.init(applicationContext, AppConfig.getInstance().getAppType());

        SsxSession.initSession(applicationContext);
        // The session SKU is turned into a string, and "0" is reported as "-1". It is sent with
        // the current time in milliseconds and the SKU code.
        String ssxSku = SsxSession.getSsxSku() + "";
        if (ssxSku.equals("0")) {
            ssxSku = "-1";
        }
        XnTongjiCall.chooseSkuPop(applicationContext, SkuUtils.getSkuCode(applicationContext)
                , String.valueOf(System.currentTimeMillis()), ssxSku);
        SpUtils.put(this, "ssx_initdata", true);

        //存储当前bigmainbean
        SkuStorage.saveCurrentSku(mMainBeans.get(position), this);
        // Per-SKU counter under "xn_" plus the SKU id, raised by one on each choice. A missing key
        // starts at 0, so the first choice stores 1, and a stored 4 becomes 5.
        int oldCount = SpUtils.getInt(this, "xn_" + SkuStorage.getCurrentSku(this).getSkuId(), 0);
        oldCount += 1;
        SpUtils.put(this, "xn_" + SkuStorage.getCurrentSku(this).getSkuId(), oldCount);

        // Set up from the SKU code and key that SkuUtils now returns, which come after the saveSku
        // call in the click handler.
        com.evdanix.solrozo.SolroZoConfig.init(SkuUtils.getSkuCode(this), SkuUtils.getSolroZoKey(this));

        com.evdanix.solrozo.SolroZoConfig.setParam(SsxSession.getSolroZoParam(this));

        BannerConfig.init(this, SkuUtils.getSkuCode(this));

        // Routes to the welcome activity, then closes this screen.
        ARouter.getInstance().build("/ssx/welcome/SSXWelcomeActivity").navigation();
        finish();
    }

    TextView tv_choice_sku;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) unless a current SKU exists and ssx_position is
        // non-zero. Otherwise it falls through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://监控/拦截/屏蔽返回键

                //之前已经选过
                if (SkuStorage.getCurrentSku(SelectExamTypeActivity.this) != null
                        && SpUtils.getInt(getBaseContext(), "ssx_position", 0) != 0) {

                } else {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * List adapter for the SKU rows. Each row shows a cover image and a name.
     */
    class SkuAdapter extends BaseAdapter {

        private List<BigMainBean> items = new ArrayList<>();


        /**
         * Clears and refills the adapter's own list, so later changes to the caller's list do not
         * change the rows until setItems is called again. It then notifies the ListView to redraw.
         */
        public void setItems(List<BigMainBean> ssxSkuList) {
            items.clear();
            items.addAll(ssxSkuList);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated once, and its child views are cached in a ViewHolder stored as
            // the view tag. Recycled rows reuse the holder instead of searching for the views
            // again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), AppResources.LayoutIds.ssx_select_sku_type_item, null);
                viewHolder.skuImage = (ImageView) convertView.findViewById(AppResources.ViewIds.iv_gwy_sku);
                viewHolder.localText = (TextView) convertView.findViewById(AppResources.ViewIds.tv_local);
                viewHolder.englishText = (TextView) convertView.findViewById(AppResources.ViewIds.tv_english);
                viewHolder.subnameText = (TextView) convertView.findViewById(AppResources.ViewIds.tv_subname);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Visibility is set on every bind because recycled rows keep their earlier state. Only
            // the subname text is left visible.
            viewHolder.englishText.setVisibility(View.GONE);
            viewHolder.localText.setVisibility(View.GONE);
            viewHolder.subnameText.setVisibility(View.VISIBLE);

            // The cover URL is resolved through ImageUrlUtils before the image loader puts it into
            // the row image.
            ImageLoader.with(getApplicationContext()).load(ImageUrlUtils.resolve(items.get(position).getSkuCoverUrl())).into(viewHolder.skuImage);
            switch (items.get(position).getSkuId()) {
                case 563:
                    viewHolder.englishText.setText("National civil service exam");
                    break;
                case 664:
                    viewHolder.englishText.setText("Local civil service exam");
                    break;
                default:
                    break;
            }
            // The app type decides whether both texts show the virtual SKU name or the plain SKU
            // name.
            if (AppConfig.getInstance().getAppType() == 8) {
                viewHolder.subnameText.setText(items.get(position).getVirtualSkuName());
                viewHolder.localText.setText(items.get(position).getVirtualSkuName());
            } else {
                viewHolder.subnameText.setText(items.get(position).getSkuName());
                viewHolder.localText.setText(items.get(position).getSkuName());
            }
            return convertView;
        }

        class ViewHolder {
            ImageView skuImage;
            TextView localText;
            TextView englishText;
            TextView subnameText;
        }
    }
}
