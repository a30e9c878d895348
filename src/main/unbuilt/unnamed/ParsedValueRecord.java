/*
 * A stream record read through StreamRecord's constructor and shown as a PrefixedSpan collected
 * from its data and owner.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ParsedValueRecord extends StreamRecord {

    public ParsedValueRecord(RecordTable location, int numArgs, DataInputStream dis) throws IOException {
        super(location, numArgs, dis);
    }

    @Override
    public String toString() {
        return getSpan().toString();
    }

    // Parses the stored data on every call; any failure is rethrown unchecked
    public PrefixedSpan getSpan() {
        try {
            return new ElementValues.ArrayValueCollector(data, owner).getCurrentType();
        } catch (Exception ex) {
            // Only the exception's string is kept, so its stack trace and cause are lost.
            throw new RuntimeException(ex.toString());
        }
    }

}
