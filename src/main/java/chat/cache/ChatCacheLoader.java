/*
 * Fetches a room's chat list once through ChatPresenter and saves it as JSON in a per-room text
 * file under the storage root. The fetch is skipped when that file already exists. The presenter
 * reports back through the anonymous listener, and that listener does the write.
 */
package chat.cache;

import android.content.Context;

import app.chat.ChatDataListener;
import app.chat.ChatPresenter;

import com.evdanix.tool_core.utils.StorageUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class ChatCacheLoader {
    private String roomId;
    private String chatType;
    private Context context;

    public ChatCacheLoader(final Context context, final String roomId, final String chatType) {
        this.roomId = roomId;
        this.chatType = chatType;
        this.context = context;
    }

    /**
     * 缓存聊天数据
     */
    public void cacheChatData() {
        // Each room has its own file. For example, room 123 maps to rootPath +
        // "duialiving/0/chatcache/123.txt" on Android.
        final String chatCachePath = StorageUtils.rootPath + "duialiving" + File.separator + "0/chatcache/" + roomId + ".txt";
        final boolean cacheExists = StorageUtils.exists(chatCachePath);
        if (cacheExists){//如果缓存文件存在，不重复缓存
            return;
        }
        new ChatPresenter(new ChatDataListener() {
            @Override
            public String getRoomId() {
                return chatType;
            }

            @Override
            public String getUserId() {
                return roomId;
            }

            @Override
            public void chatDataOK(Object data) {
                if (null == data) {
                    return;
                }
                List items = (List) data;
                if (items != null && items.size() > 0) {
                    String json = new Gson().toJson(items);
                    // Checked again because the file may have appeared between the first check and
                    // this callback, so this code never writes over an existing file.
                    final boolean cacheExistsNow = StorageUtils.exists(chatCachePath);
                    if (!cacheExistsNow){
                        StorageUtils.writeText(chatCachePath, json, false);
                    }
                }
            }

            // Failures are ignored and no file is written, so a later cacheChatData call requests
            // the data again.
            @Override
            public void chatDataFaile(Object object, int i) {

            }
        }, context).loadData(0);
    }
}
