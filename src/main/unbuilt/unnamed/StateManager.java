/*
 * Holds a gRPC connectivity state and runs one-shot listeners when it changes. SHUTDOWN is
 * terminal: once it is reached, setState ignores every later value. The volatile field lets
 * readers on other threads see the latest state.
 */
package unnamed;

import io.grpc.ConnectivityState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class StateManager {
    public ArrayList<Listener> listeners = new ArrayList<>();
    public volatile ConnectivityState state = ConnectivityState.IDLE;

    public static final class Listener {
        public Runnable callback;
        public Executor executor;

        public void executeCallback() {
            // Hands the callback to its own executor, which decides the thread it runs on.
            this.executor.execute(this.callback);
        }
    }

    public void setState(ConnectivityState newState) {
        NullChecks.requireNonNullObject(newState, "newState");
        // Setting the current state again is a no-op, and so is any change after SHUTDOWN.
        if (this.state == newState || this.state == ConnectivityState.SHUTDOWN) {
            return;
        }
        this.state = newState;
        if (this.listeners.isEmpty()) {
            return;
        }
        // Swaps in a fresh list before dispatching. Each registered listener fires only once, and
        // any listener added during dispatch waits for the next change.
        ArrayList<Listener> listenerList = this.listeners;
        this.listeners = new ArrayList<>();
        Iterator<Listener> it = listenerList.iterator();
        while (it.hasNext()) {
            it.next().executeCallback();
        }
    }
}
