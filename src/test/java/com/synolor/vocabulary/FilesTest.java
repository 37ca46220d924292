/*
 * Robolectric tests of the download cache and of opening files. setUp starts a JDK HttpServer on a
 * free local port that serves BODY under /docs/ and counts requests, so a test can tell whether
 * loadFile went to the network again. Downloads finish off the main thread, so the tests poll the
 * main looper until callbacks are delivered. The second test registers an activity that views PDFs
 * and checks the intent openFile starts, or the toast it shows when nothing matches.
 */
package com.synolor.vocabulary;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.basis.utils.FilePathManager;
import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpServer;
import com.synolor.vocabulary.utils.FileOpenHelper;
import com.synolor.vocabulary.utils.FileStoreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Files: a download from a local server stored under its id, and the viewer intent.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /**
     * The downloaded file is compared to these bytes exactly, and their length is sent as
     * Content-Length.
     */
    private static final byte[] BODY = "%PDF-1.4 plain test file".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    /**
     * The handler runs on the server's thread while the test reads the count on its own thread,
     * hence the atomic counter.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Emptying preferences removes any paths stored under file_path_manager by an earlier
        // test.
        SPUtils.getInstance().clear();
        // A device creates the manifest's providers at start; Robolectric on first use.
        app.getContentResolver().acquireContentProviderClient("com.synolor.vocabulary.com.liulishuo.okdownload").close();
        // OkDownload checks the free space, which Robolectric reports as none until told.
        for (File dir : new File[]{app.getCacheDir(), app.getExternalCacheDir()}) {
            // Both cache directories are given free and available blocks, so the download's space
            // check passes.
            ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
        }
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/docs/", exchange -> {
            requests.incrementAndGet();
            // A HEAD request gets headers only. A length of -1 in sendResponseHeaders means no
            // body, while Content-Length still reports the size.
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(BODY.length));
            exchange.sendResponseHeaders(200, head ? -1 : BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) out.write(BODY);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Waits up to 10 s for a reported path, running the main looper. */
    private static String await(List<String> got) throws InterruptedException {
        // Polling stops as soon as a path arrives. The assertion then requires exactly one report,
        // so a duplicate callback also fails.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, got.size());
        return got.get(0);
    }

    @Test
    public void downloadIsStoredUnderItsIdThenFoundWithoutSecondRequest() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/b.pdf";
        List<String> first = new ArrayList<>();
        new FileStoreUtil(app).loadFile(7L, url, first::add);
        String path = await(first);
        // The stored file keeps the last segment of the URL as its name.
        assertTrue(path.endsWith(File.separator + "b.pdf"));
        assertTrue(java.util.Arrays.equals(BODY, Files.readAllBytes(new File(path).toPath())));
        // Id 7 maps to the path both in memory and in the persisted preference string.
        assertEquals(path, FilePathManager.get().getHashMap().get(7L));
        assertTrue(SPUtils.getInstance().getString("file_path_manager").contains("b.pdf"));

        // The second loadFile must answer from the map without contacting the server. It answers
        // synchronously, because again.get(0) is read without waiting.
        int fetched = requests.get();
        List<String> again = new ArrayList<>();
        new FileStoreUtil(app).loadFile(7L, url, again::add);
        assertEquals(path, again.get(0));
        assertEquals(fetched, requests.get());

        // A stored path whose file is gone is dropped, so the file is fetched again.
        assertTrue(new File(path).delete());
        List<String> gone = new ArrayList<>();
        new FileStoreUtil(app).loadFile(7L, url, gone::add);
        assertEquals(path, await(gone));
        // The path is the same because the name is the same, but the request count grows since the
        // file was fetched again.
        assertTrue(requests.get() > fetched);

        // A failed download (the server has no such file) is neither stored nor reported.
        List<String> failed = new ArrayList<>();
        // No context is registered for /none/, so the JDK server answers 404.
        new FileStoreUtil(app).loadFile(8L, url.replace("/docs/", "/none/"), failed::add);
        // There is no callback to wait for, so a fixed 2 s (100 rounds of 20 ms) gives a late
        // report time to show up.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(failed.isEmpty());
        assertNull(FilePathManager.get().getHashMap().get(8L));
    }

    @Test
    public void openFileStartsViewerWithTypeOrToastsWhenNoneCanOpenIt() throws Exception {
        File dir = app.getExternalFilesDir(null);
        // The extension is upper case, yet the type still resolves to application/pdf.
        File pdf = new File(dir, "Report.PDF");
        File song = new File(dir, "song.mp3");
        for (File f : new File[]{pdf, song}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(BODY);
            }
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // With checkActivities on, startActivity throws when no activity matches, as a device
        // would. That is the path that leads to the toast for the MP3.
        shadowOf(app).checkActivities(true);

        FileOpenHelper.openFile(app, pdf);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/pdf", started.getType());
        assertTrue(started.getData().toString().endsWith("Report.PDF"));
        // The read grant lets the viewer open the shared content URI.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        FileOpenHelper.openFile(app, song);
        // No activity views MP3 files, so nothing starts and the toast names the extension.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("未安装能打开文件类型.mp3的软件", ShadowToast.getTextOfLatestToast());
    }
}
