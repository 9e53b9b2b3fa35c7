/*
 * Opens LunTanHomeActivity by class name, passing on any extras from its own intent, and finishes
 * itself at once so it does not remain in the back stack. Because the target is named by a string,
 * renaming that class is not caught at compile time.
 */
package com.evdanix.duiba.luntan.forumhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The forum's home: hands over to the forum module's home screen (LunTanHomeActivity).
 */
public class ForumHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent home = new Intent().setClassName(this, "com.evdanix.duiba.kjb_lib.activity.LunTanHomeActivity");
        if (getIntent().getExtras() != null) {
            home.putExtras(getIntent().getExtras());
        }
        startActivity(home);
        finish();
    }
}
