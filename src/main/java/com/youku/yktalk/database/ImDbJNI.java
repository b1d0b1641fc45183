/*
 * Declares the static native entry points through which the wrapper classes of this package read
 * and change native message, dialog, Error, user_info, UserIdType, vector, IDataMgr and SQLTrace
 * objects, plus three static methods that hand SQLTrace callbacks back to Java. A wrapper holds
 * its native address as a long and passes it as jarg1, together with itself as jarg1_. new_
 * entries return fresh addresses, and delete_ entries take the address alone. Results that are
 * native objects come back as bare longs, and the calling wrapper decides whether the new Java
 * object owns them. Class initialization runs swig_module_init before any of these methods can
 * run.
 */
package com.youku.yktalk.database;

/**
 * All members are static, so the class holds no state of its own; every object-specific call
 * carries the target's address explicitly, and passing 0 is possible whenever a wrapper's getCPtr
 * was handed null.
 */
public class ImDbJNI {
  /**
   * Returns a raw address rather than a wrapper and takes no ownership flag, so whoever wraps the
   * result decides whether Java side deletion applies to it.
   */
  public final native static long getInstance();

  /**
   * Returns the address of a new native message; wrappers built from new_ results are created with
   * ownership true, as MsgVec() and SQLTrace(String) do, so their delete() later reaches the
   * matching delete_ entry.
   */
  public final native static long new_message();

  /**
   * Takes only the address and no wrapper, because it is reached from a wrapper's delete() after
   * that wrapper has cleared its own ownership flag; calling it twice on one address is prevented
   * only by the wrapper zeroing its pointer afterwards.
   */
  public final native static void delete_message(long jarg1);

  /**
   * Field accessors come in _get/_set pairs; jarg1_ is passed beside the address so the wrapper,
   * and with it any finalizer that would delete the native object, stays reachable for the whole
   * native call.
   */
  public final native static java.lang.String message_messageId_get(long jarg1, message jarg1_);

  /**
   * Strings go in as java.lang.String, so any conversion to the native text form happens on the
   * native side, not here.
   */
  public final native static void message_messageId_set(
      long jarg1,
      message jarg1_,
      java.lang.String jarg2);

  public final native static java.lang.String message_chatId_get(long jarg1, message jarg1_);

  public final native static void message_chatId_set(
      long jarg1,
      message jarg1_,
      java.lang.String jarg2);

  /**
   * Sequence-id and timestamp fields cross as Java long, while type, status and count fields cross
   * as int, exactly as each signature declares.
   */
  public final native static long message_chatSeqId_get(long jarg1, message jarg1_);

  public final native static void message_chatSeqId_set(
      long jarg1,
      message jarg1_,
      long jarg2);

  public final native static long message_msgSentTs_get(long jarg1, message jarg1_);

  public final native static void message_msgSentTs_set(
      long jarg1,
      message jarg1_,
      long jarg2);

  public final native static int message_msgTemplateId_get(long jarg1, message jarg1_);

  public final native static void message_msgTemplateId_set(
      long jarg1,
      message jarg1_,
      int jarg2);

  public final native static java.lang.String message_msgContent_get(long jarg1, message jarg1_);

  public final native static void message_msgContent_set(
      long jarg1,
      message jarg1_,
      java.lang.String jarg2);

  public final native static long message_prevChatSeqId_get(long jarg1, message jarg1_);

  public final native static void message_prevChatSeqId_set(
      long jarg1,
      message jarg1_,
      long jarg2);

  public final native static int message_chatType_get(long jarg1, message jarg1_);

  public final native static void message_chatType_set(long jarg1, message jarg1_, int jarg2);

  public final native static java.lang.String message_senderId_get(long jarg1, message jarg1_);

  public final native static void message_senderId_set(
      long jarg1,
      message jarg1_,
      java.lang.String jarg2);

  public final native static int message_senderType_get(long jarg1, message jarg1_);

  public final native static void message_senderType_set(long jarg1, message jarg1_, int jarg2);

  public final native static int message_msgContentType_get(long jarg1, message jarg1_);

  public final native static void message_msgContentType_set(long jarg1, message jarg1_, int jarg2);

  public final native static int message_status_get(long jarg1, message jarg1_);

  public final native static void message_status_set(long jarg1, message jarg1_, int jarg2);

