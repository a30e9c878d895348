/*
 * Splits an inline style string such as "color: red; width:10px" into key/value pairs, lazily.
 * parse wraps the text in an Iterable, and each iterator walks the text with its own position
 * cursor. hasNext does the scanning through advance and fills one reusable CssProperty, which next
 * hands back. A new iterator starts again at the first character, so the same Iterable can be
 * walked more than once.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class DeclarationParser {

    public static DeclarationParser create() {
        return new DefaultDeclarationParser();
    }

    /**
     * Nothing is scanned until an iterator's hasNext runs.
     */
    public abstract Iterable<CssProperty> parse(String style);

    public static class DefaultDeclarationParser extends DeclarationParser {

        @Override
        public Iterable<CssProperty> parse(final String style) {
            return new DeclarationIterable(style);
        }

        public static class DeclarationIterable implements Iterable<CssProperty> {

            public final String text;

            public DeclarationIterable(String style) {
                this.text = style;
            }

            @Override
            public Iterator<CssProperty> iterator() {
                return new DeclarationIterator();
            }

            public class DeclarationIterator implements Iterator<CssProperty> {

                /**
                 * This one object is reused for every declaration, so callers must copy its key
                 * and value before moving on.
                 */
                public final CssProperty current = new CssProperty();
                public final StringBuilder buffer = new StringBuilder();
                public final int length;
                /**
                 * Index of the first unread character. Only a declaration that is found moves it
                 * forward.
                 */
                public int position;

                public DeclarationIterator() {
                    int length = text.length();
                    this.length = length;
                }

                /**
                 * Each call scans on to the next declaration, so it must be called exactly once
                 * before each next.
                 */
                @Override
                public boolean hasNext() {
                    advance();
                    return hasValidDeclaration();
                }

                public final boolean hasValidDeclaration() {
                    String key = current.getKey();
                    String value = current.getValue();
                    return isComplete(key, value);
                }

                public final boolean isComplete(String key, String value) {
                    return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value);
                }

                @Override
                public CssProperty next() {
                    // next does no scanning. It returns what the last hasNext left in current, or
                    // throws when that pair was incomplete.
                    if (hasValidDeclaration()) {
                        return current;
                    }
                    throw new NoSuchElementException();
                }

                public final void advance() {
                    CssProperty current = this.current;
                    // Clearing current first makes hasNext report false when no further
                    // declaration is found.
                    current.setKeyValue("", "");
                    StringBuilder buffer = this.buffer;
                    buffer.setLength(0);
                    int pos = position;
                    String key = null;
                    String value = null;
                    // Set when whitespace follows key characters. The next non-space character
                    // then restarts the key, so "font size:1" yields the key "size".
                    boolean skipOneSpace = false;
                    while (pos < this.length) {
                        char next = text.charAt(pos);
                        if (key == null) {
                            if (':' == next) {
                                if (buffer.length() > 0) {
                                    key = buffer.toString().trim();
                                }
                                buffer.setLength(0);
                            } else if (';' == next) {
                                // A semicolon before any colon discards the text read so far, so
                                // "junk;color:red" yields only color.
                                buffer.setLength(0);
                            } else if (Character.isWhitespace(next)) {
                                // skip space
                                if (buffer.length() > 0) {
                                    skipOneSpace = true;
                                }
                            } else if (skipOneSpace) {
                                // reset, skip space
                                buffer.setLength(0);
                                buffer.append(next);
                                skipOneSpace = false;
                            } else {
                                buffer.append(next);
                            }
                        } else if (value == null) {
                            if (Character.isWhitespace(next)) {
                                // Whitespace before the first value character is dropped.
                                // Whitespace after it is kept until the final trim.
                                if (buffer.length() > 0) {
                                    buffer.append(next);
                                }
                            } else if (';' == next) {
                                value = buffer.toString().trim();
                                buffer.setLength(0);
                                // An empty value is skipped; scanning starts over with the next
                                // declaration.
                                if (isComplete(key, value)) {
                                    // Resumes after the semicolon. For "color: red; width:10px"
                                    // this stores (color, red) and sets position to 11.
                                    position = pos + 1;
                                    current.setKeyValue(key, value);
                                    return;
                                }
                                key = null;
                                value = null;
                            } else {
                                // Colons count as ordinary value characters, so "a: b:c;" gives
                                // the value "b:c".
                                buffer.append(next);
                            }
                        }
                        pos++;
                    }
                    // A last declaration with no trailing semicolon is still taken, such as
                    // width:10px above, and the cursor jumps to the end. A bare "a:" leaves
                    // current empty, so hasNext returns false.
                    if (key != null && buffer.length() > 0) {
                        current.setKeyValue(key, buffer.toString().trim());
                        position = length;
                    }
                }
            }
        }
    }
}
