package network.api;

import com.evdanix.ssx.lib_common.ssx.bean.BangHttpResult;
import com.evdanix.ssx.lib_common.ssx.bean.TopicPageBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 功能描述：
 * <p/>
 * bang 话题相关接口
 */
public interface BangApi {

    /**
     * 分页获取话题
     */
    @GET("api/show/topic")
    Observable<BangHttpResult<TopicPageBean>> getTopicPage(@Query("groupId") int groupId,@Query("idx") int currIdx,
                                                           @Query("len")int len);



}
