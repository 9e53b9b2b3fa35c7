// Stand-in for the Gensee live SDK: base adapter of the chat list.
package com.gensee.adapter;

import android.content.Context;

import com.gensee.chat.msg.AbsChatMessage;

import java.util.List;

public abstract class AbsChatAdapter extends AbstractAdapter {
    public AbsChatAdapter(Context context) {
        super(context);
    }

    public abstract void notifyData(List<AbsChatMessage> list);
}
