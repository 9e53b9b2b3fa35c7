/*
 * Refreshes the logged-in user's student and VIP data from the server through LoginService.
 * syncStudentInfo fetches the student record, stores its id and name in LoginUserInfoHelper and
 * flushes them, then chains into a VIP fetch for that student. A response whose state is 1 instead
 * falls back to a VIP fetch with student id 0. Every path that sends a request ends by calling
 * onSyncFinished on the given callback when it is non-null, so a caller gets one completion signal
 * whether the chain succeeds or fails.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginService;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

public class StudentInfoSync {
    public interface SyncCallback{
        void onSyncFinished();
    }

    /**
     * This is the shared callback used when syncVipInfo or syncDefaultVipInfo is called directly.
     * syncStudentInfo reports to its own caller's callback instead.
     */
    public static SyncCallback callback;

    /**
     * When no user is logged in, nothing is sent and the callback is never called.
     */
    public static void syncStudentInfo(final SyncCallback callback) {
        if (LoginUserInfoHelper.getInstance().isLoggedIn()) {
            ServiceGenerator.getService(LoginService.class).getStudent(LoginUserInfoHelper.getInstance().getUserId())
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<StudentIEntity>() {
                        @Override
                        protected void onSuccess(StudentIEntity studentIEntity) {
                            LoginUserInfoHelper.getInstance().setStudentId2(studentIEntity.getStudentId());
                            LoginUserInfoHelper.getInstance().setStudentName2(studentIEntity.getName());
                            // The flush stores the new id and name in the database; setStudentId2
                            // has already put the in-memory id that syncVipInfo sends next.
                            LoginUserInfoHelper.getInstance().flushPendingChanges();
                            syncVipInfo(callback);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (callback != null)
                                callback.onSyncFinished();
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            // State 1 switches to the VIP fetch with student id 0, which then
                            // calls back itself; any other state ends the sync at once.
                            if (baseModel.getState() == 1) {
                                syncDefaultVipInfo(callback);

                            } else {
                                if (callback != null)
                                    callback.onSyncFinished();
                            }

                        }
                    });
        }
    }

    /**
     * Reports to the shared static callback, which may be null.
     */
    public static void syncVipInfo() {
        syncVipInfo(callback);
    }

    private static void syncVipInfo(final SyncCallback callback) {
        // Returns without calling back only when the student id is 0 and no user is logged in; a
        // logged-in user whose student id is 0 still sends the request.
        if (LoginUserInfoHelper.getInstance().getStudentId2() == 0 && !LoginUserInfoHelper.getInstance().isLoggedIn())
            return;
        ServiceGenerator.getService(LoginService.class).getUserVip(LoginUserInfoHelper.getInstance().getUserId(),LoginUserInfoHelper.getInstance().getStudentId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserVipEntity>() {
                    @Override
                    protected void onSuccess(UserVipEntity userVipEntity) {
                        // saveVipInfo stores the result only when it differs from the cached VIP
                        // data.
                        LoginUserInfoHelper.getInstance().saveVipInfo(userVipEntity);
                        if (callback != null) {
                            callback.onSyncFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onSyncFinished();
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.onSyncFinished();
                        }
                    }
                });
    }


    /**
     * 获取默认id vip信息
     */
    public static void syncDefaultVipInfo() {
        syncDefaultVipInfo(callback);
    }

    private static void syncDefaultVipInfo(final SyncCallback callback) {
        // Sends student id 0 and does no login check, so a call made while logged out goes out
        // with user id 0.
        ServiceGenerator.getService(LoginService.class).getUserVip(LoginUserInfoHelper.getInstance().getUserId(),0)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserVipEntity>() {

                    @Override
                    protected void onSuccess(UserVipEntity userVipEntity) {
                        LoginUserInfoHelper.getInstance().saveVipInfo(userVipEntity);
                        if (callback != null) {
                            callback.onSyncFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null)
                            callback.onSyncFinished();
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null)
                            callback.onSyncFinished();
                    }
                });
    }
}
