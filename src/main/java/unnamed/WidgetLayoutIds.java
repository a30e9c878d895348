package unnamed;

/** The widget library's layout ids, as the app's R class gives them. */
public final class WidgetLayoutIds {
    public static final int button_glass = R.layout.glass_button;
}
