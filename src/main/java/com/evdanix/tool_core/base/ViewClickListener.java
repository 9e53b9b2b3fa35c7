/*
 * A one-method click callback that takes the clicked View, with the same signature as
 * View.OnClickListener.
 */
package com.evdanix.tool_core.base;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
