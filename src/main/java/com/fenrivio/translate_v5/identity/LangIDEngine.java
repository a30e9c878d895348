/*
 * Identifies the language of a text with an ONNX Runtime model. init builds the environment and
 * calls loadModels, which derives four paths under a langid directory; loadModel then opens the
 * session, reads the config, loads the tokenizer and reads the vocabulary. identify normalizes and
 * tokenizes the text, maps the tokens to ids padded or cut to the configured length, runs the
 * session and turns the output row into a label, optionally weighing two candidates the caller
 * gives. A shared instance comes from getInstance, and release or destroy frees what loading
 * built.
 */
package com.fenrivio.translate_v5.identity;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxTensorLike;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.TextUtils2;
import unnamed.FileUtils;
import unnamed.Tokenizer;
import unnamed.OnnxTensorUtils;

public class LangIDEngine {
  /**
   * Volatile, so the double-checked locking in getInstance hands other threads a fully constructed
   * engine.
   */
  public static volatile LangIDEngine instance;
  public ModelConfig config;
  public Tokenizer tokenizer;
  /**
   * Maps each token string to its model input id, as read from vocab.json; tokens absent from it
   * become 0.
   */
  public Map<String, Integer> vocab;
  public OrtEnvironment environment;
  public OrtSession session;

  public final OrtEnvironment getEnvironment() {
    return this.environment;
  }

