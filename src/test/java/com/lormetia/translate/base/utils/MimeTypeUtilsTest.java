package com.lormetia.translate.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The type a document is uploaded with (J15): the platform's table first, then the known extensions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MimeTypeUtilsTest {

    @Test
    public void knownExtensionsAnyCaseAndUnknownFallBack() {
        assertEquals("application/pdf", MimeTypeUtils.Companion.getMimeType(new File("/sdcard/Report.PDF")));
        assertEquals("application/octet-stream", MimeTypeUtils.Companion.getMimeType(new File("/sdcard/noextension")));
    }
}
