// Stand-in for com.linkedin.platform.listeners.AuthListener (outside SDK, not served): only the members the app calls.
package com.linkedin.platform.listeners;

public class AuthListener {
}
