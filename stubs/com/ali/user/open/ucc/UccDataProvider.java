// Stand-in for com.ali.user.open.ucc.UccDataProvider (outside SDK, not served): only the members the app calls.
package com.ali.user.open.ucc;

public class UccDataProvider {
}