  public final native static java.lang.String message_feedback_get(long jarg1, message jarg1_);

  public final native static void message_feedback_set(
      long jarg1,
      message jarg1_,
      java.lang.String jarg2);

  public final native static java.lang.String message_ext_get(long jarg1, message jarg1_);

  public final native static void message_ext_set(
      long jarg1,
      message jarg1_,
      java.lang.String jarg2);

  public final native static int message_bizType_get(long jarg1, message jarg1_);

  public final native static void message_bizType_set(long jarg1, message jarg1_, int jarg2);

  public final native static int message_namespace__get(long jarg1, message jarg1_);

  public final native static void message_namespace__set(long jarg1, message jarg1_, int jarg2);

  public final native static long new_dialog();

  public final native static void delete_dialog(long jarg1);

  public final native static java.lang.String dialog_chatId_get(long jarg1, dialog jarg1_);

  public final native static void dialog_chatId_set(
      long jarg1,
      dialog jarg1_,
      java.lang.String jarg2);

  public final native static int dialog_chatType_get(long jarg1, dialog jarg1_);

  public final native static void dialog_chatType_set(long jarg1, dialog jarg1_, int jarg2);

  public final native static int dialog_priority_get(long jarg1, dialog jarg1_);

  public final native static void dialog_priority_set(long jarg1, dialog jarg1_, int jarg2);

  public final native static int dialog_unreadNum_get(long jarg1, dialog jarg1_);

  public final native static void dialog_unreadNum_set(long jarg1, dialog jarg1_, int jarg2);

  /**
   * Unlike the scalar getters, this returns the address of the dialog's message rather than a
   * value, so reading its fields needs a message wrapper built over that long.
   */
  public final native static long dialog_lastMsg_get(long jarg1, dialog jarg1_);

  /**
   * The setter takes both the message's address and its wrapper, keeping the source message
   * reachable while the native side reads it.
   */
  public final native static void dialog_lastMsg_set(long jarg1, dialog jarg1_, long jarg2, message jarg2_);

  public final native static java.lang.String dialog_chatName_get(long jarg1, dialog jarg1_);

  public final native static void dialog_chatName_set(
      long jarg1,
      dialog jarg1_,
      java.lang.String jarg2);

  public final native static java.lang.String dialog_chatThumb_get(long jarg1, dialog jarg1_);

  public final native static void dialog_chatThumb_set(
      long jarg1,
      dialog jarg1_,
      java.lang.String jarg2);

  public final native static int dialog_noticeMute_get(long jarg1, dialog jarg1_);

  public final native static void dialog_noticeMute_set(long jarg1, dialog jarg1_, int jarg2);

  public final native static long dialog_lastUpdateTs_get(long jarg1, dialog jarg1_);

  public final native static void dialog_lastUpdateTs_set(long jarg1, dialog jarg1_, long jarg2);

  public final native static int dialog_deleted_get(long jarg1, dialog jarg1_);

  public final native static void dialog_deleted_set(long jarg1, dialog jarg1_, int jarg2);

  /**
   * Error follows the same new_/delete_ and _get/_set shape as the record types above, with Reset
   * and NoError added below.
   */
  public final native static long new_Error();

  public final native static void delete_Error(long jarg1);

  /**
   * Takes no address at all, so it reads a value shared by the Error type rather than a field of
   * one Error object.
   */
  public final native static int Error_None_get();

  public final native static int Error_error_code__get(long jarg1, Error jarg1_);

  public final native static void Error_error_code__set(long jarg1, Error jarg1_, int jarg2);

  public final native static int Error_error_type__get(long jarg1, Error jarg1_);

  public final native static void Error_error_type__set(long jarg1, Error jarg1_, int jarg2);

  public final native static java.lang.String Error_error_msg__get(long jarg1, Error jarg1_);

  public final native static void Error_error_msg__set(
      long jarg1,
      Error jarg1_,
      java.lang.String jarg2);

  public final native static int Error_extend_error_code__get(long jarg1, Error jarg1_);

  public final native static void Error_extend_error_code__set(long jarg1, Error jarg1_, int jarg2);

  /**
   * Acts on an existing Error through its address and returns nothing, so any reset is visible
   * only by reading the fields again.
   */
  public final native static void Error_Reset(long jarg1, Error jarg1_);

