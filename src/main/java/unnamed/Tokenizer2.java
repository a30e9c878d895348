/*
 * Wraps a Tokenizer so that its piece ids sit beside four fixed special tokens and one id per
 * language. Encoding shifts each ordinary piece id up by offset, maps the tokenizer's special ids
 * to ids 0 to 3, puts the language id first and appends the end token. Decoding reverses the shift
 * and drops special and language ids. release closes the wrapped tokenizer and empties the maps,
 * after which encode and getLanguageId throw.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tokenizer2 {
    public final Map<Integer, String> idToLanguage;
    public final Map<Integer, String> idToToken;
    public final Map<String, Integer> languageToId;
    public final int offset = 1;
    public final Tokenizer spm;
    public final Map<String, Integer> tokenToId;

    public Tokenizer2(Tokenizer tokenizer, List<String> list) {
        this.spm = tokenizer;
        this.tokenToId = new HashMap<>();
        this.tokenToId.put("<s>", 0);
        this.tokenToId.put("<pad>", 1);
        this.tokenToId.put("</s>", 2);
        this.tokenToId.put("<unk>", 3);
        this.idToToken = new HashMap<>();
        for (Map.Entry<String, Integer> entry : this.tokenToId.entrySet()) {
            this.idToToken.put(entry.getValue(), entry.getKey());
        }
        // Language ids follow directly after the tokenizer's own vocabulary.
        int id = tokenizer.vocabSize();
        this.languageToId = new HashMap<>();
        for (String language : list) {
            // id is raised before each use, so with a vocabSize of 1000 and languages [en, fr], en
            // gets 1001 and fr gets 1002. Shifted piece ids reach at most 1000. A repeated
            // language keeps its later id and leaves a gap.
            id++;
            this.languageToId.put(language, id);
        }
        this.idToLanguage = new HashMap<>();
        for (Map.Entry<String, Integer> entry2 : this.languageToId.entrySet()) {
            this.idToLanguage.put(entry2.getValue(), entry2.getKey());
        }
    }

    public void release() {
        this.spm.close();
        this.tokenToId.clear();
        this.idToToken.clear();
        this.languageToId.clear();
        this.idToLanguage.clear();
    }

    public String decode(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        List<Integer> pieces = new ArrayList<>();
        // Special and language ids are never written out; they only end the current run of pieces,
        // which is decoded as one block.
        for (Integer next : list) {
            if (this.idToToken.containsKey(next) || this.idToLanguage.containsKey(next)) {
                if (!pieces.isEmpty()) {
                    sb.append(this.spm.decode(toIntArray(pieces)));
                    pieces.clear();
                }
            } else {
                // Undoes the encode shift, so id 6 goes back to piece 5.
                pieces.add(Integer.valueOf(next.intValue() - this.offset));
            }
        }
        // Flushes the last run: ids [1001, 6, 7] decode pieces [5, 6].
        if (!pieces.isEmpty()) {
            int[] pieceIds = new int[pieces.size()];
            for (int i = 0; i < pieces.size(); i++) {
                pieceIds[i] = pieces.get(i).intValue();
            }
            sb.append(this.spm.decode(pieceIds));
        }
        return sb.toString();
    }

    public List<Integer> encode(String text, String language) {
        int[] ids = this.spm.encode(text);
        Log.i("Tokenizer", "SPM IDs: " + ids.length);
        Log.i("Tokenizer", "languageTokens " + this.languageToId.keySet().toString());
        // Throws NullPointerException when language is not a known one.
        int languageId = this.languageToId.get(language).intValue();
        Log.i("Tokenizer", "srcLangID: " + languageId);
        ArrayList<Integer> tokenIds = new ArrayList<>();
        tokenIds.add(Integer.valueOf(languageId));
        // A piece equal to the tokenizer's unknown, begin, end or pad id is replaced by the fixed
        // id. Any other piece moves up by one, so piece 5 becomes 6.
        for (int i : ids) {
            if (i == this.spm.unkId()) {
                tokenIds.add(this.tokenToId.get("<unk>"));
            } else if (i == this.spm.bosId()) {
                tokenIds.add(this.tokenToId.get("<s>"));
            } else if (i == this.spm.eosId()) {
                tokenIds.add(this.tokenToId.get("</s>"));
            } else if (i == this.spm.padId()) {
                tokenIds.add(this.tokenToId.get("<pad>"));
            } else {
                tokenIds.add(Integer.valueOf(i + this.offset));
            }
        }
        // The end token is always appended, even right after an end token from the tokenizer.
        tokenIds.add(this.tokenToId.get("</s>"));
        Log.i("Tokenizer", "Encoded: " + tokenIds.toString());
        return tokenIds;
    }

    public int getLanguageId(String language) {
        // Unboxing throws NullPointerException for an unknown language.
        return this.languageToId.get(language).intValue();
    }

    public int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i).intValue();
        }
        return array;
    }
}
