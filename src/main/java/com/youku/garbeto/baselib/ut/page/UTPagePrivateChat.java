/*
 * Supplies one shared private-chat page descriptor and builds entities for three actions on it.
 * getInstance returns a holder-created singleton. Each builder passes seven arguments: this page,
 * eventID, "interaction", an index from "1" to "3", a privatechat_ name and a page-prefixed event
 * name ending in _Click.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

public class UTPagePrivateChat extends UTPage {

    /**
     * Lazy holder. The JVM creates the one UTPagePrivateChat on the first getInstance call.
     */
    private static class UTPageInstance{
        private static final UTPagePrivateChat instance = new UTPagePrivateChat();
    }

    public static UTPagePrivateChat getInstance() {
        return UTPagePrivateChat.UTPageInstance.instance;
    }

    @Override
    public String getPageName() {
        return "page_garbeto_privatechat";
    }

    @Override
    public String getSpmB() {
        return "13593168";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

//    已关注
    public UTEntity getPrivateChatFollowedEntity(int eventID, Map<String,String> params){
        // Index "1" for the followed list. The non-followed builder uses "2" and the
        // clear-messages builder uses "3".
        return new UTEntity(this,eventID,"interaction","1","privatechat_followed","page_garbeto_privatechat_Followed_Click",params);
    }

//    未关注
    public UTEntity getPrivateChatNonfollowedEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","2","privatechat_nonfollowed","page_garbeto_privatechat_Nonfollowed_Click",params);
    }

//    清空消息
    public UTEntity getPrivateChatClearmessageEntity(int eventID, Map<String,String> params){
        // Index "3", the last action on this page.
        return new UTEntity(this,eventID,"interaction","3","privatechat_clearmessage","page_garbeto_privatechat_Clearmessage_Click",params);
    }
}
