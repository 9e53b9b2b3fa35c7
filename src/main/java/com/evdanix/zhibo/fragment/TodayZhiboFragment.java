/*
 * Shows today's live sessions and lets the user enter one that is live. init binds the views,
 * enqueues the request in initt, wires a retry on the no-network image, shows a loading dialog and
 * installs the item click handler. onRefresh and the retry image both call initt again. The
 * response callback dismisses the dialog, stops the refresh indicator, and either shows the empty
 * image or builds a ZhiboAdapter over newlist. A click stores the tapped item in clist. Either the
 * host activity opens it, or the live SDK is started with it, possibly after the confirm dialog in
 * dialogShowOKCancel.
 */
package com.evdanix.zhibo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.ZhiboFragment;
import com.evdanix.zhibo.httppost.RestClient;
import com.evdanix.zhibo.httpretrofit.JinToday;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.video.utils.MyToast;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SSXUtils;
import com.evdanix.zhibo.utlis.lLivingSDKZBUtils;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.evdanix.zhibo.zhiboadapter.ZhiboAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

/**
 * 今日直播
 */

public class TodayZhiboFragment extends Fragment implements XStickHeaderListView.IStickHeaderXListViewListener {

    private View view;
    private XStickHeaderListView todayl;//今日直播列表
    private Button zgov;
    private ImageView noClass;//没有直播时显示的图
    private Context context;
    private ZhiboAdapter zhibada;//用于listvieww适配的
    private ImageView no_net;
    private int vedioid = 0;
    private List<VedioList> newlist;
    private Activity activity;
    private ProgressDialog progressDialog;
    private boolean isLiving;
    private VedioList clist;//当前点击的课程

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_today_zhibo, null);
        init();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context serves network checks, toasts and the request; dialogs and the
        // SDK start use getActivity() instead.
        this.context = activity.getApplicationContext();
        this.activity = activity;
    }

    private void init() {
        todayl = (XStickHeaderListView) view.findViewById(R.id.today_lv);
        zgov = (Button) view.findViewById(R.id.zhi_f_goV);
        noClass = (ImageView) view.findViewById(R.id.today_noclas);
        no_net = (ImageView) view.findViewById(R.id.no_net_tu);
        initt();
        onclincke();
        // Shown after the request is enqueued; the callback is posted to the main thread and runs
        // only after init returns, so this is the dialog it dismisses.
        showProgressDialog_SSX(null);
        todayl.setXListViewListener(this);
        todayl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is reserved by the list, so position p maps to newlist index p-1,
                // e.g. tapping position 3 opens newlist.get(2).
                if (position == 0) {
                    return;
                }
                // State 0 means live, 1 and 3 give a "live later" toast, 2 gives an "ended" toast,
                // and any other value does nothing; for state 0 a host activity implementing
                // LivingOpener takes over the jump.
                clist = newlist.get(position - 1);
                //直播
                if (clist.getStates() == 0 && getActivity() instanceof ZhiboFragment.LivingOpener) {
                    ((ZhiboFragment.LivingOpener) getActivity()).jumpLiving(clist);
                } else if (clist.getStates() == 0) {
                    // Without any connection a toast is shown and nothing starts; with a
                    // connection but no Wi-Fi, the confirm dialog is shown first; on Wi-Fi the
                    // live SDK starts at once.
                    if (!SSXUtils.hasNetWorkConection(context)) {
                        MyToast.showToast(context, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                        return;
                    }
                    //没有连接WIFI
                    if (!SSXUtils.hasWifiConnection(getActivity())) {
                        dialogShowOKCancel(position);
                    } else {
                        lLivingSDKZBUtils.startLivingSdk(getActivity(), clist, true);//进入到L直播类
                    }

                } else if (clist.getStates() == 1 || clist.getStates() == 3) {
                    Toast.makeText(context, "稍后直播", Toast.LENGTH_SHORT).show();
                } else if (clist.getStates() == 2) {

                    Toast.makeText(context, "直播已结束", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 无网情况给的监听
     */
    private void onclincke() {
        no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reloads only when a connection exists; it hides no_net and shows the
                // list before the new request returns.
                if (SSXUtils.hasNetWorkConection(context)) {
                    no_net.setVisibility(View.GONE);
                    todayl.setVisibility(View.VISIBLE);
                    initt();
                } else {
                    MyToast.showToast(context, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                }

            }
        });
    }

    private void initt() {
        // Same sku and app type lookups as the recent-videos list, but this request uses
        // getVedioTd with the fixed argument 1.
        Call<JinToday> call = RestClient.getClient(context).getVedioTd(ZhiBoUtil.getSkuIdByZhiBoListMoudle(context), 1, ZhiBoUtil.getAppTypeByZhiBoListMoudle(context));
        call.enqueue(new Callback<JinToday>() {
            @Override
            public void onResponse(Call<JinToday> call, Response<JinToday> response) {
                dismissProgressDialog();
                todayl.stopRefresh();
                // In the no-data case only noClass changes, and no_net keeps whatever visibility
                // it had.
                if (response.body() == null || response.body().getResInfo() == null || response.body().getResInfo().size() <= 0) {
                    noClass.setVisibility(View.VISIBLE);
                } else {
                    noClass.setVisibility(View.GONE);
                    no_net.setVisibility(View.GONE);
                    List<VedioList> list = response.body().getResInfo().get(0).getList();
                    // isLiving becomes true whenever group 0 holds any item; nothing in this class
                    // sets it back to false.
                    if (list != null && list.size() > 0) {
                        //有正在直播的
                        isLiving = true;
                    }
                    // A new adapter replaces the old one on each success, so newlist and the rows
                    // shown always match the latest response.
                    newlist = ZhiBoUtil.addPreOrder(list, context, ZhiBoUtil.getSkuIdByZhiBoListMoudle(context));
                    zhibada = new ZhiboAdapter(context, newlist);
                    todayl.setAdapter(zhibada);
                }
            }

            @Override
            public void onFailure(Call<JinToday> call, Throwable t) {

                dismissProgressDialog();
                //加载标-网络不给力
                no_net.setVisibility(View.VISIBLE);
                todayl.stopRefresh();
                // Clearing the adapter empties the visible list, leaving only the no-network
                // image.
                todayl.setAdapter(null);
            }
        });
    }

    /**
     * 显示加载框
     *
     * @param msg 加载框提示语
     */
    public void showProgressDialog_SSX(String msg) {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only HOME and SEARCH; BACK passes through, and with setCancelable(true)
                // it can close the dialog.
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        };
        // Any dialog still showing is replaced; when the fragment is detached the method returns
        // without creating a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (getActivity() == null) {
            return;
        }
        progressDialog = new ProgressDialog(getActivity(), R.style.MyDialog1);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.setCancelable(true);
        // setContentView is called after show() and replaces the default progress layout with
        // dialog_loading_process; a null or empty msg shows the default loading text.
        progressDialog.show();
        View view = View.inflate(getActivity(), R.layout.dialog_loading_process, null);
        progressDialog.setContentView(view);
        if (msg == null || msg.equals("")) {
            ((TextView) view.findViewById(R.id.tv_show)).setText("加载中...");
        } else {
            ((TextView) view.findViewById(R.id.tv_show)).setText(msg);
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog is showing; clearing the field lets later calls from refresh
        // or retry pass through.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        initt();
    }

    /**
     * The custom layout is set on the window after show(); bt_dialog_no starts the live SDK with
     * the stored clist, and bt_dialog_yes only closes the dialog.
     */
    private void dialogShowOKCancel(int position) {
        LayoutInflater inflater12 = LayoutInflater.from(getActivity());
        //获取自定义布局文件的视图
        RelativeLayout layout1 = (RelativeLayout)inflater12.inflate(R.layout.dialog, null);
        Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(layout1);
        Button btlft = (Button) layout1.findViewById(R.id.bt_dialog_no);
        btlft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lLivingSDKZBUtils.startLivingSdk(getActivity(), clist, true);//进入到L直播类
                // The SDK is started before the dialog closes; both use the same clist that was
                // stored by the last item click.
                dialog.dismiss();

            }
        });
        Button btright = (Button) layout1.findViewById(R.id.bt_dialog_yes);
        btright.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
