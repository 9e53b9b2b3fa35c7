/*
 * Contract for a store of open-class entities that callers fill and empty, then query for its
 * state and for whether it has expired against a given cache time.
 */
package app.openclass;

import com.evdanix.tool_core.entity.OpenClassesEntity;

public interface OpenClassStore {
    String getCurrentClassName();

    boolean isEnabled();

    void addClass(OpenClassesEntity openclass);

    void removeClass(OpenClassesEntity openclass);

    void clear();

    int getStatus();

    int getCount();

    /**
     * 是否失效
     */
    boolean isExpired(long cacheTime);
}
