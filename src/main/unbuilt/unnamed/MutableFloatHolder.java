/*
 * Interface extending ValueBase with a float value that can be both set and read.
 */
package unnamed;

public interface MutableFloatHolder extends ValueBase {
    void setFloatValue(float value);
    float getFloatValue();
}
