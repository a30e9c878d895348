package unnamed;

/** Style ids of the popup windows and overlay themes that use them; the values are R's. */
public final class StyleResources {
    public static final int OsListPopupWindowStyle = R.style.OsListPopupWindowStyle;
    public static final int Theme_MaterialComponents_Light = R.style.Theme_MaterialComponents_Light;
}
