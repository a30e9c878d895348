/*
 * Builds two lookup tables for JSON text handling at class load: a character-class table indexed
 * by code point, and a reverse escape table indexed by escape letter. The static block allocates
 * both arrays and then fills them through the shared INSTANCE. Every setter writes straight into
 * the static arrays, so any later call changes the tables for all readers.
 */
package unnamed;

import kotlin.jvm.JvmField;

public final class JsonCharTables {
    @JvmField
    public static final byte[] CHAR_TYPES;

    @JvmField
    public static final char[] ESCAPES;
    /**
     * This initializer runs before the static block below, which is why INSTANCE already exists
     * when the block calls its init methods.
     */
    public static final JsonCharTables INSTANCE = new JsonCharTables();

    /**
     * Code points 0 through 32 first get class 127. The whitespace codes 9, 10, 13 and 32 are then
     * overwritten with 3. Structural characters and the quote and backslash get their own classes,
     * and every other slot up to 125 stays 0.
     */
    public final void initCharTypes() {
        int i = 0;
        while (i < 33) {
            setCharType(i, (byte) 127);
            i++;
        }
        setCharType(9, (byte) 3);
        setCharType(10, (byte) 3);
        setCharType(13, (byte) 3);
        setCharType(32, (byte) 3);
        setCharType(',', (byte) 4);
        setCharType(':', (byte) 5);
        setCharType('{', (byte) 6);
        setCharType('}', (byte) 7);
        setCharType('[', (byte) 8);
        setCharType(']', (byte) 9);
        setCharType('\"', (byte) 1);
        setCharType('\\', (byte) 2);
    }

    /**
     * Control characters below 32 are first passed with `u`, which stores nothing. The short
     * escapes then fill the table so that, for example, `ESCAPES['n']` becomes 10 and
     * `ESCAPES['t']` becomes 9.
     */
    public final void initEscapes() {
        for (int i = 0; i < 32; i++) {
            setEscapeMapping(i, 'u');
        }
        setEscapeMapping(8, 'b');
        setEscapeMapping(9, 't');
        setEscapeMapping(10, 'n');
        setEscapeMapping(12, 'f');
        setEscapeMapping(13, 'r');
        setEscapeMapping('/', '/');
        setEscapeMapping('\"', '\"');
        setEscapeMapping('\\', '\\');
    }

    public final void setCharType(char c, byte b) {
        setCharType((int) c, b);
    }

    static {
        ESCAPES = new char[117];
        // The table has 126 slots, so the highest settable code point is 125, which is `}`, the
        // largest character that `initCharTypes` writes. Indexing with a larger character throws
        // ArrayIndexOutOfBoundsException.
        CHAR_TYPES = new byte[126];
        // The arrays must be allocated before these calls, since both init methods write into
        // them.
        INSTANCE.initEscapes();
        INSTANCE.initCharTypes();
    }

    public final void setEscapeMapping(char c, char escapeLetter) {
        setEscapeMapping((int) c, escapeLetter);
    }

    public final void setCharType(int i, byte b) {
        CHAR_TYPES[i] = b;
    }

    // 'u' marks a \\uXXXX escape and gets no entry in the table
    public final void setEscapeMapping(int i, char escapeLetter) {
        if (escapeLetter != 'u') {
            // The table is indexed by the escape letter, not by the character. The largest letter
            // stored is `t`, code 116, which fits the 117 slots.
            ESCAPES[escapeLetter] = (char) i;
        }
    }
}
