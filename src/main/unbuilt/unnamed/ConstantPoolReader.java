/*
 * Parses a class-file constant pool from a stream into a table indexed by pool slot. The
 * constructor reads the whole pool at once. Slot 0 holds null, and each long or double entry is
 * followed by a padding entry, so table positions match the slot numbers that class-file
 * references use. The typed getters cast the entry at a slot to the expected kind and return its
 * value.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;

public final class ConstantPoolReader {
    public ConstantPoolTable constantPool;
    /**
     * Slot number the next added entry receives. It always equals the number of entries added so
     * far.
     */
    public int nextIndex;
    /**
     * Slot of the class's own ClassInfo entry. It stays 0, which holds null, until
     * setThisClassIndex is called.
     */
    public int thisClassIndex;

    public Map<ConstantPoolEntry, ConstantPoolEntry> internedEntries = null;

    public ConstantPoolReader(DataInputStream stream) throws IOException {
        this.thisClassIndex = 0;
        readEntries(stream);
    }

    /**
     * Fills the second slot taken by a long or double with a padding entry that knows its own slot
     * number.
     */
    public int addPlaceholder() {
        return addEntry(new PaddingSection(this.nextIndex));
    }

    /**
     * Appends the entry and returns the slot it took, then advances nextIndex.
     */
    public final int addEntry(ConstantPoolEntry entry) {
        this.constantPool.add(entry);
        int i = this.nextIndex;
        this.nextIndex = i + 1;
        return i;
    }

    /**
     * Slot 0 holds null and gives a null name. A slot that holds another kind of entry fails the
     * cast with ClassCastException.
     */
    public String getClassName(int index) {
        ClassInfo c = (ClassInfo) getEntry(index);
        if (c == null) {
            return null;
        }
        // Looks up the Utf8 entry named by the class entry and decodes its text through
        // ModifiedUtf8.
        return ModifiedUtf8.decode(getUtf8(c.nameIndex));
    }

    public String getThisClassName() {
        return getClassName(this.thisClassIndex);
    }

    /**
     * Each typed getter throws ClassCastException when the slot holds a different kind of entry.
     */
    public double getDouble(int index) {
        return ((DoubleInfo) getEntry(index)).value;
    }

    public float getFloat(int index) {
        return ((FloatInfo) getEntry(index)).value;
    }

    public int getInt(int index) {
        return ((IntegerInfo) getEntry(index)).value;
    }

    public ConstantPoolEntry getEntry(int index) {
        return this.constantPool.get(index);
    }

    public long getLong(int index) {
        return ((LongInfo) getEntry(index)).value;
    }

    public String getUtf8(int index) {
        return ((Utf8Info) getEntry(index)).value;
    }

    /**
     * The stream's count is one more than the number of real slots. Example: count 5 with entries
     * int, long, int gives slot 0 null, 1 int, 2 long, 3 padding, 4 int, and the loop stops when
     * count - 1 reaches 0.
     */
    public final void readEntries(DataInputStream stream) throws IOException {
        int count = stream.readUnsignedShort();
        this.constantPool = new ConstantPoolTable(count);
        this.nextIndex = 0;
        // Reserves slot 0 as null, because class-file constant references start at index 1.
        addEntry(null);
        while (true) {
            int remaining = count - 1;
            if (remaining <= 0) {
                return;
            }
            int type = readEntry(stream);
            // Tags 5 and 6 are built as LongInfo and DoubleInfo, so count drops by two for them
            // and by one for every other tag.
            if (type != 5 && type != 6) {
                count = remaining;
            } else {
                // long and double constants take two pool slots
                addPlaceholder();
                count -= 2;
            }
        }
    }

    /**
     * Reads the one-byte tag and builds the matching entry, passing it the slot it will occupy. It
     * returns the tag so that readEntries can tell whether a padding slot must follow.
     */
    public final int readEntry(DataInputStream stream) throws IOException {
        ConstantPoolEntry constant;
        int type = stream.readUnsignedByte();
        switch (type) {
            case 1:
                constant = new Utf8Info(stream, this.nextIndex);
                break;
            // Tags 2, 13 and 14, and any value outside 1 to 20, throw an IOException that names
            // the tag and the slot.
            case 2:
            case 13:
            case 14:
            default:
                throw new IOException("invalid constant type: " + type + " at " + this.nextIndex);
            case 3:
                constant = new IntegerInfo(stream, this.nextIndex);
                break;
            case 4:
                constant = new FloatInfo(stream, this.nextIndex);
                break;
            case 5:
                constant = new LongInfo(stream, this.nextIndex);
                break;
            case 6:
                constant = new DoubleInfo(stream, this.nextIndex);
                break;
            case 7:
                constant = new ClassInfo(stream, this.nextIndex);
                break;
            case 8:
                constant = new StringInfo(stream, this.nextIndex);
                break;
            case 9:
                constant = new FieldInfo(stream, this.nextIndex);
                break;
            case 10:
                constant = new MethodRefInfo(stream, this.nextIndex);
                break;
            case 11:
                constant = new InterfaceMethodRefInfo(stream, this.nextIndex);
                break;
            case 12:
                constant = new NameAndTypeInfo(stream, this.nextIndex);
                break;
            case 15:
                constant = new MethodHandleInfo(stream, this.nextIndex);
                break;
            case 16:
                constant = new MethodTypeInfo(stream, this.nextIndex);
                break;
            case 17:
                constant = new DynamicInfo(stream, this.nextIndex);
                break;
            case 18:
                constant = new InvokeDynamicInfo(stream, this.nextIndex);
                break;
            case 19:
                constant = new ModuleInfo(stream, this.nextIndex);
                break;
            case 20:
                constant = new PackageReference(stream, this.nextIndex);
                break;
        }
        // The entry is added only after it is built, so the nextIndex given to its constructor is
        // exactly the slot it lands in.
        addEntry(constant);
        return type;
    }

    /**
     * Must be called before getThisClassName; until then that method returns null.
     */
    public void setThisClassIndex(int thisClassIndex) {
        this.thisClassIndex = thisClassIndex;
    }
}
