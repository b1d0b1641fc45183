// Stand-in for com.facebook.Profile (outside SDK, not served): only the members the app calls.
package com.facebook;

public class Profile {
}
