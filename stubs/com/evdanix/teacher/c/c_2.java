// Stand-in for the maker's teacher-consultation module (a chat service not rebuilt here): it tells the user the consultation is not available.
package com.evdanix.teacher.c;

import android.content.Context;
import android.widget.Toast;

/** a(context) opens the consultation with a teacher; here there is no consultation service. */
public class c_2 {

    public static void a(Context context) {
        Toast.makeText(context, "老师咨询暂不可用", Toast.LENGTH_SHORT).show();
    }
}
