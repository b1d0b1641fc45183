/*
 * Offers register and unregister of link-out handling.
 */
package com.youku.live.dsl.linkout;

public interface ILinkOut {

    void register();

    void unregister();
}

