/*
 * Loads chat for a room and user and reports the outcome later through a ResultCallback.
 */
package app.chat;

import android.content.Context;

public interface ChatLoader {
     void loadChat(String roomId, String userId,Context context, ResultCallback callback);

}
