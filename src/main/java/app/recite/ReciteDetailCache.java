/*
 * Process-wide holder for one list of ReciteDetailVo, created lazily and read or replaced through
 * a getter and setter.
 */
package app.recite;

import com.evdanix.qbank.bean.recite.ReciteDetailVo;

import java.util.List;

public class ReciteDetailCache {

    private List<ReciteDetailVo> reciteDetails;
    private static ReciteDetailCache instance;

    private ReciteDetailCache() {}

    public static ReciteDetailCache getInstance() {
        if (instance == null) {
            instance = new ReciteDetailCache();
        }
        return instance;
    }

    /**
     * Both branches return the field's value, so null comes back until a list is set.
     */
    public List<ReciteDetailVo> getReciteDetails() {
        if (reciteDetails != null) {
        	return reciteDetails;
        } else {
        	return null;
        }
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through the getter.
     */
    public void setReciteDetails(List<ReciteDetailVo> reciteDetails) {
    	this.reciteDetails = reciteDetails;
    }
}
