package com.transsion.frontend;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * Lazily created singleton; getInstance has no synchronization, so concurrent first calls may
 * build two instances.
 */
public class SpeechProcess {

    private static final String TAG = "SpeechProcess";

    private static SpeechProcess mInstance;

    private DataCallback callback;
    private InstalledOfflineCallback mIInstalledOfflineCallBack;

    private boolean isLoadSoSuccess = false;

    public static SpeechProcess getInstance() {
        if (mInstance == null) {
            mInstance = new SpeechProcess();
        }
        return mInstance;
    }

    private SpeechProcess() {

    }

    /**
     * The native library is never loaded; the flag only ever stays false.
     */
    public void loadSo(Context context) {
        // With two or more built-in microphones the flag keeps its current value; with fewer it is
        // set to false.
        if (isSupportDualMic(context)) {
            return;
        }
        isLoadSoSuccess = false;
    }


    private boolean isSupportDualMic(final Context context) {
        // Counts only built-in microphones; wired or Bluetooth inputs do not count.
        int mMicNum = 0;
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        if (devices != null) {
            for (AudioDeviceInfo device : devices) {
                //Real nums of Mic
                if (device.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                    mMicNum++;
                }
            }
        }
        // For example, one built-in mic plus a headset mic gives 1, which returns false.
        return mMicNum >= 2;
    }

    public interface InstalledOfflineCallback {

    }

    /**
     * Ignores the given callback.
     */
    public void setIInstalledOfflineCallBack(InstalledOfflineCallback callback) {
    }

    public boolean isLoadSoSuccess() {
        return isLoadSoSuccess;
    }

    /**
     * Sets the callback that receives the audio data.
     */
    public void setDataCallback(DataCallback callback) {
        this.callback = callback;
    }

    /**
     * Initializes the native processor.
     */
    public native void init();

    public void initSo(){
        if(isLoadSoSuccess){
            try{
                // If init throws, the flag is cleared so feed falls back to passing audio straight
                // to the callback.
                init();
            }catch (Throwable e){
                e.printStackTrace();
                isLoadSoSuccess = false;
            }
        }
    }

    /**
     * Feeds audio to the native processor.
     */
    public native void feedData(byte[] data, boolean isLast);


    public void feed(byte[] data, boolean isLast){
        // Null data is dropped before it can reach either the native or the callback path.
        if(data == null){
            return;
        }
        try{
            if(isLoadSoSuccess){
                feedData(data, isLast);
            }else{
                // When the native path is off, audio goes to the callback unprocessed, and isLast
                // is ignored.
                nativeCallback(data);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Releases the native processor.
     */
    public native void deInit();

    public void deInitSo(){
        // deInit is skipped when init never succeeded or failed, so the native side is never
        // released without being set up.
        if(isLoadSoSuccess){
            try{
                deInit();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands audio to the data callback; called from native code, or directly
     * when the native library is not in use.
     */
    private void nativeCallback(byte[] data) {
        // Without a registered callback the audio is dropped silently.
        if (callback != null) {
            callback.onAudio(data);
        }
    }

    public interface DataCallback {
        void onAudio(byte[] data);
    }

}
