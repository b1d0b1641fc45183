// Stand-in for com.ali.user.mobile.utils.LoadImageTask (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.utils;

public class LoadImageTask {
}
