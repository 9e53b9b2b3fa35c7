package appdownload;

import com.evdanix.duiadown.DuiaDownManager;

/**
 * The download records' store: set up once at start, before the download module runs.
 */
public class DaoManager {

    public static void init() {
        DuiaDownManager.getInstance().openStore();
    }
}
