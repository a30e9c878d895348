/*
 * Constant-pool entry that holds a class index and a name-and-type index, as in a class-file
 * member reference. Subclasses supply the name that dump prints.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;

public abstract class ConstantMemberRef extends ConstantPoolEntry {
    public int classIndex;
    public int nameAndTypeIndex;

    public abstract String getConstantName();

    /**
     * Reads two big-endian unsigned 16-bit values, class index first, so each lies from 0 to
     * 65535.
     */
    public ConstantMemberRef(DataInputStream dataInputStream, int i) throws IOException {
        super(i);
        this.classIndex = dataInputStream.readUnsignedShort();
        this.nameAndTypeIndex = dataInputStream.readUnsignedShort();
    }

    /**
     * Also compares concrete classes, so two subclasses with equal indexes are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConstantMemberRef) {
            ConstantMemberRef constantMemberRef = (ConstantMemberRef) obj;
            return constantMemberRef.classIndex == this.classIndex && constantMemberRef.nameAndTypeIndex == this.nameAndTypeIndex && constantMemberRef.getClass() == getClass();
        }
        return false;
    }

    /**
     * Example: class 3 and name-and-type 7 give 196608 ^ 7 = 196615. Because both indexes fit in
     * 16 bits, distinct pairs never share a hash.
     */
    @Override
    public int hashCode() {
        return (this.classIndex << 16) ^ this.nameAndTypeIndex;
    }

    @Override
    public void dump(PrintWriter printWriter) {
        printWriter.print(getConstantName() + " #");
        printWriter.print(this.classIndex);
        printWriter.print(", name&type #");
        printWriter.println(this.nameAndTypeIndex);
    }
}
