// Stand-in for the anti-theft key SDK (outside SDK, not served by any registry). The key is signed
// by the security guard, which is absent here (its stand-in refuses), so both calls fail with the
// guard's message and no key is ever made.
package com.youku.antitheftchain.interfaces;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.youku.antitheftchain.exception.AntiTheftChainException;

public class AntiTheftChainFactory {

    public static AntiTheftChain create() {
        return new AntiTheftChain() {
            @Override
            public void initSecurityGuard(Context context, AntiTheftChainClientType clientType) throws AntiTheftChainException {
                guard(context);
            }

            @Override
            public String getCkey(AntiTheftChainParam param) throws AntiTheftChainException {
                guard(param.getContext());
                throw new AntiTheftChainException("no signing key");
            }
        };
    }

    private static void guard(Context context) throws AntiTheftChainException {
        try {
            SecurityGuardManager.getInstance(context);
        } catch (SecException e) {
            throw new AntiTheftChainException(e.getMessage());
        }
    }
}
