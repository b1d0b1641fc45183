// Stand-in for com.ali.user.mobile.model.SNSSignInAccount (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.model;

/** An account of another site after its sign-in. */
public class SNSSignInAccount {
    public String snsType;
    public String userId;
    public String token;
    public String email;
    public String firstName;
}
