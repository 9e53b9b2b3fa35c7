// Stand-in for the Gensee live SDK: the chat panel; its child views come from the app's layout, and no message reaches it without the Gensee server.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GSImplChatView extends RelativeLayout {
    public String Urladdress;
    public String liveId;
    public String startTime;
    public String month;
    public String day;
    public boolean otherChat;

    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface hideOrShowBtn {
        void setMethod(int isShow);
    }

    /** The real view calls this back when its own buttons change the input; it has none here. */
    public void setValues(hideOrShowBtn listener) {
    }

    /** Sensitive words masked in sent messages; nothing is sent here. */
    public void setRegexString(String regex) {
    }

    public void onMute(boolean mute) {
    }

    public void setVip(boolean isVip) {
    }
}
