/*
 * Modifier node that carries a FocusRequester. On attach, after super.onAttach, it passes itself
 * to ub on the requester's ue() result. On detach, before super.onDetach, it passes itself to us
 * on that same kind of result.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

public final class FocusRequesterNode extends Modifier.Node implements FocusRequesterAwareNode {
    public FocusRequester focusRequester;

    @Override // androidx.compose.ui.Modifier.Node
    public void onAttach() {
        super.onAttach();
        this.focusRequester.ue().ub(this);
    }

    @Override // androidx.compose.ui.Modifier.Node
    public void onDetach() {
        this.focusRequester.ue().us(this);
        super.onDetach();
    }

    public FocusRequesterNode(FocusRequester focusRequester) {
        super();
        this.focusRequester = focusRequester;
    }

    public final FocusRequester getFocusRequester() {
        return this.focusRequester;
    }

    /**
     * onDetach uses whichever requester is set at that moment. If the requester is swapped while
     * the node is attached, us is called on the new requester rather than the one used at attach.
     */
    public final void setFocusRequester(FocusRequester focusRequester) {
        this.focusRequester = focusRequester;
    }
}
