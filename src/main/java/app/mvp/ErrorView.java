/*
 * View callbacks for the no-network state, a text message and closing the activity.
 */
package app.mvp;

public interface ErrorView {

    void showNoNetwork();

    void showMessage(String msg);

    void finishActivity();
}
