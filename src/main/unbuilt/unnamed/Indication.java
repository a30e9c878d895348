package unnamed;

/**
 * The default implementation returns a shared handle inside a group, with an optional trace event.
 */
public interface Indication {
	/**
	 * Must keep startGroup and endGroup balanced with the same key, or the composer's group
	 * structure breaks.
	 */
	@ComposableFunction
	default IndicationHandle rememberUpdatedInstance(IndicationSource source, GroupComposer composer, int flags) {
		composer.startGroup(1257603829);
		if (CompositionTracer.isTracing()) {
			CompositionTracer.traceEventStart(1257603829, flags, -1, "androidx.compose.foundation.Indication.rememberUpdatedInstance (Indication.kt:74)");
		}

		// The same shared handle is returned for every source, so source is ignored here.
		IndicationHandle instance = DefaultIndicationHandle.INSTANCE;
		// The end event is emitted only while tracing, matching the start emitted under the same
		// check.
		if (CompositionTracer.isTracing()) {
			CompositionTracer.traceEventEnd();
		}

		composer.endGroup();
		return instance;
	}
}
