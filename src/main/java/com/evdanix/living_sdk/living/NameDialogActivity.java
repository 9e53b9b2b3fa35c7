/*
 * Shows a nickname the user can accept or change, as a dialog-style activity. On creation it asks
 * the server through liveOnlineStartNew for a nickname, using the user and live ids from the
 * intent extras. Change asks changeLiveNickname for another name, but only once a uuid is known.
 * Confirm returns the shown name and the uuid to the caller, while refuse starts another activity
 * by action. The back key is consumed, and the handler updates the nickname and uuid from bundled
 * results.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.http.ServerHandler;

/**
 * 名字弹出框
 */
public class NameDialogActivity extends Activity {
    private Intent intent;
    /**
     * uuid is assigned only in the handler's 514 case; until then the change button does nothing.
     */
    private String nickName,uuid;
    private int userId,liveId;
    private TextView tv_name,tv_change,tv_refuse,tv_positive;
    private Context ctx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.living_name_dialog);
        ctx=this;
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_change= (TextView) findViewById(R.id.tv_change);
        tv_refuse= (TextView) findViewById(R.id.tv_refuse);
        tv_positive= (TextView) findViewById(R.id.tv_positive);
        // Both ids default to -1 when the extra is missing.
        userId=getIntent().getIntExtra("USERID",-1);
        liveId=getIntent().getIntExtra("LIVEID",-1);
        // Views are found before this call because its callback writes into tv_name.
        initData();
        initView();

    }
    /**
     * 初始化数据
     */
    private void initData(){
            ServerApi serverApi = new ServerApi();
            serverApi.liveOnlineStartNew(userId, liveId, 1, new ApiCallBack<BaseModle<String>>(ctx) {
                @Override
                public void onSuccess(BaseModle<String> stringBaseModle) {
                    String resInfo=stringBaseModle.getResInfo();
                    // A null result, as judged by LivingUtils.isNull, leaves the label as it was.
                    if(!LivingUtils.isNull(resInfo)){
                        nickName=resInfo;
                        tv_name.setText(nickName);
                    }
                }

                @Override
                public void onException(BaseModle baseModle) {
                    LivingToast.showToast(ctx,baseModle.getStateInfo(),Toast.LENGTH_SHORT);
                }

                @Override
                public void onFailure() {

                }
            });
    }
    /**
     * 初始化点击事件
     */
    private void initView(){
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a uuid no change request is sent and the click is ignored.
                if(uuid!=null){
                    ServerApi serverApi = new ServerApi();
                    serverApi.changeLiveNickname(uuid, new ApiCallBack<BaseModle<String>>(ctx) {
                        @Override
                        public void onSuccess(BaseModle<String> stringBaseModle) {
                            String resInfo=stringBaseModle.getResInfo();
                            if(!LivingUtils.isNull(resInfo)){
                                nickName=resInfo;
                                tv_name.setText(nickName);
                            }
                        }

                        @Override
                        public void onException(BaseModle baseModle) {
                            LivingToast.showToast(ctx,baseModle.getStateInfo(),Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });

                }
            }
        });
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts whatever activity answers this action; this activity stays open behind
                // it.
                intent=new Intent();
                intent.setAction("com.evdanix.duiaapp");
                startActivity(intent);
            }
        });
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from the label, so whatever is shown is returned, whether it
                // came from the server, the change request or the handler.
                String nick=tv_name.getText().toString();
                intent=new Intent(NameDialogActivity.this,LivingSDKActivity.class);
                intent.putExtra("NickName",nick);
                // The caller receives result code 444.
                intent.putExtra("UUID",uuid);
                // The result is set before finish() so the caller receives it when this activity
                // closes.
                NameDialogActivity.this.setResult(444,intent);
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open; the confirm button holds the only finish()
        // call in this class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 获取数据回调
     */
    private Handler handler=new ServerHandler(){
        @Override
        public void onSuccess(int what, Bundle bundle) {
            super.onSuccess(what, bundle);
            int state=bundle.getInt("state");
            switch (what){
                case 514:
                    if(state==0){
                        nickName=bundle.getString("nickName");
                        uuid=bundle.getString("uuid");
                        tv_name.setText(nickName);
                    }
                    break;
                case 0x0501:
                    if(state==0){
                        nickName=bundle.getString("nickName");
                        tv_name.setText(nickName);
                    }

                    break;
            }
        }

        @Override
        public void onException(int what, String s) {
            super.onException(what, s);
            // Shows the error text passed with the exception.
            LivingToast.showToast(ctx,s,Toast.LENGTH_SHORT);
        }

        @Override
        public void onFail(String s) {
            super.onFail(s);
            // Shows the failure text as a short toast.
            LivingToast.showToast(ctx,s,Toast.LENGTH_SHORT);
        }
    };
}
