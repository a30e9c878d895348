/*
 * Puts typed values, one method per primitive kind plus strings and objects, each addressed by a
 * descriptor and an element index; putObject also takes a serializer for the value.
 */
package unnamed;

public interface ValueWriter {
    void begin(fua descriptor);

    kc3 beginNested(fua descriptor, int index);

    void putBoolean(fua descriptor, int index, boolean value);

    void putByte(fua descriptor, int index, byte value);

    void putChar(fua descriptor, int index, char value);

    void putDouble(fua descriptor, int index, double value);

    void putFloat(fua descriptor, int index, float value);

    void putInt(fua descriptor, int index, int value);

    void putLong(fua descriptor, int index, long value);

    <T> void putObject(fua descriptor, int index, sua<? super T> serializer, T value);

    void putShort(fua descriptor, int index, short value);

    void putString(fua descriptor, int index, String value);
}
