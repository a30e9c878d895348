/*
 * Counts repeated taps. updateClickCount takes element 0 of event.uc() and raises clickCount when
 * a previous value exists and both isWithinTimeout and isWithinSlop hold against it. Otherwise it
 * resets the count to 1. The new value is stored either way, so each tap is compared only with the
 * one just before it.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.ui.input.pointer.ud;
import androidx.compose.ui.input.pointer.uh;

public final class MultiTapTracker {
    public final ViewConfiguration viewConfiguration;

    public int clickCount;

    public uh lastChange;

    public MultiTapTracker(ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    public final boolean isWithinTimeout(uh previousChange, uh currentChange) {
        long timeDiff = currentChange.uo() - previousChange.uo();
        // The comparison is strict: with uo() values of 100 and 350 and ua() of 300, 250 < 300
        // holds, but a difference of exactly 300 starts a new count.
        return timeDiff < viewConfiguration.ua();
    }

    public final boolean isWithinSlop(uh previousChange, uh currentChange) {
        return SelectionGesturesKt.ue(viewConfiguration, previousChange, currentChange);
    }

    public final int getClickCount() {
        return clickCount;
    }

    public final void updateClickCount(ud event) {
        uh lastChange = this.lastChange;
        uh newChange = (uh) event.uc().get(0);

        boolean isMultiTap = lastChange != null && isWithinTimeout(lastChange, newChange) &&
                isWithinSlop(lastChange, newChange);
        clickCount = isMultiTap ? clickCount + 1 : 1;
        this.lastChange = newChange;
    }
}
