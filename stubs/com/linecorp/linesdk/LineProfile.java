// Stand-in for com.linecorp.linesdk.LineProfile (outside SDK, not served): only the members the app calls.
package com.linecorp.linesdk;

public class LineProfile {
}
