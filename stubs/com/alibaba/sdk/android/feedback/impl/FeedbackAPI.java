// Stand-in for the Alibaba feedback SDK: its feedback page is served by Alibaba, so nothing opens.
package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

public class FeedbackAPI {
    public static void setAppExtInfo(JSONObject extInfo) {
    }

    public static void openFeedbackActivity() {
    }

    public static void setTranslucent(boolean translucent) {
    }
}
