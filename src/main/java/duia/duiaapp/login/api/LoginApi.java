/*
 * Wraps five face-authentication requests from LoginService in static helpers that take an
 * MVPModelCallbacks listener instead of returning an Observable. Each helper gets the service
 * proxy from ServiceGenerator, applies RxSchedulers.compose() to the call, and subscribes a
 * BaseObserver whose three hooks forward to the callback method of the same name. The error and
 * exception hooks call the BaseObserver super method before the callback, so the base handling
 * runs before the caller is told. Success goes straight through. No state is kept between calls,
 * so the helpers impose no call order of their own.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.BizToken;
import duia.duiaapp.login.core.model.FaceCheckResult;
import duia.duiaapp.login.core.model.FaceEntity;

public class LoginApi {

    /**
     * Takes no request arguments. The BizToken model is passed to callbacks.onSuccess as received
     * and is not stored here, so a caller must keep whatever it needs for the later bizToken
     * parameters.
     */
    public static void fetchBizToken(final MVPModelCallbacks<BizToken> callbacks) {
        ServiceGenerator.getService(LoginService.class)
                .getBizToken()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<BizToken>() {
                    @Override
                    public void onError(Throwable e) {
                        // The super call must stay ahead of the callback so the observer's base
                        // handling runs first. The same order is used in every helper here.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bm) {
                        super.onException(bm);
                        callbacks.onException(bm);
                    }

                    @Override
                    protected void onSuccess(BizToken bizToken) {
                        callbacks.onSuccess(bizToken);
                    }
                });
    }

    public static void getFaceAuthNumber(Long userId, final MVPModelCallbacks<FaceEntity.checkNumEntity> callbacks) {
        ServiceGenerator.getService(LoginService.class)
                .getFaceAuthNumber(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FaceEntity.checkNumEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bm) {
                        super.onException(bm);
                        callbacks.onException(bm);
                    }

                    @Override
                    protected void onSuccess(FaceEntity.checkNumEntity checkNumEntity) {
                        callbacks.onSuccess(checkNumEntity);
                    }
                });
    }

    /**
     * The caller supplies loginToken, signtoken, status and bizToken, but checkType is fixed at 1.
     * Every check made through this helper therefore uses the same check type.
     */
    public static void checkFaceAuth(String loginToken, String signtoken, int status, String bizToken, final MVPModelCallbacks<FaceCheckResult> callbacks) {
        ServiceGenerator.getService(LoginService.class)
                .checkFaceAuth(loginToken, signtoken, status, 1, bizToken)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FaceCheckResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bm) {
                        super.onException(bm);
                        callbacks.onException(bm);
                    }

                    @Override
                    protected void onSuccess(FaceCheckResult faceCheckResult) {
                        callbacks.onSuccess(faceCheckResult);
                    }
                });
    }

    /**
     * Mirrors checkFaceAuth but calls delUserCheckFaceAuth, which has no checkType field, so only
     * the four caller values are sent.
     */
    public static void delUserCheckFaceAuth(final String loginToken, final String signtoken, final int status,
                                            final String bizToken, final MVPModelCallbacks<FaceCheckResult> callbacks) {
        ServiceGenerator.getService(LoginService.class)
                .delUserCheckFaceAuth(loginToken, signtoken, status, bizToken)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FaceCheckResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bm) {
                        super.onException(bm);
                        callbacks.onException(bm);
                    }

                    @Override
                    protected void onSuccess(FaceCheckResult faceCheckResult) {
                        callbacks.onSuccess(faceCheckResult);
                    }
                });

    }

    /**
     * The caller does not supply signtoken. LoginManager.getUniqueId() fills it each time the
     * request is built, so its value is read at call time, not when the callbacks are made.
     */
    public static void registerFace(String loginToken, String bizToken, final MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(LoginService.class)
                .registerFace(loginToken, bizToken, LoginManager.getUniqueId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bm) {
                        super.onException(bm);
                        callbacks.onException(bm);
                    }

                    @Override
                    protected void onSuccess(String str) {
                        // The payload is the plain String carried by BaseModel<String>, passed on
                        // unchanged.
                        callbacks.onSuccess(str);
                    }
                });
    }
}
