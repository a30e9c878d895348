/*
 * Holds a page index, a progress, two offsets and a velocity, each in its own MutableState from
 * StateFactory, behind typed getters and setters. Getters unbox through Number and setters store a
 * boxed Integer or Float, so the stored values stay numeric.
 */
package unnamed;

public final class PagerState2 {
    /**
     * The page index starts at 0.
     */
    public final MutableState pageIndex = StateFactory.create(0, null, 2, null);
    public final MutableState progress;
    public final MutableState startOffset;
    public final MutableState endOffset;
    public final MutableState velocity;

    public PagerState2() {
        // The four float states all start at 0.0 and share this one boxed zero.
        Float zero = Float.valueOf(0.0f);
        this.progress = StateFactory.create(zero, null, 2, null);
        this.startOffset = StateFactory.create(zero, null, 2, null);
        this.endOffset = StateFactory.create(zero, null, 2, null);
        this.velocity = StateFactory.create(zero, null, 2, null);
    }

    public final float getEndOffset() {
        // Casts to Number and then calls floatValue, so a value stored as any Number type reads
        // back as a float.
        return ((Number) this.endOffset.getValue()).floatValue();
    }

    public final int getPageIndex() {
        return ((Number) this.pageIndex.getValue()).intValue();
    }

    public final float getProgress() {
        return ((Number) this.progress.getValue()).floatValue();
    }

    public final float getStartOffset() {
        return ((Number) this.startOffset.getValue()).floatValue();
    }

    public final float getVelocity() {
        return ((Number) this.velocity.getValue()).floatValue();
    }

    public final void setEndOffset(float f) {
        this.endOffset.setValue(Float.valueOf(f));
    }

    /**
     * Boxes to Integer, which getPageIndex reads back through Number.
     */
    public final void setPageIndex(int i) {
        this.pageIndex.setValue(Integer.valueOf(i));
    }

    public final void setProgress(float f) {
        this.progress.setValue(Float.valueOf(f));
    }

    public final void setStartOffset(float f) {
        this.startOffset.setValue(Float.valueOf(f));
    }

    public final void setVelocity(float f) {
        this.velocity.setValue(Float.valueOf(f));
    }
}
