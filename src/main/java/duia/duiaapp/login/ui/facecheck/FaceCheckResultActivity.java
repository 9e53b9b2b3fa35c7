/*
 * Reads the detection outcome from its extras, reports it with checkFaceAuth, and updates the
 * result text from the reply. A pass posts FaceEvent and stores the user through
 * LoginUserInfoManage. A failure uses up one try and shows retry while tries remain. Retry
 * restarts StartFaceCheckActivity with the same type, user and token; cancel resets the stored
 * login and posts FaceEvent.
 */
package duia.duiaapp.login.ui.facecheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.FaceCheckResult;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import event.FaceEvent;

/**
 * The outcome of a liveness detection: reported to the server (status 1 passed, 0 failed); a pass
 * completes the login it was asked for, a failure offers another try while tries are left.
 */
public class FaceCheckResultActivity extends DActivity {
    /** Detection code of a passed liveness check. */
    public static final int DETECT_PASSED = 1000;

    private int type;
    private int count;
    private String loginToken;
    private String bizToken;
    private int errorCode;
    private TextView resultText;
    private TextView retryText;
    private TextView cancelText;

    public static void start(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, FaceCheckResultActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_face_check_result;
    }

    @Override
    public void initDataBeforeView() {
        // Missing extras read as 0 or null. An errorCode of 0 therefore counts as a failed
        // detection.
        type = getIntent().getIntExtra("type", 0);
        count = getIntent().getIntExtra("count", 0);
        loginToken = getIntent().getStringExtra("loginToken");
        bizToken = getIntent().getStringExtra("bizToken");
        errorCode = getIntent().getIntExtra("errorCode", 0);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        resultText = FBIA(R.id.tv_face_result);
        retryText = FBIA(R.id.tv_face_retry);
        cancelText = FBIA(R.id.tv_face_cancel);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Stays hidden until a failed reply shows that tries remain.
        retryText.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(retryText, this);
        BindingClickHelper.bindClickListener(cancelText, this);
    }

    @Override
    public void initDataAfterView() {
        final boolean passed = errorCode == DETECT_PASSED;
        resultText.setText(R.string.str_face_checking);
        LoginApi.checkFaceAuth(loginToken, LoginManager.getUniqueId(), passed ? 1 : 0, bizToken, new MVPModelCallbacks<FaceCheckResult>() {
            @Override
            public void onSuccess(FaceCheckResult result) {
                // A pass needs both the local detection code and the server's pass flag. A null
                // result counts as a failure.
                if (passed && result != null && result.pass) {
                    resultText.setText(R.string.str_face_pass);
                    EventBusHelper.post(new FaceEvent());
                    // Falls back to the user already stored when the reply carries none.
                    UserInfoEntity user = result.users != null ? result.users : LoginUserInfoHelper.getInstance().getUserInfo();
                    LoginUserInfoManage.getInstance().setUserInfo(FaceCheckResultActivity.this, user);
                } else {
                    // Example: a count of 3 with a failure becomes 2, the message shows 2, and
                    // retry appears. From 1 it becomes 0 and retry stays hidden. A missing count
                    // extra reads 0 and becomes -1.
                    count = count - 1;
                    resultText.setText(getString(R.string.str_face_fail, count));
                    retryText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a request error the count is kept and retry stays hidden, so only cancel
                // remains.
                resultText.setText(R.string.str_duia_d_erroinfo);
                ToastHelper.showCenterToast(getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel model) {
                // A server-side error shows only the server's state message and leaves the count
                // unchanged.
                resultText.setText(model.getStateInfo());
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_face_retry) {
            Intent intent = new Intent(this, StartFaceCheckActivity.class);
            intent.putExtra("type", type);
            // The userId extra is read as a long and forwarded as an int under the same key.
            intent.putExtra("userId", (int) getIntent().getLongExtra("userId", 0));
            intent.putExtra("loginToken", loginToken);
            startActivity(intent);
            // Finishing this screen means back from the new check does not return to this outcome.
            finish();
        } else if (view.getId() == R.id.tv_face_cancel) {
            // Cancel drops the stored login, then posts the same FaceEvent that a pass posts.
            LoginUserInfoHelper.getInstance().reset();
            EventBusHelper.post(new FaceEvent());
            finish();
        }
    }
}
