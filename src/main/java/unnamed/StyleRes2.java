/*
 * Holds int constants named after dialog, button and font styles. As compile-time constants, their
 * values are inlined into any code that reads them.
 */
package unnamed;

public final class StyleRes2 {

	public static final int TextWebStyle= 0x7f14035d;

	public static final int gdprDialogContent = 0x7f1405ed;

	public static final int host_dialog = 0x7f1405f3;

	public static final int os_gdpr_btn_style = 0x7f1405fc;
	public static final int os_gdpr_cancel_btn_style = 0x7f1405fd;

	public static final int os_gdpr_positive_btn_style = 0x7f1405fe;


	public static final int os_semibold_font= 0x7f140601;

}
