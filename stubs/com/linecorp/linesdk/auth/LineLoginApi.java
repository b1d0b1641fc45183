// Stand-in for com.linecorp.linesdk.auth.LineLoginApi (outside SDK, not served): only the members the app calls.
package com.linecorp.linesdk.auth;

public class LineLoginApi {
}
