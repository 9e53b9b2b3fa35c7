package com.evdanix.ssx.app_ssx;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;

/**
 * The home page's help button: the consultation page of the current sku.
 */
public class ConsultDialogHelper {

    public static void show(Context context, FragmentManager fragmentManager) {
        SsxCommonHelper.openConsultation(context, "home_page", "c_syzx_homeconsult");
    }
}
