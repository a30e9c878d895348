/*
 * Holds one process-wide ONNX Runtime setup for a translation model split into four sessions
 * (encoder, decoder, cache-init, and embedding plus LM head), together with the model's JSON
 * config and a language-aware tokenizer. loadModels builds all of these once under the class lock
 * and then sets ready. The run methods pass caller-built input maps to their session and throw
 * until ready is set. The dimension getters and the past-key-value name getters read config and
 * pastKeyNames, so they need a successful load first. release closes everything and nulls the
 * fields, after which isUninitialized is true again and loadModels can rebuild.
 */
package unnamed;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import android.util.Log;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranslateEngine2 {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed engine; the constructor is public, so separate instances can still be created
     * directly.
     */
    public static volatile TranslateEngine2 instance;

    public OrtSession cacheInitSession;
    public OrtSession decoderSession;
    public OrtSession encoderSession;
    public OrtSession embedLmHeadSession;
    public Tokenizer2 tokenizer;
    public ModelConfig config;
    public OrtEnvironment env;
    /**
     * Indexed as [0 encoder, 1 decoder][0 key, 1 value][layer], and filled by initPastKeyNames
     * once config is known.
     */
    public String[][][] pastKeyNames;
    /**
     * Set to true only as the last step of a successful loadModels; release clears it before
     * closing anything.
     */
    public boolean ready;
    public final int batchSize = 1;

    public TranslateEngine2() {
        ready = false;
    }

    /**
     * Locks on the class object, the same lock loadModels holds, so creation and loading never
     * overlap.
     */
    public static TranslateEngine2 getInstance() {
        if (instance == null) {
            synchronized (TranslateEngine2.class) {
                if (instance == null) {
                    instance = new TranslateEngine2();
                }
            }
        }
        return instance;
    }

    /**
     * An OrtException from any close is rethrown unchecked and the closes after it are skipped,
     * but the finally block still nulls every field, so the engine ends up uninitialized either
     * way.
     */
    public void release() {
        ready = false;
        try {
            if (env != null) {
                env.close();
            }
            if (encoderSession != null) {
                encoderSession.close();
            }
            if (decoderSession != null) {
                decoderSession.close();
            }
            if (embedLmHeadSession != null) {
                embedLmHeadSession.close();
            }
            if (cacheInitSession != null) {
                cacheInitSession.close();
            }
            if (tokenizer != null) {
                tokenizer.release();
            }
            if (null != config) {
                config.clearLanguages();
            }
        } catch (OrtException e) {
            throw new RuntimeException(e);
        } finally {
            env = null;
            encoderSession = null;
            decoderSession = null;
            embedLmHeadSession = null;
            cacheInitSession = null;
            tokenizer = null;
            config = null;
        }
    }

    /**
     * These getters dereference config, so they throw NullPointerException before a load or after
     * release; only getVocabSize guards this and returns 0.
     */
    public int getAttentionHeads() {
        return config.attentionHeads;
    }

    public int getHiddenSize() {
        return config.dModel;
    }

    public int getDecoderLayers() {
        return config.decoderLayers;
    }

    public int getHeadDim() {
        return config.headDim;
    }

    public int tokenId(String tokenName) {
        return tokenizer.getLanguageId(tokenName);
    }

    public int getMaxLength() {
        return config.maxLength;
    }

    public OrtEnvironment getEnvironment() {
        return env;
    }

    /**
     * For example, decoderKey(3) returns "past_key_values.3.decoder.key"; an index at or above
     * decoderLayers throws ArrayIndexOutOfBoundsException.
     */
    public String decoderKey(int layerIndex) {
        return pastKeyNames[1][0][layerIndex];
    }

    public String decoderValue(int layerIndex) {
        return pastKeyNames[1][1][layerIndex];
    }

    public String encoderKey(int layerIndex) {
        return pastKeyNames[0][0][layerIndex];
    }

    public String encoderValue(int layerIndex) {
        return pastKeyNames[0][1][layerIndex];
    }

    public int getVocabSize() {
        return config != null ? config.vocabSize : 0;
    }

    public String detokenize(List<Integer> tokenIds) {
        return tokenizer.decode(tokenIds);
    }

    // ----------------------------------------------------
    // 辅助配置相关
    // ----------------------------------------------------

    public static class ModelConfig {
        /**
         * The field initializers are the fallbacks used when a key is missing from the file's
         * "model" object.
         */
        public List<String> supportedLanguages;
        public int dModel = 512;
        public int attentionHeads = 8;
        public int decoderLayers = 12;
        public int encoderLayers = 6;
        /**
         * Computed from the initial values as 512 / 8 = 64; the constructor recomputes it after
         * reading.
         */
        public int headDim = dModel / attentionHeads;
        public int maxLength = 150;
        public int vocabSize = 150063;

        public ModelConfig(String configPath) {
            try {
                Log.i("ModelConfig", "Loading model config from: " + configPath);
                // 读取本地配置文件
                FileInputStream fis = new FileInputStream(configPath);
                String jsonString;
                try {
                    // Reads the whole file with a single read sized by available() and decodes it
                    // with the platform default charset.
                    byte[] buffer = new byte[fis.available()];
                    fis.read(buffer);
                    jsonString = new String(buffer);
                } finally {
                    fis.close();
                }

                JSONObject json = new JSONObject(jsonString);

                // 解析 model 配置
                JSONObject modelObject = json.getJSONObject("model");
                this.dModel = modelObject.optInt("d_model", dModel);
                this.decoderLayers = modelObject.optInt("decoder_layers", decoderLayers);
                this.encoderLayers = modelObject.optInt("encoder_layers", encoderLayers);
                this.attentionHeads = modelObject.optInt("attention_heads", attentionHeads);
                // 根据 attentionHeads 重新计算 headDim
                this.headDim = dModel / attentionHeads;
                this.maxLength = modelObject.optInt("max_length", maxLength);
                // vocab_size falls back to the default when the key is missing.
                this.vocabSize = modelObject.optInt("vocab_size", vocabSize);

                // 解析 supported_languages
                JSONArray languagesArray = json.getJSONArray("supported_languages");
                Log.i("ModelConfig", "Supported languages: " + languagesArray.toString()); // 打印解析后的 supportedLanguages
                this.supportedLanguages = new ArrayList<>(languagesArray.length());
                // Each entry must itself be an array, and only its second element is kept; for
                // example, ["A","B"] adds "B".
                for (int i = 0; i < languagesArray.length(); i++) {
                    JSONArray langEntry = languagesArray.getJSONArray(i);
                    String language = langEntry.getString(1);
                    this.supportedLanguages.add(language);
                }
            } catch (Exception e) { throw new RuntimeException(e); }
        }

        /**
         * Called by release; it empties the list in place rather than dropping it.
         */
        public void clearLanguages() {
            if (this.supportedLanguages != null) {
                this.supportedLanguages.clear();
            }
        }
    }

    /**
     * Sized and looped by decoderLayers, so the encoder-side names also cover decoderLayers
     * layers; encoderLayers plays no part here.
     */
    public final void initPastKeyNames() {
        pastKeyNames = new String[2][2][config.decoderLayers];
        for (int i = 0; i < config.decoderLayers; i++) {
            pastKeyNames[0][0][i] = "past_key_values." + i + ".encoder.key";
            pastKeyNames[0][1][i] = "past_key_values." + i + ".encoder.value";
            pastKeyNames[1][0][i] = "past_key_values." + i + ".decoder.key";
            pastKeyNames[1][1][i] = "past_key_values." + i + ".decoder.value";
        }
    }

    /**
     * tokenizer is assigned near the end of loadModels, so a load that fails earlier leaves this
     * true and a later call tries again.
     */
    public boolean isUninitialized() {
        return tokenizer == null;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * If a tokenizer already exists, the call only logs, even when the paths differ from the first
     * load. Any sessions left over from an earlier failed attempt are closed before new ones are
     * created.
     */
    public void loadModels(String decoderPath, String encoderPath, String initPath, String embedPath, String vocabPath, String configPath) {
        synchronized (TranslateEngine2.class) { // 加锁，保证同一时刻只有一次加载
            if (isUninitialized()) {
                Log.i("TranslateEngine", "load onnx translate_model");
                try {
                    env = OrtEnvironment.getEnvironment();
                    closeSession(decoderSession);
                    closeSession(encoderSession);
                    closeSession(cacheInitSession);
                    closeSession(embedLmHeadSession);
                    decoderSession = encoderSession = cacheInitSession = embedLmHeadSession = null;
                    // 初始化decoderSession
                    try (OrtSession.SessionOptions options = configureOptions(new OrtSession.SessionOptions())) {
                        decoderSession = env.createSession(decoderPath, options);
                    }
                    // 初始化编码器会话
                    try (OrtSession.SessionOptions encodeOptions = configureOptions(new OrtSession.SessionOptions())) {
                        encoderSession = env.createSession(encoderPath, encodeOptions);
                    }
                    // 初始化cacheInitSession
                    try (OrtSession.SessionOptions cacheInitOptions = configureOptions(new OrtSession.SessionOptions())) {
                        cacheInitSession = env.createSession(initPath, cacheInitOptions);
                    }
                    // 初始化embedAndLmheadSession
                    try (OrtSession.SessionOptions embedAndLmHeadOptions = configureOptions(new OrtSession.SessionOptions())) {
                        embedLmHeadSession = env.createSession(embedPath, embedAndLmHeadOptions);
                    }
                    // 加载配置 和 tokenizer
                    config = new ModelConfig(configPath);
                    Tokenizer tokenizerTemp = new Tokenizer();
                    tokenizerTemp.loadVocab(vocabPath);
                    Log.i("TranslateEngine", "supLangs " + config.supportedLanguages);
                    tokenizer = new Tokenizer2(tokenizerTemp, config.supportedLanguages);
                    Log.i("TranslateEngine", "succ load onnx translate_model");
                    // Needs config.decoderLayers, so it runs after the config loads; ready is set
                    // only after it.
                    initPastKeyNames();
                    ready = true;
                } catch (
                        OrtException e) {
                    throw new RuntimeException(e);
                }
            } else {
                Log.i("TranslateEngine", "onnx translate_model already exist");
            }
        }
    }

    /**
     * 执行 decoder 推理
     */
    public OrtSession.Result runDecoder(Map<String, OnnxTensor> decoderInputs) throws OrtException {
        // This gate checks ready, not the session itself; release clears ready first, so after
        // release this throws instead of hitting a null session.
        if (!ready) {
            throw new IllegalStateException("decoderSession 尚未初始化，无法执行 runDecoderSession");
        }
        return decoderSession.run(decoderInputs);
    }

    /**
     * 执行 embedAndLmheadSession 推理
     */
    public OrtSession.Result runEmbedAndLmHead(Map<String, OnnxTensor> embeddingInputs) throws OrtException {
        if (!ready) {
            throw new IllegalStateException("embedAndLmheadSession 尚未初始化，无法执行 runEmbedAndLmHeadSession");
        }
        return embedLmHeadSession.run(embeddingInputs);
    }

    /**
     * 执行 encoder 推理
     */
    public OrtSession.Result runEncoder(Map<String, OnnxTensor> encoderInputs) throws OrtException {
        if (!ready) {
            throw new IllegalStateException("encoderSession 尚未初始化，无法执行 runEncoderSession");
        }
        return encoderSession.run(encoderInputs);
    }

    /**
     * 执行 cacheInitSession 推理
     */
    public OrtSession.Result runCacheInit(Map<String, OnnxTensor> cacheInitInputs) throws OrtException {
        if (!ready) {
            throw new IllegalStateException("cacheInitSession 尚未初始化，无法执行 runInitCacheSession");
        }
        return cacheInitSession.run(cacheInitInputs);
    }

    /**
     * Turns off memory-pattern planning, the CPU arena allocator and graph optimizations for every
     * session this engine creates.
     */
    public final OrtSession.SessionOptions configureOptions(OrtSession.SessionOptions options) throws OrtException {
        options.setMemoryPatternOptimization(false);
        options.setCPUArenaAllocator(false);
        options.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.NO_OPT);
        return options;
    }

    private static void closeSession(OrtSession session) throws OrtException {
        if (session != null) {
            session.close();
        }
    }

    /**
     * Tokenizes message for the given language through Tokenizer2; before a load the tokenizer is
     * null and this throws NullPointerException.
     */
    public List<Integer> encode(String message, String language) {
        Log.i("TranslateEngine", "tokenizerEncode: " + message);
        return tokenizer.encode(message, language);
    }
}
