/*
 * Package-private outcome callback from loader to presenter, carrying either success data or a
 * failure payload.
 */
package app.chat;

interface ResultCallback {
     void onSuccess(Object result);

     void onFaile(Object result);
}
