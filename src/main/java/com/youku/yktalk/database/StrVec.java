/*
 * Presents a native vector of strings as a java.util List: every read and write goes through
 * ImDbJNI using the address held in swigCPtr, and no element is stored on the Java side. The
 * AbstractList overrides raise modCount around structural calls so inherited iterators stay
 * fail-fast, then hand off to private do* helpers that make the native call. Memory is released by
 * an explicit delete() or by finalize(), and only when this wrapper owns the pointer.
 */
package com.youku.yktalk.database;

import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings("unchecked")
public class StrVec extends AbstractList<String> implements RandomAccess {
    /**
     * True when this wrapper must free the native vector; delete() clears it before freeing so the
     * free happens at most once.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Native address of the vector; it becomes 0 after delete(), and getCPtr yields 0 for a null
     * wrapper.
     */
    private transient long swigCPtr;

    protected StrVec(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(StrVec obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so an explicit call and finalize() cannot both pass the checks. Example: an
     * owned vector deleted by hand is freed once and its pointer zeroed, so the later finalize()
     * finds 0 and does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ImDbJNI.delete_StrVec(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public StrVec(String[] initialElements) {
        this();
        // Sets the native capacity for the whole array before the loop adds each element in order.
        reserve(initialElements.length);

        for (String element : initialElements) {
            add(element);
        }
    }

    public StrVec(Iterable<String> initialElements) {
        this();
        for (String element : initialElements) {
            add(element);
        }
    }

    public String get(int index) {
        return doGet(index);
    }

    public String set(int index, String e) {
        return doSet(index, e);
    }

    public boolean add(String e) {
        // Structural changes raise modCount, so an iterator opened earlier throws
        // ConcurrentModificationException on its next step; set() leaves it alone because the size
        // does not change.
        modCount++;
        doAdd(e);
        return true;
    }

    public void add(int index, String e) {
        modCount++;
        doAdd(index, e);
    }

    public String remove(int index) {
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

    public StrVec() {
        this(ImDbJNI.new_StrVec__SWIG_0(), true);
    }

    public StrVec(StrVec other) {
        this(ImDbJNI.new_StrVec__SWIG_1(StrVec.getCPtr(other), other), true);
    }

    public long capacity() {
        return ImDbJNI.StrVec_capacity(swigCPtr, this);
    }

    public void reserve(long n) {
        ImDbJNI.StrVec_reserve(swigCPtr, this, n);
    }

    public boolean isEmpty() {
        return ImDbJNI.StrVec_isEmpty(swigCPtr, this);
    }

    public void clear() {
        ImDbJNI.StrVec_clear(swigCPtr, this);
    }

    public StrVec(int count, String value) {
        this(ImDbJNI.new_StrVec__SWIG_2(count, value), true);
    }

    private int doSize() {
        return ImDbJNI.StrVec_doSize(swigCPtr, this);
    }

    private void doAdd(String x) {
        ImDbJNI.StrVec_doAdd__SWIG_0(swigCPtr, this, x);
    }

    private void doAdd(int index, String x) {
        ImDbJNI.StrVec_doAdd__SWIG_1(swigCPtr, this, index, x);
    }

    private String doRemove(int index) {
        return ImDbJNI.StrVec_doRemove(swigCPtr, this, index);
    }

    private String doGet(int index) {
        return ImDbJNI.StrVec_doGet(swigCPtr, this, index);
    }

    private String doSet(int index, String val) {
        return ImDbJNI.StrVec_doSet(swigCPtr, this, index, val);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        ImDbJNI.StrVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

}
