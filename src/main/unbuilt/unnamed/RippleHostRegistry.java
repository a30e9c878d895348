/*
 * Keeps a two-way mapping between ripple interactions and RippleHostView instances in two
 * LinkedHashMaps, so each side can be found from the other by lookup, and iteration follows
 * insertion order.
 */
package unnamed;

import androidx.compose.material.ripple.RippleHostView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RippleHostRegistry {
    public final Map<RippleInteraction, RippleHostView> interactionToHost = new LinkedHashMap<>();
    public final Map<RippleHostView, RippleInteraction> hostToInteraction = new LinkedHashMap<>();

    public final RippleInteraction getInteraction(RippleHostView rippleHostView) {
        return this.hostToInteraction.get(rippleHostView);
    }

    public final RippleHostView getHost(RippleInteraction rippleInteraction) {
        return this.interactionToHost.get(rippleInteraction);
    }

    public final void remove(RippleInteraction rippleInteraction) {
        // The host is read before the forward entry is removed, since it is the key needed to drop
        // the reverse entry.
        RippleHostView rippleHostView = this.interactionToHost.get(rippleInteraction);
        if (rippleHostView != null) {
            this.hostToInteraction.remove(rippleHostView);
        }
        this.interactionToHost.remove(rippleInteraction);
    }

    public final void put(RippleInteraction rippleInteraction, RippleHostView rippleHostView) {
        this.interactionToHost.put(rippleInteraction, rippleHostView);
        this.hostToInteraction.put(rippleHostView, rippleInteraction);
    }
}