  /**
   * Takes no arguments and returns an address, not a wrapper; the caller chooses the ownership
   * flag when wrapping it.
   */
  public final native static long Error_NoError();

  public final native static long new_user_info();

  public final native static void delete_user_info(long jarg1);

  public final native static java.lang.String user_info_accountId_get(long jarg1, user_info jarg1_);

  public final native static void user_info_accountId_set(
      long jarg1,
      user_info jarg1_,
      java.lang.String jarg2);

  public final native static int user_info_accountType_get(long jarg1, user_info jarg1_);

  public final native static void user_info_accountType_set(
      long jarg1,
      user_info jarg1_,
      int jarg2);

  public final native static java.lang.String user_info_name_get(long jarg1, user_info jarg1_);

  public final native static void user_info_name_set(
      long jarg1,
      user_info jarg1_,
      java.lang.String jarg2);

  public final native static java.lang.String user_info_profilePicture_get(long jarg1, user_info jarg1_);

  public final native static void user_info_profilePicture_set(long jarg1, user_info jarg1_, java.lang.String jarg2);

  public final native static int user_info_gender_get(long jarg1, user_info jarg1_);

  public final native static void user_info_gender_set(long jarg1, user_info jarg1_, int jarg2);

  public final native static java.lang.String user_info_intro_get(long jarg1, user_info jarg1_);

  public final native static void user_info_intro_set(
      long jarg1,
      user_info jarg1_,
      java.lang.String jarg2);

  public final native static long user_info_birthday_get(long jarg1, user_info jarg1_);

  public final native static void user_info_birthday_set(long jarg1, user_info jarg1_, long jarg2);

  public final native static java.lang.String user_info_extraInfo_get(long jarg1, user_info jarg1_);

  public final native static void user_info_extraInfo_set(
      long jarg1,
      user_info jarg1_,
      java.lang.String jarg2);

  /**
   * Each vector type has three constructors, used by MsgVec as a model: _0 for an empty vector, _1
   * copying an existing vector given by address and wrapper, and _2 taking a count and one value,
   * as in MsgVec(int, message).
   */
  public final native static long new_StrVec__SWIG_0();

  public final native static long new_StrVec__SWIG_1(long jarg1, StrVec jarg1_);

  public final native static long new_StrVec__SWIG_2(int jarg1, java.lang.String jarg2);

  /**
   * Capacity and reserve use long, while the do* index and size entries use int, so sizes beyond
   * Integer.MAX_VALUE cannot be reported through doSize.
   */
  public final native static long StrVec_capacity(long jarg1, StrVec jarg1_);

  public final native static void StrVec_reserve(long jarg1, StrVec jarg1_, long jarg2);

  /**
   * isEmpty and clear are bound directly rather than through doSize, so the Java list overrides
   * call them without going through AbstractList's defaults.
   */
  public final native static boolean StrVec_isEmpty(long jarg1, StrVec jarg1_);

  public final native static void StrVec_clear(long jarg1, StrVec jarg1_);

  public final native static void delete_StrVec(long jarg1);

  /**
   * The do* entries back the java.util.List overrides of the wrapper; no index check happens on
   * this side, so an out-of-range index reaches native code unchanged.
   */
  public final native static int StrVec_doSize(long jarg1, StrVec jarg1_);

  public final native static void StrVec_doAdd__SWIG_0(long jarg1, StrVec jarg1_, java.lang.String jarg2);

  public final native static void StrVec_doAdd__SWIG_1(long jarg1, StrVec jarg1_, int jarg2, java.lang.String jarg3);

  /**
   * Returns the removed string itself, which List.remove(int) promises to its caller.
   */
  public final native static java.lang.String StrVec_doRemove(long jarg1, StrVec jarg1_, int jarg2);

  public final native static java.lang.String StrVec_doGet(long jarg1, StrVec jarg1_, int jarg2);

  /**
   * Returns a string, which the List.set contract expects to be the element that was replaced.
   */
  public final native static java.lang.String StrVec_doSet(long jarg1, StrVec jarg1_, int jarg2, java.lang.String jarg3);

