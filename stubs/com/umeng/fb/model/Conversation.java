// Stand-in for the Umeng feedback SDK: replies are stored in SharedPreferences; there is no server to send them to.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private static final String PREFS = "umeng_feedback_conversation";
    private static final String KEY = "replies";

    private final SharedPreferences prefs;
    private final List<Reply> replies = new ArrayList<Reply>();

    private Conversation(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static Conversation load(Context context) {
        Conversation conversation = new Conversation(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
        try {
            JSONArray array = new JSONArray(conversation.prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                conversation.replies.add(new Reply(o.getString("content"), o.getString("type"), o.getLong("created_at")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return conversation;
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        replies.add(new Reply(content, Reply.TYPE_USER_REPLY, System.currentTimeMillis()));
        JSONArray array = new JSONArray();
        try {
            for (Reply reply : replies) {
                array.put(new JSONObject().put("content", reply.content).put("type", reply.type)
                        .put("created_at", reply.created_at));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs.edit().putString(KEY, array.toString()).apply();
    }

    /** Nothing can be sent or received without the Umeng server: both lists come back empty. */
    public void sync(SyncListener listener) {
        if (listener != null) {
            listener.onSendUserReply(new ArrayList<Reply>());
            listener.onReceiveDevReply(new ArrayList<Reply>());
        }
    }
}
