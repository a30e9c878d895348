/*
 * Scores how well two-byte characters fit a frequency table. feed counts each character whose
 * subclass getOrder result is non-negative, and also counts it as good when its table entry is
 * below 512; getConfidence turns those two counts into a score.
 */
package unnamed;

public abstract class CharDistribution {
    private static final float SURE_YES = 0.99f;
    public int[] frequencyTable;
    public int goodCount;
    public int totalCount;
    public float typicalRatio;

    public abstract int getOrder(byte[] buf, int offset);

    public CharDistribution() {
        reset();
    }

    public final void reset() {
        this.totalCount = 0;
        this.goodCount = 0;
    }

    public void feed(byte[] buf, int offset, int charLength) {
        int order = charLength == 2 ? getOrder(buf, offset) : -1;
        if (order >= 0) {
            this.totalCount++;
            int[] table = this.frequencyTable;
            if (order < table.length && 512 > table[order]) {
                this.goodCount++;
            }
        }
    }

    public float getConfidence() {
        float confidence;
        if (this.totalCount <= 0 || ((float) this.goodCount) <= 4.0f) {
            return 0.01f;
        }
        int total = this.totalCount;
        int good = this.goodCount;
        // Example: total 100, good 20 and typicalRatio 0.75 give 20 / (80 * 0.75) = 0.33; input
        // where every character is good, or any result of 0.99 or more, returns 0.99.
        if (total != good && (confidence = (good / ((total - good) * this.typicalRatio)) * 1.0f) < SURE_YES) {
            return confidence;
        }
        return SURE_YES;
    }

    public boolean hasEnoughData() {
        return this.totalCount > 1024;
    }
}
