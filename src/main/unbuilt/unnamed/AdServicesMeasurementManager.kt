/*
 * Adapts the platform MeasurementManager obtained for the given context to
 * MeasurementManagerImplCommon, which supplies all behaviour.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManagerImplCommon

class AdServicesMeasurementManager(
    context: Context,
) : MeasurementManagerImplCommon(MeasurementManager.get(context))
