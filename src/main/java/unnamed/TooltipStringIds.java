/*
 * Holds three int constants named after tooltip and autofill strings.
 */
package unnamed;

public final class TooltipStringIds {
	public static final int autofill = 0x7f13005b;

	public static final int tooltip_description = 0x7f1305c9;

	public static final int tooltip_label = 0x7f1305ca;

}
