package com.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.Callable;

import standin.AdServiceStandIn;
import standin.MediaStoreStandIn;

/**
 * Plays the host's part for the tests: the stand-in ad and promo server behind the JVM's HTTP
 * proxy setting, the MediaStore stand-in, clips made with ffmpeg, and a wait that runs the main
 * looper.
 */
public abstract class AppTestBase {
    protected static AdServiceStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServiceStandIn(0, new File("stubs/data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** Makes a clip of the given seconds on external storage, creating its folder. */
    public static File clip(String relativePath, int seconds) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-nostdin", "-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine=frequency=440", "-t", String.valueOf(seconds),
                "-pix_fmt", "yuv420p", file.getAbsolutePath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (ffmpeg.waitFor() != 0)
            throw new AssertionError("ffmpeg could not make " + file);
        return file;
    }

    /** Runs the main looper until the condition holds, for 30 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
        }
        throw new AssertionError("timed out");
    }
}
