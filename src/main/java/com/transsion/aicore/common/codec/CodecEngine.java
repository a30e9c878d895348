/*
 * Java front end to a native audio codec library with Opus and Ogg encoders and decoders.
 * loadNativeLibrary must return true before any native method is called. Each create method
 * returns a long handle, which encode, decode and destroy take back.
 */
package com.transsion.aicore.common.codec;

import android.util.Log;

import java.nio.ByteBuffer;

public final class CodecEngine {

    public final native String version();

    public final native long createOpusEncoder(int channel, int sampleRate, int bitRate, int complex, int frameDuration);

    public final native long createOpusDecoder(int channel, int sampleRate, int bitRate, int frameDuration);

    public final native long createOggEncoder(int channel, int sampleRate, int bitRate, int complex, int frameDuration);

    public final native long createOggDecoder();

    // 返回吐出的数据长度
    public final native int encode(long handler, ByteBuffer inByte, int inLen, ByteBuffer outByte, int[] dataInfo);

    // 返回吐出的数据长度
    public final native int decode(long handler, ByteBuffer inByte, int inLen, ByteBuffer outByte, int[] dataInfo);

    public final native void destroy(long handle);

    /**
     * Catches Throwable, so a missing or unloadable library, which surfaces as an Error such as
     * UnsatisfiedLinkError, yields false instead of crashing.
     */
    public final boolean loadNativeLibrary() {
        boolean loadNativeSuccess;
        try {
            System.loadLibrary("aicore_codec_jni");
            Log.e("Pcm2OpusEncoder", "aicore_codec_jni 加载成功");
            loadNativeSuccess = true;
        } catch (Throwable e) {
            loadNativeSuccess = false;
            Log.e("Pcm2OpusEncoder", "aicore_codec_jni 加载失败");
        }
        return loadNativeSuccess;
    }

}
