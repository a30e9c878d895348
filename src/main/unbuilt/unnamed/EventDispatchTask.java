/*
 * Queues events and delivers them through the dispatcher on its executor, using at most one drain
 * task scheduled by this sink at a time. `onEvent` enqueues the event under the object lock and
 * schedules `run` only when `running` is false. `run` drains the queue until a timed poll and a
 * locked re-poll both come back empty, then clears `running` so that the next event schedules a
 * new drain.
 */
package unnamed;

import java.util.logging.Level;

public final class EventDispatchTask implements Runnable, EventSink {
    public final EventBus dispatcher;
    public final EventQueue queue;
    public volatile boolean running;

    public EventDispatchTask(EventBus dispatcher) {
        this.dispatcher = dispatcher;
        this.queue = new EventQueue();
    }

    @Override
    public void run() {
        try {
            while (true) {
                // When nothing arrives within the wait, the method falls through to the locked
                // re-check. Events that arrive during the wait are returned directly.
                EventEnvelope poll = this.queue.poll(1000);
                if (poll == null) {
                    // re-check under the lock so a concurrent onEvent either sees running == false or is drained here
                    synchronized (this) {
                        poll = this.queue.poll();
                        if (poll == null) {
                            this.running = false;
                            return;
                        }
                    }
                }
                this.dispatcher.dispatch(poll);
            }
        } catch (InterruptedException e) {
            // An interrupt ends draining. Events left in the queue stay there until a later
            // `onEvent` schedules a new run.
            this.dispatcher.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            this.running = false;
        }
    }

    @Override
    public void onEvent(TargetKey targetKey, Object obj) {
        EventEnvelope eventEnvelope = EventEnvelope.of(targetKey, obj);
        synchronized (this) {
            this.queue.add(eventEnvelope);
            if (!this.running) {
                this.running = true;
                this.dispatcher.getExecutor().execute(this);
            }
        }
    }
}
