/*
 * Represents a typed entry whose type name and value names come from indices resolved through a
 * SpanStyle lookup. Values are stored by name in a lazily created, insertion-ordered map. Equality
 * and hashing use the decoded type name plus that map, and toString renders the entry as
 * "@Name(key=value, ...)".
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class TableCell {
    public SpanStyle type;
    public Map<String, ValuePair> values;
    public int typeIndex;

    public TableCell(int nameIndex, SpanStyle type) {
        this.type = type;
        this.typeIndex = nameIndex;
        // Null until the first putValue, so a cell without values has no map at all.
        this.values = null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o != null && (o instanceof TableCell)) {
            TableCell tableCell = (TableCell) o;
            if (!getTypeName().equals(tableCell.getTypeName())) {
                return false;
            }
            Map<String, ValuePair> map = tableCell.values;
            Map<String, ValuePair> map2 = this.values;
            if (map2 == map) {
                return true;
            }
            if (map2 == null) {
                // Two null maps count as equal, but a null map never equals a non-null one, even
                // an empty one.
                return map == null;
            } else if (map == null) {
                return false;
            } else {
                return map2.equals(map);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = getTypeName().hashCode();
        Map<String, ValuePair> map = this.values;
        // Consistent with equals: both depend only on the type name and the map.
        return hashCode + (map == null ? 0 : map.hashCode());
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("@");
        stringBuffer.append(getTypeName());
        if (this.values != null) {
            stringBuffer.append("(");
            for (String str : this.values.keySet()) {
                stringBuffer.append(str);
                stringBuffer.append("=");
                stringBuffer.append(getValue(str));
                stringBuffer.append(", ");
            }
            // Trims the trailing ", " after the last pair; if only putValue has filled the map, it
            // holds at least one entry here. Example: type Foo with a=x gives "@Foo(a=x)".
            stringBuffer.setLength(stringBuffer.length() - 2);
            stringBuffer.append(")");
        }
        return stringBuffer.toString();
    }

    public void addValue(int i, PrefixedSpan prefixedSpan) {
        ValuePair valuePair = new ValuePair();
        valuePair.nameIndex = i;
        valuePair.value = prefixedSpan;
        putValue(valuePair);
    }

    public final void putValue(ValuePair valuePair) {
        String utf8 = this.type.getUtf8(valuePair.nameIndex);
        if (this.values == null) {
            this.values = new LinkedHashMap<>();
        }
        // Keys are the strings returned by getUtf8, not passed through ModifiedUtf8.decode as the
        // type name is. A repeated key replaces the value but keeps its first position in
        // iteration order.
        this.values.put(utf8, valuePair);
    }

    public PrefixedSpan getValue(String str) {
        Map<String, ValuePair> map = this.values;
        if (map != null && map.get(str) != null) {
            return this.values.get(str).value;
        }
        return null;
    }

    public String getTypeName() {
        return ModifiedUtf8.decode(this.type.getUtf8(this.typeIndex));
    }

    public static class ValuePair {
        public int nameIndex;
        public PrefixedSpan value;
    }
}
