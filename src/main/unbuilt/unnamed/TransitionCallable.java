/*
 * Runs one queued camera state transition. It proceeds only if the controller is still in the
 * expected starting state. It then runs the supplied step and chains a TransitionContinuation on
 * the worker's executor to record the new state.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cylerex.translate.camera.view.engine.orchestrator.CameraState;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TransitionCallable implements Callable {
    public final CameraStateController controller;
    public final CameraState expectedState;
    public final String taskName;
    public final CameraState targetState;
    public final Callable callable;
    public final boolean backward;

    public TransitionCallable(CameraStateController controller,
                CameraState expectedState,
                String taskName,
                CameraState targetState,
                Callable callable,
                boolean backward) {
        this.controller = controller;
        this.expectedState = expectedState;
        this.taskName = taskName;
        this.targetState = targetState;
        this.callable = callable;
        this.backward = backward;
    }

    @Override
    public Task call() throws Exception {
        // Another transition may have moved the state since this one was queued. In that case the
        // step is skipped, and a cancelled task is returned after logging the mismatch in upper
        // case.
        if (controller.getCurrentState() != expectedState) {
            StateMachineBase.Logger.log(taskName.toUpperCase(), "- State mismatch, aborting. current:", controller.getCurrentState(), "from:", expectedState, "to:", targetState);
            return Tasks.forCanceled();
        }
        // The executor comes from the logger's worker for this task name, so the state update runs
        // there rather than on the caller's thread.
        Executor executor = controller.logger.getWorker(taskName).getExecutor();
        Task task = (Task) callable.call();
        return task.continueWithTask(executor, new TransitionContinuation(this));
    }
}
