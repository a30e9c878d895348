/*
 * Appends a Compose layout weight to a Modifier after checking that the weight is positive.
 */
package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.Modifier;

public final class LayoutWeightModifier implements RowWeightKt {
    public static final LayoutWeightModifier INSTANCE = new LayoutWeightModifier();

    @Override
    public Modifier weight(Modifier modifier, float f, boolean fill) {
        // Written as !(f > 0) so that NaN fails the check as well as zero and negative values.
        if (!(f > 0.0d)) {
            Validation.fail(("invalid weight; must be greater than zero").toString());
        }
        return modifier.then(new LayoutWeightElement(RangeFactory.rangeTo(f, Float.MAX_VALUE), fill));
    }
}
