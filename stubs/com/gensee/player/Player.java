// Stand-in for the Gensee live SDK: the live player; it never joins a room, so it hands nothing to a chat view.
package com.gensee.player;

import com.gensee.view.GSImplChatView;

public class Player {
    public void setGSChatView(GSImplChatView chatView) {
    }
}
