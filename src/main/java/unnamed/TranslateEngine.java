/*
 * Loads a translation model from one directory and runs its parts: encoder, decoder and
 * cache-initializer ONNX sessions, a config.json of hyperparameters and languages, a memory-mapped
 * quantized embedding weight file, and a language-embedding plus LM-head session built from that
 * buffer. A shared instance comes from getInstance. initialize(modelDir) must run before any
 * accessor or run method, since config, embeddingStore and the sessions are null until then.
 * initialize also preloads embeddings for the codes in languageCodes, and it sets ready only after
 * every step succeeds. Each run method checks ready and then passes the caller's tensor map
 * straight to its session; release clears ready and closes the environment, sessions and embedding
 * store.
 */
package unnamed;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 翻译引擎核心类，负责加载模型、管理嵌入以及执行翻译推理。
 * <p>提供单例访问，支持多语言对翻译。</p>
 */
public class TranslateEngine {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed engine
     * to other threads.
     */
    public static volatile TranslateEngine instance = null;

    // ================= 基础配置参数 =================
    public final int beamSize = 1;

    /**
     * Set by initialize and passed to the embedding store on every later language load.
     */
    public String modelDir;

    // ================= 模型与会话组件 =================
    public String[][][] pastKeyValueNames;
    /**
     * Obtained in initialize and used to create every session made there; release closes it.
     */
    public OrtEnvironment env;



    // ================= ONNX 会话资源 =================
    public OrtSession encoderSession;
    public OrtSession decoderSession;
    public OrtSession cacheInitSession;
    public OrtSession langEmbedLmHeadSession; // 语言嵌入和LM头会话

    // ================= 状态与缓存 =================
    public boolean ready = false;
    /**
     * Read once, when initialize constructs the EmbeddingStore; changing it afterwards does not
     * resize the existing store.
     */
    public int cacheCapacity = 8; // 嵌入缓存容量

    // ================= 模型资源 =================
    public MappedByteBuffer embeddingBuffer; // 内存映射的嵌入权重


    // ================= 组件实例 =================
    public ModelConfig config;


    // ================= 业务数据 =================
    public EmbeddingStore embeddingStore; // 语言嵌入缓存
    /**
     * Each code is loaded in order during initialize, before ready is set. If one load throws,
     * initialize fails and the engine stays not ready.
     */
    public String[] languageCodes = {"en", "zh", "fr", "ru", "id", "es", "hi"}; // 初始化时预加载的语言代码列表

    public TranslateEngine() {
    }

