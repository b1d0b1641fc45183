/*
 * Checks that the prefetch step lets navigation go on when the prefetch parameter is a relative
 * path.
 */
package com.youku.weex.preload;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.youku.weex.preload.data.PrefetchRepositoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The router's prefetch step, as YKWXSDKEngine registers it, before a page opens. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchPreprocessorTest {

    @Test
    public void pageWithARelativePrefetchLinkStillOpens() {
        PrefetchPreprocessor preprocessor = new PrefetchPreprocessor(new PrefetchInterceptImpl(new PrefetchRepositoryImpl()));
        // A true return lets the navigation proceed; data.json has no scheme or host to fetch
        // from.
        assertTrue(preprocessor.beforeNavTo(new Intent(Intent.ACTION_VIEW, Uri.parse("yklive://home?wh_prefetch=data.json"))));
    }
}
