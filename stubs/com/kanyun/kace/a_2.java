// Stand-in for KACE (Kotlin synthetic view access): the interface an Activity or Fragment implements to look up views by id.
package com.kanyun.kace;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public interface a_2 {
    default <T extends View> T findViewByIdCached(a_2 owner, int id, Class<T> viewClass) {
        View view = null;
        if (owner instanceof Activity) {
            view = ((Activity) owner).findViewById(id);
        } else if (owner instanceof Fragment && ((Fragment) owner).getView() != null) {
            view = ((Fragment) owner).getView().findViewById(id);
        }
        return viewClass.cast(view);
    }
}
