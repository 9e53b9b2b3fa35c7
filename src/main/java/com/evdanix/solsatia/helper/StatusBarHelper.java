/*
 * Reads the status bar height from the platform's internal dimension resources by reflection and
 * applies it to a view's height.
 */
package com.evdanix.solsatia.helper;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.helper.AppContextHolder;

public class StatusBarHelper {
    public static int getInternalDimenSize(Resources res, String key) {
        int result = 0;
        try {
            // The internal R$dimen class is not public API, so it is loaded by name and the field
            // is read by reflection.
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object o = aClass.newInstance();
            // The field value is an int resource id, read through toString and parseInt; a missing
            // field or any other failure is caught and 0 is returned.
            int resourceId = Integer.parseInt(aClass.getField(key).get(o).toString());
            // A non-positive id means no usable resource, so the result stays 0.
            if(resourceId>0){
                result = res.getDimensionPixelSize(resourceId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    public static int getStatusBarHeight(){
        Resources res = AppContextHolder.getContext().getResources();
        return getInternalDimenSize(res, "status_bar_height");
    }

    public static void adjustViewHeightForStatusBar(View view){
        if(view!=null){
            // The view must already have layout params, for example from its parent, because only
            // their height is replaced.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }
}
