package appdownload;

import com.evdanix.duiadown.DuiaDownManager;

/**
 * Starts the download module: unfinished downloads wait for the network.
 */
public class DownloadUtils {

    public static void init() {
        DuiaDownManager.getInstance().pauseAll();
    }
}
