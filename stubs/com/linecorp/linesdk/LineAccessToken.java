// Stand-in for com.linecorp.linesdk.LineAccessToken (outside SDK, not served): only the members the app calls.
package com.linecorp.linesdk;

public class LineAccessToken {
}