  /**
   * Follows AbstractList.removeRange: fromIndex inclusive, toIndex exclusive, so (2, 5) on a
   * six-element vector leaves elements 0, 1 and 5.
   */
  public final native static void StrVec_doRemoveRange(long jarg1,
      StrVec jarg1_, int jarg2, int jarg3);

  /**
   * The element-vector variants differ from StrVec in passing and returning message addresses
   * instead of strings; every element argument carries its wrapper beside its address.
   */
  public final native static long new_MsgVec__SWIG_0();

  public final native static long new_MsgVec__SWIG_1(long jarg1, MsgVec jarg1_);

  public final native static long new_MsgVec__SWIG_2(int jarg1, long jarg2,
      message jarg2_);

  public final native static long MsgVec_capacity(long jarg1, MsgVec jarg1_);

  public final native static void MsgVec_reserve(long jarg1, MsgVec jarg1_, long jarg2);

  public final native static boolean MsgVec_isEmpty(long jarg1, MsgVec jarg1_);

  public final native static void MsgVec_clear(long jarg1, MsgVec jarg1_);

  public final native static void delete_MsgVec(long jarg1);

  public final native static int MsgVec_doSize(long jarg1, MsgVec jarg1_);

  public final native static void MsgVec_doAdd__SWIG_0(long jarg1, MsgVec jarg1_, long jarg2,
      message jarg2_);

  public final native static void MsgVec_doAdd__SWIG_1(long jarg1, MsgVec jarg1_, int jarg2, long jarg3,
      message jarg3_);

  /**
   * Returns the removed element as an address; MsgVec wraps it with ownership true, so that Java
   * object is responsible for the native element.
   */
  public final native static long MsgVec_doRemove(long jarg1, MsgVec jarg1_, int jarg2);

  /**
   * Returns an address that MsgVec wraps with ownership false, so the wrapper reads the element in
   * place and never deletes it.
   */
  public final native static long MsgVec_doGet(long jarg1, MsgVec jarg1_, int jarg2);

  /**
   * Takes the new element by address and wrapper and returns the replaced one as an address, which
   * MsgVec wraps as owned.
   */
  public final native static long MsgVec_doSet(long jarg1, MsgVec jarg1_, int jarg2, long jarg3,
      message jarg3_);

  public final native static void MsgVec_doRemoveRange(long jarg1,
      MsgVec jarg1_, int jarg2, int jarg3);

  /**
   * Same shape as the message vector, carrying dialog addresses and wrappers.
   */
  public final native static long new_DlgVec__SWIG_0();

  public final native static long new_DlgVec__SWIG_1(long jarg1, DlgVec jarg1_);

  public final native static long new_DlgVec__SWIG_2(int jarg1, long jarg2,
      dialog jarg2_);

  public final native static long DlgVec_capacity(long jarg1, DlgVec jarg1_);

  public final native static void DlgVec_reserve(long jarg1, DlgVec jarg1_, long jarg2);

  public final native static boolean DlgVec_isEmpty(long jarg1, DlgVec jarg1_);

  public final native static void DlgVec_clear(long jarg1, DlgVec jarg1_);

  public final native static void delete_DlgVec(long jarg1);

  public final native static int DlgVec_doSize(long jarg1, DlgVec jarg1_);

  public final native static void DlgVec_doAdd__SWIG_0(long jarg1, DlgVec jarg1_, long jarg2,
      dialog jarg2_);

  public final native static void DlgVec_doAdd__SWIG_1(long jarg1, DlgVec jarg1_, int jarg2, long jarg3,
      dialog jarg3_);

  public final native static long DlgVec_doRemove(long jarg1, DlgVec jarg1_, int jarg2);

  public final native static long DlgVec_doGet(long jarg1, DlgVec jarg1_, int jarg2);

  public final native static long DlgVec_doSet(long jarg1, DlgVec jarg1_, int jarg2, long jarg3,
      dialog jarg3_);

  public final native static void DlgVec_doRemoveRange(long jarg1, DlgVec jarg1_, int jarg2, int jarg3);

  /**
   * UserIdType holds two fields, first as a string and second as an int; _1 builds one from both
   * values and _2 copies an existing one given by address.
   */
  public final native static long new_UserIdType__SWIG_0();

  public final native static long new_UserIdType__SWIG_1(java.lang.String jarg1, int jarg2);

  public final native static long new_UserIdType__SWIG_2(long jarg1, UserIdType jarg1_);

