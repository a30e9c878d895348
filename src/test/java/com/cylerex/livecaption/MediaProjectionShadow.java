package com.cylerex.livecaption;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;

import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the system's media projection service and its playback capture, which Robolectric lacks: a
 * screen-capture consent the user granted (RESULT_OK with the consent screen's answer) gives a running projection
 * that may capture the screen and the audio played, as a device's service does; a recorder of the audio played
 * (AudioRecord.Builder with a playback capture configuration) records what plays, which Robolectric's AudioRecord
 * gives from the source a test sets (ShadowAudioRecord.setSourceProvider). Both are named in robolectric.properties.
 */
@Implements(MediaProjectionManager.class)
public class MediaProjectionShadow {

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        if (resultCode != Activity.RESULT_OK || resultData == null) return null;
        Binder binder = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return true; // valid, may project audio and video
                    if (type == int.class) return method.getName().equals("applyVirtualDisplayFlags") ? args[0] : 0;
                    return method.getName().equals("asBinder") ? binder : null;
                });
        return new MediaProjection(RuntimeEnvironment.getApplication(), projection);
    }

    /** The system's playback capture: a recorder of the format asked for, fed with what plays. */
    @Implements(AudioRecord.Builder.class)
    public static class PlaybackCapture {
        @RealObject private AudioRecord.Builder builder;

        @Implementation
        protected AudioRecord buildAudioPlaybackCaptureRecord() {
            AudioFormat format = ReflectionHelpers.getField(builder, "mFormat");
            int size = ReflectionHelpers.getField(builder, "mBufferSizeInBytes");
            return new AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX, format.getSampleRate(), format.getChannelMask(),
                    format.getEncoding(), size);
        }
    }
}
