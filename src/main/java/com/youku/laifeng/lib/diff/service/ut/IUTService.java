package com.youku.laifeng.lib.diff.service.ut;

/**
 * Host analytics service that sends UT events.
 */
public interface IUTService {
    void send(UTEntity entity);
}