    /**
     * 获取单例实例（双重检查锁定）
     */
    public static TranslateEngine getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two engines.
        if (instance == null) {
            synchronized (TranslateEngine.class) {
                if (instance == null) {
                    instance = new TranslateEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 配置 SessionOptions，关闭图优化、内存模式优化和 CPU 内存池
     */
    public final OrtSession.SessionOptions configureOptions(OrtSession.SessionOptions options) throws OrtException {
        // initialize passes a fresh options object through here for each of the encoder, decoder
        // and cache-initializer sessions. The caller keeps ownership of the object and closes it
        // after the session is created.
        options.addCPU(false);
        options.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.NO_OPT);
        options.setMemoryPatternOptimization(false);
        options.setCPUArenaAllocator(false);
        return options;
    }

    /**
     * 将文本编码为 ID 列表
     */
    public List<Integer> encodeToList(String text, Tokenizer tokenizer) {
        int[] ids = tokenizer.encode(text);
        // Boxes the tokenizer's int array into a List<Integer>; decodeIds does the reverse
        // conversion.
        return Arrays.stream(ids).boxed().collect(Collectors.toList());
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // Cleared first so the run methods reject new calls while resources are being closed.
        ready = false;
        try {
            if (env != null) env.close();
            if (encoderSession != null) encoderSession.close();
            if (decoderSession != null) decoderSession.close();
            if (cacheInitSession != null) cacheInitSession.close();
            if (langEmbedLmHeadSession != null) langEmbedLmHeadSession.close();
            if (config != null) config.clearLanguages();
            if (embeddingStore != null) embeddingStore.closeAll();
        } catch (OrtException e) {
            // OrtException is rethrown unchecked, so callers of release need no checked handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores null and logs instead of throwing, so cleanup in initialize's finally block cannot
     * hide the exception that triggered it.
     */
    private static void closeQuietly(AutoCloseable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception e) {
            Log.w("TranslateEngine5812", "close failed", e);
        }
    }

    // ================= 配置访问器 =================
    public String getLanguageCode(String languageName) {
        // Returns null for a name not listed in config.json.
        return config.nameToCode.get(languageName);
    }

    public int getNumHeads() {
        return config.attentionHeads;
    }

    public int getHiddenSize() {
        return config.hiddenSize;
    }

    public int getDecoderLayers() {
        return config.decoderLayers;
    }

    public int getHeadDim() {
        return config.headDim;
    }

    public int getLanguageId(String languageName) {
        // Unboxing makes an unknown name throw NullPointerException rather than return a sentinel
        // index.
        return config.nameToIndex.get(languageName);
    }

    public EmbeddingStore.LangModel getEmbedding(String languageCode) throws IOException, OrtException {
        // Needs initialize to have run, because embeddingStore, embeddingBuffer and config are
        // null before that.
        return embeddingStore.acquireModel(languageCode, embeddingBuffer, modelDir, config.hiddenSize, env);
    }

    public OrtEnvironment getEnvironment() {
        return env;
    }

    public String getDecoderKeyName(int numBlock) {
        // pastKeyValueNames is indexed [0 encoder / 1 decoder][0 key / 1 value][layer]. numBlock
        // must lie in 0..decoderLayers-1, or the array access throws.
        return pastKeyValueNames[1][0][numBlock];
    }

    public String getDecoderValueName(int numBlock) {
        return pastKeyValueNames[1][1][numBlock];
    }


    public String getEncoderKeyName(int numBlock) {
        return pastKeyValueNames[0][0][numBlock];
    }

    public String getEncoderValueName(int numBlock) {
        return pastKeyValueNames[0][1][numBlock];
    }

    /**
     * 将输入的token ID序列解码为文本字符串
     *
     * @param ids 待解码的token ID列表
     * @return 解码后的文本字符串
     */
    public String decodeIds(List<Integer> ids, Tokenizer tokenizer) {
        int[] idArray = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            // A null element in ids throws NullPointerException on unboxing.
            idArray[i] = ids.get(i);
        }
        return tokenizer.decode(idArray);
    }


    // ================= 初始化方法 =================

    /**
     * 加载权重文件（.bin）并内存映射
     */
    public final void loadWeights(String searchPath) throws IOException {
        File file = new File(searchPath);
        // Closing the stream here does not affect the buffer, because a mapping stays valid after
        // its channel is closed.
        try (FileInputStream fis = new FileInputStream(file)) {
            FileChannel channel = fis.getChannel();
            // The buffer is read-only. FileChannel.map rejects regions over Integer.MAX_VALUE
            // bytes, so the weight file must stay under 2 GiB.
            embeddingBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());

        }
    }

    /**
     * 初始化过去键值对的名称映射
     */
    public final void initCacheNames() {
        // With decoderLayers 12 this builds a 2x2x12 array, and pastKeyValueNames[1][0][3] becomes
        // "past_key_values.3.decoder.key". The encoder-side names are also sized by decoderLayers.
        pastKeyValueNames = new String[2][2][config.decoderLayers];
        for (int i = 0; i < config.decoderLayers; i++) {
            pastKeyValueNames[0][0][i] = "past_key_values." + i + ".encoder.key";
            pastKeyValueNames[0][1][i] = "past_key_values." + i + ".encoder.value";
            pastKeyValueNames[1][0][i] = "past_key_values." + i + ".decoder.key";
            pastKeyValueNames[1][1][i] = "past_key_values." + i + ".decoder.value";
        }
    }

    /**
     * 初始化引擎：加载所有必要的ONNX模型会话、配置、嵌入权重等
     *
     * @param modelDir 模型文件存放目录
     */
    public void initialize(String modelDir) {
        Log.i("TranslateEngine5812", "load onnx translate_model " + modelDir);
        OrtSession.SessionOptions sessionOptions1 = null;
        OrtSession.SessionOptions sessionOptions2 = null;
        OrtSession.SessionOptions sessionOptions = null;
        boolean ok = false;
        try {
            // Stored first because loadLanguage reads modelDir during the preload loop below.
            this.modelDir = modelDir;
            env = OrtEnvironment.getEnvironment();
            sessionOptions1 = configureOptions(new OrtSession.SessionOptions());
            decoderSession = env.createSession(modelDir + "/decoder.onnx", sessionOptions1);
            sessionOptions2 = configureOptions(new OrtSession.SessionOptions());
            encoderSession = env.createSession(modelDir + "/encoder.onnx", sessionOptions2);
            sessionOptions = configureOptions(new OrtSession.SessionOptions());
            cacheInitSession = env.createSession(modelDir + "/cache_initializer.onnx", sessionOptions);
            // Config must load before initCacheNames, which sizes its array from decoderLayers,
            // and before the language-embedding session, which takes hiddenSize.
            config = new ModelConfig(modelDir + "/config.json");
            initCacheNames();
            // The mapped buffer must exist before the factory call below, which receives it.
            loadWeights(modelDir + "/all_emb_weight/model.shared.weight_quantized.bin");
            langEmbedLmHeadSession = LanguageEmbeddingFactory.createSession(
                    embeddingBuffer,
                    modelDir + "/lang_emb_weight/lang_tok_map.txt",
                    config.hiddenSize,
                    modelDir + "/lang_emb_weight/skeleton_emb_and_lm_head.onnx",
                    env);
            // Created before the preload loop because loadLanguage dereferences the store.
            embeddingStore = new EmbeddingStore(cacheCapacity);


            // 加载预设语言的嵌入到缓存
            for (String code : languageCodes) {
                loadLanguage(code);
            }
            // Reached only when every load succeeded; ready gates all the run methods.
            ready = true;
            ok = true;
        } catch (OrtException | IOException e) {
            throw new RuntimeException(e);
        } finally {
            // The options are always closed; when loading throws, the sessions created so far are
            // closed too.
            closeQuietly(sessionOptions1);
            closeQuietly(sessionOptions2);
            closeQuietly(sessionOptions);
            // On failure the four session fields are closed and nulled. ready stays false, so the
            // run methods keep rejecting calls.
            if (!ok) {
                closeQuietly(decoderSession);
                decoderSession = null;
                closeQuietly(encoderSession);
                encoderSession = null;
                closeQuietly(cacheInitSession);
                cacheInitSession = null;
                closeQuietly(langEmbedLmHeadSession);
                langEmbedLmHeadSession = null;
            }
        }
    }

    /**
     * 预加载指定语言的嵌入到缓存中
     *
     * @param languageCode 语言代码
     */
    public void loadLanguage(String languageCode) throws IOException, OrtException {
        // Uses the mapped buffer, directory and hidden size captured during initialize.
        embeddingStore.getOrLoadModel(languageCode, embeddingBuffer, modelDir, config.hiddenSize, env);

    }

    /**
     * 准备多语言对：将源语言和目标语言名称映射为语言代码，并加载其嵌入到缓存
     *
     * @param srcLang  源语言名称
     * @param tgtLang  目标语言名称
     */
    public void prepareLanguagePair(String srcLang, String tgtLang) throws OrtException, IOException {
        // Before initialize completes, this returns silently instead of throwing as the run
        // methods do.
        if (!ready) return;
        String _srcLang = srcLang;
        String _tgtLang = tgtLang;

        // Names are mapped to codes here. An unknown name yields null, which is then passed on to
        // loadLanguage.
        srcLang = config.nameToCode.get(srcLang);
        tgtLang = config.nameToCode.get(tgtLang);
        Log.e("Ancoding1234", "_srcLang:" + _srcLang + " _tgtLang:" + _tgtLang);

        Log.e("Ancoding1234", "srcLang:" + srcLang + " tgtLang:" + tgtLang);

        loadLanguage(srcLang);
        loadLanguage(tgtLang);
    }

    /**
     * Takes language codes directly, whereas prepareLanguagePair takes display names from
     * config.json.
     */
    public void loadLanguagePair(String srcLang, String tgtLang) throws OrtException, IOException {
        if (!ready) return;
        loadLanguage(srcLang);
        loadLanguage(tgtLang);
    }

    // ================= 核心推理方法 =================


    /**
     * 执行解码器推理
     *
     * @param inputs 输入张量映射
     * @return 解码器输出结果
     * @throws OrtException 当底层ONNX操作失败时抛出
     */
    public OrtSession.Result runDecoder(Map<String, OnnxTensor> inputs)
            throws OrtException, IllegalStateException {
        // All five run methods share this guard: before initialize sets ready, they throw
        // IllegalStateException instead of touching a null session.
        if (!ready) {
            throw new IllegalStateException("cacheInitSession 尚未初始化，无法执行 runInitCacheSession");
        }
        return decoderSession.run(inputs);
    }

    /**
     * 使用给定会话执行词嵌入+输出头推理
     *
     * @param inputs 输入张量
     * @return 输出结果
     * @throws OrtException 当底层ONNX操作失败时抛出
     */
    public OrtSession.Result runEmbedAndLmHead(Map<String, OnnxTensor> inputs, OrtSession session)
            throws OrtException, IllegalStateException, IOException {
        if (!ready) {
            throw new IllegalStateException("尚未初始化，无法执行 runEmbedAndLmHeadSession");
        }
        // Runs whichever session the caller passes, not langEmbedLmHeadSession; only the ready
        // flag is checked.
        return session.run(inputs);
    }

    /**
     * 执行编码器推理
     *
     * @param inputs 输入张量
     * @return 编码器输出结果
     * @throws OrtException 当底层ONNX操作失败时抛出
     */
    public OrtSession.Result runEncoder(Map<String, OnnxTensor> inputs)
            throws OrtException, IllegalStateException {
        if (!ready) {
            throw new IllegalStateException("encoderSession 尚未初始化，无法执行 runEncoderSession");
        }
        return encoderSession.run(inputs);
    }

    /**
     * 执行缓存初始化模型
     *
     * @param inputs 输入张量
     * @return 缓存初始化模型的输出
     * @throws OrtException 当底层ONNX操作失败时抛出
     */
    public OrtSession.Result runCacheInit(Map<String, OnnxTensor> inputs)
            throws OrtException, IllegalStateException {
        if (!ready) {
            throw new IllegalStateException("cacheInitSession 尚未初始化，无法执行 runInitCacheSession");
        }
        return cacheInitSession.run(inputs);
    }


    /**
     * 执行语言嵌入与输出头会话推理
     *
     * @param inputs 输入张量
     * @return 输出结果
     * @throws OrtException 当底层ONNX操作失败时抛出
     */
    public OrtSession.Result runLangEmbedLmHead(Map<String, OnnxTensor> inputs)
            throws OrtException, IllegalStateException {
        if (!ready) {
            throw new IllegalStateException("尚未初始化，无法执行 langEmbedLmHeadSession");
        }
        return langEmbedLmHeadSession.run(inputs);
    }

    // ================= 内部静态配置类 =================

    /**
     * 模型配置信息封装类，用于解析和存储模型超参数
     * <p>从 config.json 文件中读取模型架构参数和支持的语言列表</p>
     */
    public static class ModelConfig {
        /**
         * A successful constructor overwrites every field below, so these defaults never survive
         * into a built config.
         */
        public int hiddenSize = 512;
        public int attentionHeads = 8;
        public int decoderLayers = 12;
        public int encoderLayers = 6;
        /**
         * Computed from the defaults (512 / 8 = 64) at field initialization, then recomputed once
         * the real values are read.
         */
        public int headDim = hiddenSize / attentionHeads;
        public int maxLength = 200;
        public int vocabSize = 150063;

        public Map<String, String> codeToName;
        public Map<String, String> nameToCode;
        public Map<String, Integer> nameToIndex;
        public List<String> languages;

        /**
         * 构造函数，从指定路径加载配置文件
         *
         * @param configPath config.json 文件的完整路径
         */
        public ModelConfig(String configPath) {
            try {
                Log.i("ModelConfig", "Loading model config from: " + configPath);
                String jsonStr = readFile(configPath);
                JsonObject jsonObject = new Gson().fromJson(jsonStr, JsonObject.class);
                // 解析模型超参数
                JsonObject model = jsonObject.getAsJsonObject("model");
                // A missing key makes get return null, and the getAsInt that follows then throws
                // NullPointerException, aborting construction.
                hiddenSize = model.get("d_model").getAsInt();
                decoderLayers = model.get("decoder_layers").getAsInt();
                encoderLayers = model.get("encoder_layers").getAsInt();
                attentionHeads = model.get("attention_heads").getAsInt();
                // Integer division: d_model 512 with 8 heads gives 64. Any remainder is dropped,
                // and 0 heads throws ArithmeticException.
                headDim = hiddenSize / attentionHeads;
                maxLength = model.get("max_length").getAsInt();
                vocabSize = model.get("vocab_size").getAsInt();

                // 解析支持的语言列表
                JsonArray languageArray = jsonObject.getAsJsonArray("supported_languages");
                Log.i("ModelConfig", "Supported languages: " + languageArray.toString());
                languages = new ArrayList<>(languageArray.size());
                codeToName = new HashMap<>();
                nameToCode = new HashMap<>();
                nameToIndex = new HashMap<>();
                for (int i = 0; i < languageArray.size(); i++) {
                    // Each entry is a [code, name] pair, and its position i becomes the language
                    // index, so [["en","English"],["zh","Chinese"]] maps Chinese to 1. A repeated
                    // name overwrites the earlier code and index in the maps but appears twice in
                    // languages.
                    JsonArray language = languageArray.get(i).getAsJsonArray();
                    String code = language.get(0).getAsString();
                    String name = language.get(1).getAsString();
                    languages.add(name);
                    codeToName.put(code, name);
                    nameToCode.put(name, code);
                    nameToIndex.put(name, i);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * 清除语言列表数据
         */
        public void clearLanguages() {
            // Only the list is cleared; the three lookup maps keep their entries.
            if (languages != null) {
                languages.clear();
            }
        }

        /**
         * 读取文本文件内容
         *
         * @param filePath 文件路径
         * @return 文件内容的字符串
         * @throws IOException 读取文件失败时抛出
         */
        public final String readFile(String filePath) throws IOException {
            File file = new File(filePath);
            StringBuilder content = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line, including the last, gets a \n appended, so the original line
                    // endings are normalized.
                    content.append(line).append("\n");
                }
            }
            return content.toString();
        }
    }
}