  public final native static java.lang.String UserIdType_first_get(long jarg1, UserIdType jarg1_);

  public final native static void UserIdType_first_set(long jarg1, UserIdType jarg1_, java.lang.String jarg2);

  public final native static int UserIdType_second_get(long jarg1, UserIdType jarg1_);

  public final native static void UserIdType_second_set(long jarg1, UserIdType jarg1_, int jarg2);

  public final native static void delete_UserIdType(long jarg1);

  /**
   * Same vector shape again, for user_info elements.
   */
  public final native static long new_UsrInfoVec__SWIG_0();

  public final native static long new_UsrInfoVec__SWIG_1(long jarg1, UsrInfoVec jarg1_);

  public final native static long new_UsrInfoVec__SWIG_2(int jarg1, long jarg2,
      user_info jarg2_);

  public final native static long UsrInfoVec_capacity(long jarg1, UsrInfoVec jarg1_);

  public final native static void UsrInfoVec_reserve(long jarg1, UsrInfoVec jarg1_, long jarg2);

  public final native static boolean UsrInfoVec_isEmpty(long jarg1, UsrInfoVec jarg1_);

  public final native static void UsrInfoVec_clear(long jarg1, UsrInfoVec jarg1_);

  public final native static void delete_UsrInfoVec(long jarg1);

  public final native static int UsrInfoVec_doSize(long jarg1, UsrInfoVec jarg1_);

  public final native static void UsrInfoVec_doAdd__SWIG_0(long jarg1, UsrInfoVec jarg1_, long jarg2,
      user_info jarg2_);

  public final native static void UsrInfoVec_doAdd__SWIG_1(long jarg1, UsrInfoVec jarg1_, int jarg2, long jarg3,
      user_info jarg3_);

  public final native static long UsrInfoVec_doRemove(long jarg1, UsrInfoVec jarg1_, int jarg2);

  public final native static long UsrInfoVec_doGet(long jarg1, UsrInfoVec jarg1_, int jarg2);

  public final native static long UsrInfoVec_doSet(long jarg1, UsrInfoVec jarg1_, int jarg2, long jarg3,
      user_info jarg3_);

  public final native static void UsrInfoVec_doRemoveRange(long jarg1, UsrInfoVec jarg1_, int jarg2, int jarg3);

  /**
   * Vector of UserIdType pairs; IDataMgr_get_user_info and the list form of IDataMgr_del_user_info
   * take it as their argument.
   */
  public final native static long new_VecUserIdType__SWIG_0();

  public final native static long new_VecUserIdType__SWIG_1(long jarg1, VecUserIdType jarg1_);

  public final native static long new_VecUserIdType__SWIG_2(int jarg1, long jarg2, UserIdType jarg2_);

  public final native static long VecUserIdType_capacity(long jarg1, VecUserIdType jarg1_);

  public final native static void VecUserIdType_reserve(long jarg1, VecUserIdType jarg1_, long jarg2);

  public final native static boolean VecUserIdType_isEmpty(long jarg1, VecUserIdType jarg1_);

  public final native static void VecUserIdType_clear(long jarg1, VecUserIdType jarg1_);

  public final native static void delete_VecUserIdType(long jarg1);

  public final native static int VecUserIdType_doSize(long jarg1, VecUserIdType jarg1_);

  public final native static void VecUserIdType_doAdd__SWIG_0(long jarg1, VecUserIdType jarg1_, long jarg2,
      UserIdType jarg2_);

  public final native static void VecUserIdType_doAdd__SWIG_1(long jarg1, VecUserIdType jarg1_, int jarg2,
      long jarg3, UserIdType jarg3_);

  public final native static long VecUserIdType_doRemove(long jarg1, VecUserIdType jarg1_, int jarg2);

  public final native static long VecUserIdType_doGet(long jarg1, VecUserIdType jarg1_, int jarg2);

  public final native static long VecUserIdType_doSet(long jarg1, VecUserIdType jarg1_, int jarg2,
      long jarg3, UserIdType jarg3_);

  public final native static void VecUserIdType_doRemoveRange(long jarg1, VecUserIdType jarg1_, int jarg2,
      int jarg3);

