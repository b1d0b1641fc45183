/*
 * Base for builders that gather tracking parameters into a HashMap; the constants are the map keys
 * and build returns the finished map.
 */
package com.youku.laifeng.baselib.ut.params;

import java.util.HashMap;

public abstract class UTParams {

  public static final String KEY_DIRECTION = "direction";
  public static final String KEY_ROOMID = "roomid";
  public static final String KEY_LIVEID = "liveid";
  public static final String KEY_SCREENID = "screenid";
  public static final String KEY_UID = "uid";
  public static final String KEY_SPM_NAME = "spm-name";
  public static final String KEY_SPM_URL = "spm-url";
  public static final String KEY_SPM_PRE = "spm-pre";
  public static final String KEY_SCM = "scm";

  /**
   * Package-private, so only types in this package can implement it or call it through UTParams.
   */
  abstract HashMap<String, String> build();

}
