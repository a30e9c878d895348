/*
 * Wraps a SentencePiece tokenizer, and every other call needs a loaded model. loadModel reads the
 * model bytes, builds the tokenizer from them, and counts the vocabulary by scanning the model's
 * protobuf encoding. close releases the tokenizer and clears it, so a new load is needed
 * afterwards.
 */
package unnamed;

import ai.djl.sentencepiece.SpProcessor;
import ai.djl.sentencepiece.SpTokenizer;

import com.transsion.sentencepiece.SentencePieceException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The SentencePiece tokenizer of the offline engines, loaded from a model file (sentencepiece.model,
 * spm_bpe.model); the served SentencePiece library does the segmenting. A special piece the model
 * does not define has id -1.
 */
public class Tokenizer {
    private SpTokenizer spm;
    private int vocabSize;

    public void loadModel(String path) {
        try {
            byte[] model = Files.readAllBytes(Paths.get(path));
            spm = new SpTokenizer(model);
            // Counted from the same bytes at load time and cached. If the count fails, that too
            // ends in the SentencePieceException below.
            vocabSize = countPieces(model);
        } catch (IOException | RuntimeException e) {
            throw new SentencePieceException("cannot load " + path, e);
        }
    }

    public void load(String path) {
        loadModel(path);
    }

    public void loadVocab(String path) {
        loadModel(path);
    }

    public List<String> tokenize(String text) {
        return spm.tokenize(text);
    }

    public int[] encode(String text) {
        return spm.getProcessor().encode(text);
    }

    public String decode(int[] ids) {
        return spm.getProcessor().decode(ids);
    }

    public int vocabSize() {
        return vocabSize;
    }

    public int unkId() {
        return spm.getProcessor().getId("<unk>");
    }

    public int bosId() {
        return specialId("<s>");
    }

    public int eosId() {
        return specialId("</s>");
    }

    public int padId() {
        return specialId("<pad>");
    }

    public void close() {
        if (spm != null) {
            spm.close();
            spm = null;
        }
    }

    private int specialId(String piece) {
        SpProcessor processor = spm.getProcessor();
        int id = processor.getId(piece);
        // The id is kept only if it maps back to the same piece, which tells a piece the model
        // defines from one the lookup resolved to another id.
        return piece.equals(processor.getToken(id)) ? id : -1;
    }

    /** The number of pieces: the entries of field 1 of the model's ModelProto message. */
    private static int countPieces(byte[] model) {
        int count = 0;
        int[] pos = {0};
        while (pos[0] < model.length) {
            long key = readVarint(model, pos);
            // The low three bits of a protobuf key are the wire type. Varint and length-delimited
            // fields carry a varint value. Fixed 64-bit and 32-bit fields are skipped by 8 and 4
            // bytes, and a length-delimited body is skipped by its length.
            int wireType = (int) (key & 7);
            long value = wireType == 0 || wireType == 2 ? readVarint(model, pos) : 0;
            switch (wireType) {
                case 0: break;
                case 1: pos[0] += 8; break;
                case 2: pos[0] += (int) value; break;
                case 5: pos[0] += 4; break;
                default: throw new SentencePieceException("not a SentencePiece model");
            }
            // Only top-level field 1 counts, once per repeated entry; nested messages are skipped
            // whole, so their fields are never counted.
            if (key >>> 3 == 1) {
                count++;
            }
        }
        return count;
    }

    private static long readVarint(byte[] data, int[] pos) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = data[pos[0]++];
            value |= (long) (b & 0x7f) << shift;
            // A non-negative byte has its high bit clear and ends the varint; bytes 0xAC 0x02 give
            // 0x2C | 2 << 7 = 300.
            if (b >= 0) {
                return value;
            }
        }
    }
}
