/*
 * Delivers a list of ClassDownedBean results through one onResult callback.
 */
package offline.callback;

import com.evdanix.module_frame.offline.ClassDownedBean;

import java.util.List;

public interface ClassDownedCallback {
    public void onResult(List<ClassDownedBean> classDownedBeans);
}
