/*
 * Constant-pool entry that reads a two-byte unsigned index from a stream and uses only that index
 * for equality, hashing and dumping.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class PackageReference extends ConstantPoolEntry {
    public int index;

    public PackageReference(DataInputStream dataInputStream, int tag) throws IOException {
        super(tag);
        // readUnsignedShort reads two big-endian bytes, so index ranges from 0 to 65535.
        this.index = dataInputStream.readUnsignedShort();
    }

    @Override
    public boolean equals(Object o) {
        // The tag plays no part here: two entries with the same index are equal whatever their
        // tags.
        if (!(o instanceof PackageReference)) {
            return false;
        }
        PackageReference packageReference = (PackageReference) o;
        return packageReference.index == this.index;
    }

    @Override
    public int hashCode() {
        return this.index;
    }

    @Override
    public void dump(PrintWriter printWriter) {
        printWriter.print("Package #");
        // Example: index 7 prints the line "Package #7".
        printWriter.println(this.index);
    }
}
