package com.fenrivio.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.fenrivio.translate_v5.TranslateV5Manager;
import com.lormetia.lib.base.utils.HiSPUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Offline translation (J21): the offline pack is downloaded, checked against its MD5 and unpacked where the offline engine finds its model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflinePackDownloadTest {

    @Test
    public void downloadedPackIsUnpackedAndFoundByTheEngine() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[] {"model.onnx", "source.spm", "target.spm"}) {
                zip.putNextEntry(new ZipEntry("250809/" + name));
                zip.write(name.getBytes());
                zip.closeEntry();
            }
        }
        byte[] pack = bytes.toByteArray();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(pack)));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/offline_mode/250809.zip", exchange -> {
            exchange.sendResponseHeaders(200, pack.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pack);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        HiSPUtil.INSTANCE.init(RuntimeEnvironment.getApplication()); // as the App's start does
        CountDownLatch done = new CountDownLatch(1);
        Exception[] failure = {null};
        LanguageModelDownloadHelper helper = new LanguageModelDownloadHelper(context, new LanguageModelDownloadHelper.DownloadListener() {
            @Override public void onStartDownload(String url) { }
            @Override public void onProgressUpdate(int progress, long downloaded, long total, String url) { }
            @Override public void onDownloadComplete(String url) { done.countDown(); }
            @Override public void onError(Exception error, String url) { failure[0] = error; done.countDown(); }
        });
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/offline_mode/250809.zip";
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> helper.downloadLanguageMode("", url, true, md5, k));
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        assertNull(failure[0]);

        File model = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) ->
                TranslateV5Manager.INSTANCE.findModelFile(context, "en", "de", k));
        assertEquals(new File(context.getNoBackupFilesDir(), "com.google.mlkit.translate.models/250809"), model);
        assertEquals(3, model.list().length);
    }
}
