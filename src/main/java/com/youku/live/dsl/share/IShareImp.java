/*
 * Implements sharing with no targets and no action. Neither method touches its arguments.
 */
package com.youku.live.dsl.share;

import java.util.List;

public class IShareImp implements IShare {
    /**
     * Returns null, not an empty list, for either mode.
     */
    @Override
    public List<ShareTarget> getSupportTargets(ShareMode mode) {
        return null;
    }

    /**
     * The result callback is never invoked, so callers waiting on it get no answer.
     */
    @Override
    public void share(IShareInfo shareInfo, IShareResult shareResult) {

    }
}
