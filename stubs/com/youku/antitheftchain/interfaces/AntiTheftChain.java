// Stand-in for the anti-theft key SDK's key maker (outside SDK, not served by any registry).
package com.youku.antitheftchain.interfaces;

import android.content.Context;

import com.youku.antitheftchain.exception.AntiTheftChainException;

public interface AntiTheftChain {
    void initSecurityGuard(Context context, AntiTheftChainClientType clientType) throws AntiTheftChainException;

    String getCkey(AntiTheftChainParam param) throws AntiTheftChainException;
}
