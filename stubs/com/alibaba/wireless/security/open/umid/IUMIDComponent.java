// Stand-in for com.alibaba.wireless.security.open.umid.IUMIDComponent (outside SDK; only what the app calls).
package com.alibaba.wireless.security.open.umid;

public interface IUMIDComponent {
    String getSecurityToken(int env);
}
