/*
 * Splash screen that shows full screen for about three seconds and then opens HomeActivity_ and
 * finishes itself. In the meantime it asks the server for the subject list. On a non-empty reply
 * it caches the whole list as JSON under "main" and saves the first entry's fields to shared
 * preferences. The request and the timer run independently, so the home screen may open before the
 * reply arrives.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MainBean;
import com.garvador.app.Tiiku.Duia.KJZ.cache.ACache;
import com.garvador.app.Tiiku.Duia.KJZ.http.DuiaHttpUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends Activity {
    private ACache mACache;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache is fetched before the request starts because the callback writes to it.
        mACache = ACache.get(WelcomeActivity.this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        //科目系统初始化
        Call<BaseModle<List<MainBean>>> call = DuiaHttpUtils.getHttp().getSku(2);
        call.enqueue(new Callback<BaseModle<List<MainBean>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<MainBean>>> call, Response<BaseModle<List<MainBean>>> response) {
                // A null body, a null list or an empty list leaves the earlier cache and
                // preferences untouched, which also guards the get(0) calls below.
                if(response.body()!=null&&response.body().getResInfo()!=null&&response.body().getResInfo().size()>0){
                    List<MainBean> list = response.body().getResInfo();
                    // The old "main" entry is removed before the new JSON is put.
                    mACache.remove("main");
                    mACache.put("main",new Gson().toJson(list));
                    // Only the first entry's sku, name, xiaoneng, group id and topic are saved,
                    // under keys prefixed "ssx_".
                    ShareUtil.saveIntData(WelcomeActivity.this,"ssx_sku",list.get(0).getSkuId());
                    ShareUtil.saveStringData(WelcomeActivity.this, "ssx_skuName", list.get(0).getSkuName());
                    ShareUtil.saveStringData(WelcomeActivity.this, "ssx_xiaoneng", list.get(0).getXiaoneng());
                    ShareUtil.saveIntData(WelcomeActivity.this, "ssx_groupId", list.get(0).getGroupId());
                    ShareUtil.saveIntData(WelcomeActivity.this, "ssx_topic", list.get(0).getTopic());
                }
            }

            // A failed request changes nothing, so values stored by an earlier launch stay in
            // place.
            @Override
            public void onFailure(Call<BaseModle<List<MainBean>>> call, Throwable t) {

            }
        });
        new Thread(){
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // costTime is measured straight after start, so it is about 0 and the sleep lasts
                // about 3000 ms.
                long costTime = System.currentTimeMillis() - start;
                long waitTime = 3000;
                if (waitTime - costTime > 0) {
                    try {
                        Thread.sleep(waitTime - costTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The activity finishes after starting home, so back does not return to the
                // splash.
                Intent mainIntent = new Intent(WelcomeActivity.this, HomeActivity_.class);
                WelcomeActivity.this.startActivity(mainIntent);
                WelcomeActivity.this.finish();
            }
        }.start();
    }
}
