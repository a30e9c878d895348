/*
 * Callbacks that receive a View when it is shown, hidden or reset.
 */
package unnamed;

import android.view.View;

public interface ViewStateListener {

    public void onViewShown(View view);

    public void onViewHidden(View view);

    public void onViewReset(View view);
}
