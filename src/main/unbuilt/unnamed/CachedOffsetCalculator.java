/*
 * Asks a LineLayout for the start or end size at an index. It keeps the last stored result in a
 * single-entry cache keyed by index and side.
 */
package unnamed;

public final class CachedOffsetCalculator {
	public float cachedSize;
	public final LineLayout provider;
	/**
	 * Packed key of the stored entry; -1 matches no key built from a non-negative index, so the
	 * first call always computes.
	 */
	public int cachedIndex;

	public CachedOffsetCalculator(LineLayout provider) {
		this.provider = provider;
		this.cachedIndex = -1;
	}

	public final float computeSize(int leadingLineIndex, boolean mayLeadingLineEndSeparately, boolean updateCache, boolean startMainSize) {
		boolean endOfLeadingItem = false;

		// Only when line ends may separate is the index checked against its line's first and last
		// items; otherwise endOfLeadingItem stays false.
		if (mayLeadingLineEndSeparately) {
			int lineIndex = LineLookup.findLineIndex(this.provider.getLines(), leadingLineIndex, mayLeadingLineEndSeparately);
			int firstItem = this.provider.getLineFirstItem(lineIndex);
			int lastItem = this.provider.getLineLastItem(lineIndex);
			endOfLeadingItem = leadingLineIndex == firstItem || leadingLineIndex == lastItem;
		}

		// The cache key packs the index with the requested side and whether the index is at a line edge
		int key = leadingLineIndex * 4;
		int index;
		if (startMainSize) {
			index = endOfLeadingItem ? 0 : 1;
		} else {
			index = endOfLeadingItem ? 2 : 3;
		}

		// Example: index 5, end side, at a line edge gives 5 * 4 + 2 = 22; the same index mid-line
		// gives 23.
		key += index;
		if (this.cachedIndex == key) {
			return this.cachedSize;
		} else {
			float size = startMainSize ? this.provider.getStartSize(leadingLineIndex, mayLeadingLineEndSeparately) : this.provider.getEndSize(leadingLineIndex, mayLeadingLineEndSeparately);

			// getStart and getEnd pass false here, so only the cached getters store a result; any
			// call can still read it when the key matches.
			if (updateCache) {
				this.cachedIndex = key;
				this.cachedSize = size;
			}

			return size;
		}
	}

	public final float getStart(int leadingLineIndex) {
		return this.computeSize(leadingLineIndex, false, false, true);
	}

	public final float getStartCached(int leadingLineIndex) {
		return this.computeSize(leadingLineIndex, true, true, true);
	}

	public final float getEnd(int leadingLineIndex) {
		return this.computeSize(leadingLineIndex, false, false, false);
	}

	public final float getEndCached(int leadingLineIndex) {
		return this.computeSize(leadingLineIndex, true, true, false);
	}
}
