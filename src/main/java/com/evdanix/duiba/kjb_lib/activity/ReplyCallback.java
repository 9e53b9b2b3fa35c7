/*
 * After the text reply is posted, takes the new reply's id from the response and chains two
 * optional uploads against it: first the draft's pictures, then its recording. Each step starts
 * only when the one before it has succeeded. The draft is looked up by the activity's replyId at
 * the moment the response arrives. When both steps are done or skipped, replyComplate runs. Any
 * failure in the chain goes to this class's onFailure, which re-enables replying and closes the
 * progress dialog. Every enqueued call is handed to the activity through addRetrofitCall.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.LuYin;
import com.evdanix.duiba.kjb_lib.entity.ReplyTopicContent;
import com.evdanix.duiba.kjb_lib.util.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 文字回复成功（返回回复的 id）后，依次上传该回复草稿中的图片与录音，全部完成后刷新话题
 */
class ReplyCallback extends ApiCallBackNoAlert<BaseModle<Integer>> {
    private final NewsDetailActivity activity;
    private final Context context;

    ReplyCallback(NewsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseModle<Integer> baseModle) {
        ReplyTopicContent draft = activity.getReplyTopicContent(activity.replyId);
        // A null resInfo becomes reply id 0, and the uploads still run with that id.
        uploadPics(baseModle.getResInfo() == null ? 0 : baseModle.getResInfo(), draft.getPicPaths(), draft.getLuYin());
    }

    @Override
    public void onFailure() {
        // Resets the send guard so the user can reply again; both upload steps also end here when
        // they fail.
        activity.isAllowReply = true;
        activity.dismissProgressDialog();
    }

    /**
     * Fields shared by both uploads: the signed-in user, the activity's topic and the id of the
     * reply just created.
     */
    private Map<String, String> params(int newReplyId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(AppConfig.getUserId(context)));
        params.put("topicId", String.valueOf(activity.topicId));
        params.put("replyId", String.valueOf(newReplyId));
        return params;
    }

    private void uploadPics(final int newReplyId, List<String> picPaths, final LuYin luYin) {
        // A null or empty picture list skips straight to the voice step.
        if (picPaths == null || picPaths.isEmpty()) {
            uploadVoice(newReplyId, luYin);
            return;
        }
        Map<String, String> params = params(newReplyId);
        params.put("fileType", "jpg");
        LinkedHashMap<String, RequestBody> parts = new LinkedHashMap<String, RequestBody>();
        for (int i = 0; i < picPaths.size(); i++) {
            File file = new File(picPaths.get(i));
            // The key closes the quoted part name and appends a filename attribute; for the second
            // path ending in a.png the key is file2"; filename="a.png. Parts are numbered from 1,
            // and the LinkedHashMap keeps them in list order.
            parts.put("file" + (i + 1) + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse(AppConfig.getMimeType(file.getName())), file));
        }
        Call<BaseModle<String>> call = RestUtils.getService(context).replyTopicPics(params, parts);
        call.enqueue(new ApiCallBackNoAlert<BaseModle<String>>(context) {
            @Override
            public void onSuccess(BaseModle<String> result) {
                // The voice upload starts only after the pictures succeed, never in parallel with
                // them.
                uploadVoice(newReplyId, luYin);
            }

            @Override
            public void onFailure() {
                ReplyCallback.this.onFailure();
            }
        });
        // Hands the call to the activity's list of running calls.
        activity.addRetrofitCall(call);
    }

    private void uploadVoice(int newReplyId, LuYin luYin) {
        // No recording, so the reply is finished.
        if (luYin == null) {
            activity.replyComplate();
            return;
        }
        Map<String, String> params = params(newReplyId);
        params.put("second", String.valueOf(luYin.getSecond()));
        // The recording is always sent as audio/aac; its length goes in the second field, taken
        // from LuYin.
        RequestBody file = RequestBody.create(MediaType.parse("audio/aac"), new File(luYin.getFilePath()));
        Call<BaseModle<Integer>> call = RestUtils.getService(context).replyTopicAudio(params, file);
        call.enqueue(new ApiCallBackNoAlert<BaseModle<Integer>>(context) {
            @Override
            public void onSuccess(BaseModle<Integer> result) {
                activity.replyComplate();
            }

            @Override
            public void onFailure() {
                ReplyCallback.this.onFailure();
            }
        });
        activity.addRetrofitCall(call);
    }
}
