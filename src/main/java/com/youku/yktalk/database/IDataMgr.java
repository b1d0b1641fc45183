/*
 * Forwards a local store of users, dialogs and messages to a native manager through ImDbJNI,
 * passing the handle in swigCPtr on every call. Most write and delete operations come in pairs,
 * one for a single item or ID and one for a vector of them, and return the native boolean result
 * unchanged. Query methods wrap each returned native vector in a new owning DlgVec, MsgVec or
 * UsrInfoVec, so that wrapper is responsible for freeing it. An instance from ImDb.getInstance
 * does not own the native manager, so delete on it only clears the handle.
 */
package com.youku.yktalk.database;

public class IDataMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IDataMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IDataMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Only an owning wrapper frees the native manager here.
        ImDbJNI.delete_IDataMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String get_db_path() {
    return ImDbJNI.IDataMgr_get_db_path(swigCPtr, this);
  }

  public boolean set_sql_callback(SQLTrace callback) {
    // Each object argument goes to native as its handle plus the Java reference, which keeps the
    // object reachable during the call; a null argument is sent as handle 0 by getCPtr.
    return ImDbJNI.IDataMgr_set_sql_callback(swigCPtr, this, SQLTrace.getCPtr(callback), callback);
  }

  public boolean open(String db_path) {
    return ImDbJNI.IDataMgr_open(swigCPtr, this, db_path);
  }

  public void close() {
    ImDbJNI.IDataMgr_close(swigCPtr, this);
  }

  public boolean insert_or_update_user_info(user_info usr_info) {
    return ImDbJNI.IDataMgr_insert_or_update_user_info__SWIG_0(swigCPtr, this, user_info.getCPtr(usr_info), usr_info);
  }

  public boolean insert_or_update_user_info(UsrInfoVec usr_info) {
    return ImDbJNI.IDataMgr_insert_or_update_user_info__SWIG_1(swigCPtr, this, UsrInfoVec.getCPtr(usr_info), usr_info);
  }

  public boolean del_user_info(UserIdType user_id_type) {
    return ImDbJNI.IDataMgr_del_user_info__SWIG_0(swigCPtr, this, UserIdType.getCPtr(user_id_type), user_id_type);
  }

  public boolean del_user_info(VecUserIdType user_id_type) {
    return ImDbJNI.IDataMgr_del_user_info__SWIG_1(swigCPtr, this, VecUserIdType.getCPtr(user_id_type), user_id_type);
  }

  public UsrInfoVec get_user_info(VecUserIdType user_id_type) {
    return new UsrInfoVec(ImDbJNI.IDataMgr_get_user_info(swigCPtr, this, VecUserIdType.getCPtr(user_id_type), user_id_type), true);
  }

  public DlgVec get_dialog_lists(int fetchCount, long lastChatViewTs, int pageDirection, int lastChatViewPriority) {
    // The paging arguments are passed to native unchanged; the returned DlgVec owns its native
    // vector, so calling delete when done frees it without waiting for finalization.
    return new DlgVec(ImDbJNI.IDataMgr_get_dialog_lists(swigCPtr, this, fetchCount, lastChatViewTs, pageDirection, lastChatViewPriority), true);
  }

  public boolean insert_or_update_dialog(dialog dlg) {
    return ImDbJNI.IDataMgr_insert_or_update_dialog__SWIG_0(swigCPtr, this, dialog.getCPtr(dlg), dlg);
  }

  public boolean insert_or_update_dialog(DlgVec vecDlg) {
    return ImDbJNI.IDataMgr_insert_or_update_dialog__SWIG_1(swigCPtr, this, DlgVec.getCPtr(vecDlg), vecDlg);
  }

  public boolean del_dialog(String chatId) {
    return ImDbJNI.IDataMgr_del_dialog__SWIG_0(swigCPtr, this, chatId);
  }

  public boolean del_dialog(StrVec vecChatId) {
    return ImDbJNI.IDataMgr_del_dialog__SWIG_1(swigCPtr, this, StrVec.getCPtr(vecChatId), vecChatId);
  }

  public boolean update_dlg_with_last_msg(message msg, boolean bPlusOne) {
    return ImDbJNI.IDataMgr_update_dlg_with_last_msg(swigCPtr, this, message.getCPtr(msg), msg, bPlusOne);
  }

  public DlgVec get_dialog_lists_by_chatIds(StrVec vecChatId) {
    return new DlgVec(ImDbJNI.IDataMgr_get_dialog_lists_by_chatIds(swigCPtr, this, StrVec.getCPtr(vecChatId), vecChatId), true);
  }

  public MsgVec get_msgs_by_chatId(String chatId, int fetchCount, int pageDirection, long lastChatSeqId, long timeStamp) {
    // Same ownership rule as the dialog queries: the returned MsgVec owns its native vector.
    return new MsgVec(ImDbJNI.IDataMgr_get_msgs_by_chatId(swigCPtr, this, chatId, fetchCount, pageDirection, lastChatSeqId, timeStamp), true);
  }

  public boolean insert_or_update_msg(message msg) {
    return ImDbJNI.IDataMgr_insert_or_update_msg__SWIG_0(swigCPtr, this, message.getCPtr(msg), msg);
  }

  public boolean insert_or_update_msg(MsgVec vecMsg) {
    return ImDbJNI.IDataMgr_insert_or_update_msg__SWIG_1(swigCPtr, this, MsgVec.getCPtr(vecMsg), vecMsg);
  }

  public boolean update_msg_status(String msgId, int status) {
    return ImDbJNI.IDataMgr_update_msg_status__SWIG_0(swigCPtr, this, msgId, status);
  }

  public boolean update_msg_status(StrVec vecMsg, int status) {
    return ImDbJNI.IDataMgr_update_msg_status__SWIG_1(swigCPtr, this, StrVec.getCPtr(vecMsg), vecMsg, status);
  }

  public boolean del_msg(String msgId) {
    return ImDbJNI.IDataMgr_del_msg__SWIG_0(swigCPtr, this, msgId);
  }

  public boolean del_msg(StrVec vecMsgId) {
    return ImDbJNI.IDataMgr_del_msg__SWIG_1(swigCPtr, this, StrVec.getCPtr(vecMsgId), vecMsgId);
  }

  public boolean is_msg_existing(String msgId) {
    // The answer comes straight from native on each call; nothing is cached on the Java side.
    return ImDbJNI.IDataMgr_is_msg_existing(swigCPtr, this, msgId);
  }

  public boolean clear_unread_by_chatId(StrVec vecChatId) {
    return ImDbJNI.IDataMgr_clear_unread_by_chatId(swigCPtr, this, StrVec.getCPtr(vecChatId), vecChatId);
  }

}
