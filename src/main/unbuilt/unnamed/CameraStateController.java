/*
 * Tracks a camera's current and target state on top of a serial task queue. requestTransition
 * enqueues a TransitionCallable whose follow-up step writes the new current state. A completion
 * listener then resets the target once the latest request finishes. Transitions are labeled "from
 * >> to" going forward and "from << to" going back, and hasPendingTransition relies on these
 * labels.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cylerex.translate.camera.view.engine.orchestrator.CameraState;

import java.util.concurrent.Callable;

public class CameraStateController extends StateMachineBase {
    public CameraState currentState;
    public CameraState targetState;
    /**
     * Counts the requests made so far. Each request remembers its own number so it can tell
     * whether a newer one has arrived.
     */
    public int transitionCount;

    public CameraStateController(Logger logger) {
        super(logger);
        currentState = CameraState.OFF;
        targetState = currentState;
        transitionCount = 0;
    }

    public static int transitionCountOf(CameraStateController controller) {
        return controller.transitionCount;
    }

    public static CameraState setTargetState(CameraStateController controller, CameraState state) {
        controller.targetState = state;
        return state;
    }

    public static CameraState currentStateOf(CameraStateController controller) {
        return controller.currentState;
    }

    public static CameraState setCurrentState(CameraStateController controller, CameraState state) {
        controller.currentState = state;
        return state;
    }

    public CameraState getCurrentState() {
        return currentState;
    }

    public CameraState getTargetState() {
        return targetState;
    }

    public boolean hasPendingTransition() {
        synchronized (lock) {
            for (StateMachineBase.PendingTransition transition : pendingTransitions) {
                // Only entries labeled with a transition arrow count. Tasks from post or
                // postDelayed are ignored unless their name happens to contain one.
                if (transition.description.contains(" >> ") || transition.description.contains(" << ")) {
                    if (!transition.future.isComplete()) return true;
                }
            }
            return false;
        }
    }

    public <T> Task<T> requestTransition(CameraState fromState,
                                         CameraState toState,
                                         boolean clearPendingTransitions,
                                         Callable<Task<T>> callable) {
        int localCount = ++transitionCount;
        targetState = toState;
        String description;
        // A move counts as backward when toState is not at least fromState. Backward transitions
        // update the current state even if their task fails.
        boolean reverse = !toState.isAtLeast(fromState);
        description = reverse ? (fromState.name() + " << " + toState.name()) : (fromState.name() + " >> " + toState.name());
        return enqueue(description,
                clearPendingTransitions,
                new TransitionCallable(this, fromState, description, toState, callable, reverse))
                .addOnCompleteListener(new OnCompleteListener<T>() {
                    @Override
                    public void onComplete(Task<T> task) {
                        // Example: requests 1 and 2 are made. When request 1 completes the count
                        // is 2, so the target stays at request 2's state and is only reset when
                        // request 2 completes.
                        if (localCount == transitionCount) {
                            targetState = currentState;
                        }
                    }
                });
    }

    public Task<Void> postWhenAtLeast(String taskName,
                                      final CameraState state,
                                      final Runnable runnable) {
        return post(taskName, true, new Runnable() {
            @Override
            public void run() {
                // The state is checked when the task runs, not when it is posted. If the camera is
                // below the required state, the runnable is dropped without notice.
                if (getCurrentState().isAtLeast(state)) {
                    runnable.run();
                }
            }
        });
    }

    public void postDelayedWhenAtLeast(String taskName,
                                       final CameraState state,
                                       long delayMillis,
                                       final Runnable runnable) {
        postDelayed(taskName, delayMillis, new Runnable() {
            @Override
            public void run() {
                if (getCurrentState().isAtLeast(state)) {
                    runnable.run();
                }
            }
        });
    }

}
