/*
 * Read-only access to four float values, each fetched through its own getter.
 */
package unnamed;

public interface FloatQuad {
    float getValue1();

    float getValue2();

    float getValue3();

    float getValue4();
}
