package com.alredex.noiseremover.ui.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's screens in the order they were opened; held weakly so a finished screen can go.
 */
public class AppManager {
    public static final AppManager INSTANCE = new AppManager();

    /**
     * A collected screen leaves its entry behind, so readers must skip references whose get()
     * returns null.
     */
    public final List<WeakReference<Activity>> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
