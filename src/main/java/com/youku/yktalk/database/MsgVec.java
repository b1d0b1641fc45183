/*
 * Exposes a native vector of message objects as a java.util.List: the AbstractList overrides call
 * private do* helpers, and each helper forwards swigCPtr and this to the matching ImDbJNI entry.
 * The object owns its native vector only when swigCMemOwn is true, and delete() frees it at most
 * once. Elements read through get are non-owning views, while elements returned by remove and set
 * are owned by their new wrapper.
 */
package com.youku.yktalk.database;

import java.util.AbstractList;
import java.util.RandomAccess;

public class MsgVec extends AbstractList<message> implements RandomAccess {
  /**
   * Native address of the vector; 0 means none or already deleted, and delete() checks it before
   * doing anything.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MsgVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null MsgVec reaches native code as a zero address rather than
   * throwing here.
   */
  protected static long getCPtr(MsgVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call clears the flag, deletes an owned vector and
   * zeroes the pointer, so a later call, or the finalizer, finds 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ImDbJNI.delete_MsgVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MsgVec(message[] initialElements) {
    this();
    // Reserving the full length first avoids repeated growth while the loop adds the elements one
    // by one.
    reserve(initialElements.length);
    for (message element : initialElements) {
      add(element);
    }
  }

  public MsgVec(Iterable<message> initialElements) {
    this();
    for (message element : initialElements) {
      add(element);
    }
  }

  public message get(int index) {
    return doGet(index);
  }

  public message set(int index, message e) {
    return doSet(index, e);
  }

  /**
   * Bumping modCount lets iterators from AbstractList detect changes made while they are
   * iterating.
   */
  public boolean add(message e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, message e) {
    modCount++;
    doAdd(index, e);
  }

  public message remove(int index) {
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

  public MsgVec() {
    this(ImDbJNI.new_MsgVec__SWIG_0(), true);
  }

  public MsgVec(MsgVec other) {
    this(ImDbJNI.new_MsgVec__SWIG_1(MsgVec.getCPtr(other), other), true);
  }

  public long capacity() {
    return ImDbJNI.MsgVec_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    ImDbJNI.MsgVec_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return ImDbJNI.MsgVec_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ImDbJNI.MsgVec_clear(swigCPtr, this);
  }

  public MsgVec(int count, message value) {
    this(ImDbJNI.new_MsgVec__SWIG_2(count, message.getCPtr(value), value), true);
  }

  private int doSize() {
    return ImDbJNI.MsgVec_doSize(swigCPtr, this);
  }

  private void doAdd(message x) {
    ImDbJNI.MsgVec_doAdd__SWIG_0(swigCPtr, this, message.getCPtr(x), x);
  }

  private void doAdd(int index, message x) {
    ImDbJNI.MsgVec_doAdd__SWIG_1(swigCPtr, this, index, message.getCPtr(x), x);
  }

  private message doRemove(int index) {
    return new message(ImDbJNI.MsgVec_doRemove(swigCPtr, this, index), true);
  }

  /**
   * Wrapped with ownership false: the message still belongs to the vector, so this wrapper must
   * not be used after that element is removed or the vector is deleted.
   */
  private message doGet(int index) {
    return new message(ImDbJNI.MsgVec_doGet(swigCPtr, this, index), false);
  }

  /**
   * Returns the replaced element as an owned wrapper, matching the List.set contract.
   */
  private message doSet(int index, message val) {
    return new message(ImDbJNI.MsgVec_doSet(swigCPtr, this, index, message.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ImDbJNI.MsgVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
