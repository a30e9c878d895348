/*
 * Contract for testing float values against some state that can be reset and read back as a float.
 */
package unnamed;

public interface FloatGate {

    boolean accept(float value);

    void reset();

    float currentValue();

}
