package net.selnedor;

import app.net.ApiCallback;

import retrofit2.Call;

public class ChatInfoRepository {

    /**
     * Enqueues the call and returns it, so the caller can cancel it. Results arrive only through
     * apiCallback.
     */
    public Call<chatbean.ChatResponse<com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatInfo>> fetchChatInfo(String webcastId, String reLiveId, ApiCallback<chatbean.ChatResponse<com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatInfo>> apiCallback) {
        ChatApi api = ApiFactory.createService("appMsg/");
        Call<chatbean.ChatResponse<com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatInfo>> apiCall = api.getChatInfo(webcastId, reLiveId);
        apiCall.enqueue(apiCallback);
        return apiCall;
    }
}
