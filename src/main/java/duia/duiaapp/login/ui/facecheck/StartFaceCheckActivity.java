/*
 * Runs the face liveness check that a login flow sends the user to. The intent extras supply type,
 * userId and loginToken. Tapping the start button checks the network, asks the server how many
 * attempts remain, requests camera and storage permissions, fetches a biz token and then starts
 * the liveness SDK. When detection ends with any code other than 1011, the extras plus count,
 * bizToken and errorCode go to FaceCheckResultActivity, and this screen finishes either way.
 * Leaving by the back button or the title icon resets the shared login user info.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.megvii.livenesslib.FaceIdHelper;
import com.megvii.livenesslib.StartDetectCallBack;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.BizToken;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.TitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.FaceEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

public class StartFaceCheckActivity extends DActivity {

    /**
     * Read from the "type" extra, defaulting to 0; -5 and -6 pick the hint text, and the value is
     * forwarded unchanged to the result screen.
     */
    private int type;
    /**
     * Remaining attempt count from the server, set only when checkNum is positive, then forwarded
     * in the result bundle.
     */
    private int count;
    private int userId; // 欲登录用户ID
    /**
     * May be null if the extra is absent; it is passed on as is.
     */
    private String loginToken;

    private TextView startButton;
    private TextView hintView;

    private TitleView titleView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_start_face_check;
    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        startButton = FBIA(R.id.tv_start_face);
        titleView = FBIA(R.id.start_face_title);
        hintView = FBIA(R.id.tv_face_hint);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(startButton,this);
    }

    @Override
    public void initDataBeforeView() {
        type = getIntent().getIntExtra("type",0);
        userId = getIntent().getIntExtra("userId",0);
        loginToken = getIntent().getStringExtra("loginToken");
    }

    /**
     * Any FaceEvent delivered on the main thread closes this screen; the isFinishing guard skips
     * calling finish again once closing has begun.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaceZixun(FaceEvent faceEvent) {
	    if(!isFinishing()) finish();
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The back icon mirrors onBackPressed: it clears the login user info before closing, so no
        // half-finished login state survives.
        titleView.setBackgroundRes(R.color.cl_00000000).setLeftIcon(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                LoginUserInfoHelper.getInstance().reset();
                finish();
            }
        });
        // -5：新手机登录，-6：首次人脸识别
        if(type == -5) {
            // A type other than -5 or -6 leaves the hint text from the layout unchanged.
            hintView.setText(getResources().getString(R.string.str_face_newphone));
        }else if(type == -6){
            hintView.setText(getResources().getString(R.string.str_first_face));
        }
        onInitComplete();
    }

    @Override
    public void initDataAfterView() {

    }

    private void onInitComplete() {
    }

    @Override
    public void onClick(View v) {
        // Only the start button is handled; when offline, a toast is shown and no request is made.
        if (v.getId() == R.id.tv_start_face) {
            if (!CollectionUtils.isNetworkAvailable()) {
                ToastHelper.showCenterToast(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
                return;
            }
            fetchCheckCount();

        }
    }

    /**
     * 获取人脸识别验证次数
     */

    private void fetchCheckCount() {
        // The current user's id from LoginUserInfoHelper is widened to long for the attempt query.
        // For example, checkNum 3 stores count 3 and starts the permission flow, while checkNum 0
        // or below only shows FaceCountOverDialog and detection never starts.
        LoginApi.getFaceAuthNumber((long) LoginUserInfoHelper.getInstance().getUserInfo().getId(), new MVPModelCallbacks<FaceEntity.checkNumEntity>() {
            @Override
            public void onSuccess(FaceEntity.checkNumEntity model) {
                if (model.checkNum > 0) {
                    requestCameraPermissions();
                    count = model.checkNum;
                } else {
                    FaceCountOverDialog.newInstance().show(getSupportFragmentManager(), null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure only toasts and logs; the user can tap start again to retry.
                ToastHelper.showCenterToast(getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onError-->:"+e.toString());
            }

            @Override
            public void onException(BaseModel model) {
                // A server-side failure shows the state info text returned by the server.
                ToastHelper.showCenterToast(model.getStateInfo());
                Log.e("login模块","登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onException-->:"+model.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super closes the activity first; the reset then discards the pending login user info.
        super.onBackPressed();
        Log.e("StartFaceCheckActivity","登录 - 返回");
        LoginUserInfoHelper.getInstance().reset();
    }

    /**
     * 请求权限
     */
    private void requestCameraPermissions() {
        // CAMERA and READ_EXTERNAL_STORAGE are requested together. If they are granted, detection
        // starts. If they are denied, OutOfPermissionDialog is shown, bound to this activity.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA ,Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object granted) {
                        startLivenessDetect();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object denied) {
                        OutOfPermissionDialog dialog =OutOfPermissionDialog.newInstance();
                        dialog.bindActivity(StartFaceCheckActivity.this);
                        dialog.show(getSupportFragmentManager(),null);
                    }
                })
                .start();

    }

    /**
     * 开始人脸检测
     */
    private void startLivenessDetect() {
       // The helper is final so the anonymous callbacks below can use it once the token arrives.
       final FaceIdHelper faceIdHelper = new FaceIdHelper(this);
        //获取token并开始人脸识别
        LoginApi.fetchBizToken(new MVPModelCallbacks<BizToken>() {
            @Override
            public void onSuccess(BizToken model) {
                // A null model is treated like a request failure, with the same retry toast.
                if (model != null){
                    String token = model.getToken();
                    Log.e("login onPreDetectFinish", "token received");
                    // Only onDetectFinish drives navigation; the file and pre-detect callbacks
                    // below only log.
                    faceIdHelper.startDetect(token, new StartDetectCallBack() {
                        @Override
                        public void onDetectFinish(int errorCode, @NonNull String errorMessage, @NonNull String bizToken) {
                            // A code of 1011 closes the screen with no result screen. Every other
                            // value is forwarded in the errorCode extra, so
                            // FaceCheckResultActivity decides what it means.
                            if (errorCode!=1011){
                                Log.e("login onDetectFinish", "errorCode" + errorCode + "errorMessage=" + errorMessage);
                                Bundle extraBundle = new Bundle();
                                extraBundle.putInt("type",type);
                                extraBundle.putInt("count",count);
                                // userId is an int but is stored with putLong, so the receiver
                                // must read it with getLong.
                                extraBundle.putLong("userId",userId);
                                extraBundle.putString("loginToken",loginToken);
                                extraBundle.putString("bizToken",bizToken);
                                extraBundle.putInt("errorCode",errorCode);
                                FaceCheckResultActivity.start(StartFaceCheckActivity.this,extraBundle);
                            }
                            // finish runs after every detection result, so this start screen never
                            // stays under the result screen.
                            finish();
                        }

                        @Override
                        public void onLivenessFileCallback(@NonNull String livenessFilePath) {
                            Log.e("login onLivenessFileCallback", "livenessFilePath" + livenessFilePath);
                        }

                        @Override
                        public void onPreDetectFinish(int errorCode, @NonNull String errorMessage) {
                            Log.e("login onPreDetectFinish", "errorCode" + errorCode + "errorMessage=" + errorMessage);
                        }
                    });

                }else{
                    ToastHelper.showCenterToast("请求失败，请重新尝试");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors and server exceptions both show the same retry toast and are
                // not logged here.
                ToastHelper.showCenterToast("请求失败，请重新尝试");
            }

            @Override
            public void onException(BaseModel model) {
                ToastHelper.showCenterToast("请求失败，请重新尝试");
            }
        });

    }


}
