/*
 * Wraps a native error record holding a type, a numeric code, an extended code and a message, each
 * read and written through ImDbJNI accessors keyed by swigCPtr. The public constructor and NoError
 * both return wrappers that own their native object, so delete or finalization frees it once. The
 * nested Type class maps native enum integers to named constants and back.
 */
package com.youku.yktalk.database;

public class Error {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Error(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Error obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ImDbJNI.delete_Error(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Error() {
    this(ImDbJNI.new_Error(), true);
  }

  public void Reset() {
    ImDbJNI.Error_Reset(swigCPtr, this);
  }

  public static Error NoError() {
    return new Error(ImDbJNI.Error_NoError(), true);
  }

  public void setError_type_(Type value) {
    ImDbJNI.Error_error_type__set(swigCPtr, this, value.swigValue());
  }

  public Type getError_type_() {
    // The native integer is turned into a constant by swigToEnum, which throws
    // IllegalArgumentException if no constant carries that value.
    return Type.swigToEnum(ImDbJNI.Error_error_type__get(swigCPtr, this));
  }

  public void setError_code_(int value) {
    ImDbJNI.Error_error_code__set(swigCPtr, this, value);
  }

  public int getError_code_() {
    return ImDbJNI.Error_error_code__get(swigCPtr, this);
  }

  public void setExtend_error_code_(int value) {
    ImDbJNI.Error_extend_error_code__set(swigCPtr, this, value);
  }

  public int getExtend_error_code_() {
    return ImDbJNI.Error_extend_error_code__get(swigCPtr, this);
  }

  public void setError_msg_(String value) {
    ImDbJNI.Error_error_msg__set(swigCPtr, this, value);
  }

  public String getError_msg_() {
    return ImDbJNI.Error_error_msg__get(swigCPtr, this);
  }

  public final static class Type {
    /**
     * None takes its value from native; each later constant gets the previous value plus one
     * through swigNext, e.g. if None is 0 then DBError is 1, SQLError 2 and StatementHandleError
     * 3.
     */
    public final static Type None = new Type("None", ImDbJNI.Error_None_get());
    public final static Type DBError = new Type("DBError");
    public final static Type SQLError = new Type("SQLError");
    public final static Type StatementHandleError = new Type("StatementHandleError");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    public static Type swigToEnum(int swigValue) {
      // Fast path when the value equals its array index; otherwise a linear scan, e.g. if None
      // were 5, value 6 is past the array length of 4 and is found by the scan as DBError.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }

    private Type(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private Type(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private Type(String swigName, Type swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    /**
     * Must stay after the constants because it reads them; placed above them it would hold nulls.
     */
    private static Type[] swigValues = { None, DBError, SQLError, StatementHandleError };
    /**
     * Static initializers run in declaration order, so this reset happens only after every
     * constant has taken its value and does not change any of them.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
