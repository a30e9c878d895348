package unnamed;

/** The base library's layout ids, as its R class gives them. */
public final class LibLayoutIds {
    public static final int comm_dialog = com.lormetia.lib.base.R.layout.comm_dialog;
    public static final int layout_box_tip_popup = com.lormetia.lib.base.R.layout.layout_box_tip_popup;
    public static final int lc_float_language_dialog = com.lormetia.lib.base.R.layout.lc_float_language_dialog;
}
