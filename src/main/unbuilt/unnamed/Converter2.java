/*
 * Declares a conversion from a NumId2 to a ConversionResult.
 */
package unnamed;

public interface Converter2 extends ConverterBase {
    @Override
    int hashCode();

    ConversionResult convert(NumId2 numId2);
}
