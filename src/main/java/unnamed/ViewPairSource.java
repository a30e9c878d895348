/*
 * Supplies a first view, a second view and an integer offset.
 */
package unnamed;

import android.view.View;

public interface ViewPairSource {

    View getFirstView();

    View getSecondView();

    int getOffset();
}
