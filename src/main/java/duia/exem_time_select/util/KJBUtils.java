/*
 * Resolves the two teacher QQ numbers from Umeng online config parameters, falling back to
 * built-in constants.
 */
package duia.exem_time_select.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import duia.exem_time_select.api.Constants;

public class KJBUtils {

    /***
     * 获取qq
     */
    public static String[] getQQ(Context context) {
        String teacherLIQQ  = MobclickAgent.getConfigParams(context, "teacher_li_qq");
        String teacherJiangQQ = MobclickAgent.getConfigParams(context, "teacher_jiang_qq");
        String[] qqs=new String[2];

        // Both remote values must be non-empty; if either is missing, both are replaced, so the
        // pair never mixes remote and default numbers.
        if(!TextUtils.isEmpty(teacherLIQQ)&& !TextUtils.isEmpty(teacherJiangQQ)){
            qqs[0]=teacherLIQQ;
            qqs[1]=teacherJiangQQ;
        }else{
            qqs[0]= Constants.TEACHER_LI_QQ;
            qqs[1]= Constants.TEACHER_JIANG_QQ;
        }
        return qqs;
    }
}