  /**
   * IDataMgr has a delete_ entry but no new_ entry in this class, so an IDataMgr address has to
   * reach Java by some other route before these methods can be called on it.
   */
  public final native static void delete_IDataMgr(long jarg1);

  /**
   * The string is passed straight through and the result is only a boolean, so the reason for any
   * failure is not returned here.
   */
  public final native static boolean IDataMgr_open(long jarg1, IDataMgr jarg1_,
      java.lang.String jarg2);

  public final native static void IDataMgr_close(long jarg1, IDataMgr jarg1_);

  /**
   * Hands the manager an SQLTrace by address and wrapper; the native side can then call back into
   * Java through the SwigDirector_SQLTrace_ methods at the end of this class.
   */
  public final native static boolean IDataMgr_set_sql_callback(long jarg1,
      IDataMgr jarg1_, long jarg2,
      SQLTrace jarg2_);

  /**
   * _SWIG_0 writes one message and _SWIG_1 a whole MsgVec; both report only success or failure.
   */
  public final native static boolean IDataMgr_insert_or_update_msg__SWIG_0(long jarg1,
      IDataMgr jarg1_,
      long jarg2,
      message jarg2_);

  public final native static boolean IDataMgr_insert_or_update_msg__SWIG_1(long jarg1,
      IDataMgr jarg1_, long jarg2,
      MsgVec jarg2_);

  public final native static boolean IDataMgr_update_dlg_with_last_msg(long jarg1,
      IDataMgr jarg1_,
      long jarg2,
      message jarg2_,
      boolean jarg3);

  /**
   * Returns an address, not a Java list, so the caller must wrap it in the matching vector type
   * and choose whether that wrapper owns it.
   */
  public final native static long IDataMgr_get_msgs_by_chatId(long jarg1, IDataMgr jarg1_,
      java.lang.String jarg2,
      int jarg3, int jarg4, long jarg5, long jarg6);

  public final native static boolean IDataMgr_is_msg_existing(long jarg1, IDataMgr jarg1_,
      java.lang.String jarg2);

  /**
   * Status can be changed for one message id given as a string, or for many ids at once given as a
   * StrVec.
   */
  public final native static boolean IDataMgr_update_msg_status__SWIG_0(long jarg1,
      IDataMgr jarg1_,
      java.lang.String jarg2,
      int jarg3);

  public final native static boolean IDataMgr_update_msg_status__SWIG_1(long jarg1,
      IDataMgr jarg1_, long jarg2,
      StrVec jarg2_, int jarg3);

  /**
   * Deletion has the same two shapes as the status update: one id string, or a StrVec of ids.
   */
  public final native static boolean IDataMgr_del_msg__SWIG_0(long jarg1, IDataMgr jarg1_,
      java.lang.String jarg2);

  public final native static boolean IDataMgr_del_msg__SWIG_1(long jarg1, IDataMgr jarg1_,
      long jarg2, StrVec jarg2_);

  /**
   * Single dialog or DlgVec batch, each returning only a boolean.
   */
  public final native static boolean IDataMgr_insert_or_update_dialog__SWIG_0(
      long jarg1, IDataMgr jarg1_, long jarg2,
      dialog jarg2_);

  public final native static boolean IDataMgr_insert_or_update_dialog__SWIG_1(
      long jarg1, IDataMgr jarg1_, long jarg2,
      DlgVec jarg2_);

  /**
   * Like the message query, returns a bare address that the caller must wrap.
   */
  public final native static long IDataMgr_get_dialog_lists(long jarg1, IDataMgr jarg1_,
      int jarg2, long jarg3,
      int jarg4, int jarg5);

  /**
   * Takes the chat ids as a StrVec and returns an address, again left for the caller to wrap.
   */
  public final native static long IDataMgr_get_dialog_lists_by_chatIds(long jarg1,
      IDataMgr jarg1_, long jarg2,
      StrVec jarg2_);

  public final native static boolean IDataMgr_del_dialog__SWIG_0(long jarg1,
      IDataMgr jarg1_, java.lang.String jarg2);

  public final native static boolean IDataMgr_del_dialog__SWIG_1(long jarg1,
      IDataMgr jarg1_, long jarg2,
      StrVec jarg2_);

  /**
   * Takes a StrVec of chat ids in one call and returns a single boolean for the whole batch.
   */
  public final native static boolean IDataMgr_clear_unread_by_chatId(long jarg1,
      IDataMgr jarg1_, long jarg2,
      StrVec jarg2_);

