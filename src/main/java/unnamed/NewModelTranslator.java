/*
 * translate splits the text into sentences and runs greedySearch on each. It rejoins them with a
 * space wherever the starts-with-space list marks one, and reports start, partial text, cancel or
 * completion through the callback. greedySearch embeds the source and runs the encoder and
 * cache-init sessions. It then loops decode and nextToken, feeding each chosen piece back through
 * embed. The three tensors made in the constructor are shared by every call and closed only by
 * release.
 */
package unnamed;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Translates with the newer offline model (TranslateEngine), sentence by sentence: the source
 * language's tokenizer and embedding, the language token's embedding, the encoder and its cache,
 * then greedy decoding (the engine's beam size is 1) through the target language's embedding and
 * output head until end of sequence. The steps and tensor names are those of the older model
 * (OnnxTranslator); languages are given by name.
 */
public class NewModelTranslator {
    /**
     * Passed as use_lm_head. With false, embed and languageEmbedding read output 0 as embeddings;
     * with true, nextToken reads output 1 as logits.
     */
    public final OnnxTensor useLmHeadFalse;
    public final OnnxTensor useLmHeadTrue;
    /**
     * Zero-filled [1, 1, hidden size] tensor passed as pre_logits whenever only embeddings are
     * wanted.
     */
    public final OnnxTensor emptyPreLogits;

    public NewModelTranslator() throws OrtException {
        TranslateEngine engine = TranslateEngine.getInstance();
        useLmHeadFalse = OnnxTensorUtils.createBoolTensor(engine.getEnvironment(), false);
        useLmHeadTrue = OnnxTensorUtils.createBoolTensor(engine.getEnvironment(), true);
        emptyPreLogits = OnnxTensorUtils.createFilledFloatTensor(engine.getEnvironment(), 0.0F, new long[]{1, 1, engine.getHiddenSize()});
    }

    public String translate(String rawText, String sourceLang, String targetLang, String reqId, TranslationCallback callback) throws OrtException, IOException {
        // Reported before any model work, so a failure in the language setup still follows an
        // onStart.
        if (callback != null) callback.onStart(reqId, rawText);
        TranslateEngine engine = TranslateEngine.getInstance();
        // Must come before getEmbedding, which fetches the models of this pair.
        engine.prepareLanguagePair(sourceLang, targetLang);
        EmbeddingStore.LangModel source = engine.getEmbedding(engine.getLanguageCode(sourceLang));
        EmbeddingStore.LangModel target = engine.getEmbedding(engine.getLanguageCode(targetLang));
        StringBuilder finalResult = new StringBuilder();
        List<String> sentences = TextUtils2.INSTANCE.splitSentences(rawText);
        // Advanced in step with the sentences; if it runs out first, the remaining sentences get
        // no leading space.
        Iterator<Boolean> startsWithSpace = TextUtils2.INSTANCE.mapStartsWithSpace(sentences).iterator();
        for (String sentence : sentences) {
            // Interrupts are checked between sentences. The sentences finished so far are returned
            // after onCancel, and onComplete is not called.
            if (Thread.currentThread().isInterrupted()) {
                if (callback != null) callback.onCancel(reqId);
                return finalResult.toString();
            }
            if (startsWithSpace.hasNext() && startsWithSpace.next()) {
                finalResult.append(" ");
            }
            // finalResult is passed in so partial results show the earlier sentences followed by
            // the current one.
            finalResult.append(greedySearch(TextUtils2.INSTANCE.trimWhitespace(sentence), sourceLang, targetLang, source, target, reqId, callback, finalResult));
        }
        Log.i("NewModelTranslator", "translate: " + finalResult);
        if (callback != null) callback.onComplete(reqId, finalResult.toString());
        return finalResult.toString();
    }

    public String greedySearch(String text, String sourceLang, String targetLang, EmbeddingStore.LangModel source, EmbeddingStore.LangModel target,
                               String reqId, TranslationCallback callback, StringBuilder finalResult) throws OrtException, IOException {
        TranslateEngine engine = TranslateEngine.getInstance();
        OrtEnvironment env = engine.getEnvironment();
        Tokenizer targetTokenizer = target.getTokenizer();
        int eos = targetTokenizer.eosId();
        List<Integer> sourceTokens = engine.encodeToList(text, source.getTokenizer());
        sourceTokens.add(source.getTokenizer().eosId());
        // The source is the language token followed by the text's pieces and end of sequence.
        float[][] sourceEmbeds = concat(languageEmbedding(sourceLang), embed(source, sourceTokens));
        // One row more than the token count for the language token. For example, 5 pieces plus end
        // of sequence give 6 tokens and a length of 7.
        int sourceLength = sourceEmbeds.length;
        // The ids are all zero; the content reaches the encoder through embed_matrix, and this
        // tensor only sets the length.
        OnnxTensor sourceIds = OnnxTensorUtils.createFilledLongTensor(env, 0L, new long[]{1, sourceLength});
        // All ones: one sequence with no padding, so every position is attended to.
        OnnxTensor attentionMask = OnnxTensorUtils.createFilledLongTensor(env, 1L, new long[]{1, sourceLength});
        OnnxTensor sourceEmbedTensor = toTensor(env, sourceEmbeds);
        Map<String, OnnxTensor> encoderInputs = new HashMap<>();
        encoderInputs.put("input_ids", sourceIds);
        encoderInputs.put("attention_mask", attentionMask);
        encoderInputs.put("embed_matrix", sourceEmbedTensor);
        OrtSession.Result encoderOutput = engine.runEncoder(encoderInputs);
        Map<String, OnnxTensor> cacheInputs = new HashMap<>();
        cacheInputs.put("encoder_hidden_states", (OnnxTensor) encoderOutput.get(0));
        OrtSession.Result encoderCache = engine.runCacheInit(cacheInputs);

        int layers = engine.getDecoderLayers();
        Map<String, OnnxTensor> decoderInputs = new HashMap<>();
        for (int i = 0; i < layers; i++) {
            // The cache outputs come as key and value per layer, at 2i and 2i+1. For example, 6
            // layers give 12 outputs, with layer 2 at indices 4 and 5.
            decoderInputs.put(engine.getEncoderKeyName(i), (OnnxTensor) encoderCache.get(i * 2));
            decoderInputs.put(engine.getEncoderValueName(i), (OnnxTensor) encoderCache.get(i * 2 + 1));
        }
        // Each layer's self-attention key and value start empty: length 0 along the sequence axis.
        OnnxTensor[] selfCache = new OnnxTensor[layers * 2];
        for (int i = 0; i < selfCache.length; i++) {
            selfCache[i] = OnnxTensorUtils.createFloatTensor(env, new long[]{1, engine.getNumHeads(), 0, engine.getHeadDim()}, new float[0]);
        }
        decoderInputs.put("encoder_attention_mask", attentionMask);

        // As in the older model, the decoder is first fed end of sequence, then the target
        // language token, whose output gives the first piece.
        List<Integer> output = new ArrayList<>();
        float[][] next = embed(target, Arrays.asList(eos));
        // Only this step's cache update is kept; its pre-logits are closed without picking a
        // piece.
        decode(engine, env, decoderInputs, selfCache, next).get(0).close();
        next = languageEmbedding(targetLang);
        int maxLength = engine.config.maxLength;
        // Starts at 1, so at most maxLength - 1 pieces are produced; with maxLength 200, at most
        // 199.
        for (int i = 1; i < maxLength; i++) {
            OrtSession.Result step = decode(engine, env, decoderInputs, selfCache, next);
            int token = nextToken(target, step);
            // Only the pre-logits are closed here: the step's cache tensors feed the next step.
            step.get(0).close();
            // End of sequence or an interrupt ends this sentence. After an interrupt, translate
            // stops before the next sentence.
            if (token == eos || Thread.currentThread().isInterrupted()) break;
            output.add(token);
            // Partial text goes out on steps 3, 6, 9 and so on, not on every piece.
            if (callback != null && i % 3 == 0) {
                callback.onPartialResult(reqId, finalResult + engine.decodeIds(output, targetTokenizer));
            }
            next = embed(target, Arrays.asList(token));
        }
        // Closes everything this call created, except the last step result's own cache tensors,
        // which selfCache already holds.
        closeAll(selfCache);
        encoderCache.close();
        encoderOutput.close();
        sourceEmbedTensor.close();
        attentionMask.close();
        sourceIds.close();
        return engine.decodeIds(output, targetTokenizer);
    }

    /**
     * Runs one decoder step on one embedded token; the step's new self-attention cache replaces
     * the old one, which is closed.
     */
    public final OrtSession.Result decode(TranslateEngine engine, OrtEnvironment env, Map<String, OnnxTensor> inputs, OnnxTensor[] selfCache, float[][] embeds) throws OrtException {
        // Overwrites the previous step's self-cache entries in the shared input map; the encoder
        // cache entries stay in place.
        for (int i = 0; i < engine.getDecoderLayers(); i++) {
            inputs.put(engine.getDecoderKeyName(i), selfCache[i * 2]);
            inputs.put(engine.getDecoderValueName(i), selfCache[i * 2 + 1]);
        }
        OnnxTensor inputIds = OnnxTensorUtils.createFilledLongTensor(env, 0L, new long[]{1, 1});
        OnnxTensor embedTensor = toTensor(env, embeds);
        inputs.put("input_ids", inputIds);
        inputs.put("embed_matrix", embedTensor);
        OrtSession.Result result = engine.runDecoder(inputs);
        inputIds.close();
        embedTensor.close();
        // The old cache is closed only after the run has consumed it. Outputs 1 onward become the
        // new cache, while output 0 (pre-logits) is left for the caller to close.
        closeAll(selfCache);
        for (int i = 0; i < selfCache.length; i++) {
            selfCache[i] = (OnnxTensor) result.get(i + 1);
        }
        return result;
    }

    /** The most likely next piece: the target language's output head over the step's pre-logits. */
    public final int nextToken(EmbeddingStore.LangModel target, OrtSession.Result step) throws OrtException, IOException {
        Map<String, OnnxTensor> inputs = new HashMap<>();
        // A [1, 1] placeholder of zeros; the step's pre-logits carry the content.
        inputs.put("input_ids", OnnxTensorUtils.createFilledLongTensor(TranslateEngine.getInstance().getEnvironment(), 0L, new long[]{1, 1}));
        inputs.put("pre_logits", (OnnxTensor) step.get(0));
        inputs.put("use_lm_head", useLmHeadTrue);
        try (OrtSession.Result logits = TranslateEngine.getInstance().runEmbedAndLmHead(inputs, target.getSession())) {
            inputs.get("input_ids").close();
            // Takes the logits of the first batch item and first position, and returns the
            // highest-scoring id: greedy choice.
            return OnnxTensorUtils.argmax(((float[][][]) logits.get(1).getValue())[0][0]);
        }
    }

    /** The embeddings of the given pieces in a language's own vocabulary. */
    public final float[][] embed(EmbeddingStore.LangModel model, List<Integer> tokens) throws OrtException, IOException {
        OnnxTensor ids = OnnxTensorUtils.createLongTensorFromList(TranslateEngine.getInstance().getEnvironment(), tokens);
        Map<String, OnnxTensor> inputs = new HashMap<>();
        inputs.put("input_ids", ids);
        inputs.put("pre_logits", emptyPreLogits);
        inputs.put("use_lm_head", useLmHeadFalse);
        try (OrtSession.Result result = TranslateEngine.getInstance().runEmbedAndLmHead(inputs, model.getSession())) {
            ids.close();
            // Strips the batch axis, giving one embedding row per input token.
            return ((float[][][]) result.get(0).getValue())[0];
        }
    }

    /** The embedding of a language's token, by the language's name. */
    public final float[][] languageEmbedding(String language) throws OrtException {
        TranslateEngine engine = TranslateEngine.getInstance();
        // The language id comes from the engine by language name and goes through the separate
        // language session.
        OnnxTensor ids = OnnxTensorUtils.createFilledLongTensor(engine.getEnvironment(), engine.getLanguageId(language), new long[]{1, 1});
        Map<String, OnnxTensor> inputs = new HashMap<>();
        inputs.put("input_ids", ids);
        inputs.put("pre_logits", emptyPreLogits);
        inputs.put("use_lm_head", useLmHeadFalse);
        try (OrtSession.Result result = engine.runLangEmbedLmHead(inputs)) {
            ids.close();
            return ((float[][][]) result.get(0).getValue())[0];
        }
    }

    public static float[][] concat(float[][] first, float[][] second) {
        // Shallow copy: the result shares row arrays with both inputs rather than copying them.
        float[][] rows = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, rows, first.length, second.length);
        return rows;
    }

    public static OnnxTensor toTensor(OrtEnvironment env, float[][] rows) throws OrtException {
        // The width is taken from the first row, so rows must be non-empty and all of equal width.
        int width = rows[0].length;
        float[] data = new float[rows.length * width];
        for (int i = 0; i < rows.length; i++) {
            System.arraycopy(rows[i], 0, data, i * width, width);
        }
        // Rows are packed row by row. For example, 7 rows of width 4 give shape [1, 7, 4] over 28
        // floats.
        return OnnxTensorUtils.createFloatTensor(env, new long[]{1, rows.length, width}, data);
    }

    public static void closeAll(OnnxTensor[] tensors) {
        for (OnnxTensor t : tensors) t.close();
    }

    /**
     * Closes the shared tensors; call it only after the last translate, since every call uses
     * them.
     */
    public void release() {
        useLmHeadFalse.close();
        useLmHeadTrue.close();
        emptyPreLogits.close();
    }
}
