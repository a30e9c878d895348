/*
 * Reads one field or method entry of a class file. Access flags, name index and descriptor index
 * come first as unsigned 16-bit values, then an attribute count and that many attributes, each
 * parsed by StreamRecord.read against the shared constant pool. Names and descriptors are resolved
 * through the pool only when asked for.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MemberInfo {
    public ConstantPool pool;
    public int accessFlags;
    public int nameIndex;
    public String cachedName;
    public int descriptorIndex;
    public List<StreamRecord> attributes;

    public MemberInfo(ConstantPool pool) {
        this.pool = pool;
        accessFlags = 0;
        // Until read runs, attributes stays null, and findAttribute passes that null on.
        attributes = null;
    }

    public MemberInfo(ConstantPool pool, DataInputStream stream) throws IOException {
        this(pool);
        read(stream);
    }

    @Override
    public String toString() {
        return getName() + " " + getDescriptor();
    }

    public StreamRecord findAttribute(String name) {
        return StreamRecord.find(attributes, name);
    }

    public String getDescriptor() {
        return pool.getString(descriptorIndex);
    }

    public String getName() {
        if (cachedName == null) {
            cachedName = pool.getString(nameIndex);
        }

        return cachedName;
    }

    public final void read(DataInputStream stream) throws IOException {
        this.accessFlags = stream.readUnsignedShort();
        nameIndex = stream.readUnsignedShort();
        descriptorIndex = stream.readUnsignedShort();
        int attributesCount = stream.readUnsignedShort();
        // Each read builds a fresh list, so a count of 0 gives an empty list rather than null.
        attributes = new ArrayList<>();
        for (int i = 0; i < attributesCount; i++) {
            attributes.add(StreamRecord.read(pool, stream));
        }
    }
}
