package unnamed;

/**
 * Callbacks for a back gesture's progress and its final cancel or invoke.
 */
public interface BackAnimationCallback {
    void cancelBackProgress();

    void handleBackInvoked();

    void startBackProgress(BackProgressEvent backEvent);

    void updateBackProgress(BackProgressEvent backEvent);
}
