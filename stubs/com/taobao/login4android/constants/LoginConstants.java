// Stand-in for com.taobao.login4android.constants.LoginConstants (Alibaba account login SDK, not served): only what the app calls
package com.taobao.login4android.constants;

public class LoginConstants {
    /** How a login was made. */
    public enum LoginSuccessType {
        LoginTypeSimLogin("simLogin"), LoginTypePassword("password"), LoginTypeSms("sms");

        private final String mType;

        LoginSuccessType(String aType) {
            mType = aType;
        }

        public String getType() {
            return mType;
        }
    }
}
