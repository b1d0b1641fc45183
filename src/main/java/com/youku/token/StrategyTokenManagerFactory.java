/*
 * Base for the per-kind token managers. It stores raw tokens by name in a concurrent map and
 * parses one on demand through the subclass's parseTokenRaw. The first getToken call also fetches
 * the shared TokenStrategyManager, which loads the tokens and which getDeviceType reads; until
 * then the device type falls back to phone.
 */
package com.youku.token;

import android.content.Context;

import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class StrategyTokenManagerFactory<T> {


    protected Map<String, StrategyTokenJavaBean> tokenMap;

    protected TokenStrategyManager tokenStrategyManager;


    public StrategyTokenManagerFactory() {
        tokenMap = new ConcurrentHashMap<String, StrategyTokenJavaBean>();
    }

    /**
     * A later token with the same name replaces the earlier one.
     */
    public void addToken(StrategyTokenJavaBean raw) {
        tokenMap.put(raw.token, raw);
    }

    public abstract T parseTokenRaw(Context context, StrategyTokenJavaBean raw);

    /**
     * Returns null for an unknown name. Otherwise it parses anew on every call, with no caching of
     * the result.
     */
    public T getToken(Context context, String token) {
        if (tokenStrategyManager == null) {
            tokenStrategyManager = TokenStrategyManager.getInstance(AppInfoProviderProxy.getApplication());
        }
        if (tokenMap == null || tokenMap.get(token) == null) {
            return null;
        }

        return parseTokenRaw(context, tokenMap.get(token));
    }

    public String getDeviceType() {
        if (tokenStrategyManager != null) {
            return tokenStrategyManager.getDeviceType();
        } else {
            return TokenStrategyManager.DEV_PHONE;
        }
    }

}
