package unnamed;

public final class DefaultElevationOverlay implements ElevationOverlay {
	public static final DefaultElevationOverlay INSTANCE = new DefaultElevationOverlay();
	
	@Override
	public long apply(long backgroundColor, float elevation, Composer $composer, int $changed) {
		$composer.startReplaceableGroup(-1687113661);
		if(ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(-1687113661, $changed, -1, "androidx.compose.material.DefaultElevationOverlay.apply (ElevationOverlay.kt:67)");
		}
		// Colors are read through the composer on every call, so the lightness check follows the
		// theme in effect for this composition.
		ThemeColors colors = ThemeAccessor.INSTANCE.getColors($composer, 6);
		// Only dark color schemes get an overlay, and only for a positive elevation.
		if (DpUnits.compare(elevation, DpUnits.of(0)) > 0 && !colors.isLight()) {
			$composer.startReplaceableGroup(-1095579370);
			backgroundColor = ColorFactory.compositeOver(ElevationOverlayEffect.calculateForegroundColor(backgroundColor, elevation, $composer, $changed & 0x7e), backgroundColor);
			$composer.endReplaceableGroup();
		} else {
			$composer.startReplaceableGroup(-1095440862);
			$composer.endReplaceableGroup();
		}
		
		// The trace end is emitted only when tracing is in progress, matching the conditional
		// start above.
		if(ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventEnd();
		}
		
		$composer.endReplaceableGroup();
		return backgroundColor;
	}
}
