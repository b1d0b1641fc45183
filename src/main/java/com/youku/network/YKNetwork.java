package com.youku.network;

/**
 * The HTTP client of the Youku libraries (its name tags their HTTP log).
 */
public class YKNetwork {
}
