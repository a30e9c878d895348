package unnamed;

import com.lormetia.translate.nvbuds.HiDeviceBean;

public interface VoiceListener {
    /**
     * Bit 0 of mask set means the device argument was left out, so it becomes null. A non-null marker
     * marks a super call, which is rejected.
     */
    static void onVoiceEnd$default(VoiceListener voiceListener, HiDeviceBean hiDeviceBean, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 1) != 0) {
                hiDeviceBean = null;
            }
            voiceListener.onVoiceEnd(hiDeviceBean);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onVoiceEnd");
    }

    /**
     * Same rule as onVoiceEnd$default: bit 0 nulls the device, and a non-null marker throws.
     */
    static void onVoiceStart$default(VoiceListener voiceListener, HiDeviceBean hiDeviceBean, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 1) != 0) {
                hiDeviceBean = null;
            }
            voiceListener.onVoiceStart(hiDeviceBean);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onVoiceStart");
    }

    /**
     * Every callback defaults to doing nothing, so implementers override only the ones they need.
     */
    default void onVoiceStart(HiDeviceBean hiDeviceBean) {
    }

    default void onVoiceData(HiDeviceBean hiDeviceBean, byte[] data, int type) {
    }

    default void onVoiceEnd(HiDeviceBean hiDeviceBean) {
    }

    default void onVoiceFrame(HiDeviceBean hiDeviceBean, byte[] data, int frame, int flag) {
    }
}
