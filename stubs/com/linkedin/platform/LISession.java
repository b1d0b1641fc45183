// Stand-in for com.linkedin.platform.LISession (outside SDK, not served): only the members the app calls.
package com.linkedin.platform;

public class LISession {
}
