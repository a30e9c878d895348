/*
 * Keeps one Dispatcher2 event loop per thread in a ThreadLocal. getOrCreateEventLoop builds one
 * lazily, while the other methods read, replace or clear the current thread's loop.
 */
package unnamed;

public final class EventLoopHolder {
    public static final EventLoopHolder INSTANCE = new EventLoopHolder();
    public static final ThreadLocal<Dispatcher2> threadLocalEventLoop = ThreadLocals.create(new BracketedName("ThreadLocalEventLoop"));

    public final Dispatcher2 getEventLoop() {
        return threadLocalEventLoop.get();
    }

    public final Dispatcher2 getOrCreateEventLoop() {
        ThreadLocal<Dispatcher2> threadLocal = threadLocalEventLoop;
        Dispatcher2 eventLoop = threadLocal.get();
        // The first call on a thread stores the new loop, so later calls on that thread return the
        // same one; other threads keep their own.
        if (eventLoop == null) {
            Dispatcher2 currentDispatcher = EventLoops.createEventLoop();
            threadLocal.set(currentDispatcher);
            return currentDispatcher;
        }
        return eventLoop;
    }

    public final void reset() {
        threadLocalEventLoop.set(null);
    }

    public final void setEventLoop(Dispatcher2 eventLoop) {
        threadLocalEventLoop.set(eventLoop);
    }
}
