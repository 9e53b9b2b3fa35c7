/*
 * Callback pair reporting an action's outcome as success or failure.
 */
package app.cling.event;

public interface ResultListener {
    /**
     * 成功的回调
     */
    void success(ActionResult actionResult);

    /**
     * 失败的回调
     */
    void failure(ActionResult actionResult);
}
