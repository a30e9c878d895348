/*
 * Immutable value of three record counts. Equality, hashing and the string form all use all three
 * counts.
 */
package unnamed;

public final class HistoryRecordsInfo {


    public final int collectionCount;

    public final int historyCount;

    public final int phrasebookCount;

    /**
     * Arguments go in the order history, collection, phrasebook, which differs from the field
     * declaration order. Check the order when passing them.
     */
    public HistoryRecordsInfo(int historyCount, int collectionCount, int phrasebookCount) {
        this.historyCount = historyCount;
        this.collectionCount = collectionCount;
        this.phrasebookCount = phrasebookCount;
    }


    public final int getCollectionCount() {
        return this.collectionCount;
    }

    public final int getHistoryCount() {
        return this.historyCount;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryRecordsInfo)) {
            return false;
        }
        HistoryRecordsInfo copy = (HistoryRecordsInfo) other;
        // The counts are compared one by one, and the first mismatch returns false.
        if (this.historyCount != copy.historyCount) {
            return false;
        }
        if (this.collectionCount != copy.collectionCount) {
            return false;
        }
        return this.phrasebookCount == copy.phrasebookCount;
    }


    @Override
    public int hashCode() {
        // Combines the counts with a multiplier of 31. For counts (1, 2, 3): first 1, then
        // 1*31+2=33, then 33*31+3=1026.
        int result = Integer.hashCode(this.historyCount);
        result = (result * 31) + Integer.hashCode(this.collectionCount);
        return (result * 31) + Integer.hashCode(this.phrasebookCount);
    }


    @Override
    public String toString() {
        // For example: "HistoryRecordsInfo(historyCount=1, collectionCount=2, phrasebookCount=3)".
        return "HistoryRecordsInfo(historyCount=" + this.historyCount + ", collectionCount=" + this.collectionCount + ", phrasebookCount=" + this.phrasebookCount + ')';
    }
}
