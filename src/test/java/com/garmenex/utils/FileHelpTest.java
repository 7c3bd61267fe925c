/*
 * Robolectric tests for FileHelp's file storage. They cover per-day GPS track files, the saved
 * offset point, downloading an update APK over HTTP and the picture directory. Session is given
 * the application context first, because FileHelp's save locations come from Session.
 */
package com.garmenex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.garmenex.bean.GPSPoint;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileHelpTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Session.getInst().setContext(app);
    }

    /**
     * The name mirrors how track files are named: seconds × 1000 gives milliseconds, which is
     * formatted with FileHelp.DATE_FORMAT and given a .txt ending.
     */
    private static String dayFile(long seconds) {
        return FileHelp.DATE_FORMAT.format(new Date(seconds * 1000L)) + ".txt";
    }

    @Test
    public void gpsTrackFilesSaveReadAndList() throws Exception {
        // day2 is exactly one day (86400 s) before day1, and today is the current time in seconds.
        long day1 = 1600000000L, day2 = day1 - 86400, today = System.currentTimeMillis() / 1000;
        FileHelp.saveGPSPointToFile(new GPSPoint(116.5, 39.25, 12.0, day1));
        FileHelp.saveGPSPointToFile(new GPSPoint(116.75, 39.5, 13.0, day2));
        FileHelp.saveGPSPointToFile(new GPSPoint(117.0, 40.0, 14.0, today));
        File file1 = new File(Session.getInst().findSaveLocationDir(), dayFile(day1));
        // An extra line with only two fields is appended between valid writes. The reader must
        // skip it, which leaves 2 points for day1: day1 and day1 + 60.
        try (FileWriter writer = new FileWriter(file1, true)) {
            writer.write("116.5,39.25\n");
        }
        FileHelp.saveGPSPointToFile(new GPSPoint(118.0, 41.0, 15.0, day1 + 60));

        List<GPSPoint> points = FileHelp.convertFileToGPSPoint(file1);
        assertEquals(2, points.size());
        GPSPoint first = points.get(0);
        assertArrayEquals(new double[] {116.5, 39.25, 12.0}, new double[] {first.getX(), first.getY(), first.getZ()}, 0);
        assertEquals(day1, first.getGpsTime());
        assertEquals(day1 + 60, points.get(1).getGpsTime());

        // Three day files exist, but only the two past days are expected, oldest first (day2, then
        // day1). Today's file is left out.
        File[] files = FileHelp.findUploadLocationFiles();
        assertEquals(2, files.length);
        assertEquals(dayFile(day2), files[0].getName());
        assertEquals(dayFile(day1), files[1].getName());
    }

    @Test
    public void offsetPointSavedAndReadBack() {
        // Before any offset point is saved, the lookup returns null.
        assertNull(FileHelp.findOffsetPointToFile(app));
        FileHelp.saveOffsetPointToFile(new GPSPoint(1.5, 2.5, 3.5, 1600000000L));
        GPSPoint point = FileHelp.findOffsetPointToFile(app);
        assertEquals(2.5, point.getY(), 0);
        assertEquals(1600000000L, point.getGpsTime());
    }

    @Test
    public void updateSoftDownloadsAndOpensInstaller() throws Exception {
        // External storage is marked mounted first. The server binds port 0 so the OS picks a free
        // port, which is read back to build the URL.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = "apk bytes".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
        try {
            FileHelp.updateSoft(url);
        } finally {
            server.stop(0);
        }
        // The APK must be saved under filesDir/rws. The installer intent must use the fileprovider
        // content URI, a read grant and the APK MIME type.
        File apkFile = new File(app.getFilesDir(), "rws/update.apk");
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.garmenex.main.fileprovider/update/update.apk", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/vnd.android.package-archive", intent.getType());

        // A second call with the same URL is expected to start no further installer.
        FileHelp.updateSoft(url);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void picturePathIsCreatedUnderExternalStorage() {
        // The picture directory is rws/picture under external storage, and it must exist as a
        // directory after the call.
        File path = FileHelp.findPicturePath();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "rws/picture"), path);
        assertTrue(path.isDirectory());
    }
}
