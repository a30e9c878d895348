/*
 * Translates text with an ONNX encoder-decoder model, one sentence at a time, through the
 * TranslateEngine2 singleton. translate splits the input into sentences and calls beamSearch for
 * each one, adding every segment to one shared StringBuilder and reporting progress through the
 * callback. beamSearch embeds and encodes the source tokens and repeats the encoder key/value
 * cache once per beam. It then primes the decoder with token 2 and the target-language token, and
 * seeds the beams from the top-k of the first distribution. On each later step, every open beam
 * gains its single best token, and the caches shrink as beams finish. The cached tensors in the
 * fields are reused by every call until close2 frees them.
 */
package unnamed;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OnnxTranslator {

    /**
     * Number of hypotheses seeded from the first top-k and the initial batch size of every cache;
     * the no-argument constructor replaces this default with 2.
     */
    public int beamSize = 4;
    /**
     * Exponent in bestByNormalizedScore: for log score -2.0 over 4 tokens, 4^1.1 is about 4.59,
     * giving about -0.436.
     */
    public double lengthPenalty = 1.1;
    /**
     * Partial results go out when (step - 1) % reportInterval == 0; with 3 and steps starting at
     * 2, that is steps 4, 7, 10 and so on.
     */
    public int reportInterval = 3;

    // -----------------------------
    // Cached Tensors & Flags
    // -----------------------------
    public OnnxTensor initialPreLogits = OnnxTensorUtils.createFilledFloatTensor(
            getEnvironment(),
            0.0F,
            new long[]{1, 1,TranslateEngine2.getInstance().getHiddenSize() }
    );

    /**
     * Placed in the embedding input map so the embed/lm-head session runs as an embedder; the true
     * tensor is used when logits are wanted.
     */
    public OnnxTensor use_lm_head_false = OnnxTensorUtils.createBoolTensor(getEnvironment(), false);
    public OnnxTensor use_lm_head_true = OnnxTensorUtils.createBoolTensor(getEnvironment(), true);

    /**
     * Zero-filled [1,1] input_ids supplied with every lm-head run, whose varying input is
     * pre_logits.
     */
    public OnnxTensor defaultInputIdInt = OnnxTensorUtils.createFilledLongTensor(
            getEnvironment(),
            0L,
            new long[]{1, 1}
    );



    /**
     * The field initializers build tensors through TranslateEngine2 before this body runs, so that
     * engine must already be set up; tensor creation is why both constructors declare
     * OrtException.
     */
    public OnnxTranslator() throws OrtException {
        this(2,3);
    }
    /**
     * The values are read on each beamSearch call, so a change made later applies to the next
     * sentence.
     */
    public OnnxTranslator(int beamSize, int reportInterval) throws OrtException {
        this.beamSize = beamSize;
        this.reportInterval = reportInterval;
    }

    // -----------------------------
    // Core beam search
    // -----------------------------
    public String beamSearch(
            String rawText,
            String sourceLang,
            String targetLang,
            String reqId,
            TranslationCallback callback,
            StringBuilder finalResult
    ) throws OrtException {

        // Returns the detokenized best hypothesis; returns "" if the thread is interrupted, or
        // rawText when a repeating beam was cut off and the best log score is at most -1.04;
        // finalResult is only read to build partial callbacks.
        Log.i("TranslateBBP_589", "_translate: " + rawText);
        List<Integer> sourceTokens = TranslateEngine2.getInstance().encode(rawText, sourceLang);
        int sourceLength = sourceTokens.size();
        // Used only by the repetition check, which starts at max(20, 2 × this); for 14 source
        // tokens that is 12, so the check starts at step 24.
        int expectedTargetLength = sourceLength - 2;
        boolean repeated = false;

        // Shared by all embedding runs: runInputIds overwrites input_ids each time, while zero
        // pre_logits and a false flag stay fixed, and output 0 of the result is used as the embed
        // matrix.
        Map<String, OnnxTensor> inputs = new HashMap<>();
        inputs.put("pre_logits", initialPreLogits);
        inputs.put("use_lm_head", use_lm_head_false);

        // Encoder step
        List<Integer> attentionMaskList = new ArrayList<>(Collections.nCopies(sourceTokens.size(), 1));
        OnnxTensor sourceTensor = OnnxTensorUtils.createLongTensorFromList(getEnvironment(), sourceTokens);
        OnnxTensor attentionMask = OnnxTensorUtils.createLongTensorFromList(getEnvironment(), attentionMaskList);
        // The embed matrix comes from the embedding session, runEmbedding turns it into encoder
        // hidden states, and runEncoder turns those into per-layer cross-attention key/value
        // tensors.
        OrtSession.Result embOut = runInputIds(sourceTensor, inputs);
        OnnxTensor encoderHiddenStates = runEmbedding(sourceTensor, attentionMask, (OnnxTensor) embOut.get(0));
        OrtSession.Result encoderOutput = runEncoder(encoderHiddenStates);

        // Holds a key at even index 2i and a value at odd index 2i+1 for each decoder layer, the
        // layout that bindCache and tileCache both assume.
        OnnxTensor[] encoderKV = new OnnxTensor[TranslateEngine2.getInstance().getDecoderLayers() * 2];
        tileCache(encoderKV, encoderOutput, beamSize);

        // encoderOutput stays open past this cleanup because tileCache reads it again whenever the
        // beam count shrinks.
        sourceTensor.close();
        attentionMask.close();
        embOut.close();
        encoderHiddenStates.close();

        Map<String, OnnxTensor> decoderInputs = new HashMap<>();

        int[] lastTokenArr = new int[beamSize];
        int[][] encoderAttentionMaskArr = new int[beamSize][sourceLength];
        int previousLength = beamSize;

        // The self-attention cache starts with a zero-length sequence axis, shape [beamSize,
        // heads, 0, headDim], so the first decoder run has no past tokens.
        OnnxTensor[] encoderDecoderKV = new OnnxTensor[TranslateEngine2.getInstance().getDecoderLayers() * 2];
        for (int i = 0; i < TranslateEngine2.getInstance().getDecoderLayers() * 2; i++) {
            encoderDecoderKV[i] = OnnxTensorUtils.createFloatTensor(
                    getEnvironment(),
                    new long[]{beamSize, getHeadCount(), 0, getHeadDim()},
                    new float[0]
            );
        }
        // The first priming step feeds token 2 to every row; the same id, when it appears as a
        // beam's last token, marks that beam complete.
        Arrays.fill(lastTokenArr, 2);
        for (int i = 0; i < beamSize; i++) {
            for (int j = 0; j < sourceLength; j++) {
                encoderAttentionMaskArr[i][j] = 1;
            }
        }

        OnnxTensor lastTokenArrInTensor = OnnxTensorUtils.createLongTensorWithShape(
                getEnvironment(),
                lastTokenArr,
                new long[]{beamSize, 1}
        );

        OnnxTensor encoderAttentionMaskTensor = OnnxTensorUtils.createLongTensorFrom2D(
                getEnvironment(),
                encoderAttentionMaskArr,
                new long[]{beamSize, sourceLength}
        );

        OrtSession.Result embOut2 = runInputIds(lastTokenArrInTensor, inputs);

        // bindCache writes the cross-attention names and bindCacheAlt writes the self-attention
        // names; decoderInputs is reused by every decoder run, so each step overwrites these
        // entries.
        bindCache(decoderInputs, encoderKV);
        bindCacheAlt(decoderInputs, encoderDecoderKV);

        OrtSession.Result inputIdMatrixOutput = runDecoder(lastTokenArrInTensor, encoderAttentionMaskTensor, (OnnxTensor) embOut2.get(0), decoderInputs);
        lastTokenArrInTensor.close();
        embOut2.close();
        // The old cache is closed only after the decoder has consumed it; extractCache then takes
        // outputs 1..2L of the new result, and output 0 is the hidden state.
        closeTensors(encoderDecoderKV);

        extractCache(encoderDecoderKV, inputIdMatrixOutput);
        // Output 0 is closed on its own rather than closing the whole Result, because closing the
        // Result would also close the cache tensors just extracted from it.
        inputIdMatrixOutput.get(0).close();


        Map<String, OnnxTensor> inputDecoder = new HashMap<>();
        inputDecoder.put("input_ids", defaultInputIdInt);
        inputDecoder.put("use_lm_head", use_lm_head_true);

        bindCacheAlt(decoderInputs, encoderDecoderKV);

        // The second priming step feeds the target-language token, and its output produces the
        // first token distribution.
        Arrays.fill(lastTokenArr, TranslateEngine2.getInstance().tokenId(targetLang));
        lastTokenArrInTensor = OnnxTensorUtils.createLongTensorWithShape(getEnvironment(), lastTokenArr,
                new long[]{beamSize, 1});
        OrtSession.Result embOut3 = runInputIds(lastTokenArrInTensor, inputs);
        OrtSession.Result inputIdMatrixOutput2 = runDecoder(lastTokenArrInTensor, encoderAttentionMaskTensor, (OnnxTensor) embOut3.get(0), decoderInputs);
        lastTokenArrInTensor.close();
        embOut3.close();
        closeTensors(encoderDecoderKV);

        extractCache(encoderDecoderKV, inputIdMatrixOutput2);
        // runLmHead passes decoder output 0 as pre_logits with the flag true; output 1 holds
        // logits shaped [beams][1][vocab].
        OrtSession.Result logits = runLmHead(inputDecoder, inputIdMatrixOutput2);
        inputIdMatrixOutput2.get(0).close();

        // getValue copies the data into a Java array, so the Result can be closed before the
        // logits are used.
        float[][][] logitsData = (float[][][]) logits.get(1).getValue();
        logits.close();
        OnnxTensorUtils.softmaxInPlace(logitsData);
        // Only row 0 is read because every row received identical inputs so far; the top beamSize
        // tokens seed the beams, each with score ln(p).
        List<Pair<Integer, Float>> top = OnnxTensorUtils.topK(logitsData[0][0], beamSize);
        List<Hypothesis> activeBeams = new ArrayList<>(beamSize);
        List<Hypothesis> completedBeams = new ArrayList<>(beamSize);
        for (Pair<Integer, Float> beam : top) {
            activeBeams.add(Hypothesis.create(beam.first, beam.second));
        }

        int maxLength = TranslateEngine2.getInstance().getMaxLength();
        // Records positions of beams removed since the last cache shrink; removeBatchIndices reads
        // the first completedCount entries.
        int[] completedIndices = new int[beamSize];
        Arrays.fill(completedIndices, -1);
        // Counts beams still open; it starts at beamSize, drops on completion or repetition
        // removal, and is the row count used to re-tile the encoder cache.
        int eosDetected = beamSize;
        int completedCount = 0;
        Hypothesis bestHypothesis = null;

        // Steps start at 2 because the two priming runs already happened; maxLength bounds the
        // total.
        for (int step = 2; step < maxLength; step++) {

                // Cancellation is checked once per step; the empty string returned here is what
                // translate appends for this sentence.
                if (Thread.currentThread().isInterrupted()) {
                    Log.i("TranslateBBP_589", "Translation cancelled at step " + step + ", reqId=" + reqId);
                    return ""; // clean exit, no exception
                }

            // idx counts positions in the list as it stood before any removal, so the recorded
            // indices match cache rows from the previous step; for beams [a,b,c,d] where b and d
            // end in 2, it records {1,3}.
            Iterator<Hypothesis> it = activeBeams.iterator();
            int idx = 0;
            while (it.hasNext()) {
                Hypothesis b = it.next();
                if (Hypothesis.lastTokenId(b) == 2) {
                    completedBeams.add(b);
                    it.remove();
                    eosDetected--;
                    completedIndices[completedCount++] = idx;
                }
                idx++;
            }

            // Stops once no beam remains open or the active list is empty.
            if (!(eosDetected > 0 && !activeBeams.isEmpty())) {
                break;
            }

            int currentNumBeams = activeBeams.size();
            // When beams finished, the per-row token array and encoder mask are rebuilt for the
            // new batch size, for example going from 4 rows to 2.
            if (previousLength != currentNumBeams) {
                lastTokenArr = new int[currentNumBeams];
                encoderAttentionMaskArr = new int[currentNumBeams][sourceLength];
                for (int i = 0; i < currentNumBeams; i++) {
                    for (int j = 0; j < sourceLength; j++) {
                        encoderAttentionMaskArr[i][j] = 1;
                    }
                }
                encoderAttentionMaskTensor = OnnxTensorUtils.createLongTensorFrom2D(getEnvironment(), encoderAttentionMaskArr, new long[]{activeBeams.size(), sourceLength});
            }

            for (int i = 0; i < activeBeams.size(); i++) {
                lastTokenArr[i] = activeBeams.get(i).getLastToken();
            }

            lastTokenArrInTensor = OnnxTensorUtils.createLongTensorWithShape(getEnvironment(), lastTokenArr, new long[]{activeBeams.size(), 1});
            OrtSession.Result embOut4 = runInputIds(lastTokenArrInTensor, inputs);

            // On a shrink, the encoder cache is re-tiled from encoderOutput to eosDetected rows,
            // and the self-attention cache drops the recorded rows. completedCount is then reset
            // so the next shrink records fresh indices.
            if (previousLength != currentNumBeams) {
                releaseTensors(encoderKV);
                tileCache(encoderKV, encoderOutput, eosDetected);
                bindCache(decoderInputs, encoderKV);

                for (int i = 0; i < encoderDecoderKV.length; i++) {
                    OnnxTensor oldTensor = encoderDecoderKV[i];
                    encoderDecoderKV[i] = OnnxTensorUtils.removeBatchIndices(TranslateEngine2.getInstance().getEnvironment(), oldTensor, completedIndices, completedCount);
                    oldTensor.close();
                }
                completedCount = 0;
                previousLength = currentNumBeams;
            }

            bindCacheAlt(decoderInputs, encoderDecoderKV);
            OrtSession.Result inputIdMatrixOutput3 = runDecoder(lastTokenArrInTensor, encoderAttentionMaskTensor, (OnnxTensor) embOut4.get(0), decoderInputs);
            OrtSession.Result nextLogits = runLmHead(inputDecoder, inputIdMatrixOutput3);
            float[][][] stepLogits = (float[][][]) nextLogits.get(1).getValue();
            // The per-row factor from softmaxDenominators is multiplied by the chosen raw logit,
            // and that product is passed to append, which adds its natural log to the score.
            float[] denominators = OnnxTensorUtils.softmaxDenominators(stepLogits);
            lastTokenArrInTensor.close();
            embOut4.close();
            nextLogits.close();
            closeTensors(encoderDecoderKV);

            extractCache(encoderDecoderKV, inputIdMatrixOutput3);
            inputIdMatrixOutput3.get(0).close();

            // Each open beam is extended by its one highest-logit token; a tie keeps the lowest
            // token id because the comparison is strict.
            int[] nextTokens = argmaxPerBeam(stepLogits, currentNumBeams);
            for (int i = 0; i < currentNumBeams; i++) {
                Hypothesis beam = activeBeams.get(i);
                int tokenId = nextTokens[i];
                beam.append(tokenId, denominators[i] * stepLogits[i][0][tokenId]);
            }

            // A beam whose last 5 tokens are all equal is removed and becomes bestHypothesis;
            // repeated is set, which enables the early return below.
            if (step >= 20 && step >= expectedTargetLength * 2) {
                for (Iterator<Hypothesis> iterator = activeBeams.iterator(); iterator.hasNext(); ) {
                    Hypothesis b = iterator.next();
                    if (endsWithRepeated(b.getTokens(), 5)) {
                        repeated = true;
                        bestHypothesis = b;
                        iterator.remove();
                        eosDetected--;
                    }
                }
            }

            // --- real-time streaming ---
            if (callback != null && !activeBeams.isEmpty() && (step - 1) % reportInterval == 0) {
                // The partial text is the sentences finished earlier plus the current beam with
                // the highest raw log score, which is not length-normalized.
                Hypothesis topBeam = bestByScore(activeBeams);
                List<Integer> topTokens = Hypothesis.tokens(topBeam);
                String decoded = TranslateEngine2.getInstance().detokenize(topTokens);
                callback.onPartialResult(reqId, finalResult.toString() + decoded);
            }

            // On the final step, if nothing has completed, the open beams become candidates so a
            // result exists.
            if (step == maxLength - 1 && completedBeams.isEmpty()) {
                completedBeams.addAll(activeBeams);
            }
        }
        // If no beam completed, for example because all were removed for repetition,
        // bestHypothesis keeps the beam chosen by the repetition check.
        if (!completedBeams.isEmpty()) {
            bestHypothesis = bestByNormalizedScore(completedBeams);
        }
        Log.i("TranslateBBP_589", "tgt len: " + (Hypothesis.tokens(bestHypothesis).size() - 2));
        Log.i("TranslateBBP_589", "max score: " + Hypothesis.logScore(bestHypothesis));
        Log.i("TranslateBBP_589", "max sequence: " + Hypothesis.tokens(bestHypothesis).toString());

        // cleanup...
        activeBeams.clear();
        completedBeams.clear();
        sourceTokens.clear();
        encoderOutput.close();
        releaseTensors(encoderKV);
        closeTensors(encoderDecoderKV);

        // if repeated bias exists, return source text
        if (repeated && Hypothesis.logScore(bestHypothesis) <= -1.04) {
            return rawText;
        }
        // Detokenizes the whole list, including the seeded first token and any trailing token 2.
        return TranslateEngine2.getInstance().detokenize(Hypothesis.tokens(bestHypothesis));

    }
    /**
     * Reads only index 0 of each row's sequence axis; beamCount must not exceed the number of
     * logit rows.
     */
    public final int[] argmaxPerBeam(float[][][] logits, int beamCount) {
        int[] result = new int[beamCount];
        for (int i = 0; i < beamCount; i++) {
            float[] beamLogits = logits[i][0]; // [seqLen=1][vocab]
            int bestIdx = 0;
            float max = beamLogits[0];
            for (int j = 1; j < beamLogits.length; j++) {
                if (beamLogits[j] > max) {
                    max = beamLogits[j];
                    bestIdx = j;
                }
            }
            result[i] = bestIdx;
        }
        return result;
    }


    // -----------------------------
    // Cleanup
    // -----------------------------
    public void close2() {
        // Frees the tensors shared across calls; beamSearch uses them, so it must not be called
        // after this.
        initialPreLogits.close();
        use_lm_head_false.close();
        use_lm_head_true.close();
        defaultInputIdInt.close();
    }

    // =====================================================
    // Helper methods
    // =====================================================

    public final void bindCache(Map<String, OnnxTensor> target, OnnxTensor[] kv) {
        // Layer i is bound to kv[2i] as its key and kv[2i+1] as its value, using input names
        // supplied by the engine.
        for (int i = 0; i < TranslateEngine2.getInstance().getDecoderLayers(); i++) {
            target.put(TranslateEngine2.getInstance().encoderKey(i), kv[i * 2]);
            target.put(TranslateEngine2.getInstance().encoderValue(i), kv[i * 2 + 1]);
        }
    }

    public final void bindCacheAlt(Map<String, OnnxTensor> target, OnnxTensor[] kv) {
        for (int i = 0; i < TranslateEngine2.getInstance().getDecoderLayers(); i++) {
            target.put(TranslateEngine2.getInstance().decoderKey(i), kv[i * 2]);
            target.put(TranslateEngine2.getInstance().decoderValue(i), kv[i * 2 + 1]);
        }
    }

    /**
     * Result index 0 is skipped because it is the hidden state for the lm head; the tensors stay
     * inside the Result, and callers close them one by one through closeTensors.
     */
    public final void extractCache(OnnxTensor[] target, OrtSession.Result result) {
        for (int i = 0; i < TranslateEngine2.getInstance().getDecoderLayers() * 2; i++) {
            target[i] = (OnnxTensor) result.get(i + 1);
        }
    }

    /**
     * Repeats each encoder output keepCount times along the batch axis; the targets are new
     * tensors, so the caller closes them while encoderOutput stays open.
     */
    public final void tileCache(OnnxTensor[] target, OrtSession.Result result, int keepCount) throws OrtException {
        for (int i = 0; i < TranslateEngine2.getInstance().getDecoderLayers() * 2; i++) {
            target[i] = OnnxTensorUtils.repeatBatch(TranslateEngine2.getInstance().getEnvironment(), (OnnxTensor) result.get(i), keepCount);
        }
    }

    /**
     * Used for the self-attention cache after each decoder run; calling it a second time on
     * tensors already closed depends on OnnxTensor.close.
     */
    public final void closeTensors(OnnxTensor[] arr) {
        for (OnnxTensor t : arr) t.close();
    }

    /**
     * Used for the tiled encoder cache before re-tiling and at the end of a search.
     */
    public final void releaseTensors(OnnxTensor[] arr) {
        for (OnnxTensor t : arr) t.close();
    }

    public final int getHeadCount() {
        return TranslateEngine2.getInstance().getAttentionHeads();
    }

    public final int getHeadDim() {
        return TranslateEngine2.getInstance().getHeadDim();
    }

    public final OrtEnvironment getEnvironment() {
        return TranslateEngine2.getInstance().getEnvironment();
    }

    /**
     * The result's outputs 0..2L-1 are the per-layer keys and values that tileCache copies.
     */
    public final OrtSession.Result runEncoder(OnnxTensor hiddenStates) throws OrtException {
        Map<String, OnnxTensor> inputs = new HashMap<>();
        inputs.put("encoder_hidden_states", hiddenStates);
        return TranslateEngine2.getInstance().runCacheInit(inputs);
    }

    /**
     * Mutates the given map, so decoderInputs keeps the latest ids, mask and embeddings along with
     * the bound caches.
     */
    public final OrtSession.Result runDecoder(OnnxTensor inputIds, OnnxTensor encAttnMask, OnnxTensor embeds, Map<String, OnnxTensor> inputs) throws OrtException {
        inputs.put("input_ids", inputIds);
        inputs.put("encoder_attention_mask", encAttnMask);
        inputs.put("embed_matrix", embeds);
        return TranslateEngine2.getInstance().runDecoder(inputs);
    }

    public final OrtSession.Result runInputIds(OnnxTensor inputIds, Map<String, OnnxTensor> inputs) throws OrtException {
        inputs.put("input_ids", inputIds);
        return TranslateEngine2.getInstance().runEmbedAndLmHead(inputs);
    }

    public final OnnxTensor runEmbedding(OnnxTensor inputIds, OnnxTensor attentionMask, OnnxTensor embedMatrix) throws OrtException {
        Map<String, OnnxTensor> inputs = new HashMap<>();
        inputs.put("input_ids", inputIds);
        inputs.put("attention_mask", attentionMask);
        inputs.put("embed_matrix", embedMatrix);
        return (OnnxTensor) TranslateEngine2.getInstance().runEncoder(inputs).get(0);
    }

    /**
     * Writes into the caller's map, so inputDecoder always holds the most recent pre_logits.
     */
    public final OrtSession.Result runLmHead(Map<String, OnnxTensor> inputs, OrtSession.Result prevBeamSearchOutput) throws OrtException {
        inputs.put("pre_logits", (OnnxTensor) prevBeamSearchOutput.get(0));
        return TranslateEngine2.getInstance().runEmbedAndLmHead(inputs);
    }

    /**
     * Returns true when the last n elements all equal the last one, with n capped at the list
     * size: [5,9,9,9,9,9] with n=5 gives true, and [9,9] with n=5 gives true.
     */
    public final <T> boolean endsWithRepeated(List<T> list, int n) {
        if (list == null || list.isEmpty() || n <= 0) return false;
        if (n > list.size()) n = list.size();
        T lastElement = list.get(list.size() - 1);
        for (int i = list.size() - n; i < list.size(); i++) {
            if (!list.get(i).equals(lastElement)) return false;
        }
        return true;
    }

    /**
     * Compares raw log scores; the earliest beam wins a tie, and an empty list gives null.
     */
    public final Hypothesis bestByScore(List<Hypothesis> beams) {
        Hypothesis top = null;
        for (Hypothesis b : beams) {
            if (top == null || Hypothesis.logScore(b) > Hypothesis.logScore(top)) top = b;
        }
        return top;
    }

    /**
     * Divides the log score by length^lengthPenalty; a beam scoring -2.0 over 2 tokens gives about
     * -0.93, which loses to -3.0 over 6 tokens at about -0.48.
     */
    public final Hypothesis bestByNormalizedScore(List<Hypothesis> completedBeams) {
        Hypothesis bestBeam = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (Hypothesis b : completedBeams) {
            double normalizedScore = Hypothesis.logScore(b) / Math.pow(Hypothesis.tokens(b).size(), lengthPenalty);
            if (normalizedScore > bestScore) {
                bestScore = normalizedScore;
                bestBeam = b;
            }
        }
        return bestBeam;
    }



    /**
     * onComplete is called with the text gathered so far even after an error stops the loop; the
     * upfront encode is only logged.
     */
    public String translate(
            String rawText,
            String sourceLang,
            String targetLang,
            String reqId,
            TranslationCallback callback
    ) {
        if (callback != null) callback.onStart(reqId, rawText);
        List<Integer> sourceTokens = TranslateEngine2.getInstance().encode(rawText, sourceLang);
        Log.i("TranslateBBP_589", "translate: "+sourceTokens.toString());
        Log.i("TranslateBBP_589", "translate: "+rawText.length()+" tok size "+(sourceTokens.size()-2));
        long start = System.currentTimeMillis();
        StringBuilder finalResult = new StringBuilder();
        List<String> sentences = TextUtils2.INSTANCE.splitSentences(rawText);
        // Its flags are aligned with sentences and tell which sentence originally began with a
        // space.
        Iterator <Boolean> itr = TextUtils2.INSTANCE.mapStartsWithSpace(sentences).iterator();
        for (String sentence : sentences) {

            // preserve leading space
            if (itr.hasNext() && itr.next()) {
                finalResult.append(" ");
            }
            try {
                String trimmedSentence = TextUtils2.INSTANCE.trimWhitespace(sentence);
                // finalResult is passed in so partial callbacks show earlier sentences in front of
                // the current one.
                String segment = beamSearch(trimmedSentence, sourceLang, targetLang, reqId, callback, finalResult);
                finalResult.append(segment);
            } catch (OrtException e) {
                if (callback != null) callback.onError(reqId, e);
                Log.e("TranslateBBP_589", "translate: " + e.getMessage());
                break;
            } catch (IllegalStateException e) {
                Log.e("TranslateBBP_589", "translate: " + e.getMessage());
                if (Thread.currentThread().isInterrupted()) {
                    Log.e("TranslateBBP_589", "translate:isInterrupted " );
                    if (callback != null){ callback.onCancel(reqId);
                    }
                } else {
                    if (callback != null) callback.onError(reqId, e);
                }
                break;
            }
        }
        long end = System.currentTimeMillis();
        Log.i("TranslateBBP_589", "time translate: " + (end - start) + "ms");
        Log.i("TranslateBBP_589", "translate: " + finalResult.toString());

        // final
        if (callback != null) callback.onComplete(reqId, finalResult.toString());
        return finalResult.toString();
    }

    /**
     * Holds a growing token list and the sum of the natural logs of its step probabilities.
     */
    public static class Hypothesis {
        public List<Integer> tokenIds;
        public double score;
        public int lastToken;

        /**
         * tokenIds must be non-empty; the list is stored as given, so append grows the caller's
         * list.
         */
        public Hypothesis(List<Integer> tokenIds, double probability) {
            this.tokenIds = tokenIds;
            score = Math.log(probability);
            lastToken = tokenIds.get(tokenIds.size() - 1).intValue();
        }

        public static int lastTokenId(Hypothesis hypothesis) {
            return hypothesis.lastToken;
        }

        public static List<Integer> tokens(Hypothesis hypothesis) {
            return hypothesis.tokenIds;
        }

        public static double logScore(Hypothesis hypothesis) {
            return hypothesis.score;
        }

        public static Hypothesis create(int tokenId, double probability) {
            List<Integer> list = new ArrayList<>();
            list.add(Integer.valueOf(tokenId));
            return new Hypothesis(list, probability);
        }

        public int getLastToken() {
            return lastToken;
        }

        public List<Integer> getTokens() {
            return tokenIds;
        }

        /**
         * Math.log turns a probability of 0 into negative infinity and a negative value into NaN,
         * and either result then stays in the score.
         */
        public void append(int lastToken, float probability) {
            tokenIds.add(Integer.valueOf(lastToken));
            score += Math.log(probability);
            this.lastToken = lastToken;
        }
    }

}
