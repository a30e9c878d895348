package com.lormetia.translate;

import android.os.Environment;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's data partition (Environment.getDataDirectory, /data on a device), which the test host lacks, so its
 * free space read 0: a folder of the host's temporary directory stands in, with the host disk's free space. Named in
 * robolectric.properties.
 */
@Implements(Environment.class)
public class DataDirectoryShadow extends ShadowEnvironment {

    @Implementation
    protected static File getDataDirectory() {
        return RuntimeEnvironment.getTempDirectory().createIfNotExists("data").toFile();
    }
}
