/*
 * Receives a list of CacheDownBean items through one onResult callback.
 */
package offline.callback;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;

import java.util.List;

public interface CacheDownCallback {
    public void onResult(List<CacheDownBean> cacheDownBeans);
}
