// Stand-in for the maker's welcome-banner (splash advertisement) module: it only records whether the app's main screen is in front.
package com.example.welcome_banner;

import android.content.Context;

/** b(context, true) as the main screen resumes: the banner module shows its advertisement only on a later cold start. */
public class j {
    private static boolean mainShown;

    public static void b(Context context, boolean shown) {
        mainShown = shown;
    }
}
