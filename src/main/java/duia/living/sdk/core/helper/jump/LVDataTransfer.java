package duia.living.sdk.core.helper.jump;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app hands to the live-room module: the login state, the app's settings and the room
 * to open.
 */
public class LVDataTransfer {
    private static final LVDataTransfer INSTANCE = new LVDataTransfer();
    private final LVData lvData = new LVData();

    public static LVDataTransfer getInstance() {
        return INSTANCE;
    }

    public LVData getLvData() {
        return lvData;
    }

    public static class LVData {
        public boolean isLogin;
        public final Map<String, Object> appParams = new HashMap<>();
        public Object room;
    }
}
