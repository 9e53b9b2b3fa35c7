/*
 * Starts an asynchronous chat-record request under the appMsg/ path and hands the outcome to the
 * given callback.
 */
package net.selnedor;

import app.net.ApiCallback;

import retrofit2.Call;

public class ChatInfoRepository {

    public Call<result.ApiResult<com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatRecord>> fetchChatInfo(String webcastId, String reLiveId, ApiCallback<result.ApiResult<com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatRecord>> apiCallback) {
        ChatApi api = ApiFactory.createService("appMsg/");
        Call<result.ApiResult<com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatRecord>> apiCall = api.getChatInfo(webcastId, reLiveId);
        // enqueue returns at once and the callback fires later; the returned Call lets the caller
        // cancel the request.
        apiCall.enqueue(apiCallback);
        return apiCall;
    }
}
