/*
 * View-side chat contract: supplies room and user ids, receives loaded chat or a typed failure.
 */
package app.chat;

public interface ChatDataListener {
     void chatDataOK(Object data);

     void chatDataFaile(Object data, final int errorType);

     String getRoomId();

     String getUserId();
}
