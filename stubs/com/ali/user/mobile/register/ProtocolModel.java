// Stand-in for com.ali.user.mobile.register.ProtocolModel (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.register;

public class ProtocolModel {
}
