/*
 * Exposes Compose's BringIntoViewRequester factory and its modifier as static methods for Java
 * callers; withBringIntoViewRequester takes the modifier first and the requester second, and
 * returns the modifier with that requester added.
 */
package unnamed;

import androidx.compose.foundation.relocation.BringIntoViewRequester;

public final class BringIntoViewKt {

    public static final BringIntoViewRequester createBringIntoViewRequester() {
        return androidx.compose.foundation.relocation.BringIntoViewRequesterKt.BringIntoViewRequester();
    }

    public static final androidx.compose.ui.Modifier withBringIntoViewRequester(
            androidx.compose.ui.Modifier requester,
            BringIntoViewRequester bringintoviewrequester) {
        return androidx.compose.foundation.relocation.BringIntoViewRequesterKt.bringIntoViewRequester(requester, bringintoviewrequester);
    }

    
}
