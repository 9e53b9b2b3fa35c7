// Stand-in for the Gensee live SDK: the chat messages of the room (none arrive without the Gensee server).
package com.gensee.chat;

import com.gensee.chat.msg.AbsChatMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgQueue {
    private static final MsgQueue INSTANCE = new MsgQueue();
    private final List<AbsChatMessage> messages = new ArrayList<AbsChatMessage>();

    public static MsgQueue getIns() {
        return INSTANCE;
    }

    public void deleteMsg(AbsChatMessage message) {
        messages.remove(message);
    }
}
