/*
 * Loads one page of integer ids for a class type id and reports them asynchronously through
 * MVPModelCallbacks.
 */
package app.mvp;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public interface ClassIdsLoader {
    void loadIdList(int classTypeId, int pageNo, MVPModelCallbacks<List<Integer>> callbacks);
}
