package com.youku.vip.lib.model;

import java.io.Serializable;

/**
 * Base of the membership models that settings store as JSON.
 */
public class VipBaseModel implements Serializable {
}
