package app.util;

import java.util.UUID;

/**
 * A new random id (32 hex digits).
 */
public class UuidUtil {

    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
