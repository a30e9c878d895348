/*
 * Caches a tokenizer and ONNX session pair for each language, loading a pair on first request and
 * evicting one when maxSize entries are cached. acquireModel counts a use for a cached language
 * and otherwise loads through getOrLoadModel. On a full cache, getOrLoadModel evicts the language
 * with the smallest use count. Evicted models are kept open in a list until closeAll closes the
 * cached and the evicted models and empties all three collections.
 */
package unnamed;

import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import android.util.Log;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EmbeddingStore {
    public ConcurrentHashMap<String, LangModel> models;
    /**
     * Use count per cached language; findLeastUsedKey reads only this map, and its keys follow
     * those of models.
     */
    public ConcurrentHashMap<String, Integer> usageCounts;
    public int maxSize;
    /** Evicted models a running translation may still hold; closeAll closes them. */
    public List<LangModel> evictedModels;

    public EmbeddingStore(int maxSize) {
        this.maxSize = maxSize;
        this.models = new ConcurrentHashMap<>();
        this.usageCounts = new ConcurrentHashMap<>();
        this.evictedModels = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns a cached model without counting a use; only acquireModel raises the count.
     */
    public LangModel getOrLoadModel(String lang,MappedByteBuffer weightBuffer, String modelDir, int threads, OrtEnvironment env) throws IOException, OrtException {
        if(models.containsKey(lang))
            return models.get(lang);
        LangModel langModel = new LangModel();
        // The load runs before any eviction, so a load that throws leaves the cache unchanged.
        langModel.load(lang, weightBuffer, modelDir, threads,env);
        if (models.size() >= maxSize) {
            // With maxSize 2 and counts {en=3, fr=1}, loading de evicts fr and leaves {en=3,
            // de=1}.
            String tobeRemovedKey = findLeastUsedKey();
            LangModel evicted = models.remove(tobeRemovedKey);
            usageCounts.remove(tobeRemovedKey);
            if (evicted != null)
                evictedModels.add(evicted);
        }
        models.put(lang, langModel);
        // A new entry starts at one use, so unless it is acquired again it is among the first
        // candidates for eviction.
        usageCounts.put(lang, 1);
        Log.i("TranslateLangModelManager", "addLangModel: " + lang);
        return langModel;
    }
    public void closeAll() throws OrtException {
        usageCounts.clear();
        for (LangModel langModel : models.values())
            langModel.close();
        models.clear();
        for (LangModel langModel : evictedModels)
            langModel.close();
        evictedModels.clear();
    }
    public LangModel acquireModel(String lang,MappedByteBuffer weightBuffer, String modelDir, int threads, OrtEnvironment env) throws IOException, OrtException {
        if(models.containsKey(lang))
        {
            usageCounts.put(lang, usageCounts.getOrDefault(lang, 0) + 1);
            return models.get(lang);
        }
        return getOrLoadModel(lang,weightBuffer, modelDir, threads, env);
    }
    /**
     * Keeps only a strictly smaller count, so among ties the first entry in the map's iteration
     * order wins; returns null when there are no counts.
     */
    public final String findLeastUsedKey() {
        int min = Integer.MAX_VALUE;
        String key = null;
        for(Map.Entry<String, Integer> entry : usageCounts.entrySet())
            if(entry.getValue() < min)
            {
                min = entry.getValue();
                key = entry.getKey();
            }
        return key;
    }
    public static class LangModel {
        public Tokenizer tokenizer;
        public OrtSession session;
        public void load(String lang,MappedByteBuffer weightBuffer, String modelDir, int threads, OrtEnvironment env) throws IOException, OrtException {
            // With modelDir "/data/m" and lang "en", the tokenizer reads
            // "/data/m/emb_weight_and_spm/en/spm_bpe.model", and the session files sit in the same
            // folder.
            String modelPath = modelDir + "/emb_weight_and_spm/" + lang + "/spm_bpe.model";
            tokenizer = new Tokenizer();
            tokenizer.loadModel(modelPath);
            session = LanguageEmbeddingFactory.createSession(
                    weightBuffer,
                    modelDir + "/emb_weight_and_spm/" + lang + "/tokid_map.txt",
                    threads,
                    modelDir + "/emb_weight_and_spm/" + lang + "/skeleton_emb_and_lm_head.onnx",
                    env
            );
        }
        /**
         * Closes the tokenizer before the session.
         */
        public void close() throws OrtException {
            tokenizer.close();
            session.close();
        }
        public OrtSession getSession() {
            return session;
        }

        public Tokenizer getTokenizer() {
            return tokenizer;
        }
    }
}
