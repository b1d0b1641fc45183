/*
 * Makes a native vector of UserIdType pairs usable as a Java List. Each public List method either
 * raises modCount (add, insert, removals) or goes straight to a private helper, and each helper
 * calls ImDbJNI with swigCPtr. Pairs cross over as native pointers taken from getCPtr, so a null
 * element goes in as pointer 0. Returned pairs are wrapped fresh on each call, so two get(0) calls
 * give two distinct Java objects.
 */
package com.youku.yktalk.database;

import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings("unchecked")
public class VecUserIdType extends AbstractList<UserIdType> implements RandomAccess {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected VecUserIdType(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(VecUserIdType obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Ownership is cleared first and the pointer zeroed last, so a second call, from finalize() or
     * from user code, returns at once.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ImDbJNI.delete_VecUserIdType(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public VecUserIdType(UserIdType[] initialElements) {
        this();
        // One native reserve of initialElements.length runs before the per-element adds.
        reserve(initialElements.length);

        for (UserIdType element : initialElements) {
            add(element);
        }
    }

    public VecUserIdType(Iterable<UserIdType> initialElements) {
        this();
        for (UserIdType element : initialElements) {
            add(element);
        }
    }

    public UserIdType get(int index) {
        return doGet(index);
    }

    public UserIdType set(int index, UserIdType e) {
        return doSet(index, e);
    }

    public boolean add(UserIdType e) {
        modCount++;
        doAdd(e);
        return true;
    }

    public void add(int index, UserIdType e) {
        // modCount rises here so any iterator opened before the insert fails fast on its next
        // step.
        modCount++;
        doAdd(index, e);
    }

    public UserIdType remove(int index) {
        modCount++;
        return doRemove(index);
    }

    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public int size() {
        return doSize();
    }

    public VecUserIdType() {
        this(ImDbJNI.new_VecUserIdType__SWIG_0(), true);
    }

    public VecUserIdType(VecUserIdType other) {
        this(ImDbJNI.new_VecUserIdType__SWIG_1(
                VecUserIdType.getCPtr(other), other), true);
    }

    public long capacity() {
        return ImDbJNI.VecUserIdType_capacity(swigCPtr, this);
    }

    public void reserve(long n) {
        ImDbJNI.VecUserIdType_reserve(swigCPtr, this, n);
    }

    public boolean isEmpty() {
        return ImDbJNI.VecUserIdType_isEmpty(swigCPtr, this);
    }

    public void clear() {
        ImDbJNI.VecUserIdType_clear(swigCPtr, this);
    }

    public VecUserIdType(int count, UserIdType value) {
        // Builds count copies of value natively; value is passed with its pointer so it stays
        // reachable for the call.
        this(ImDbJNI.new_VecUserIdType__SWIG_2(count, UserIdType.getCPtr(value), value), true);
    }

    private int doSize() {
        return ImDbJNI.VecUserIdType_doSize(swigCPtr, this);
    }

    private void doAdd(UserIdType x) {
        ImDbJNI.VecUserIdType_doAdd__SWIG_0(swigCPtr, this, UserIdType.getCPtr(x), x);
    }

    private void doAdd(int index, UserIdType x) {
        ImDbJNI.VecUserIdType_doAdd__SWIG_1(swigCPtr, this, index, UserIdType.getCPtr(x), x);
    }

    private UserIdType doRemove(int index) {
        // Owned result: deleting or finalizing it frees the removed pair.
        return new UserIdType(ImDbJNI.VecUserIdType_doRemove(swigCPtr, this, index), true);
    }

    private UserIdType doGet(int index) {
        // Made with ownership false, so its delete() only zeroes its own pointer and frees
        // nothing.
        return new UserIdType(ImDbJNI.VecUserIdType_doGet(swigCPtr, this, index), false);
    }

    private UserIdType doSet(int index, UserIdType val) {
        // The replaced pair is returned as an owned wrapper.
        return new UserIdType(ImDbJNI.VecUserIdType_doSet(swigCPtr, this, index, UserIdType.getCPtr(val), val), true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        ImDbJNI.VecUserIdType_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

}
