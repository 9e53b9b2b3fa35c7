// Stand-in for the Gensee live SDK: a message to the whole room.
package com.gensee.chat.msg;

public class PublicMessage extends AbsChatMessage {
    private final long sendUserId;
    private final String sendUserName;
    private final String text;

    public PublicMessage(long sendUserId, String sendUserName, String text, String rich) {
        super(rich);
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
        this.text = text;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getText() {
        return text;
    }
}
