/*
 * Listener with two callbacks, each given a ResourceEntity: one per resource, one per finished
 * batch.
 */
package com.youku.arch.prefetch;

public interface OnResourcesGetListener {

    void onResourceGet(ResourceEntity entity);

    void onBatchResoucesFinish(ResourceEntity entity);

}
