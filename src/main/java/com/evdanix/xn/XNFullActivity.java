package com.evdanix.xn;

import android.app.Activity;

/**
 * The full-screen chat screen that Ntalker.startChat opens; the chat itself is the Xiaoneng SDK's.
 */
public class XNFullActivity extends Activity {
}
