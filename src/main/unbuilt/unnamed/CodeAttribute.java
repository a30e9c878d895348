/*
 * Parses a class-file Code attribute from a stream in its fixed order: the length, max stack and
 * locals, the bytecode, the exception table, then the nested attributes. The format has no field
 * tags, so the reads must keep exactly this sequence.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CodeAttribute extends StreamRecord {
    public int maxStack;
    public int maxLocals;
    public ExceptionTable exceptionTable;
    public List<StreamRecord> attributes;

    public CodeAttribute(SpanStyle constantPool, int i, DataInputStream dataInputStream) throws IOException {
        super(constantPool, i, (byte[]) null);
        // attribute length, not needed here
        dataInputStream.readInt();
        this.maxStack = dataInputStream.readUnsignedShort();
        this.maxLocals = dataInputStream.readUnsignedShort();
        // info is set to the bytecode buffer before the buffer is filled, replacing the null
        // passed to the superclass.
        byte[] code = new byte[dataInputStream.readInt()];
        this.info = code;
        dataInputStream.readFully(code);
        this.exceptionTable = new ExceptionTable(constantPool, dataInputStream);
        this.attributes = new ArrayList<>();
        int readUnsignedShort = dataInputStream.readUnsignedShort();
        for (int i2 = 0; i2 < readUnsignedShort; i2++) {
            this.attributes.add(StreamRecord.read(constantPool, dataInputStream));
        }
    }
}
