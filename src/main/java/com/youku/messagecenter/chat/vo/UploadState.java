/*
 * Upload states with integer codes; getType scans for a matching code and falls back to init, so
 * code 1 or any other unlisted value maps to init.
 */
package com.youku.messagecenter.chat.vo;

public enum UploadState{
    init(0),
    uploading(2),
    success(3),
    failed(4);

    private int mValue;

    UploadState(int pos){
        mValue = pos;
    }

    public int getValue(){
        return mValue;
    }

    public static UploadState getType(int type){
        UploadState[] list = UploadState.values();
        for(UploadState state : list){
            if(state.getValue() == type){
                return state;
            }
        }

        return init;
    }
}
