// Stand-in for the Gensee live SDK: a system notice in the chat.
package com.gensee.chat.msg;

public class SysMessage extends AbsChatMessage {
    public SysMessage(String rich) {
        super(rich);
    }
}
