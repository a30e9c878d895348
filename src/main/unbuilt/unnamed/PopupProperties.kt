/*
 * Stores popup window options, turning the focusable and secure-flag choices into one flags int
 * through ud and recording whether the secure policy is Inherit. The secondary constructors chain
 * into one another and end at the primary one. equals and hashCode compare all six stored fields.
 */
package unnamed

import androidx.compose.ui.window.SecureFlagPolicy
import androidx.compose.ui.window.ud

class PopupProperties(
    val flags: Int,
    val inheritSecurePolicy: Boolean,
    val dismissOnBackPress: Boolean,
    val dismissOnClickOutside: Boolean,
    val excludeFromSystemGesture: Boolean,
    val clippingEnabled: Boolean
) {
    /**
     * Sets clippingEnabled to false and forwards the rest to the seven-parameter constructor.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
        excludeFromSystemGesture: Boolean = true,
        useSecureFlag: Boolean = true
    ) : this(
        focusable = focusable,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = securePolicy,
        excludeFromSystemGesture = excludeFromSystemGesture,
        useSecureFlag = useSecureFlag,
        clippingEnabled = false
    )

    /**
     * securePolicy is not stored directly. It feeds the flags computed by ud and sets
     * inheritSecurePolicy, which is true only for SecureFlagPolicy.Inherit.
     */
    constructor(
        focusable: Boolean,
        dismissOnBackPress: Boolean,
        dismissOnClickOutside: Boolean,
        securePolicy: SecureFlagPolicy,
        excludeFromSystemGesture: Boolean,
        useSecureFlag: Boolean,
        clippingEnabled: Boolean
    ) : this(
        flags = ud(focusable, securePolicy, useSecureFlag),
        inheritSecurePolicy = securePolicy == SecureFlagPolicy.Inherit,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        excludeFromSystemGesture = excludeFromSystemGesture,
        clippingEnabled = clippingEnabled
    )

    /**
     * Fixes securePolicy to Inherit and excludeFromSystemGesture to true, then goes through the
     * six-parameter constructor, so clippingEnabled also ends up false.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        useSecureFlag: Boolean = true
    ) : this(
        focusable = focusable,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = SecureFlagPolicy.Inherit,
        excludeFromSystemGesture = true,
        useSecureFlag = useSecureFlag
    )

    /**
     * Two instances built through different constructors are equal when they end with the same
     * flags and booleans.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupProperties) return false

        if (flags != other.flags) return false
        if (inheritSecurePolicy != other.inheritSecurePolicy) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (excludeFromSystemGesture != other.excludeFromSystemGesture) return false
        if (clippingEnabled != other.clippingEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from flags and folds in each boolean with the multiply-by-31 step, covering the
        // same fields that equals compares.
        var result = flags
        result = 31 * result + inheritSecurePolicy.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + excludeFromSystemGesture.hashCode()
        result = 31 * result + clippingEnabled.hashCode()
        return result
    }
}
