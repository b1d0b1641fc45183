/*
 * Wraps a native SQL trace object so native code can report database errors and SQL outcomes to
 * Java. The constructor creates the native object, then connects it to this instance, so native
 * callbacks arrive through ImDbJNI's static SwigDirector_SQLTrace_ methods and reach these methods
 * or a subclass's overrides. Calling these methods directly from Java forwards them to the native
 * implementation.
 */
package com.youku.yktalk.database;

public class SQLTrace {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SQLTrace(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SQLTrace obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ImDbJNI.delete_SQLTrace(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership before delete(), so only the Java pointer is dropped and the native object is
   * left in place.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    ImDbJNI.SQLTrace_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    ImDbJNI.SQLTrace_change_ownership(this, swigCPtr, true);
  }

  /**
   * Connecting right after creation, with swigCPtr already set by this(...), means callbacks can
   * find this instance as soon as the constructor returns.
   */
  public SQLTrace(String db_name) {
    this(ImDbJNI.new_SQLTrace(db_name), true);
    ImDbJNI.SQLTrace_director_connect(this, swigCPtr, true, true);
  }

  public void OnDBError(String msg, Error jerror) {
    ImDbJNI.SQLTrace_OnDBError(swigCPtr, this, msg, Error.getCPtr(jerror), jerror);
  }

  public void OnSQLSuccess(String sql, long duration) {
    ImDbJNI.SQLTrace_OnSQLSuccess(swigCPtr, this, sql, duration);
  }

  public void OnSQLFail(String sql, Error jerror, long duration) {
    ImDbJNI.SQLTrace_OnSQLFail(swigCPtr, this, sql, Error.getCPtr(jerror), jerror, duration);
  }

}
