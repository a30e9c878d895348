/*
 * Contract for a speech recognizer: create an engine for a language, start and stop recording,
 * register a transcription listener, and release the engine. The static helper fills in omitted
 * arguments from a bit mask before it calls the instance method.
 */
package unnamed;

public interface RecognizerEngine {
    void createRecognizerEngine(String language, int engine, boolean record);

    boolean startRecord(RecordConfig recordConfig);

    boolean stopRecord(boolean micEarphone);

    void setListener(AudioTranscriptionListener listener);

    void release();

    /**
     * Mask bits 2 and 4 default engine to 100 and record to false; a non-null marker means a super call
     * and throws.
     */
    static void createRecognizerEngine$default(RecognizerEngine recognizerEngine, String language, int engine, boolean record, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 2) != 0) {
                engine = 100;
            }
            if ((mask & 4) != 0) {
                record = false;
            }
            // For example, mask 6 with a null marker calls createRecognizerEngine(language, 100,
            // false).
            recognizerEngine.createRecognizerEngine(language, engine, record);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createRecognizerEngine");
    }
}