  /**
   * Takes the candidate path only when both lan1 and lan2 are non-empty; with one or none it uses
   * identifySingle. Any exception from either path is printed and becomes "", so an unloaded
   * tokenizer also yields "" on both paths.
   */
  @Nullable
  public String identify(@NonNull String text, @Nullable String lan1, @Nullable String lan2) {
    try {
      List<String> candidates = new ArrayList<>();
      if (!TextUtils.isEmpty(lan1)) {
        candidates.add(lan1);
      }

      if (!TextUtils.isEmpty(lan2)) {
        candidates.add(lan2);
      }
      return candidates.size() != 2 ? this.identifySingle(text) : this.identifyWithCandidates(text, candidates);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }
  /**
   * If release throws, the stack trace is printed and the method returns before logging, so the
   * log line appears only after a completed release.
   */
  public void destroy() {
    try {
      this.release();
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    Log.i("LangIDEngine", "destroy。");
  }

  /**
   * Checks only the tokenizer, which loadModel assigns after the session and config are created
   * and before the vocabulary is read.
   */
  public boolean isReady() {
    return this.tokenizer != null;
  }

  // Confident when the top probability is high or clearly ahead of every candidate.
  public final boolean isConfident(float maxProb, float[] logitsSoftmax) {
    boolean confident;
    if ((double)maxProb > 0.5) {
      confident = true;
    } else {
      float[] probs = logitsSoftmax;
      int count = logitsSoftmax.length;

      int i;
      // Example: maxProb 0.45 with candidate values 0.05 and 0.08 gives gaps of 0.40 and 0.37,
      // both at least 0.35, so the result is confident. If the top label is itself a candidate,
      // its gap is 0 and the result is false. An empty array skips the loop and counts as
      // confident.
      for(i = 0; i < count; ++i) {
        float prob = probs[i];
        if (maxProb - prob < 0.35) {
          return false;
        }
      }

      confident = true;
    }
    return confident;
  }

  /**
   * Catches Throwable, so a failed load only prints a trace and leaves the engine partly or wholly
   * unloaded; a null directory only logs an error.
   */
  public void init(@Nullable File mode) {
    try {
      if(mode == null) {
        Log.e("LangIDEngine", "init, mode is null");
        return;
      }

      mode.getAbsolutePath();
      this.environment = OrtEnvironment.getEnvironment();
      this.loadModels(mode);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects config.json, langid.onnx, vocab.json and spm_bpe.model inside a langid subdirectory of
   * the given directory.
   */
  public final void loadModels(File mode) throws Exception {
    String modeDir = mode.getAbsolutePath();
    String configPath = modeDir + "/langid/config.json";
    String modelPath = modeDir + "/langid/langid.onnx";
    String vocabPath = modeDir + "/langid/vocab.json";
    String spmPath = modeDir + "/langid/spm_bpe.model";
    this.loadModel(modelPath, spmPath, configPath, vocabPath);
  }

  /**
   * Closes and nulls the session, tokenizer, config and vocabulary in that order. If closing the
   * session throws, the exception propagates and the later resources stay set. Afterwards isReady
   * is false, and init must run again before use.
   */
  public final void release() throws OrtException {
    if (this.session != null) {
      this.session.close();
    }

    this.session = null;
    if (this.tokenizer != null) {
      this.tokenizer.close();
    }

    this.tokenizer = null;
    if (this.config != null) {
      this.config.clearId2Label();
    }
    this.config = null;
    if (this.vocab != null) {
      this.vocab.clear();
    }
    this.vocab = null;
  }

  public final String identifySingle(String text) throws OrtException {
    String cleanText = TextUtils2.INSTANCE.normalizeText(text);
    Log.i("LangIDEngine", "text: " + text);
    Log.i("LangIDEngine", "cleanText: " + cleanText);
    if(cleanText == null || cleanText.isEmpty()) {
        Log.e("LangIDEngine", "identify, cleanText:" + cleanText + ", code:en");
        return "en";
    }

    if(this.tokenizer == null) {
        Log.w("LangIDEngine", "identify, cleanText:" + cleanText + ", code:null");
        return "";
    }
    Iterator<String> iterator = this.tokenizer.tokenize(cleanText).iterator();
    // Fills exactly maxSentenceLen ids. With a length of 4 and tokens a and b, the array is
    // [id(a), id(b), 0, 0]; tokens past the fourth are dropped.
    final int[] token = new int[ModelConfig.getMaxSentenceLen(this.config)];
    int j = 0;

    for(int maxLen = ModelConfig.getMaxSentenceLen(this.config); j < maxLen; ++j) {
        if (iterator.hasNext()) {
            // A token missing from vocab maps to id 0.
            Integer tokenId = (Integer)this.vocab.getOrDefault(iterator.next(), 0);
            token[j] = tokenId.intValue();
        } else {
            token[j] = 0;
        }
    }

    OnnxTensorLike inputIDsTensor = OnnxTensorUtils.createLongTensorFromInts(this.getEnvironment(), token);
    Log.i("LangIDEngine", "inputIDsTensor: " + Arrays.toString(inputIDsTensor.getInfo().getShape()));
    Map input = new HashMap();
    input.put("input", inputIDsTensor);
    float[][] logits;
    // The output is read inside the try, while the result is still open; the input tensor is
    // closed in finally even if the run throws.
    try (OrtSession.Result result = session.run((Map)input)) {
      logits = (float[][])((OnnxTensor)result.get("output").get()).getValue();
    } finally {
      inputIDsTensor.close();
    }
    Log.i("LangIDEngine", "run: " + Arrays.deepToString(logits));
    // Argmax over the raw logits picks the same label as argmax over their softmax, so no
    // normalization is needed here.
    final int argmax = OnnxTensorUtils.argmax(logits[0]);
   String code = (String) ModelConfig.getId2Label(this.config).get(argmax);
   Log.e("LangIDEngine", "identify, cleanText:" + cleanText + ", code:" + code);
   return code;
  }

  public final String identifyWithCandidates(String text, List<String> candidates) throws OrtException {
    String defaultCode = "en";
    String cleanText = null;

    Log.i("LangIDEngine", "text: " + text);
    List candidateIDs = new ArrayList(candidates.size());
    int index = 0;

    // Candidates that are not model labels are dropped, so candidateIDs can hold fewer than two
    // ids.
    for(int count = candidates.size(); index < count; ++index) {
      String candidate = candidates.get(index);
      Integer id = (Integer) ModelConfig.getLabel2Id(this.config).get(candidate);
      if (ModelConfig.getLabel2Id(this.config).containsKey(candidate)) {
        candidateIDs.add((Integer) ModelConfig.getLabel2Id(this.config).get(candidate));
      }
    }

    cleanText = TextUtils2.INSTANCE.normalizeText(text);
    Log.i("LangIDEngine", "cleanText: " + cleanText);
    if (cleanText == null || cleanText.isEmpty()) {
      return defaultCode;
    }
    // Unlike identifySingle, this path does not check for a null tokenizer; an unknown token maps
    // to id 0 here too.
    Iterator<String> iterator = this.tokenizer.tokenize(cleanText).iterator();
    int[] token = new int[ModelConfig.getMaxSentenceLen(this.config)];
    int j = 0;

    for(int maxLen = ModelConfig.getMaxSentenceLen(this.config); j < maxLen; ++j) {
      if (iterator.hasNext()) {
        token[j] = (Integer)this.vocab.getOrDefault(iterator.next(), 0);
      } else {
        token[j] = 0;
      }
    }

    OnnxTensorLike inputIDsTensor = OnnxTensorUtils.createLongTensorFromInts(this.getEnvironment(), token);
    Log.i("LangIDEngine", "inputIDsTensor: " + Arrays.toString(inputIDsTensor.getInfo().getShape()));
    Map input = new HashMap();
    input.put("input", inputIDsTensor);
    float[][] logits;
    try (OrtSession.Result result = session.run((Map)input)) {
      Log.i("LangIDEngine", "result run done.");

      logits = (float[][]) ((OnnxTensor) result.get("output").get()).getValue();
    } finally {
      inputIDsTensor.close();
    }
    float[] rawLogits = logits[0];
    // softmax works in place, so logits[0] holds probabilities afterwards
    float[] logitsSoftmax = this.softmax(rawLogits);
    int maxId = OnnxTensorUtils.argmax(logitsSoftmax);
    float maxProb =  logitsSoftmax[maxId];

    Log.i("LangIDEngine", "maxId: " + maxId);
    Log.i("LangIDEngine", "logitsSoftmax: " + ModelConfig.getId2Label(this.config).get(maxId) + " " + maxProb);

    // Because softmax already ran in place, these values are the candidates' probabilities from
    // the full distribution.
    float[] candidateLogits = new float[candidateIDs.size()];

    for(int i = 0; i < candidateIDs.size(); ++i) {
      int id = ((Integer)candidateIDs.get(i)).intValue();
      candidateLogits[i] = logits[0][id];
    }

    // When the result is confident, the overall top label wins even if it is not a candidate.
    if (this.isConfident(maxProb, candidateLogits)) {
          return ((String)ModelConfig.getId2Label(this.config).get(maxId));
    } else {
      // Otherwise the candidate values are normalized among themselves and the largest wins;
      // bestIdx stores the label id, not the position, and on a tie the earlier candidate is kept
      // because the comparison is strict. Example: maxProb 0.40 on another label, with candidates
      // at 0.30 and 0.10, fails the gap test; the candidate softmax then gives about 0.55 against
      // 0.45 and picks the first. This branch never gets an empty list, since an empty one makes
      // isConfident return true.
      float[] candidateSoftmax = this.softmax(candidateLogits);
      float best = Float.NEGATIVE_INFINITY;
      int bestIdx = 0;

      for(int i = 0; i < candidateIDs.size(); ++i) {
        float p = candidateSoftmax[i];
        if (p > best) {
          best = p;
          bestIdx = (Integer)candidateIDs.get(i);
        }
      }

      return (String)ModelConfig.getId2Label(this.config).get(bestIdx);
    }
  }

  /**
   * The session and config are created first, then the tokenizer is assigned, and the vocabulary
   * comes last; isReady relies on the tokenizer step. The session options are closed once the
   * session exists.
   */
  public final void loadModel(String modelPath, String spmPath, String configPath, String vocabPath) throws Exception {
    Log.i("LangIDEngine", "load modelPath: " + modelPath);
    Log.i("LangIDEngine", "load spmPath: " + spmPath);
    Log.i("LangIDEngine", "load configPath: " + configPath);
    Log.i("LangIDEngine", "load vocabPath: " + vocabPath);
    OrtSession.SessionOptions opts = this.configureOptions(new OrtSession.SessionOptions());
    this.session = getEnvironment().createSession(modelPath, opts);
    opts.close();
    this.config = new ModelConfig(configPath);

    this.tokenizer = new Tokenizer();
    this.tokenizer.load(spmPath);

    // This empty map is replaced by the Gson result, a JSON object that maps each token to an
    // integer id.
    this.vocab = new HashMap();
    Log.i("LangIDEngine", "vocabPath:" + vocabPath);
    String v = FileUtils.readText(vocabPath);
    Gson g = new Gson();
    this.vocab = g.fromJson(v, new TypeToken<HashMap<String, Integer>>(){}.getType());
  }

  /**
   * Turns off memory pattern optimization, the CPU arena allocator and graph optimizations, and
   * returns the same options object so it can be passed straight to createSession.
   */
  public final OrtSession.SessionOptions configureOptions(OrtSession.SessionOptions opts) throws OrtException {
    opts.setMemoryPatternOptimization(false);
    opts.setCPUArenaAllocator(false);
    opts.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.NO_OPT);
    return opts;
  }

  /**
   * Overwrites the input array and returns it. Example: [0, ln 3] becomes the exp values [1, 3],
   * whose sum is 4, and then [0.25, 0.75]. An empty array comes back empty.
   */
  public final float[] softmax(float[] logits) {
    float sum = (float)0.0;

    for(int i = 0; i < logits.length; ++i) {
      logits[i] = (float)Math.exp((double)logits[i]);
      sum += logits[i];
    }

    for(int i = 0; i < logits.length; ++i) {
      logits[i] /= sum;
    }
    return logits;
  }

  /**
   * Creates the engine lazily without loading any model, so init must still be called on the
   * returned instance.
   */
  public static LangIDEngine getInstance() {
    if (instance == null) {
      synchronized(LangIDEngine.class) {
        if (instance == null) {
          instance = new LangIDEngine();
        }
      }
    }
    return instance;
  }
  /**
   * Model settings parsed from config.json; label2Id is built as the inverse of id2Label.
   */
  public static class ModelConfig {
    public int maxSentenceLen;
    public int embedDim;
    public int vocabSize;
    public int numClasses;
    public Map<Integer, String> id2Label;
    public Map<String, Integer> label2Id;

    public static int getMaxSentenceLen(ModelConfig config) {
      return config.maxSentenceLen;
    }

    public static Map getId2Label(ModelConfig config) {
      return config.id2Label;
    }

    public static Map getLabel2Id(ModelConfig config) {
      return config.label2Id;
    }
    /**
     * The id2label keys are decimal strings parsed to integers, and a non-numeric key throws
     * NumberFormatException. If two ids share a label, label2Id keeps whichever id the HashMap
     * iteration visits last.
     */
    public ModelConfig(String configPath) throws IOException {
      Log.i("LangIDEngine", "ModelConfig, configPath:" + configPath);
      String v = FileUtils.readText(configPath);
      JsonObject o =
          JsonParser.parseString(v).getAsJsonObject();
      maxSentenceLen = o.get("max_sentence_len").getAsInt();
      embedDim = o.get("embed_dim").getAsInt();
      vocabSize = o.get("vocab_size").getAsInt();
      numClasses = o.get("num_classes").getAsInt();
      JsonObject id2LabelJson = o.getAsJsonObject("id2label");
      id2Label = new HashMap<>();

      Iterator<Map.Entry<String, JsonElement>> entryIterator = id2LabelJson.entrySet().iterator();
      while(entryIterator.hasNext()) {
        Map.Entry<String, JsonElement> entry = entryIterator.next();
        id2Label.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsString());
      }

      label2Id = new HashMap<>();
      for (Map.Entry<Integer, String> stringEntry : id2Label.entrySet()) {
        label2Id.put(stringEntry.getValue(),stringEntry.getKey());
      }
    }

    /**
     * Clears id2Label only; label2Id keeps its entries.
     */
    public void clearId2Label() {
      if(id2Label != null) {
        id2Label.clear();
      }
    }

  }
}
