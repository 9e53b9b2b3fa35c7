/*
 * Click handler for the topic list screen: back finishes the screen, and the footer button opens
 * the post screen, or sends a login broadcast when no user is signed in. The teacher filter
 * fetches the current category's teachers, stores them and then shows a dropdown. Because the
 * teacher array and the popup are both kept on the activity, only the first tap makes a request;
 * later taps open the popup at once.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.view.View;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryForTeacher;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.view.pop.ShaiXuanTeacerPop;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 话题列表：返回、发帖、筛选老师（先取该分类的老师，再弹出选择）
 */
class TopicClickListener implements View.OnClickListener {
    private final TopicListActivity activity;

    TopicClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bar_back) {
            activity.finish();
        } else if (id == R.id.shaixuan_news_foot) {
            // User id 0 means no one is signed in, so a login broadcast is sent instead of opening
            // the post screen.
            if (AppConfig.getUserId(activity) == 0) {
                IntentUtil.sendLoginBroadCast(activity);
            } else {
                IntentUtil.jumpSendNewsForResult(activity, activity.categoryId);
            }
        } else if (id == R.id.shaixuan_teacher_layout) {
            // Teachers were already fetched, so no request is made.
            if (activity.teacherArr != null) {
                showTeacherPop(v);
                return;
            }
            // Captured so the callback can anchor the popup to the tapped view.
            final View anchor = v;
            Context context = activity.getApplicationContext();
            Map<String, String> params = new HashMap<String, String>();
            // The request is scoped by the stored group id and the activity's category.
            params.put("groupId", String.valueOf(AppConfig.getGroupId(context)));
            params.put("category", String.valueOf(activity.categoryId));
            Call<BaseModle<CategoryForTeacher>> call = RestUtils.getService(context).findCategoryForTeacher(params);
            call.enqueue(new ApiCallBackNoAlert<BaseModle<CategoryForTeacher>>(activity) {
                @Override
                public void onSuccess(BaseModle<CategoryForTeacher> baseModle) {
                    activity.dismissProgressDialog();
                    // Stored before showing the popup, so the next tap takes the cached branch
                    // above.
                    activity.teacherArr = baseModle.getResInfo().getTeachers();
                    showTeacherPop(anchor);
                }

                @Override
                public void onFailure() {
                    activity.dismissProgressDialog();
                }
            });
            activity.addRetrofitCall(call);
            // Shown after enqueue; both callbacks close it.
            activity.showProgressDialog();
        }
    }

    private void showTeacherPop(View anchor) {
        // The popup is built on first show with the activity's teacher list and handler, and then
        // reused.
        if (activity.shaiXuanTeacerPop == null) {
            activity.shaiXuanTeacerPop = new ShaiXuanTeacerPop(activity, activity.teacherArr, activity.teacherFilterHandler);
        }
        activity.shaiXuanTeacerPop.showAsDropDown(anchor);
    }
}
