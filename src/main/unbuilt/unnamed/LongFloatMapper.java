/*
 * Single-method mapping from a long index and a Density2 value to a float.
 */
package unnamed;

public interface LongFloatMapper {
    float mapToFloat(long index, Density2 density2);
}
