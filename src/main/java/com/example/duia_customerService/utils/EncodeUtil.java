package com.example.duia_customerService.utils;

import com.evdanix.tool_core.utils.CollectionUtils;

/**
 * RSA for the CRM gateway's sensitive fields.
 */
public class EncodeUtil {
    /** The gateway's public key is not part of this source. */
    public static final String CRM_PUBLIC_KEY = "YOUR_CRM_PUBLIC_KEY";

    public static String RSAEncrypt(String text) {
        return CollectionUtils.encrypt(text, CRM_PUBLIC_KEY);
    }
}
