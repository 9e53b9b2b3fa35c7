// Stand-in for the GrowingIO SDK: click tracking, which records nothing.
package com.growingio.android.sdk.agent;

import android.view.View;

public class VdsAgent {
    public static void onClick(Object listener, View view) {
    }
}
