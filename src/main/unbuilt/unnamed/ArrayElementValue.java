/*
 * Decodes a byte-encoded list of entries, each a type index followed by index and value pairs,
 * into Mention objects with typed member values. BytecodeWalker moves a read position through the
 * bytes and calls overridable visit methods; ArrayValueCollector overrides them to build objects,
 * with walkPairs opening a new Mention, each element visit setting currentType, and visitPairValue
 * attaching that value to the open Mention. Every walk method returns the position just past what
 * it read, so its caller continues from there. Nothing is cached: each decodeValues or toString
 * call parses the bytes again.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Attribute whose raw bytes hold a list of {@link Mention} entries, decoded on demand.
 */
public class ArrayElementValue extends StreamRecord {

    public ArrayElementValue(SpanStyle constPool, int index, DataInputStream stream) throws IOException {
        super(constPool, index, stream);
    }

    @Override
    public String toString() {
        Mention[] values = decodeValues();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            builder.append(values[i].toString());
            if (i + 1 != values.length)
                builder.append(", ");
        }

        return builder.toString();
    }

    public Mention[] decodeValues() {
        // Any exception from parsing, checked or not, is wrapped in a RuntimeException.
        try {
            return (new ArrayValueCollector(info, constPool)).getValues();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class ArrayValueCollector extends BytecodeWalker {
        /**
         * Last list built by visitSingle; getValues returns it.
         */
        public Mention[] values;
        /**
         * Mention whose pairs are being read; visitPairValue adds to it.
         */
        public Mention currentValue;
        /**
         * One list per dimension, filled by visitDimension.
         */
        public Mention[][] valueGrid;
        /**
         * Value of the element most recently walked.
         */
        public MemberValue currentType;
        public SpanStyle constantPool;

        public ArrayValueCollector(byte[] code, SpanStyle cp) {
            super(code);
            constantPool = cp;
        }

        @Override
        public int walkPairs(int dim, int type, int value) throws Exception {
            // A new Mention per entry, created before its pairs are walked so they have somewhere
            // to go.
            currentValue = new Mention(type, constantPool);
            return super.walkPairs(dim, type, value);
        }

        @Override
        public int visitSingle(int pos, int size) throws Exception {
            Mention[] items = new Mention[size];
            int _pos = pos;
            // Each walkArray leaves its finished Mention in currentValue, which is stored before
            // the next entry replaces it.
            for (int i = 0; i < size; i++) {
                _pos = walkArray(_pos);
                items[i] = currentValue;
            }
            values = items;
            return _pos;
        }

        @Override
        public int visitNested(int pos) throws Exception {
            // Saved because walking the nested entry replaces currentValue; without the restore,
            // the enclosing pair would be added to the nested Mention instead of its own.
            Mention cv = currentValue;
            int _pos = super.visitNested(pos);
            currentType = new MentionSpan(currentValue, constantPool);
            currentValue = cv;
            return _pos;
        }


        @Override
        public int visitArrayTag(int pos, int size) throws Exception {
            ArrayValue elementType =
                    new ArrayValue(constantPool);
            MemberValue[] types = new MemberValue[size];
            int _pos = pos;
            // Each element walk overwrites currentType, so it is copied into the array before the
            // next walk.
            for (int i = 0; i < size; i++) {
                _pos = walkElement(_pos);
                types[i] = currentType;
            }
            elementType.setValues(types);
            currentType = elementType;
            return _pos;
        }

        @Override
        public void visitClass(int pos, int size) throws Exception {
            currentType = new ClassValue(size, constantPool);
            super.visitClass(pos, size);
        }

        @Override
        public void visitPrimitive(int tag, int size) throws Exception {
            // tag is the descriptor character of the constant value
            switch (tag) {
                case 73:
                    currentType = new IntValue(size, constantPool);
                    break;
                case 74:
                    currentType = new LongValue(size, constantPool);
                    break;
                case 70:
                    currentType = new FloatValue(size, constantPool);
                    break;
                case 68:
                    currentType = new DoubleValue(size, constantPool);
                    break;
                case 115:
                    currentType = new StringValue(size, constantPool);
                    break;
                case 83:
                    currentType = new ShortValue(size, constantPool);
                    break;
                case 66:
                    currentType = new ByteValue(size, constantPool);
                    break;
                case 90:
                    currentType = new BooleanValue2(size, constantPool);
                    break;
                case 67:
                    currentType = new CharValue(size, constantPool);
                    break;
                default:
                    // Unknown tags throw here; decodeValues then wraps this exception again.
                    throw new RuntimeException("unknown tag:" + tag);
            }
            super.visitPrimitive(tag, size);
        }

        @Override
        public void visitEnum(int pos, int type, int value) throws Exception {
            currentType = new EnumValue(type, value, constantPool);
            super.visitEnum(pos, type, value);
        }

        @Override
        public int visitPairValue(int pos, int i) throws Exception {
            pos = super.visitPairValue(pos, i);
            // Runs after the element walk, so currentType holds this pair's value.
            currentValue.addMember(i, currentType);

            return pos;
        }

        @Override
        public void visitDimension(int dim, int pos) throws Exception {
            Mention[][] values = new Mention[dim][];
            int _pos = pos;
            // Each dimension is a count-prefixed list read by walkPair, which sets this.values;
            // the loop copies it before the next dimension overwrites it.
            for (int i = 0; i < dim; i++) {
                _pos = walkPair(_pos);
                values[i] = this.values;
            }
            this.valueGrid = values;
        }

        public Mention[] getValues() throws Exception {
            walkMain();
            return this.values;
        }

        public MemberValue getCurrentType() throws Exception {
            // Parses a single element starting at offset 0.
            walkElement(0);
            return currentType;
        }

        public Mention[][] getValueGrid() throws Exception {
            walkDimensions();
            return valueGrid;
        }
    }

    public static class BytecodeWalker {
        public byte[] code;

        public BytecodeWalker(byte[] code) {
            this.code = code;
        }

        /**
         * Entry header: a two-byte type at pos and a two-byte pair count at pos + 2, so the pairs
         * begin at pos + 4.
         */
        public final int walkArray(int pos) throws Exception {
            int type = ByteArrays.readU16(code, pos);
            int size = ByteArrays.readU16(code, pos + 2);
            return walkPairs(pos + 4, type, size);
        }

        /**
         * Base form only walks past the pairs; the parameter named dim is the start position and
         * value is the pair count.
         */
        public int walkPairs(int dim, int type, int value) throws Exception {
            int _pos = dim;
            for (int i = 0; i < value; i++) {
                _pos = skipPair(_pos);
            }
            return _pos;
        }

        public final int walkPair(int pos) throws Exception {
            int len = ByteArrays.readU16(code, pos);
            return visitSingle(pos + 2, len);
        }

        /**
         * Base form throws, so walkPair and walkMain need a subclass that overrides this.
         */
        public int visitSingle(int p, int len) throws Exception {
            throw null;
        }

        public final void walkMain() throws Exception {
            // Example: a count of one, then one entry whose header gives a pair count of one, then
            // a pair whose tag is 'I': walkPair reads the count at 0, walkArray the header at 2,
            // skipPair the member index at 6, and walkElement reads the tag at 8 and returns 11,
            // the end of the data.
            walkPair(0);
        }

        public int visitNested(int pos) throws Exception {
            return walkArray(pos);
        }

        /**
         * Base form throws, so an array element needs a subclass that overrides this.
         */
        public int visitArrayTag(int pos, int size) throws Exception {
            throw null;
        }

        public void visitClass(int pos, int size) throws Exception {

        }

        public void visitPrimitive(int tag, int size) throws Exception {

        }

        public void visitEnum(int pos, int type, int value) throws Exception {
        }

        public final int walkElement(int pos) throws Exception {
            // An enum element takes 5 bytes and a class or primitive 3; nested and array elements
            // return wherever their own walk ends.
            int tag = code[pos] & 0xff;
            if (tag == 101) {
                // 'e': enum constant
                int enumTypeId = ByteArrays.readU16(code, pos + 1);
                int enumId = ByteArrays.readU16(code, pos + 3);
                this.visitEnum(pos, enumTypeId, enumId);
                return pos + 5;
            } else if (tag == 99) {
                // 'c': class
                int classTypeId = ByteArrays.readU16(code, pos + 1);
                this.visitClass(pos, classTypeId);
                return pos + 3;
            } else if (tag == 64) {
                // '@': nested entry
                return visitNested(pos + 1);
            } else if (tag == 91) {
                // '[': array
                int amendedFill = ByteArrays.readU16(code, pos + 1);
                int _pos = this.visitArrayTag(pos + 3, amendedFill);
                return _pos;
            } else {
                // primitive value
                int fill = ByteArrays.readU16(code, pos + 1);
                this.visitPrimitive(tag, fill);
                return pos + 3;
            }
        }

        public final int skipPair(int pos) throws Exception {
            // Pair layout: a two-byte member index, then the element at pos + 2.
            int index = ByteArrays.readU16(code, pos);
            return visitPairValue(pos + 2, index);
        }

        public int visitPairValue(int pos, int i) throws Exception {
            return walkElement(pos);
        }

        public final void walkDimensions() throws Exception {
            // The dimension count is a single byte, so at most 255 lists, and they start at offset
            // 1.
            int dim = code[0] & 0xff;
            visitDimension(dim, 1);
        }

        public void visitDimension(int dim, int pos) throws Exception {
            // Base form throws, so walkDimensions needs a subclass that overrides this.
            throw null;
        }
    }
}
