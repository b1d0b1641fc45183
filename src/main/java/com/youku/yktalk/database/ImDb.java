/*
 * Returns the native data manager as a non-owning IDataMgr, or null.
 */
package com.youku.yktalk.database;

public class ImDb {
  public static IDataMgr getInstance() {
    long cPtr = ImDbJNI.getInstance();
    return (cPtr == 0) ? null : new IDataMgr(cPtr, false);
  }

}
