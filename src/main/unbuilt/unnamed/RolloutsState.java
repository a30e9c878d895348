/*
 * Holds a non-null set of WordRecord entries and derives equality, hash code and text from that
 * set alone.
 */
package unnamed;

import java.util.Set;

public final class RolloutsState
        extends Event2 {
    public final Set<WordRecord> assignments;

    public RolloutsState(Set<WordRecord> rolloutAssignments) {
        if (rolloutAssignments == null) {
            throw new NullPointerException("Null rolloutAssignments");
        }
        // The set is stored as given, so changes made to it later also change equals and hashCode
        // results.
        this.assignments = rolloutAssignments;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any Event2 whose getItems set is equal counts as equal, so this class can equal other
        // Event2 subclasses holding the same items.
        if (object instanceof Event2) {
            Event2 rolloutsState = (Event2)object;
            return this.assignments.equals(rolloutsState.getItems());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.assignments.hashCode() ^ 0xF4243;
    }

    @Override
    public String toString() {
        return "RolloutsState{rolloutAssignments=" + this.assignments + "}";
    }

    @Override
    public Set<WordRecord> getItems() {
        return this.assignments;
    }
}
