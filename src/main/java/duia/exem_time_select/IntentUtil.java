/*
 * Starts the three exam-time screens with explicit intents. Only the webview route passes extras,
 * under the string keys groupId, type and crtyname, which the receiving activity must read with
 * exactly those names.
 */
package duia.exem_time_select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import duia.exem_time_select.activity.ExamTimeActivity;
import duia.exem_time_select.activity.ExamTimeWebActivity;
import duia.exem_time_select.activity.FuzzySelActivity;

public class IntentUtil {

    /**
     * 跳转到模糊查询界面
     * @param context
     */
    public static void jumpFuzzySelActivity(Context context){
        Intent intent = new Intent(context, FuzzySelActivity.class);
        context.startActivity(intent);
    }

    //跳转到webview
    public static void jumpExanTimeWebview(Context context,int groupId,int type,String crtyname){
        Intent intentWebActivity = new Intent(context, ExamTimeWebActivity.class);
        intentWebActivity.putExtra("groupId",groupId);
        intentWebActivity.putExtra("type",type);
        intentWebActivity.putExtra("crtyname",crtyname);
        context.startActivity(intentWebActivity);
    }

   public static void jumpExamTimeActivity(final Context context){
       Intent intent = new Intent(context,ExamTimeActivity.class);
       // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
       // not an Activity, such as the application context. The other two methods do not add this
       // flag, so they should be given an Activity.
       if (!(context instanceof Activity)) {
           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       }
       context.startActivity(intent);
   }

}
