/*
 * Follow-up step of a transition that records the target state on the controller and passes the
 * step's task through unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class TransitionContinuation implements Continuation {
    public final TransitionCallable transition;

    public TransitionContinuation(TransitionCallable transition) {
        this.transition = transition;
    }

    @Override
    public Task then(@NonNull Task task) {
        // A failed forward transition leaves the current state as it was. A backward one is
        // recorded even on failure.
        if (task.isSuccessful() || transition.backward) {
            CameraStateController.setCurrentState(transition.controller, transition.targetState);

            return task;

        }
        return task;
    }

}
