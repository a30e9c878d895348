/*
 * Declares a byte sink that is also a WritableByteChannel, with access to its Buffer2, an
 * OutputStream view, a writeAll method that takes a Source, and write, emit and
 * emitCompleteSegments methods that return the sink itself so calls can be chained.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

public interface ByteSink extends Sink, WritableByteChannel {
    ByteSink writeByteString(ByteString byteString) throws IOException;

    OutputStream outputStream();

    ByteSink writeDecimalLong(long value) throws IOException;

    long writeAll(Source source) throws IOException;

    @Override
    void flush() throws IOException;

    ByteSink emit() throws IOException;

    Buffer2 getBuffer();

    ByteSink writeUtf8(String string) throws IOException;

    ByteSink writeLong(long value) throws IOException;

    /**
     * beginIndex and endIndex bound the characters of string that are written.
     */
    ByteSink writeUtf8Range(String string, int beginIndex, int endIndex) throws IOException;

    ByteSink emitCompleteSegments() throws IOException;

    ByteSink writeIntLe(int value) throws IOException;

    ByteSink write(byte[] source) throws IOException;

    ByteSink write(byte[] source, int offset, int byteCount) throws IOException;

    ByteSink writeByte(int b) throws IOException;

    ByteSink writeInt(int value) throws IOException;

    ByteSink writeShort(int value) throws IOException;
}
