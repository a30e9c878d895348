/*
 * Declares a forward and an inverse adjustment of a millisecond time, each given jsdaysSinceEpoch.
 */
package unnamed;

public interface TimeCurve {
	  long applyOffset(long timeMillis, int jsdaysSinceEpoch);

	  long applyOffsetInverse(long timeMillis, int jsdaysSinceEpoch);
}
