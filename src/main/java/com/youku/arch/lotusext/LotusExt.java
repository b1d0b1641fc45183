package com.youku.arch.lotusext;

/**
 * Extension of Lotus, not part of this app: nothing to start.
 */
public class LotusExt {
    public static void init(int level) {
    }
}
