// Stand-in for the maker's new-user welfare module (a promotion served by the maker's campaign server, not rebuilt here): no campaign is running, so it never offers the welfare.
package com.evdanix.puwmanager.newuserwelfare;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/** Asks whether a new-user welfare page exists for the sku and app; a_3 receives its title and subtitle when one does. */
public class a_2 {

    public interface a_3 {
        void a(String title, String subTitle);
    }

    public void a(Context context, FragmentManager fragmentManager, int skuId, int appType, String env, a_3 callback) {
        // No campaign server: there is no welfare page to offer.
    }
}
