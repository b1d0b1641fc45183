/*
 * Wraps a native pair of a String (first) and an int (second); each accessor reads or writes the
 * native field directly, and delete() or finalize() frees the pair only when this wrapper owns it.
 */
package com.youku.yktalk.database;

public class UserIdType {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected UserIdType(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(UserIdType obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Ownership is dropped before the free and the pointer is zeroed even for non-owned wrappers,
     * so repeated calls are harmless.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ImDbJNI.delete_UserIdType(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public UserIdType() {
        this(ImDbJNI.new_UserIdType__SWIG_0(), true);
    }

    public UserIdType(String first, int second) {
        this(ImDbJNI.new_UserIdType__SWIG_1(first, second), true);
    }

    public UserIdType(UserIdType other) {
        // Passing other alongside its pointer keeps that Java object reachable during the native
        // copy; a null other sends pointer 0.
        this(ImDbJNI.new_UserIdType__SWIG_2(UserIdType.getCPtr(other), other), true);
    }

    public void setFirst(String value) {
        ImDbJNI.UserIdType_first_set(swigCPtr, this, value);
    }

    public String getFirst() {
        return ImDbJNI.UserIdType_first_get(swigCPtr, this);
    }

    public void setSecond(int value) {
        ImDbJNI.UserIdType_second_set(swigCPtr, this, value);
    }

    public int getSecond() {
        return ImDbJNI.UserIdType_second_get(swigCPtr, this);
    }

}
