// Stand-in for com.ali.user.open.core.Site (outside SDK, not served): only the members the app calls.
package com.ali.user.open.core;

public class Site {
}
