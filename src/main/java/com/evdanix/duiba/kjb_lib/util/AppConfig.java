/*
 * Static helpers for the forum screens that read user, sku, group, app type, host title colors and
 * network state through KJBUtils, plus soft keyboard helpers and a MIME lookup. loadConfig
 * downloads a sku's CategoryAppType list, replaces that sku's stored rows only when the body
 * reports success with data, and then always passes the response on; getAppCate later searches
 * those stored rows. requestHotCities fetches hot exam cities through the exam-time API. Both
 * requests return the enqueued Call so callers can cancel it, and a cancelled call fails without
 * showing a toast.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.db.CategoryAppTypeDao;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;

import java.util.List;

import duia.exem_time_select.entity.HotCrty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 论坛界面用到的配置：当前用户、sku、小组、应用类型、宿主应用给的标题颜色，以及分类的下载
 */
public class AppConfig {

    public static int getUserId(Context context) {
        return KJBUtils.getUserIdByKjbLib(context);
    }

    public static String getUserName(Context context) {
        return KJBUtils.getUserNameByKjbLib(context);
    }

    public static String getUserPicUrl(Context context) {
        return KJBUtils.getUserImgUrlByKjbLib(context);
    }

    public static int getSkuId(Context context) {
        return KJBUtils.getSkuIdByKjbLib(context);
    }

    public static Integer getAppType(Context context) {
        return KJBUtils.getAppTypeByKjbLib(context);
    }

    public static int getGroupId(Context context) {
        return KJBUtils.getGroupIdByKjbLib(context);
    }

    public static String getGroupIds(Context context) {
        return KJBUtils.getGroupIdsByKjbLib(context);
    }

    /** 被其他应用引用时，标题栏使用宿主给的颜色，且界面先下载分类再显示 */
    public static boolean isCustomConfig(Context context) {
        return KJBUtils.getIsNotKjbSelfByKjbLib(context);
    }

    public static int getTitleBgColor(Context context) {
        return KJBUtils.getMainColorByKjbLib(context);
    }

    public static int getTitleTextColor(Context context) {
        return KJBUtils.getMainTextColorByKjbLib(context);
    }

    /**
     * Read directly from preferences under KjbLibIndicatorColor; returns 0 if nothing was ever
     * stored.
     */
    public static int getIndicatorColor(Context context) {
        return KJBUtils.prefs(context).getInt("KjbLibIndicatorColor", 0);
    }

    public static boolean isNetConnected(Context context) {
        return KJBUtils.hasNetWorkConection(context);
    }

    /** 分类名称在当前 sku 的分类中对应的 appCate，没有时为 0 */
    public static int getAppCate(Context context, String categoryName) {
        // Reads only the categories stored for the current sku, so it finds nothing until
        // loadConfig has stored that sku's list.
        List<CategoryAppType> categories = CategoryAppTypeDao.getGroupListBySkuId(context, getSkuId(context));
        if (categories != null && categoryName != null) {
            for (CategoryAppType category : categories) {
                // The comparison is exact and case-sensitive, and the first match wins when names
                // repeat.
                if (categoryName.equals(category.getCategory())) {
                    return category.getAppCate();
                }
            }
        }
        // 0 also covers a null name and the case where no categories are stored.
        return 0;
    }

    public static String getMimeType(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        // The extension is lower-cased before lookup, so PHOTO.PNG gives image/png; an unknown or
        // missing extension falls back to image/jpeg.
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "image/jpeg" : type;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view) {
        // Focus is requested first because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT marks the request as not coming from an explicit user action, so the
            // system may decline to show the keyboard.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 下载 sku 的分类并存入本地（替换该 sku 原有的分类），之后交给 callback；失败时 showErrorTip 为 true 则提示
     */
    public static Call<BaseModle<List<CategoryAppType>>> loadConfig(final Context context, int appType, final int skuId,
                                                                    final boolean showErrorTip,
                                                                    final Callback<BaseModle<List<CategoryAppType>>> callback) {
        // skuId and appType are sent to the service as strings.
        Call<BaseModle<List<CategoryAppType>>> call = RestUtils.getService(context).getFindCategory(String.valueOf(skuId), String.valueOf(appType));
        call.enqueue(new Callback<BaseModle<List<CategoryAppType>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<CategoryAppType>>> call, Response<BaseModle<List<CategoryAppType>>> response) {
                BaseModle<List<CategoryAppType>> body = response.body();
                // A non-success state or null data leaves the old stored categories untouched, so
                // a bad response never empties the table.
                if (body != null && body.getState() == BaseModle.STATE_SUCCESS && body.getResInfo() != null) {
                    // Deleting before saving keeps categories the server dropped from remaining
                    // under this sku.
                    CategoryAppTypeDao.deleteBySkuId(context, skuId);
                    CategoryAppTypeDao.saveAll(context, body.getResInfo());
                }
                // The callback runs after the rows are stored, so it can read the refreshed
                // categories.
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BaseModle<List<CategoryAppType>>> call, Throwable t) {
                // Cancelled calls stay silent; other failures show a toast only when showErrorTip
                // is true.
                if (showErrorTip && !call.isCanceled()) {
                    Toast.makeText(context, context.getString(R.string.kjb_lib_no_net), Toast.LENGTH_SHORT).show();
                }
                // The caller's callback hears about every failure, whether or not a toast was
                // shown.
                callback.onFailure(call, t);
            }
        });
        return call;
    }

    /**
     * 考试时间的热门城市（各考试类型、小组共用一份），交给 callback；失败时 showErrorTip 为 true 则提示
     */
    public static Call<BaseModle<List<HotCrty>>> requestHotCities(final Context context, int type, int groupId,
                                                                 final boolean showErrorTip,
                                                                 final Callback<BaseModle<List<HotCrty>>> callback) {
        Call<BaseModle<List<HotCrty>>> call = duia.exem_time_select.api.RestUtils.getService(context).listHotExamCity();
        call.enqueue(new Callback<BaseModle<List<HotCrty>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<HotCrty>>> call, Response<BaseModle<List<HotCrty>>> response) {
                // Unlike loadConfig, nothing is stored here; the response goes straight to the
                // callback.
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BaseModle<List<HotCrty>>> call, Throwable t) {
                if (showErrorTip && !call.isCanceled()) {
                    Toast.makeText(context, context.getString(R.string.kjb_lib_no_net), Toast.LENGTH_SHORT).show();
                }
                callback.onFailure(call, t);
            }
        });
        return call;
    }
}
