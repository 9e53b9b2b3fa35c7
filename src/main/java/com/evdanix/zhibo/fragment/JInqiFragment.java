/*
 * Shows a list of recent videos in a sticky-header list with pull-to-refresh. onCreateView
 * inflates the layout, and init binds the views, registers this fragment as the refresh listener
 * and sends the first request through initte. onRefresh sends the same request again. The
 * asynchronous callback stops the refresh indicator and then shows the empty image, shows the
 * network image, or sets a new JinTodayAdapter over the first result group's list. The context
 * used throughout comes from onAttach, which runs before onCreateView.
 */
package com.evdanix.zhibo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.httppost.RestClient;
import com.evdanix.zhibo.httpretrofit.JinToday;
import com.evdanix.zhibo.httpretrofit.RestJinToday;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.evdanix.zhibo.zhiboadapter.JinTodayAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

public class JInqiFragment extends Fragment implements XStickHeaderListView.IStickHeaderXListViewListener {

    private View view1;
    private XStickHeaderListView mListview;
    private ImageView noNum;//无班级的时候显示的图片
    private Context context;
    private ImageView noNumNet;
    private List<RestJinToday> resInfo;
    private List<VedioList> JInlIst;
    private JinTodayAdapter jinTodayAdapter;
    private int page = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params from the container are not applied to
        // the root view.
        view1 = inflater.inflate(R.layout.fragment_jinqi, null);
        init();
        return view1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the application context, which is what the request, ZhiBoUtil and the adapter
        // receive.
        this.context = context.getApplicationContext();
    }

    private void init() {
        noNum = (ImageView) view1.findViewById(R.id.jin_frg_tu);
        noNumNet = (ImageView) view1.findViewById(R.id.jin_frg_tu_net);
        mListview = (XStickHeaderListView) view1.findViewById(R.id.explistview);
        mListview.setXListViewListener(this);
        mListview.setPullRefreshEnable(true);
        initte();
    }

    private void initte() {
        // Enqueued asynchronously with the fixed arguments 0 and 7; on Android, Retrofit delivers
        // the callback on the main thread, so the views can be touched there directly.
        Call<JinToday> call = RestClient.getClient(context).getVedioJin(ZhiBoUtil.getSkuIdByZhiBoListMoudle(context), 0, 7, ZhiBoUtil.getAppTypeByZhiBoListMoudle(context));
        call.enqueue(new Callback<JinToday>() {
            @Override
            public void onResponse(Call<JinToday> call, Response<JinToday> response) {
                mListview.stopRefresh();
                // An empty body, a missing resInfo or zero groups all count as no data; otherwise
                // only group 0 is read and any later groups are ignored.
                if (response.body() == null || response.body().getResInfo() == null || response.body().getResInfo().size() <= 0) {
                    //加载标-无班级
                    noNum.setVisibility(View.VISIBLE);
                    noNumNet.setVisibility(View.GONE);
                } else {
                    noNum.setVisibility(View.GONE);
                    noNumNet.setVisibility(View.GONE);
                    List<VedioList> list = response.body().getResInfo().get(0).getList();
                    // Every response replaces JInlIst and builds a new adapter, so a refresh
                    // rebuilds the whole list rather than appending to it.
                    JInlIst = ZhiBoUtil.addPreOrder(list, context, ZhiBoUtil.getSkuIdByZhiBoListMoudle(context));
                    jinTodayAdapter = new JinTodayAdapter(context, JInlIst);
                    mListview.setAdapter(jinTodayAdapter);
                }
            }

            @Override
            public void onFailure(Call<JinToday> call, Throwable t) {
                // On failure the network image is shown, but an adapter set by an earlier success
                // stays in place.
                mListview.stopRefresh();
                //加载标-网络不给力
                noNumNet.setVisibility(View.VISIBLE);
                noNum.setVisibility(View.GONE);
            }
        });


    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRefresh() {
        page = 1;
        initte();
    }

}
