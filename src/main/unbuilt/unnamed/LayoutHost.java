/*
 * Interface joining ValueSource with a Compose UI layout type, adding no members of its own.
 */
package unnamed;

public interface LayoutHost extends ValueSource, androidx.compose.ui.layout.ui {
}
