package duia.com.ssx.activity.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.ShareKey;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The forum groups the signed-in user is in: handed to the forum library (its groups setting), so
 * the forum's pages show the user's groups.
 */
class UserGroupsCallback implements Callback<BaseModle<List<Integer>>> {

	private final Context context;

	UserGroupsCallback(UserCenterActivity activity, Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(Call<BaseModle<List<Integer>>> call, Response<BaseModle<List<Integer>>> response) {
		BaseModle<List<Integer>> body = response.body();
		if (body == null || body.getState() != BaseModle.STATE_SUCCESS || body.getResInfo() == null
				|| body.getResInfo().isEmpty()) {
			return;
		}
		context.getSharedPreferences(ShareKey.getKjbLib_shareName(context), Context.MODE_PRIVATE).edit()
				.putString(ShareKey.KjbLib_groupIds, TextUtils.join(",", body.getResInfo())).apply();
	}

	@Override
	public void onFailure(Call<BaseModle<List<Integer>>> call, Throwable t) {
	}
}
