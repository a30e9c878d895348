/*
 * The offline translation pack the offline stand-in serves, made here: no model can be had, so the pack holds
 * the smallest files the app's offline translator (TranslationEngine's format version 1: TranslateEngine2 and
 * OnnxTranslator on onnxruntime) loads and runs, with the inputs and outputs it feeds and reads. The ONNX graphs
 * copy: the encoder keeps the source tokens, and the decoder gives at its n-th step the n-th source token, so
 * onnxruntime's "translation" of a sentence is the sentence itself. The tokenizer is a character-level
 * SentencePiece model of printable ASCII. Written with a small protobuf writer (ONNX and SentencePiece are
 * protobuf formats).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class OfflinePack {

    private static final int MAX_LENGTH = 256;

    private OfflinePack() {
    }

    /** The pack's zip: folder/translate/ with the config, the four graphs and the tokenizer; languages are [code, name] pairs. */
    static byte[] zip(String folder, List<String[]> languages) throws IOException {
        StringBuilder pieces = new StringBuilder("\u2581");
        for (char c = '!'; c <= '~'; c++) pieces.append(c);
        int vocab = 3 + pieces.length() + languages.size() + 1;
        StringBuilder config = new StringBuilder("{\"version\":1,\"model\":{\"d_model\":1,\"decoder_layers\":1,\"encoder_layers\":1,"
                + "\"attention_heads\":1,\"max_length\":" + MAX_LENGTH + ",\"vocab_size\":" + vocab + "},\"supported_languages\":[");
        for (int i = 0; i < languages.size(); i++) {
            config.append(i == 0 ? "" : ",").append("[\"").append(languages.get(i)[0]).append("\",\"").append(languages.get(i)[1]).append("\"]");
        }
        config.append("]}");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, folder + "/translate/config.json", config.toString().getBytes(StandardCharsets.UTF_8));
            put(zip, folder + "/translate/embed_and_lm_head.onnx", embedAndLmHead(vocab));
            put(zip, folder + "/translate/encoder.onnx", encoder());
            put(zip, folder + "/translate/cache_initializer.onnx", cacheInitializer());
            put(zip, folder + "/translate/decoder.onnx", decoder());
            put(zip, folder + "/translate/sentencepiece.model", sentencePiece(pieces.toString()));
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }

    /** input_ids become their embedding (the id as a float, [B, L, 1]); pre_logits (an id as a float) become logits peaked at that id. */
    private static byte[] embedAndLmHead(int vocab) {
        float[] ids = new float[vocab];
        for (int i = 0; i < vocab; i++) ids[i] = i;
        return model(new Proto()
                .message(1, node("Cast", new String[] {"input_ids"}, "ids", attribute("to", 1)))
                .message(1, node("Unsqueeze", new String[] {"ids", "axis2"}, "embeds"))
                .message(1, node("Equal", new String[] {"vocab", "pre_logits"}, "hit"))
                .message(1, node("Cast", new String[] {"hit"}, "hit_f", attribute("to", 1)))
                .message(1, node("Mul", new String[] {"hit_f", "peak"}, "logits"))
                .message(5, tensor("vocab", 1, new long[] {vocab}, floats(ids)))
                .message(5, tensor("axis2", 7, new long[] {1}, longs(2)))
                .message(5, tensor("peak", 1, new long[] {}, floats(20f)))
                .message(11, value("input_ids", 7)).message(11, value("pre_logits", 1)).message(11, value("use_lm_head", 9))
                .message(12, value("embeds", 1)).message(12, value("logits", 1)));
    }

    /** The encoder keeps the embedded source tokens. */
    private static byte[] encoder() {
        return model(new Proto()
                .message(1, node("Identity", new String[] {"embed_matrix"}, "hidden"))
                .message(11, value("input_ids", 7)).message(11, value("attention_mask", 7)).message(11, value("embed_matrix", 1))
                .message(12, value("hidden", 1)));
    }

    /** The cross-attention cache of the one layer: the source tokens as [1, heads, S, headDim]. */
    private static byte[] cacheInitializer() {
        return model(new Proto()
                .message(1, node("Unsqueeze", new String[] {"encoder_hidden_states", "axis1"}, "key"))
                .message(1, node("Identity", new String[] {"key"}, "value"))
                .message(5, tensor("axis1", 7, new long[] {1}, longs(1)))
                .message(11, value("encoder_hidden_states", 1))
                .message(12, value("key", 1)).message(12, value("value", 1)));
    }

    /**
     * Step n (the self-attention cache holds n tokens) gives the n-th source token as pre_logits, and the end token 2
     * past the source; the cache grows by the step's input.
     */
    private static byte[] decoder() {
        return model(new Proto()
                .message(1, node("Pad", new String[] {"past_key_values.0.encoder.key", "pads", "end"}, "padded"))
                .message(1, node("Shape", new String[] {"past_key_values.0.decoder.key"}, "shape"))
                .message(1, node("Gather", new String[] {"shape", "two"}, "step", attribute("axis", 0)))
                .message(1, node("Gather", new String[] {"padded", "step"}, "pre_logits", attribute("axis", 2)))
                .message(1, node("Unsqueeze", new String[] {"embed_matrix", "axis1"}, "token"))
                .message(1, node("Concat", new String[] {"past_key_values.0.decoder.key", "token"}, "present.key", attribute("axis", 2)))
                .message(1, node("Concat", new String[] {"past_key_values.0.decoder.value", "token"}, "present.value", attribute("axis", 2)))
                .message(5, tensor("pads", 7, new long[] {8}, longs(0, 0, 0, 0, 0, 0, MAX_LENGTH, 0)))
                .message(5, tensor("end", 1, new long[] {}, floats(2f)))
                .message(5, tensor("two", 7, new long[] {}, longs(2)))
                .message(5, tensor("axis1", 7, new long[] {1}, longs(1)))
                .message(11, value("input_ids", 7)).message(11, value("encoder_attention_mask", 7)).message(11, value("embed_matrix", 1))
                .message(11, value("past_key_values.0.encoder.key", 1)).message(11, value("past_key_values.0.encoder.value", 1))
                .message(11, value("past_key_values.0.decoder.key", 1)).message(11, value("past_key_values.0.decoder.value", 1))
                .message(12, value("pre_logits", 1)).message(12, value("present.key", 1)).message(12, value("present.value", 1)));
    }

    /** A model of opset 13 around a graph. */
    private static byte[] model(Proto graph) {
        return new Proto().varint(1, 7).string(2, "standin")
                .message(7, graph.string(2, "standin"))
                .message(8, new Proto().string(1, "").varint(2, 13)).bytes();
    }

    private static Proto node(String op, String[] inputs, String output, Proto... attributes) {
        Proto node = new Proto();
        for (String input : inputs) node.string(1, input);
        node.string(2, output).string(3, output).string(4, op);
        for (Proto attribute : attributes) node.message(5, attribute);
        return node;
    }

    private static Proto attribute(String name, long value) {
        return new Proto().string(1, name).varint(3, value).varint(20, 2);
    }

    private static Proto tensor(String name, int type, long[] dims, byte[] data) {
        Proto tensor = new Proto();
        for (long dim : dims) tensor.varint(1, dim);
        return tensor.varint(2, type).string(8, name).bytes(9, data);
    }

    /** A graph input or output of an element type (1 float, 7 int64, 9 bool) and any shape. */
    private static Proto value(String name, int type) {
        return new Proto().string(1, name).message(2, new Proto().message(1, new Proto().varint(1, type)));
    }

    private static byte[] floats(float... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (float value : values) buffer.putFloat(value);
        return buffer.array();
    }

    private static byte[] longs(long... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 8).order(ByteOrder.LITTLE_ENDIAN);
        for (long value : values) buffer.putLong(value);
        return buffer.array();
    }

    /** A character model: <unk>, <s>, </s>, then one piece a character; the normalizer only marks spaces. */
    private static byte[] sentencePiece(String characters) {
        Proto model = new Proto()
                .message(1, new Proto().string(1, "<unk>").varint(3, 2))
                .message(1, new Proto().string(1, "<s>").varint(3, 3))
                .message(1, new Proto().string(1, "</s>").varint(3, 3));
        characters.codePoints().forEach(c -> model.message(1, new Proto().string(1, new String(Character.toChars(c))).varint(3, 1)));
        return model.message(2, new Proto().varint(3, 4).varint(4, 3 + characters.length()))
                .message(3, new Proto().string(1, "identity")).bytes();
    }

    /** Writes protobuf fields: varints, strings and bytes, and nested messages. */
    private static final class Proto {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Proto varint(int field, long value) {
            key(field, 0);
            raw(value);
            return this;
        }

        Proto string(int field, String value) {
            return bytes(field, value.getBytes(StandardCharsets.UTF_8));
        }

        Proto message(int field, Proto message) {
            return bytes(field, message.bytes());
        }

        Proto bytes(int field, byte[] value) {
            key(field, 2);
            raw(value.length);
            out.write(value, 0, value.length);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }

        private void key(int field, int wireType) {
            raw((long) field << 3 | wireType);
        }

        private void raw(long value) {
            while ((value & ~0x7FL) != 0) {
                out.write((int) (value & 0x7F) | 0x80);
                value >>>= 7;
            }
            out.write((int) value);
        }
    }
}
