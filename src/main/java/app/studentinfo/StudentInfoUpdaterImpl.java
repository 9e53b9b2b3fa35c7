/*
 * Sends the current user's school-info update to the remote API and reports the outcome through a
 * ResultCallback. The request is built from the SchoolInfoBean fields plus the user id and passed
 * through RxSchedulers. The observer maps both failure paths to the same no-network callback and
 * maps success to successCallBack with the response string.
 */
package app.studentinfo;

import com.evdanix.ai_class.api.TormeVelApi;
import com.evdanix.module_frame.ai_class.SchoolInfoBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import callback.ResultCallback;
import contract.StudentInfoUpdater;
import user.UserHelper2;

public class StudentInfoUpdaterImpl implements StudentInfoUpdater {
    @Override
    public void update(SchoolInfoBean schoolInfo, final ResultCallback callback) {
        // Nothing is returned; the caller learns the result only through callback.
        ServiceGenerator.getService(TormeVelApi.class)
                .updateStudentInfo(
                        Long.valueOf(schoolInfo.getId()),
                        schoolInfo.getSid(),
                        (int) UserHelper2.getUserId(),
                        schoolInfo.getName(),
                        schoolInfo.getLevel(),
                        schoolInfo.getLevelId(),
                        schoolInfo.getRecommendWork()
                )
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors and server-side exceptions both become noNetCallBack(0,
                        // false), so the callback cannot tell them apart.
                        callback.noNetCallBack(0, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.noNetCallBack(0, false);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // The response string is passed on as received.
                        callback.successCallBack(s, 0, false);
                    }
                });
    }
}
