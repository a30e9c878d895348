/*
 * FirebaseAuth subclass that forwards its eight constructor arguments to the superclass in the
 * same order and adds no behavior; the four plain executors and the scheduled one are told apart
 * by their qualifier annotations.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CustomFirebaseAuth extends FirebaseAuth {
    public CustomFirebaseAuth(ContextProvider contextProvider, Provider<TokenSource> publisher,
            Provider<HeartbeatSource> publisher2, @ViewTargetAnnotation Executor executor,
            @SecondaryExecutor Executor executor2, @SharedExecutor Executor executor3,
            @SharedExecutor ScheduledExecutorService scheduledExecutorService, @CallbackExecutor Executor executor4) {
        super(contextProvider, publisher, publisher2, executor, executor2, executor3, scheduledExecutorService, executor4);
    }
}