  /**
   * Single user_info or UsrInfoVec batch, mirroring the message and dialog upserts.
   */
  public final native static boolean IDataMgr_insert_or_update_user_info__SWIG_0(
      long jarg1, IDataMgr jarg1_, long jarg2,
      user_info jarg2_);

  public final native static boolean IDataMgr_insert_or_update_user_info__SWIG_1(
      long jarg1, IDataMgr jarg1_, long jarg2,
      UsrInfoVec jarg2_);

  /**
   * Keys are UserIdType pairs passed as one VecUserIdType; the result comes back as an address.
   */
  public final native static long IDataMgr_get_user_info(long jarg1, IDataMgr jarg1_,
      long jarg2, VecUserIdType jarg2_);

  /**
   * Removes by one UserIdType pair or by a VecUserIdType, each passed by address and wrapper.
   */
  public final native static boolean IDataMgr_del_user_info__SWIG_0(long jarg1,
      IDataMgr jarg1_, long jarg2,
      UserIdType jarg2_);

  public final native static boolean IDataMgr_del_user_info__SWIG_1(long jarg1,
      IDataMgr jarg1_, long jarg2,
      VecUserIdType jarg2_);

  public final native static java.lang.String IDataMgr_get_db_path(long jarg1, IDataMgr jarg1_);

  /**
   * Creates the native SQLTrace from a name string; SQLTrace(String) calls this and then
   * director_connect on the returned address.
   */
  public final native static long new_SQLTrace(java.lang.String jarg1);

  public final native static void delete_SQLTrace(long jarg1);

  /**
   * These three are the Java-to-native direction, called by SQLTrace's public methods; the
   * native-to-Java direction is the SwigDirector_ methods below.
   */
  public final native static void SQLTrace_OnDBError(long jarg1, SQLTrace jarg1_,
      java.lang.String jarg2,
      long jarg3, Error jarg3_);

  public final native static void SQLTrace_OnSQLSuccess(long jarg1, SQLTrace jarg1_,
      java.lang.String jarg2,
      long jarg3);

  public final native static void SQLTrace_OnSQLFail(long jarg1, SQLTrace jarg1_,
      java.lang.String jarg2,
      long jarg3, Error jarg3_,
      long jarg4);

  /**
   * Ties the native SQLTrace to the Java object obj so native code can call back into it;
   * SQLTrace's constructor passes mem_own true and weak_global true.
   */
  public final native static void SQLTrace_director_connect(SQLTrace obj, long cptr, boolean mem_own, boolean weak_global);

  /**
   * Used by swigReleaseOwnership with false and swigTakeOwnership with true, after each has
   * already set swigCMemOwn to match.
   */
  public final native static void SQLTrace_change_ownership(SQLTrace obj, long cptr, boolean take_or_release);

  /**
   * Private and called only from the static block, so it runs exactly once, during class
   * initialization.
   */
  private final native static void swig_module_init();

  static {
    // Runs when ImDbJNI is initialized, which the first call to any static method here triggers,
    // so module setup always comes before the first native call of this class.
    swig_module_init();
  }

  /**
   * Native code calls this with the Java SQLTrace and a raw error address; the address is wrapped
   * with false as the ownership flag, the same flag MsgVec and SQLTrace take, before the instance
   * method is called, so an overriding subclass receives a normal Error object.
   */
  public static void SwigDirector_SQLTrace_OnDBError(SQLTrace jself, java.lang.String msg, long jerror) {
  jself.OnDBError(msg, new Error(jerror, false));
}


  /**
   * No objects to wrap here, so the SQL text and duration pass straight to the instance method.
   */
  public static void SwigDirector_SQLTrace_OnSQLSuccess(SQLTrace jself, java.lang.String sql, long duration) {
  jself.OnSQLSuccess(sql, duration);
}


  /**
   * Like OnDBError, wraps the raw error address as a non-owning Error before forwarding it with
   * the SQL text and duration.
   */
  public static void SwigDirector_SQLTrace_OnSQLFail(SQLTrace jself, java.lang.String sql, long jerror, long duration) {
  jself.OnSQLFail(sql, new Error(jerror, false), duration);
}


}
