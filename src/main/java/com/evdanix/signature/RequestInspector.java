/*
 * An OkHttp interceptor: it gathers the URL's query parameters and any form fields into one map,
 * adds the token, signs the map with SignatureUtils.sign() and sends a rebuilt request that
 * carries signtoken and signature.
 */
package com.evdanix.signature;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request once SignatureUtils is set up: a form body gets "signtoken" and "signature"
 * fields, any other request gets them as query parameters. Before that requests go out as they are.
 */
public class RequestInspector implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!SignatureUtils.isInit()) {
            return chain.proceed(request);
        }
        String token = SignatureUtils.getToken();
        Map<String, String> params = new LinkedHashMap<>();
        HttpUrl url = request.url();
        // Query values go in first, and form fields of the same name overwrite them; for a
        // repeated query name only its first value is signed.
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
            // Put in before signing, since sign() expects the token in the map.
            params.put("signtoken", token);
            FormBody.Builder signed = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                signed.add(form.name(i), form.value(i));
            }
            signed.add("signtoken", token).add("signature", SignatureUtils.sign(params));
            // Same method and URL, with the original fields kept in order and the two new ones
            // added after them.
            return chain.proceed(request.newBuilder().method(request.method(), signed.build()).build());
        }
        params.put("signtoken", token);
        HttpUrl signedUrl = url.newBuilder()
                .addQueryParameter("signtoken", token)
                .addQueryParameter("signature", SignatureUtils.sign(params))
                .build();
        // Any body other than a form goes on unchanged; only the URL is rebuilt.
        return chain.proceed(request.newBuilder().url(signedUrl).build());
    }
}
