package com.lormetia.translate;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for a device's media parser, which Robolectric lacks (its retriever knows no file's metadata and its player
 * takes no file it was not told of): a WAV file's length is read from its header, as the retriever's duration and as
 * what the player plays (Player), whose length is 0 before it has a file, as on a device. Other files stay unknown, as
 * before. Both are named in robolectric.properties.
 */
@Implements(MediaMetadataRetriever.class)
public class MediaLengthShadow extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        int millis = wavMillis(uri.getPath());
        if (millis >= 0) addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        super.setDataSource(context, uri);
    }

    /** The player of a WAV file: it plays for the file's length. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            int millis = wavMillis(path);
            if (millis >= 0) addMediaInfo(DataSource.toDataSource(path), new MediaInfo(millis, 0));
            super.setDataSource(path);
        }

        /** Before a file is set there is no length: a device's player answers 0 (and logs its wrong state). */
        @Implementation
        @Override
        protected int getDuration() {
            return getMediaInfo() == null ? 0 : super.getDuration();
        }
    }

    /** A WAV file's length in ms (its data after the 44-byte header at the header's byte rate), or -1 for another file. */
    static int wavMillis(String path) {
        if (path == null) return -1;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] header = new byte[44];
            file.readFully(header);
            if (!new String(header, 0, 4, StandardCharsets.US_ASCII).equals("RIFF") || !new String(header, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) return -1;
            int byteRate = ByteBuffer.wrap(header, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            return byteRate <= 0 ? -1 : (int) ((file.length() - 44) * 1000 / byteRate);
        } catch (IOException e) {
            return -1;
        }
    }
}
