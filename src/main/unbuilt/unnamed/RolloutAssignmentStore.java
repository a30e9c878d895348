/*
 * Keeps the current rollout assignments in a list capped at maxAssignments and guarded by the
 * instance lock. updateAssignments replaces the whole list, getAssignments returns a read-only
 * snapshot, and getExperimentIds converts that snapshot into crash report entries.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RolloutAssignmentStore {
    public final List<RolloutAssignment> assignments = new ArrayList<>();
    public final int maxAssignments;

    public RolloutAssignmentStore(int maxAssignments) {
        this.maxAssignments = maxAssignments;
    }

    @NonNull
    public List<CrashReport.Session.Event.RolloutEntry> getExperimentIds() {
        // Works from the snapshot, so the conversion runs outside the lock and is unaffected by a
        // concurrent update.
        List<RolloutAssignment> rollouts = this.getAssignments();
        List<CrashReport.Session.Event.RolloutEntry> experimentIds = new ArrayList<>();

        for (int i = 0; i < rollouts.size(); ++i) {
            experimentIds.add((rollouts.get(i)).toReportEntry());
        }

        return experimentIds;
    }

    @NonNull
    public synchronized List<RolloutAssignment> getAssignments() {
        return Collections.unmodifiableList(new ArrayList(this.assignments));
    }

    public synchronized boolean updateAssignments(@NonNull List<RolloutAssignment> rollouts) {
        this.assignments.clear();
        // Entries past the cap are dropped after a warning: with maxAssignments 3 and 5 rollouts,
        // it logs "Ignored 2" and keeps the first 3. Clearing first means the old list is
        // replaced, not merged.
        if (rollouts.size() > this.maxAssignments) {
            AppLogger2.getLogger().warn("Ignored " + (rollouts.size() - this.maxAssignments) + " entries when adding rollout assignments. Maximum allowable: " + this.maxAssignments);
            rollouts = rollouts.subList(0, this.maxAssignments);
        }

        // Returns false when the kept list is empty, since addAll reports whether anything was
        // added.
        return this.assignments.addAll(rollouts);
    }
}
