/*
 * Turns a long into a LongHolder by delegating to androidx.compose.runtime.um.ua.
 */
package unnamed;

public  final class DurationConverter {

	public static  final LongHolder convertDuration( long value) {
		return androidx.compose.runtime.um.ua(value);
	}
}
