package app.util;

import java.util.UUID;

/**
 * A new random id, without dashes.
 */
public class UuidUtil {
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
