/*
 * Runnable that brackets execute with acquire and release calls on a LockSource.
 */
package unnamed;

public abstract class TokenedTask implements Runnable {

    public final LockSource lockSource;

    public TokenedTask(LockSource lockSource) {
        this.lockSource = lockSource;
    }

    @Override
    public final void run() {
        // The token from acquire goes back to release in finally, so release runs even if execute
        // throws.
        LockSource token = lockSource.acquire();
        try {
            execute();
        } finally {
            lockSource.release(token);
        }
    }

    public abstract void execute();
}
