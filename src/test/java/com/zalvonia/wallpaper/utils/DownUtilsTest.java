/*
 * Drives DownUtils.download and download2 end to end against a local MockWebServer, checking the
 * toast, the saved file and the requests sent. Responses are queued in the order DownUtils asks
 * for them: the image fetch first, then the PUT that raises the download count. A failed fetch
 * therefore leaves the count response unused. Each test resets the storage root and points the
 * count URL at its own server.
 */
package com.zalvonia.wallpaper.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.zalvonia.wallpaper.model.ApiModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownUtilsTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        DownUtils.SD_PATH = null; // fresh external storage for each test
        server.start();
        ApiModel.DOWN_INCR_URL = ApiModel.DOWN_INCR_URL.replaceFirst("^http://[^/]+/", server.url("/").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        png = getClass().getResourceAsStream("/small.png").readAllBytes();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void serveImageThenCount() {
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        // An empty 200 answer for the count PUT that follows a successful save.
        server.enqueue(new MockResponse());
    }

    private String nextToast() throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about 10 seconds, idling the main looper so that
        // callbacks posted from the download thread can run and show their toast.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String text = ShadowToast.getTextOfLatestToast();
        // Clearing the toast makes the next call wait for a new one rather than return this one
        // again.
        ShadowToast.reset();
        return text;
    }

    private static File saved(String name) {
        return new File(DownUtils.getSDCardPath() + "/PipiWallpaper/" + name);
    }

    private String countRequest() throws InterruptedException {
        // Discards the image request, so the second recorded request is the count PUT.
        server.takeRequest(5, TimeUnit.SECONDS); // the image
        return server.takeRequest(5, TimeUnit.SECONDS).getRequestLine();
    }

    @Test
    public void downloadSavesOnceAndCountsIt() throws Exception {
        serveImageThenCount();
        String url = server.url("/img/a%20b.png").toString();
        DownUtils.download(activity, url, 7);
        assertEquals("下载成功", nextToast());
        assertArrayEquals(png, Files.readAllBytes(saved("a b.png").toPath()));
        assertEquals("PUT /api/v1/wallpaper/downincr/7 HTTP/1.1", countRequest());

        // The same URL again: the file from the first call is found, so no request goes out and
        // the count stays at two.
        DownUtils.download(activity, url, 7);
        assertEquals("壁纸已存在", nextToast());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void downloadReportsFailedFetch() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        DownUtils.download(activity, server.url("/img/d.png").toString(), 8);
        assertTrue(nextToast().startsWith("下载失败"));
        assertFalse(saved("d.png").exists());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void download2SavesOnFreshStorage() throws Exception {
        // An empty name gives the app folder itself, so this checks that the folder is absent
        // before download2 runs.
        assertFalse(saved("").exists());
        serveImageThenCount();
        DownUtils.download2(activity, server.url("/img/c.png").toString(), 9);
        assertEquals("下载成功", nextToast());
        assertTrue(saved("c.png").length() > 0);
        assertNotNull(BitmapFactory.decodeFile(saved("c.png").getPath()));
        assertEquals("PUT /api/v1/wallpaper/downincr/9 HTTP/1.1", countRequest());
    }

    @Test
    public void download2ClosesDialogWhenLoadFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        DownUtils.download2(activity, server.url("/img/e.png").toString(), 10);
        assertTrue(nextToast().startsWith("下载失败"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(saved("e.png").exists());
    }
}
