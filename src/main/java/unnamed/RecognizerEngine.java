package unnamed;

public interface RecognizerEngine {
    void createRecognizerEngine(String str, int engine, boolean z);

    boolean startRecord(RecordConfig recordConfig);

    boolean stopRecord(boolean micEarphone);

    void setListener(AudioTranscriptionListener listener);

    void release();

    /**
     * Mask bits 2 and 4 default engine to 100 and z to false; a non-null obj means a super call
     * and throws.
     */
    static void createRecognizerEngine$default(RecognizerEngine recognizerEngine, String str, int i, boolean z, int i2, Object obj) {
        if (obj == null) {
            if ((i2 & 2) != 0) {
                i = 100;
            }
            if ((i2 & 4) != 0) {
                z = false;
            }
            recognizerEngine.createRecognizerEngine(str, i, z);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createRecognizerEngine");
    }
}
