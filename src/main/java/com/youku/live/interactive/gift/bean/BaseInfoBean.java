package com.youku.live.interactive.gift.bean;

import java.io.Serializable;

/**
 * Base of the gift board's data beans (parsed from JSON, kept across the board's pages).
 */
public class BaseInfoBean implements Serializable {
}
