/*
 * Keeps a process-wide list of activities behind a lazily created singleton; callers get the
 * instance first, then register activities or read the shared list.
 */
package app.util;

import com.evdanix.tool_core.base.DActivity;

import java.util.ArrayList;

public class ActivityStack {

    /**
     * Marked volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance, with the list already created before it.
     */
    private volatile static ActivityStack instance;
    private static ArrayList<DActivity> activities ;

    private ActivityStack(){}

    public static ActivityStack getInstance(){
        if (instance == null){
            synchronized (ActivityStack.class){
                if (instance == null){
                    activities = new ArrayList<>();
                    instance = new ActivityStack();
                }
            }
        }

        return instance;
    }

    public void addActivity(DActivity activity){
        // A second registration of the same activity is ignored, so each activity appears once.
        if (activities != null && !activities.contains(activity)){
            activities.add(activity);
        }
    }

    public ArrayList<DActivity> getActivities(){
        if (activities != null){
            return activities;
        }
        return null;
    }
}
