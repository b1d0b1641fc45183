package com.youku.token;

/**
 * Marker of the token name lists (DimenStrategyToken, FontStrategyToken).
 */
public interface StrategyToken {
}
