package duia.exem_time_select;

import android.content.Context;

/**
 * The exam-time module's entry: the exam city picker.
 */
public class ExamTimeSelect {

    public static void start(Context context) {
        IntentUtil.jumpExamTimeActivity(context);
    }
}
