// Stand-in for xUtils 2 (written from the app's calls): holds the request methods the app sends.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
