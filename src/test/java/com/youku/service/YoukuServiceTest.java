/*
 * Checks the lookups in YoukuService.getService. IDownload must return the DownloadManager
 * singleton on every call, and a new DownloadManager when true is passed as the second argument.
 * IHttpRequest must return a new HttpRequestManager on each call. An interface with no
 * registration returns null, and ISQLiteManager must throw a RuntimeException.
 */
package com.youku.service;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.youku.core.context.YoukuContext;
import com.youku.network.HttpRequestManager;
import com.youku.network.IHttpRequest;
import com.youku.service.database.ISQLiteManager;
import com.youku.service.download.DownloadManager;
import com.youku.service.download.IDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoukuServiceTest {

    @Test
    public void registryHandsSharedServicesFreshRequestsAndRefusesTheDatabase() {
        YoukuContext.setApplication(RuntimeEnvironment.getApplication());
        IDownload download = YoukuService.getService(IDownload.class);
        assertSame(DownloadManager.getInstance(), download);
        assertSame(download, YoukuService.getService(IDownload.class));
        // The true argument asks for a separate instance rather than the shared one.
        IDownload copy = YoukuService.getService(IDownload.class, true);
        assertTrue(copy instanceof DownloadManager);
        assertNotSame(download, copy);

        IHttpRequest first = YoukuService.getService(IHttpRequest.class);
        assertTrue(first instanceof HttpRequestManager);
        assertNotSame(first, YoukuService.getService(IHttpRequest.class));

        // An unregistered interface gives null, not an exception.
        assertNull(YoukuService.getService(Runnable.class));
        try {
            // fail throws an AssertionError, which is not a RuntimeException, so the empty catch
            // below accepts only an exception from the lookup itself.
            YoukuService.getService(ISQLiteManager.class);
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
