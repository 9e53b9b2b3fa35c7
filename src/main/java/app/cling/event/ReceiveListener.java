/*
 * Result listener that also receives the data an action returns.
 */
package app.cling.event;

public interface ReceiveListener extends ResultListener {
    /**
     * 得到数据的回调
     */
    void receive(ActionResult actionResult);
}
