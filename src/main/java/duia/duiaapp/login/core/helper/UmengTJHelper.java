/*
 * Reports a registration failure as a statistics event, with the failure type passed in as its
 * single parameter.
 */
package duia.duiaapp.login.core.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration statistics for the older registration screens.
 */
public class UmengTJHelper {
    public static void tjRegisterErrorUmg(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("v4_0_register_fail_type", type);
        UmengEventHelper.reportEvent("v4_0_register_fail", params);
    }
}
