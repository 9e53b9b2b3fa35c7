/*
 * Declares a form-encoded POST that loads chat records for a webcast, keyed by webcastId and
 * reLiveId.
 */
package net.selnedor;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChatApi {
    /**
     * With no leading slash, the path is appended to the base URL's own path, such as appMsg/.
     */
    @FormUrlEncoded
    @POST("getAllGSChatInfo")
    Call<result.ApiResult<com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatRecord>> getChatInfo(@Field("webcastId") String webcastId, @Field("reLiveId") String reLiveId);
}
