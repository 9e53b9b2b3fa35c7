package com.evdanix.xn;

import android.app.Activity;

/**
 * The half-screen chat screen that Ntalker.startChat opens; the chat itself is the Xiaoneng SDK's.
 */
public class XNActivity extends Activity {
}
