/*
 * Presents a native vector of dialog records as a Java random-access List, forwarding every read
 * and change through ImDbJNI with the handle held in swigCPtr. The public List methods delegate to
 * private do* helpers, which pass both the handle and this wrapper to native. Whether delete frees
 * the native vector depends on swigCMemOwn, set at construction; each public constructor creates a
 * new native vector and owns it.
 */
package com.youku.yktalk.database;

import java.util.AbstractList;
import java.util.RandomAccess;

public class DlgVec extends AbstractList<dialog> implements RandomAccess {
  /**
   * Native handle; delete sets it to 0.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DlgVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DlgVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The ownership flag is cleared before the native free and under the lock, so repeated delete
    // calls or the finalizer free the vector at most once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ImDbJNI.delete_DlgVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DlgVec(dialog[] initialElements) {
    this();
    // The array length is known, so capacity is reserved before adding; the Iterable constructor
    // cannot know the count and skips this step.
    reserve(initialElements.length);

    for (dialog element : initialElements) {
      add(element);
    }
  }

  public DlgVec(Iterable<dialog> initialElements) {
    this();
    for (dialog element : initialElements) {
      add(element);
    }
  }

  public dialog get(int index) {
    return doGet(index);
  }

  public dialog set(int index, dialog e) {
    return doSet(index, e);
  }

  public boolean add(dialog e) {
    // Structural changes bump modCount so iterators from AbstractList fail fast if the list
    // changes during iteration; set leaves modCount unchanged because it does not change the size.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, dialog e) {
    modCount++;
    doAdd(index, e);
  }

  public dialog remove(int index) {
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

  public DlgVec() {
    this(ImDbJNI.new_DlgVec__SWIG_0(), true);
  }

  public DlgVec(DlgVec other) {
    this(ImDbJNI.new_DlgVec__SWIG_1(DlgVec.getCPtr(other), other), true);
  }

  public long capacity() {
    return ImDbJNI.DlgVec_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    ImDbJNI.DlgVec_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return ImDbJNI.DlgVec_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ImDbJNI.DlgVec_clear(swigCPtr, this);
  }

  public DlgVec(int count, dialog value) {
    this(ImDbJNI.new_DlgVec__SWIG_2(count, dialog.getCPtr(value), value), true);
  }

  private int doSize() {
    return ImDbJNI.DlgVec_doSize(swigCPtr, this);
  }

  private void doAdd(dialog x) {
    ImDbJNI.DlgVec_doAdd__SWIG_0(swigCPtr, this, dialog.getCPtr(x), x);
  }

  private void doAdd(int index, dialog x) {
    ImDbJNI.DlgVec_doAdd__SWIG_1(swigCPtr, this, index, dialog.getCPtr(x), x);
  }

  private dialog doRemove(int index) {
    // The removed element comes back as an owning wrapper, so its delete or finalization frees
    // that native object.
    return new dialog(ImDbJNI.DlgVec_doRemove(swigCPtr, this, index), true);
  }

  private dialog doGet(int index) {
    // Non-owning wrapper: deleting it does not free the element still held by the vector.
    return new dialog(ImDbJNI.DlgVec_doGet(swigCPtr, this, index), false);
  }

  private dialog doSet(int index, dialog val) {
    // The previous element is returned as an owning wrapper, like doRemove.
    return new dialog(ImDbJNI.DlgVec_doSet(swigCPtr, this, index, dialog.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ImDbJNI.DlgVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
