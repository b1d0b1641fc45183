/*
 * Lists the share targets for a mode and shares info, reporting the outcome to a result.
 */
package com.youku.live.dsl.share;

import java.util.List;

public interface IShare {

    List<ShareTarget> getSupportTargets(ShareMode mode);

    void share(IShareInfo shareInfo, IShareResult shareResult);
}

