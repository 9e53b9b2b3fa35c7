/*
 * Reads paperId from the launching intent, using 0 if it is absent. It asks the server for that
 * paper's topic in the user's group, sending both values as strings. A non-zero id opens the
 * topic's detail screen; null or 0 shows the no-topic toast. The call is registered with the
 * activity before the dialog appears, and both outcomes hide the dialog.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.widget.Toast;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

import retrofit2.Call;

/**
 * 查看解析的“聊一聊”：取这份试卷在小组中的讨论话题并打开；没有话题时提示
 */
class ExerciseUtils {

    static void showLlDialog(final SeeSolutionActivity activity) {
        final int paperId = activity.getIntent().getIntExtra("paperId", 0);
        Call<BaseModle<Integer>> call = RestUtils.getService(activity.getApplicationContext())
                .getDayPracticeTopicIdByPaperIdAndGroupId(String.valueOf(paperId), String.valueOf(AppConfig.getGroupId(activity)));
        call.enqueue(new ApiCallBackNoAlert<BaseModle<Integer>>(activity) {
            @Override
            public void onSuccess(BaseModle<Integer> baseModle) {
                activity.dismissProgressDialog();
                // A null result is treated as 0, which avoids unboxing a null Integer.
                int topicId = baseModle.getResInfo() == null ? 0 : baseModle.getResInfo();
                if (topicId != 0) {
                    IntentUtil.jumpNewsDetail(activity, topicId, false, paperId, 1, 0);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.kjb_exe_text_no_today_liao), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                activity.dismissProgressDialog();
            }
        });
        // Showing the dialog after enqueue is fine. On Android, Retrofit delivers callbacks on the
        // main thread, so they run only after this method returns.
        activity.addRetrofitCall(call);
        activity.showProgressDialog();
    }
}
