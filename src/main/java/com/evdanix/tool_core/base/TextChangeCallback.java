/*
 * A one-method callback that receives the changed text as a CharSequence.
 */
package com.evdanix.tool_core.base;

public interface TextChangeCallback {
    void onTextChanged(CharSequence text);
}
