// Stand-in for com.linkedin.platform.utils.Scope (outside SDK, not served): only the members the app calls.
package com.linkedin.platform.utils;

public class Scope {
}
