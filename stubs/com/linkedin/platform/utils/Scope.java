// Stand-in for com.linkedin.platform.utils.Scope (LinkedIn SDK, not served): no LinkedIn sign-in here; it answers cancelled.
package com.linkedin.platform.utils;

import java.util.Arrays;
import java.util.List;

/** Permissions asked of LinkedIn. */
public class Scope {
    public static final Scope R_BASICPROFILE = new Scope("r_basicprofile");
    public static final Scope R_EMAILADDRESS = new Scope("r_emailaddress");
    public static final Scope W_SHARE = new Scope("w_share");

    private final String mName;
    private List<Scope> mParts;

    private Scope(String aName) {
        mName = aName;
    }

    public static Scope build(Scope... aScopes) {
        Scope scope = new Scope(null);
        scope.mParts = Arrays.asList(aScopes);
        return scope;
    }
}
