package duia.exem_time_select.api;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;

import duia.exem_time_select.entity.HotCrty;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Api
 */
public interface RestApi {
    /**
     * 热门城市
     */
    @POST(Constants.HOT_CTRY)
    Call<BaseModle<List<HotCrty>>> listHotExamCity();
}
