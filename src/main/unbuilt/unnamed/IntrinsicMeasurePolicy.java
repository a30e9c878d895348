/*
 * Declares one abstract method, measure, and gives default bodies to the four intrinsic size
 * queries. Each default passes this policy, the scope, the measurable and its int argument to a
 * matching MeasuringIntrinsics.ua_4 helper and returns that result. An implementer therefore only
 * has to supply measure, and overriding a default replaces that helper path for that one query.
 */
package unnamed;

import androidx.compose.ui.layout.MeasuringIntrinsics;

/**
 * Measures with the given constraints; intrinsic sizes are by default computed
 * through {@link MeasuringIntrinsics}.
 */
public interface IntrinsicMeasurePolicy extends androidx.compose.ui.ub.ub_2 {
    default int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return MeasuringIntrinsics.ua_4.ub(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }

    MeasureResult measure(androidx.compose.ui.layout.ui measureScope, Measurable measurable, long j);

    default int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return MeasuringIntrinsics.ua_4.ud(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }

    default int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return MeasuringIntrinsics.ua_4.ua(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }

    default int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return MeasuringIntrinsics.ua_4.uc(this, intrinsicMeasureScope, intrinsicMeasurable, i);
    }
}
