// Stand-in for com.alibaba.wireless.security.open.umid.IUMIDComponent (outside SDK; only what the app calls).
package com.alibaba.wireless.security.open.umid;

public interface IUMIDComponent {
    /** Prepares the device token for the environment (0 online, 1 pre-release, 2 daily); 0 when ready. */
    int initUMIDSync(int env);

    String getSecurityToken(int env);
}
