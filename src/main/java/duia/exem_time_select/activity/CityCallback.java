/*
 * Handles the hot-city request for ExamTimeActivity. Names from a successful reply are added to
 * the activity's reCtiylist, and then the progress dialog is closed and the data and views are set
 * up, in that order.
 */
package duia.exem_time_select.activity;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;

import duia.exem_time_select.entity.HotCrty;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hot cities arrived (or not): their names head the list, then the picker is built; without
 * them it shows the letter-sorted cities only.
 */
class CityCallback implements Callback<BaseModle<List<HotCrty>>> {
    private final ExamTimeActivity activity;

    CityCallback(ExamTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseModle<List<HotCrty>>> call, Response<BaseModle<List<HotCrty>>> response) {
        BaseModle<List<HotCrty>> body = response.body();
        // A null body, a non-success state or a missing list adds no names, but the page is still
        // built.
        if (body != null && body.getState() == BaseModle.STATE_SUCCESS && body.getResInfo() != null) {
            for (HotCrty city : body.getResInfo()) {
                activity.reCtiylist.add(city.getName());
            }
        }
        show();
    }

    @Override
    public void onFailure(Call<BaseModle<List<HotCrty>>> call, Throwable t) {
        // A canceled call does nothing, so neither the dialog nor the views are touched.
        if (!call.isCanceled()) {
            show();
        }
    }

    private void show() {
        activity.dismissProgressDialog();
        activity.initdata();
        activity.initViews();
    }
}
