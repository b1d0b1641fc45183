// Stand-in for com.ali.user.open.session.InternalSession (outside SDK, not served): only the members the app calls.
package com.ali.user.open.session;

public class InternalSession {
}
