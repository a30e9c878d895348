/*
 * Names a Converter from T to ConversionTarget and adds no members of its own.
 */
package unnamed;

public interface ObjectConverter<T> extends Converter<T, ConversionTarget> {
}
