/*
 * Hands a list of ClassDowningBean entries to its single onResult callback.
 */
package offline.callback;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

import java.util.List;

public interface ClassDowningCallback {
    public void onResult(List<ClassDowningBean> classDowningBeans);
}
