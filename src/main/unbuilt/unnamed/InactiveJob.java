/*
 * An incomplete job state that always reports itself as not active and returns the JobNodeList it
 * was given.
 */
package unnamed;

public final class InactiveJob implements IncompleteState {
    public final JobNodeList handle;

    public InactiveJob(JobNodeList handle) {
        this.handle = handle;
    }

    @Override
    public JobNodeList getList() {
        return this.handle;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
