// Stand-in for com.ali.user.mobile.model.SNSSignInAccount (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.model;

public class SNSSignInAccount {
}
