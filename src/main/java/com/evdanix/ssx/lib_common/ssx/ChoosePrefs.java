/*
 * Writes two boolean flags through PrefsUtils under fixed keys; any reader must use the identical,
 * case-sensitive key strings.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;

import com.evdanix.ssx.lib_common.utils.PrefsUtils;

public class ChoosePrefs {
    public static void setSdCardChosen(Context context, boolean chosen) {
        PrefsUtils.putBoolean(context, "is_choose_SDCard", chosen);
    }

    public static void setHasShownChoose(Context context, boolean chosen) {
        PrefsUtils.putBoolean(context, "Has_show_Choose", chosen);
    }
}
