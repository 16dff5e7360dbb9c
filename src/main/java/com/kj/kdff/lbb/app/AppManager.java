/*
 * Tracks live activities in a process-wide stack. Activities call addActivity when created and
 * killActivity when destroyed, and killAllActivity finishes everything still open.
 */
package com.kj.kdff.lbb.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理：onCreate时addActivity，onDestroy时killActivity
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈，尚未结束的同时finish
     */
    public void killActivity(Activity activity) {
        activityStack.remove(activity);
        // isFinishing keeps finish from being called again when the activity is already finishing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束所有Activity（退出登录时）
     */
    public void killAllActivity() {
        // Copies and clears first, so a finish that leads back to killActivity does not change the
        // stack being iterated.
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
