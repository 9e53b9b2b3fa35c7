// Stand-in for KACE (Kotlin synthetic view access): looks up a child view of a View by id.
package com.kanyun.kace;

import android.view.View;

public class c_2 {
    public static <T extends View> T a(View owner, int id, Class<T> viewClass) {
        return viewClass.cast(owner.findViewById(id));
    }
}
