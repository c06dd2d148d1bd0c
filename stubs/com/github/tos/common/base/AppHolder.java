// Working replacement of the library class com.github.tos.common.base.AppHolder for this build,
// written from the app's callers: keeps the stack of live activities.
package com.github.tos.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppHolder implements Application.ActivityLifecycleCallbacks {
    private static AppHolder instance;
    private final Application application;
    private final List<Activity> activities = new ArrayList<>();

    private AppHolder(Application application) {
        this.application = application;
    }

    public static void initialize(Application application) {
        instance = new AppHolder(application);
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    /** The most recently created activity that is not finishing, or null. */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    /** The most recent open (not finishing) activity of that fully qualified class name, or null. */
    public Activity getActivity(String className) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && activity.getClass().getName().equals(className)) return activity;
        }
        return null;
    }

    public void finishAllWithout(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(className)) activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
