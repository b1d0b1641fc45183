package com.youku.middlewareservice.provider.task;

/**
 * Priority of a task given to TaskRunnerProviderProxy.runTask.
 */
public enum Priority {
    NORMAL
}
