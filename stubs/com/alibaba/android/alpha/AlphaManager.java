// Stand-in for com.alibaba.android.alpha.AlphaManager (Alpha startup scheduler): starts projects and waits for them
package com.alibaba.android.alpha;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AlphaManager {
    private static AlphaManager sInstance;
    private final List<Project> mProjects = new ArrayList<>();
    private int mRunning;

    public static synchronized AlphaManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlphaManager();
        }
        return sInstance;
    }

    public synchronized void addProject(Project project) {
        mProjects.add(project);
        project.addOnTaskFinishListener(new Task.OnTaskFinishListener() {
            @Override
            public void onTaskFinish(String taskName) {
                synchronized (AlphaManager.this) {
                    mRunning--;
                    AlphaManager.this.notifyAll();
                }
            }
        });
    }

    public void start() {
        List<Project> projects;
        synchronized (this) {
            projects = new ArrayList<>(mProjects);
            mProjects.clear();
            mRunning += projects.size();
        }
        for (Project p : projects) {
            p.start();
        }
    }

    /** Blocks until every started project has finished. */
    public synchronized void waitUntilFinish() {
        while (mRunning > 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
