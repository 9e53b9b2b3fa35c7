package com.evdanix.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.utils.VideoUtils;

import org.robolectric.shadows.ShadowNetworkInfo;

/** What the video tests share: the user the host app hands over, the network type, and a clean module. */
final class VideoTestSupport {
    private VideoTestSupport() {
    }

    /** The settings a host app passes for a course (as ZhiboActivity / VideoListActivity build them). */
    static UserVideoInfo user(int userId, int dicCodeId, int courseId, boolean vip, int toList) {
        UserVideoInfo info = new UserVideoInfo();
        info.setUserId(userId);
        info.setSkuId(1);
        info.setDicCodeId(dicCodeId);
        info.setCourseId(courseId);
        info.setBroadCastAction("com.garvador.app.Tiiku.Duia.KJZ.video");
        info.setVipUser(vip);
        info.setCheckvip(true);
        info.setLoginOfDownload(true);
        info.setIsAllowDownload(true);
        info.setShowChapterName(true);
        info.setIsToListActivity(toList);
        return info;
    }

    /** Connected over Wi-Fi (true) or mobile data (false). */
    static void network(Context context, boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", wifi ? "WIFI" : "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Drops the module's singletons (database helper, DAOs, download manager) between tests. */
    static void reset() throws Exception {
        VideoUtils.recoverInstence();
        java.lang.reflect.Field manager = DownloadService.class.getDeclaredField("downloadManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }
}
