/*
 * Exposes a native vector of user_info records as a Java List, forwarding each operation through
 * ImDbJNI with the address in swigCPtr. Elements go in as their own native pointers, and results
 * come back as new user_info wrappers whose ownership flag depends on the call: get() hands out a
 * non-owning wrapper, while remove() and set() return owned ones. modCount is raised on add,
 * insert and removals so inherited iterators detect changes made while they are open.
 */
package com.youku.yktalk.database;

import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings("unchecked")
public class UsrInfoVec extends AbstractList<user_info> implements RandomAccess {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected UsrInfoVec(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(UsrInfoVec obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ImDbJNI.delete_UsrInfoVec(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public UsrInfoVec(user_info[] initialElements) {
        this();
        // Reserves room for every array element before the add loop; the Iterable constructor
        // skips this because its length is not known in advance.
        reserve(initialElements.length);

        for (user_info element : initialElements) {
            add(element);
        }
    }

    public UsrInfoVec(Iterable<user_info> initialElements) {
        this();
        for (user_info element : initialElements) {
            add(element);
        }
    }

    public user_info get(int index) {
        return doGet(index);
    }

    public user_info set(int index, user_info e) {
        return doSet(index, e);
    }

    public boolean add(user_info e) {
        modCount++;
        doAdd(e);
        return true;
    }

    public void add(int index, user_info e) {
        modCount++;
        doAdd(index, e);
    }

    public user_info remove(int index) {
        modCount++;
        return doRemove(index);
    }

    /**
     * Reached through AbstractList, for example subList(1, 3).clear() removes indexes 1 and 2 with
     * one native call.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public int size() {
        return doSize();
    }

    public UsrInfoVec() {
        this(ImDbJNI.new_UsrInfoVec__SWIG_0(), true);
    }

    public UsrInfoVec(UsrInfoVec other) {
        this(ImDbJNI.new_UsrInfoVec__SWIG_1(UsrInfoVec.getCPtr(other), other), true);
    }

    public long capacity() {
        return ImDbJNI.UsrInfoVec_capacity(swigCPtr, this);
    }

    public void reserve(long n) {
        ImDbJNI.UsrInfoVec_reserve(swigCPtr, this, n);
    }

    public boolean isEmpty() {
        return ImDbJNI.UsrInfoVec_isEmpty(swigCPtr, this);
    }

    public void clear() {
        ImDbJNI.UsrInfoVec_clear(swigCPtr, this);
    }

    public UsrInfoVec(int count, user_info value) {
        this(ImDbJNI.new_UsrInfoVec__SWIG_2(count, user_info.getCPtr(value), value), true);
    }

    private int doSize() {
        return ImDbJNI.UsrInfoVec_doSize(swigCPtr, this);
    }

    private void doAdd(user_info x) {
        // The element travels as its native pointer plus the Java object, which keeps the wrapper
        // reachable until the call returns; a null element becomes pointer 0.
        ImDbJNI.UsrInfoVec_doAdd__SWIG_0(swigCPtr, this, user_info.getCPtr(x), x);
    }

    private void doAdd(int index, user_info x) {
        ImDbJNI.UsrInfoVec_doAdd__SWIG_1(swigCPtr, this, index, user_info.getCPtr(x), x);
    }

    private user_info doRemove(int index) {
        // The returned wrapper owns its pointer, so its delete() or finalize() frees the removed
        // record.
        return new user_info(ImDbJNI.UsrInfoVec_doRemove(swigCPtr, this, index), true);
    }

    private user_info doGet(int index) {
        // Created with ownership false, so this wrapper's delete() only zeroes its own pointer and
        // frees nothing.
        return new user_info(ImDbJNI.UsrInfoVec_doGet(swigCPtr, this, index), false);
    }

    private user_info doSet(int index, user_info val) {
        // The replaced value comes back as an owned wrapper, freed when that wrapper is deleted or
        // finalized.
        return new user_info(ImDbJNI.UsrInfoVec_doSet(swigCPtr, this, index, user_info.getCPtr(val), val), true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        ImDbJNI.UsrInfoVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

}
