// Stand-in for com.ali.user.open.core.AliMemberSDK (outside SDK, not served): only the members the app calls.
package com.ali.user.open.core;

public class AliMemberSDK {
}
