/*
 * Project.Builder that also records each added task by name in a map owned by BootProject, and
 * treats a null predecessor as no dependency.
 */
package com.youku.phone.boot;

import com.alibaba.android.alpha.Project;
import com.alibaba.android.alpha.Task;

import java.util.Map;

final class BootProjectBuilder extends Project.Builder {

    private Map<String, Task> allBootTasks;

    BootProjectBuilder(boolean joinUI, Map<String, Task> allBootTasks) {
        super(joinUI);
        this.allBootTasks = allBootTasks;
    }

    @Override
    public Project.Builder add(Task task) {
        Project.Builder builder = super.add(task);
        allBootTasks.put(task.getName(), task);
        return builder;
    }

    @Override
    public Project.Builder after(Task tasks) {
        if (tasks != null) {
            return super.after(tasks);
        } else {
            return this;
        }
    }

    @Override
    public Project create() {
        // Drops only the builder's reference; the map itself stays with BootProject for taskCount.
        allBootTasks = null;
        return super.create();
    }
}
