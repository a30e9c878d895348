/*
 * Abstract FloatQuad with a static helper that builds a reordered FloatQuadImpl from any quad.
 */
package unnamed;

public abstract class InsetsValues3 implements FloatQuad {

    public static FloatQuad copyOf(FloatQuad floatQuad) {
        // The components are reordered, so a source whose values 1 to 4 are (1,2,3,4) is passed to
        // the constructor as (4,1,3,2).
        return new FloatQuadImpl(floatQuad.getValue4(), floatQuad.getValue1(), floatQuad.getValue3(), floatQuad.getValue2());
    }

    @Override
    public abstract float getValue1();

    @Override
    public abstract float getValue2();

    @Override
    public abstract float getValue3();

    @Override
    public abstract float getValue4();
}
