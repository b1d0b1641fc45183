// Stand-in for the anti-theft key SDK's error (outside SDK, not served by any registry).
package com.youku.antitheftchain.exception;

public class AntiTheftChainException extends Exception {
    public AntiTheftChainException(String message) {
        super(message);
    }
}
