// Stand-in for com.facebook.Profile (Facebook SDK, not served): no Facebook sign-in here; it answers cancelled.
package com.facebook;

public class Profile {
    public static Profile getCurrentProfile() {
        return null;
    }
}
