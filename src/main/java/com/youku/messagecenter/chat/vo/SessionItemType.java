/*
 * Maps session kinds to integer codes; getType scans every constant for a matching code and
 * returns singleChat for any code that matches none, such as 0.
 */
package com.youku.messagecenter.chat.vo;

public enum SessionItemType{
    singleChat(1),
    groupChat(2),
    message(3);

    private int mValue;

    SessionItemType(int pos){
        mValue = pos;
    }

    public int getValue(){
        return mValue;
    }

    public static SessionItemType getType(int type){
        SessionItemType[] list = SessionItemType.values();
        for(SessionItemType itemType : list){
            if(itemType.getValue() == type){
                return itemType;
            }
        }

        return singleChat;
    }
}
