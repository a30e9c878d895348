/*
 * Declares the callbacks for a back gesture's start, progress updates, cancellation and final
 * invocation.
 */
package unnamed;

import androidx.activity.BackEventCompat;

public interface BackAnimationCallback {
    void cancelBackProgress();

    void handleBackInvoked();

    void startBackProgress(BackEventCompat backEvent);

    void updateBackProgress(BackEventCompat backEvent);
}
