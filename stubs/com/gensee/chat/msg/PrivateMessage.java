// Stand-in for the Gensee live SDK: a message from one user to another.
package com.gensee.chat.msg;

public class PrivateMessage extends AbsChatMessage {
    private final long sendUserId;
    private final String sendUserName;
    private final long receiveUserId;
    private final String receiveName;
    private final String text;

    public PrivateMessage(long sendUserId, String sendUserName, long receiveUserId, String receiveName,
                          String text, String rich) {
        super(rich);
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
        this.receiveUserId = receiveUserId;
        this.receiveName = receiveName;
        this.text = text;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public long getReceiveUserId() {
        return receiveUserId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getText() {
        return text;
    }
}
