/*
 * Declares the Retrofit form POST that fetches one page of online textbooks for a class student
 * and emits the wrapped list as an RxJava Observable.
 */
package api.book;

import com.evdanix.ai_class.entity.TextBookEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TextBookApi {
    /**
     * The leading slash makes the path resolve from the host root, ignoring any path in the base
     * URL.
     */
    @FormUrlEncoded
    @POST("/classes/getOnlineBookList")
    Observable<BaseModel<List<TextBookEntity>>> getOnlineBookList(@Field("classStudentId") int classStudentId,
                                                                  @Field("classTypeId") long skuId,
                                                                  @Field("page") int page);


}
