/*
 * Base class for options that carry one Transition, typed through CHILD so that clone and
 * setTransition return the concrete subclass. The transition starts as NoTransitions.get().
 * setTransition replaces it after passing it through Preconditions3.checkNotNull and returns this
 * instance. Equality and hashing depend on the transition alone.
 */
package unnamed;

public abstract class TransitionOptions<
        CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType>
        implements Cloneable {

    public Transition<? super TranscodeType> transition = NoTransitions.get();

    @Override
    public boolean equals(Object obj) {
        // Any TransitionOptions subclass with an equal transition counts as equal, whatever its
        // concrete class.
        if (obj instanceof TransitionOptions<?, ?>) {
            TransitionOptions<?, ?> other = (TransitionOptions<?, ?>) obj;
            return HashUtils.areEqual(transition, other.transition);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: equal transitions give equal hashes, and a null transition hashes to 0.
        return transition != null ? transition.hashCode() : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final CHILD clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same Transition object
            // with this instance.
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); // this should never happen
        }
    }

    public final Transition<? super TranscodeType> getTransition() {
        return transition;
    }

    @SuppressWarnings("unchecked")
    public final CHILD getSelf() {
        // Unchecked cast that holds only when each subclass passes itself as CHILD.
        return (CHILD) this;
    }

    /**
     * Sets the transition after checking it and returns this instance.
     *
     * @param transition the transition to use
     */
    public final CHILD setTransition(Transition<? super TranscodeType> transition) {
        this.transition = Preconditions3.checkNotNull(transition);
        return getSelf();
    }
}
