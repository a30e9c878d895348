/*
 * A RecordNode that also carries a payload and a list of execution steps. Source, finallyInfo, the
 * exception collection and the node collection go to the parent, and the parent's other arguments
 * are null or false.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class ExecutionRecord extends RecordNode {
    public final Object payload;
    public final List<ExecutionStep> steps;

    public ExecutionRecord(Object source, Object payload, FinallyInfo finallyInfo, Collection<?> exceptionsFromUnexpectedReturnValues, List<ExecutionStep> steps, Collection<? extends RecordNode> collection) {
        super(source, null, null, null, finallyInfo, exceptionsFromUnexpectedReturnValues, collection, false, null);
        this.payload = payload;
        this.steps = steps;
    }

    @Override
    public List<ExecutionStep> getSteps() {
        return this.steps;
    }

    public final Object getPayload() {
        return this.payload;
    }
}
