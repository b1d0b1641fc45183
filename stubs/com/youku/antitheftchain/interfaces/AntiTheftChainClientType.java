// Stand-in for the anti-theft key SDK's client types (outside SDK, not served by any registry).
package com.youku.antitheftchain.interfaces;

public enum AntiTheftChainClientType {
    Internal
}
