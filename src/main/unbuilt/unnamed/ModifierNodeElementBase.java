/*
 * Abstract base declaring a getter and setter for a node of type N.
 */
package unnamed;

public abstract class ModifierNodeElementBase<N extends androidx.compose.ui.ub.uc> implements androidx.compose.ui.ub.ub_2 {
    public abstract N getNode();

    public abstract void setNode(N n);
}
