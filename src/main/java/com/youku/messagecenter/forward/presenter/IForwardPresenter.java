/*
 * Actions the forward screen hands to its presenter: selecting contacts and sending the forward.
 */
package com.youku.messagecenter.forward.presenter;

public interface IForwardPresenter {
    void forwardMsg(String content);

    void checkedContacts(String contactUserId);

    void unCheckContacts(String contactUserId);

    //已选联系人数未达上限时才可继续选择
    boolean canSelect();
}
