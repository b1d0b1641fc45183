package com.youku.phone.boot;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured start tasks of each project, besides its hard-coded ones. They are kept in the
 * preferences "BootTaskList", one key per project (for a given activity: key_activity), as
 * "task;task;..." where a task is a BootTask class name, optionally followed by
 * "&gt;predecessor,predecessor" (class names of tasks added before it to the same project).
 */
public final class BootTaskList {
    private static final String PREFS = "BootTaskList";

    private BootTaskList() {
    }

    public static List getMainBlockBootTaskList(String activity) {
        return load("main", activity);
    }

    public static List getFirstActivityBootTaskList(String activity) {
        return load("firstActivity", activity);
    }

    public static List getChannelBootTaskList(String activity) {
        return load("channel", activity);
    }

    public static List getDownloadBootTaskList(String activity) {
        return load("download", activity);
    }

    public static List getMonitorBootTaskList(String activity) {
        return load("monitor", activity);
    }

    public static List getPcdnBootTaskList(String activity) {
        return load("pcdn", activity);
    }

    private static List<BootTask> load(String project, String activity) {
        List<BootTask> tasks = new ArrayList<>();
        SharedPreferences sp = YkBootConstants.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String config = sp.getString(TextUtils.isEmpty(activity) ? project : project + "_" + activity, null);
        if (TextUtils.isEmpty(config)) {
            return tasks;
        }
        for (String entry : config.split(";")) {
            String[] parts = entry.trim().split(">");
            if (parts[0].length() == 0) {
                continue;
            }
            try {
                BootTask task = (BootTask) Class.forName(parts[0]).newInstance();
                if (parts.length > 1) {
                    for (String predecessor : parts[1].split(",")) {
                        if (predecessor.trim().length() > 0) {
                            task.addPredecessorTask(predecessor.trim());
                        }
                    }
                }
                tasks.add(task);
            } catch (Throwable e) {
                Log.e(YkBootConstants.TAG, "config task " + parts[0] + " can not be created", e);
            }
        }
        return tasks;
    }
}
