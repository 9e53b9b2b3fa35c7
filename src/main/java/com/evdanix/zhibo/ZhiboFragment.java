/*
 * Live-class home screen: two pages, today's classes and recent classes, sit in a CustomViewpager
 * switched by two tab buttons, with a banner image above them. onCreateView inflates the layout,
 * wires the tabs and the pager, requests the banner and registers a live SDK helper. onResume
 * reloads the banner, but only after a pause. The banner is hidden for VIP users, and also when
 * the request fails or returns fewer than two entries. Otherwise the second entry's image is shown
 * and resized to the screen width once loaded. Tapping it opens the message through the host
 * activity, a broadcast, or an explicit activity.
 */
package com.evdanix.zhibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.zhibo.fragment.JInqiFragment;
import com.evdanix.zhibo.fragment.TodayZhiboFragment;
import com.evdanix.zhibo.httppost.RestClient;
import com.evdanix.zhibo.httpretrofit.BaseModle;
import com.evdanix.zhibo.httpretrofit.Msgdesc;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.library.util.DensityUtil;
import com.evdanix.zhibo.utlis.lLivingSDKZBUtils;
import com.evdanix.zhibo.view.CustomViewpager;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播主页
 */

public class ZhiboFragment extends Fragment{

    /** The host opens a live class of the list (asking first off Wi-Fi, recording the visit). */
    public interface LivingOpener {
        void jumpLiving(VedioList videoList);
    }

    /** The host opens the recording of a live class. */
    public interface RecordOpener {
        void jumpRecord(VedioList videoList);
    }

    /** The host opens a message page (the banner's message). */
    public interface WebMessageOpener {
        /**
         * Checked first on a banner tap, before the broadcast and explicit-activity fallbacks.
         */
        void jumpWebMessage(Msgdesc msgdesc);
    }

    /**
     * Set in onAttach; the banner request and the click handler both read it.
     */
    private Context context;
    private CustomViewpager myViewPager;
    private View view;
    /**
     * Pager order matters: index 0 is today's page and index 1 is the recent page, matching the
     * indexes the tab buttons pass to setCurrentItem.
     */
    private List<Fragment> vedioList; //装载fragment的列表
    private TodayZhiboFragment todayfrag;//今日直播
    private JInqiFragment jinf;//近期直播
    private TextView tvheng2,tvheng1;
    private Button btjinqi,btTODAY;
    private SimpleDraweeView kuai_news_img_sdv;
    private Msgdesc msgdesc;
    /**
     * Set in onPause, so the first onResume skips a reload, since intiee already requested the
     * banner, and only a return from a pause fetches it again.
     */
    private boolean isPause=false;

