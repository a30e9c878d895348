package unnamed;

/** Material style ids that the overlay views theme their windows with; the values are R's. */
public final class StyleRes {
    public static final int MaterialAlertDialog_MaterialComponents = R.style.MaterialAlertDialog_MaterialComponents;
    public static final int Theme_MaterialComponents_Light = R.style.Theme_MaterialComponents_Light;
}
