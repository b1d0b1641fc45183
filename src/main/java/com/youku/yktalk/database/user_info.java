/*
 * Wraps a native user profile record through its address and an ownership flag, and forwards each
 * field's get/set pair to ImDbJNI. Callers receive instances either from the public constructor,
 * which owns the record, or from UsrInfoVec, whose get() gives a non-owning wrapper and whose
 * remove() and set() give owned ones.
 */
package com.youku.yktalk.database;

public class user_info {
    /**
     * Decides whether delete() frees the native record; it is false for wrappers returned by
     * UsrInfoVec.get().
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected user_info(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Lets UsrInfoVec hand element pointers to ImDbJNI; a null user_info becomes 0.
     */
    protected static long getCPtr(user_info obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Ownership is cleared before the free so two calls never free twice, and swigCPtr is zeroed
     * even when the wrapper does not own it.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ImDbJNI.delete_user_info(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setAccountId(String value) {
        ImDbJNI.user_info_accountId_set(swigCPtr, this, value);
    }

    public String getAccountId() {
        return ImDbJNI.user_info_accountId_get(swigCPtr, this);
    }

    public void setAccountType(int value) {
        ImDbJNI.user_info_accountType_set(swigCPtr, this, value);
    }

    public int getAccountType() {
        return ImDbJNI.user_info_accountType_get(swigCPtr, this);
    }

    public void setProfilePicture(String value) {
        ImDbJNI.user_info_profilePicture_set(swigCPtr, this, value);
    }

    public String getProfilePicture() {
        return ImDbJNI.user_info_profilePicture_get(swigCPtr, this);
    }

    public void setName(String value) {
        ImDbJNI.user_info_name_set(swigCPtr, this, value);
    }

    public String getName() {
        return ImDbJNI.user_info_name_get(swigCPtr, this);
    }

    public void setIntro(String value) {
        ImDbJNI.user_info_intro_set(swigCPtr, this, value);
    }

    public String getIntro() {
        return ImDbJNI.user_info_intro_get(swigCPtr, this);
    }

    public void setBirthday(long value) {
        ImDbJNI.user_info_birthday_set(swigCPtr, this, value);
    }

    public long getBirthday() {
        return ImDbJNI.user_info_birthday_get(swigCPtr, this);
    }

    public void setGender(int value) {
        ImDbJNI.user_info_gender_set(swigCPtr, this, value);
    }

    public int getGender() {
        return ImDbJNI.user_info_gender_get(swigCPtr, this);
    }

    public void setExtraInfo(String value) {
        ImDbJNI.user_info_extraInfo_set(swigCPtr, this, value);
    }

    public String getExtraInfo() {
        return ImDbJNI.user_info_extraInfo_get(swigCPtr, this);
    }

    public user_info() {
        // Creates a fresh native record that this wrapper owns.
        this(ImDbJNI.new_user_info(), true);
    }

}
