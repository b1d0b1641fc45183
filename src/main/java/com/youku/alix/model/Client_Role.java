/*
 * Client roles whose integer values match their ordinals.
 */
package com.youku.alix.model;

public enum Client_Role {

    AliRTCSDK_Interactive(0x0),

    AliRTCSDK_live(0x1);

    private Client_Role(int role) {

        mRole = role;

    }

    public int getValue(){
        return mRole;
    }

    /**
     * Maps an ordinal to a role; index 0 gives AliRTCSDK_Interactive, while 5 or -1 throws
     * internally and yields null.
     */
    public static Client_Role fromNativeIndex(int nativeIndex) {
        Client_Role ret = null;
        try {
            ret = Client_Role.values()[nativeIndex];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    int mRole;
}
