/*
 * Subclass that forwards its arguments to the superclass constructor in swapped order.
 */
package unnamed;

public final class ConstraintSetHolder extends androidx.constraintlayout.compose.ua {
    public ConstraintSetHolder(int index, ConstraintsBlock constraints) {
        super(constraints, index);
    }
}
