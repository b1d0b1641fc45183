package com.youku.middlewareservice.provider.task;

/**
 * Kind of a task given to TaskRunnerProviderProxy.runTask.
 */
public enum TaskType {
    NORMAL
}