    private List<Msgdesc> resInfo = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhibo, null);
        // Must follow the inflate because intiee looks up every widget through view.
        intiee();
        // Failures are logged and swallowed, so view creation still returns the layout.
        registLiving();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }



    @Override
    public void onResume() {
        super.onResume();
        //从暂停恢复时重新加载广告位
        if (isPause){
            isPause=false;
            InitGoTecher();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause=true;
    }

    private void registLiving(){
        try {
            lLivingSDKZBUtils.registerComp(getActivity());
        }catch (Exception e)
        {
            LogUtils.e(e.toString());
        }

    }

    private void intiee() {
        btTODAY = (Button) view.findViewById(R.id.kuaiji_bt_today);
        btjinqi = (Button) view.findViewById(R.id.kuaiji_bt_jinqi);
        tvheng1 = (TextView) view.findViewById(R.id.hengxian1);
        tvheng2 = (TextView) view.findViewById(R.id.hengxian2);
        kuai_news_img_sdv= (SimpleDraweeView) view.findViewById(R.id.kuai_news_img_sdv);

        myViewPager= (CustomViewpager) view.findViewById(R.id.kuaiji_vp);
        // The banner callbacks use kuai_news_img_sdv, which is bound just above, so this call must
        // stay after the findViewById lines.
        InitGoTecher();
        btTODAY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler selects its page, then swaps the two text colours and shows
                // only its own underline.
                myViewPager.setCurrentItem(0);
                btTODAY.setTextColor(getResources().getColorStateList(R.color.colorziti));
                btjinqi.setTextColor(getResources().getColorStateList(R.color.zitimoren));
                tvheng1.setVisibility(View.VISIBLE);
                tvheng2.setVisibility(View.GONE);
            }
        });
        btjinqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myViewPager.setCurrentItem(1);
                btjinqi.setTextColor(getResources().getColorStateList(R.color.colorziti));
                btTODAY.setTextColor(getResources().getColorStateList(R.color.zitimoren));
                tvheng2.setVisibility(View.VISIBLE);
                tvheng1.setVisibility(View.GONE);
            }
        });
        initvieww();
    }

    private void InitGoTecher() {
        // VIP users never trigger the network request.
        boolean isvip = ZhiBoUtil.getIsSkuVipByZhiBoListMoudle(context);
        if (isvip) {                            //VIP不显示广告位
            kuai_news_img_sdv.setVisibility(View.GONE);
        } else {
            Call<BaseModle<List<Msgdesc>>> msgsCall = RestClient.getClient(context)
                    .getMsgs(ZhiBoUtil.getSkuIdByZhiBoListMoudle(context),
                            ZhiBoUtil.getAppTypeByZhiBoListMoudle(context),
                            2);

            msgsCall.enqueue(new Callback<BaseModle<List<Msgdesc>>>() {
                @Override
                public void onResponse(Call<BaseModle<List<Msgdesc>>> call, Response<BaseModle<List<Msgdesc>>> response) {
                    // The response arrives asynchronously; a null context means the fragment has
                    // been detached, so the result is dropped without touching resources.
                    if (getContext() == null) {
                        return;
                    }
                    BaseModle<List<Msgdesc>> body = response.body();
                    // A null body gives a null list, which falls through to hiding the banner.
                    List<Msgdesc> resInfo = body != null ? body.getResInfo() : null;

                    // Only the second entry is used. A one-entry list hides the banner, and a
                    // three-entry list shows entry index 1.
                    if (resInfo!=null&& resInfo.size()>=2){
                        // Declared final so the click listener below can capture it.
                        final Msgdesc msgdesc = resInfo.get(1);
                        kuai_news_img_sdv.setVisibility(View.VISIBLE);
                        // The image path is resolved through HttpAsyncUtil.getCurrentFilepath,
                        // then turned into a Uri. The initial request size comes from the view's
                        // current layout params.
                        FrescoUtil.loadNetImageByWH(getContext(), kuai_news_img_sdv
                                ,FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(getContext(), msgdesc.getImage(), ""))
                                ,kuai_news_img_sdv.getLayoutParams().width,kuai_news_img_sdv.getLayoutParams().height
                                ,null
                                ,null
                                ,false
                                ,12
                                ,0,0
                                , ScalingUtils.ScaleType.FIT_XY
                                , new BaseControllerListener<ImageInfo>() {
                                    @Override
                                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                        super.onFinalImageSet(id, imageInfo, animatable);
                                        // The image loads asynchronously too, so the detach check
                                        // is repeated.
                                        if (getContext() == null) {
                                            return;
                                        }
                                        WindowManager wm = (WindowManager)getContext()
                                                .getSystemService( Context.WINDOW_SERVICE );

                                        // For example, on a 1080 px screen at density 3,
                                        // dip2px(20) gives 60, so the width is 1020.
                                        int width = wm.getDefaultDisplay().getWidth()-DensityUtil.dip2px(getContext(),20);
                                        // The image's aspect ratio is kept. A 750x300 image gives
                                        // 1020/750*300 = 408. The float cast matters because
                                        // integer division would give 1*300 = 300.
                                        int height=(int) ((float) width/imageInfo.getWidth()*imageInfo.getHeight());
                                        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width,height);
                                        // The 10 dp left and right margins add up to the 20 dp
                                        // subtracted from the width, so the banner sits centred.
                                        params.leftMargin=DensityUtil.dip2px(getContext(),10);
                                        params.rightMargin=DensityUtil.dip2px(getContext(),10);
                                        params.topMargin=DensityUtil.dip2px(getContext(),10);
                                        kuai_news_img_sdv.setLayoutParams(params);
                                        kuai_news_img_sdv.invalidate();
                                    }

                                    @Override
                                    public void onFailure(String id, Throwable throwable) {
                                        super.onFailure(id, throwable);
                                    }
                                });

                        // Set again on each successful load, replacing the previous listener.
                        kuai_news_img_sdv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (msgdesc!=null){
                                    MobclickAgent.onEvent(context, "直播", "直播广告位");
                                    // The host interface wins. Otherwise two specific package
                                    // names get a broadcast, and any other package gets an
                                    // explicit activity start.
                                    if (getActivity() instanceof WebMessageOpener) {
                                        ((WebMessageOpener) getActivity()).jumpWebMessage(msgdesc);
                                    } else if (context.getPackageName().equals("com.evdanix.duiba")||
                                            context.getPackageName().equals("com.evdanix.duiba.teacherCard")) {
                                        Intent intent = new Intent();
                                        // The action is the app's package name plus
                                        // ".jump.WebMessageShowActivity", and the extras are
                                        // nested inside a "bundle" extra.
                                        intent.setAction(context.getPackageName()+".jump.WebMessageShowActivity");
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("htmlID", msgdesc.getId());
                                        bundle.putString("title", msgdesc.getTitle());
                                        bundle.putInt("sku", msgdesc.getSku());
                                        intent.putExtra("bundle", bundle);
                                        context.sendBroadcast(intent);
                                    } else {
                                        // The target is named by class string inside this app's
                                        // package. Its extras are flat and add isfromhome and
                                        // publishtime.
                                        Intent intent = new Intent().setClassName(context, "duia.com.ssx.activity.main.WebMessageShowActivity");
                                        intent.putExtra("isfromhome", true);
                                        intent.putExtra("htmlID", msgdesc.getId());
                                        intent.putExtra("title", msgdesc.getTitle());
                                        intent.putExtra("sku", msgdesc.getSku());
                                        intent.putExtra("publishtime", msgdesc.getCreateTime());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }else{
                        kuai_news_img_sdv.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<BaseModle<List<Msgdesc>>> call, Throwable t) {
                    // A network failure hides the banner just like an empty result.
                    kuai_news_img_sdv.setVisibility(View.GONE);
                }
            });

        }
    }


    private void initvieww() {
        // A new list and new page fragments are built each time the view is created.
        vedioList = new ArrayList<Fragment>();
        todayfrag = new TodayZhiboFragment();
        jinf=new JInqiFragment();
        vedioList.add(todayfrag);
        vedioList.add(jinf);
        // The child fragment manager is used because the pages are nested inside this fragment;
        // getItem serves them from vedioList by position.
        myViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return vedioList.get(position);
            }

            @Override
            public int getCount() {
                return vedioList.size();
            }
        });
    }
}
