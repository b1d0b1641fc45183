/*
 * Checks that an interrupted head-picture download leaves nothing in the cache. A local socket
 * server answers the picture request with a chunked reply that declares the full length of a PNG,
 * sends only half of its bytes and then closes. The test runs LoadSessionImageTask's background
 * step on one SessionModel that points at that server, then looks for the file a later load would
 * reuse. The server socket is bound in the test before serveCut starts its thread, and tearDown
 * closes it.
 */
package com.ali.user.mobile.login.ui.helper;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.login.model.SessionModel;
import com.ali.user.mobile.utils.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadSessionImageTaskTest {
    /**
     * Bound to port 0 so the system picks a free port, which the test puts into the picture link.
     */
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Serves the picture once, in one chunk, and drops the connection halfway through it. */
    private void serveCut(final byte[] body) {
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                // skip the request line and headers, up to the blank line
                int c;
                int matched = 0;
                // matched counts how many characters of the CRLF CRLF terminator have been seen in
                // a row; for example "\r\n" followed by 'X' resets it to 0.
                while (matched < 4 && (c = in.read()) != -1) {
                    // A stray '\r' restarts the count at 1 instead of 0, so a sequence such as
                    // "\r\r\n\r\n" still ends the loop.
                    matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : (c == '\r' ? 1 : 0);
                }
                OutputStream out = socket.getOutputStream();
                // The chunk-size line announces the whole body (a 79-byte body would give "4f"),
                // so the client expects more bytes than will arrive.
                out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                        + Integer.toHexString(body.length) + "\r\n").getBytes("US-ASCII"));
                // Only the first half is written; leaving the try block closes the socket, so the
                // reply ends without its terminating zero-size chunk.
                out.write(body, 0, body.length / 2);
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
    }

    @Test
    public void headPictureCutOffMidDownloadLeavesNoCachedFile() throws Exception {
        DataProviderFactory.getDataProvider().context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 bitmap compressed to PNG gives real image bytes for the server to cut.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = new ServerSocket(0);
        SessionModel account = new SessionModel();
        account.headPicLink = "http://127.0.0.1:" + server.getLocalPort() + "/head.png";

        serveCut(png.toByteArray());
        // doInBackground is called directly rather than through an executor, so it has returned
        // before the cache is checked.
        new LoadSessionImageTask(null, Collections.singletonList(account)).doInBackground(0);

        // A later load downloads again only if no file is cached under the picture's name.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "HeadImages/" + MD5Util.getMD5(account.headPicLink));
        assertFalse(cached.exists());
    }
}
