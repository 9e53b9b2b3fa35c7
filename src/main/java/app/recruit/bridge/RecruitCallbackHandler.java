/*
 * Proxy invocation handler that forwards calls on the recruit module's callback interface to an
 * app RecruitCallback, matching by method name alone and casting arguments by position.
 */
package app.recruit.bridge;

import android.os.Bundle;

import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

import pay.clientZfb.paypost.ShareContentEntity;

public class RecruitCallbackHandler implements InvocationHandler {
    private final RecruitCallback target;

    RecruitCallbackHandler(RecruitCallback target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) {
        // Overloads are not distinguished. Any method whose name matches none of these branches
        // does nothing and returns null, as do the void forwards.
        if (method.getName().equals("toLogin")) {
            target.toLogin((Bundle) args[0]);
        } else if (method.getName().equals("toVideoList")) {
            target.toVideoList((String) args[0]);
        } else if (method.getName().equals("toVideoDetail")) {
            target.toVideoDetail((String) args[0], (String) args[1]);
        } else if (method.getName().equals("ableShowDialogForHome")) {
            // Only these three branches return the target's value, which the module receives as
            // the result of its own call.
            return target.ableShowDialogForHome();
        } else if (method.getName().equals("getDuiaFinishClass")) {
            return target.getDuiaFinishClass((List<ResumeTrainExperienceBean>) args[0]);
        } else if (method.getName().equals("handleAD")) {
            return target.handleAD((List<RecruitAdEntity>) args[0]);
        } else if (method.getName().equals("shareZhiwei")) {
            // int arguments arrive boxed as Integer and are unboxed by the casts; a null there
            // would throw NullPointerException.
            target.shareZhiwei((ShareContentEntity) args[0], (int) args[1], (String) args[2], (String) args[3], (String) args[4], (String) args[5]);
        } else if (method.getName().equals("shareZhiweiError")) {
            target.shareZhiweiError((int) args[0], (String) args[1]);
        }
        return null;
    }
}
