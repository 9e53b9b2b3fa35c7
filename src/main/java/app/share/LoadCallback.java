/*
 * Callback contract: onSuccess receives a URL string, while onError carries no details.
 */
package app.share;

public interface LoadCallback {
    void onSuccess(String url);
    void onError();
}
