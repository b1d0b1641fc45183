// Stand-in for com.ali.user.open.service.impl.SessionManager (outside SDK, not served): only the members the app calls.
package com.ali.user.open.service.impl;

public class SessionManager {
}
