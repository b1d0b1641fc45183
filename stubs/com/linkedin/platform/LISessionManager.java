// Stand-in for com.linkedin.platform.LISessionManager (outside SDK, not served): only the members the app calls.
package com.linkedin.platform;

public class LISessionManager {
}
