/*
 * Models the state of an asynchronous operation as a small class hierarchy. Success and InProgress
 * carry no data and are shared through the SUCCESS and IN_PROGRESS constants. Each Failure holds
 * the Throwable behind it.
 */
package unnamed;

public interface AsyncStates {
    static final State2.Success SUCCESS = new State2.Success();
    static final State2.InProgress IN_PROGRESS = new State2.InProgress();

    public abstract static class State2 {
        public static final class Success extends State2 {
            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        public static final class Failure extends State2 {
            public final Throwable cause;

            public Failure(Throwable cause) {
                this.cause = cause;
            }

            @Override
            public String toString() {
                // The message comes from the cause, so a cause with a null message prints as
                // "FAILURE (null)".
                return "FAILURE (" + cause.getMessage() + ")";
            }
        }

        public static final class InProgress extends State2 {
            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }
    }
}
