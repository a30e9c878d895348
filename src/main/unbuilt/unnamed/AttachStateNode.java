/*
 * A node whose attached flag is set to true by onAttach and to false by onDetach, and read through
 * getAttached; its child kind set is zeroed when it is created.
 */
package unnamed;

public final class AttachStateNode extends androidx.compose.ui.ub.uc {
    public boolean attached;

    {
        setAggregateChildKindSet$ui_release(0);
    }

    @Override
    public void onAttach() {
        this.attached = true;
    }

    @Override
    public void onDetach() {
        this.attached = false;
    }

    @Override
    public String toString() {
        return "<tail>";
    }

    public final boolean getAttached() {
        return this.attached;
    }
}
