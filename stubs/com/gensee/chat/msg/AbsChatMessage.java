// Stand-in for the Gensee live SDK: a chat message as shown in the chat list.
package com.gensee.chat.msg;

public abstract class AbsChatMessage {
    private final String rich;

    protected AbsChatMessage(String rich) {
        this.rich = rich;
    }

    public String getRich() {
        return rich;
    }
}
