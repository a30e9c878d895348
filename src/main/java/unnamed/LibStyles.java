package unnamed;

/** The base library's style ids, as its R class gives them. */
public final class LibStyles {
    public static final int PermissionDialog = com.lormetia.lib.base.R.style.PermissionDialog;
}
