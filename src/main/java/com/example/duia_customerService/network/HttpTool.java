package com.example.duia_customerService.network;

import com.evdanix.signature.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a CRM request body: MD5 of its fields sorted by name ("k=v" joined with "&") and the salt.
 */
public class HttpTool {
    public static String signature(Map<String, ?> body) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(body).entrySet()) {
            if (b.length() > 0) b.append('&');
            b.append(e.getKey()).append('=').append(e.getValue());
        }
        b.append("SIGNATURE_SALT_PLACEHOLDER");
        return MD5.GetMD5Code(b.toString());
    }
}
