/*
 * Defines the two player capability queries that an injected provider answers.
 */
package com.youku.middlewareservice.provider.youku.player;

public interface PlayerSupportManagerProvider {
    public boolean supportHbr();
    public String getSupportHbrStatus();
}
