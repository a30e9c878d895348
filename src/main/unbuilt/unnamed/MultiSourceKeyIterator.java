package unnamed;

/**
 * A {@link MultiSourceIterator} over keys, built on eight fresh segments.
 *
 * @param <K> The type of keys.
 * @param <V> The type of values.
 */
public final class MultiSourceKeyIterator<K, V> extends MultiSourceIterator<K, V, K> {
  public MultiSourceKeyIterator(ArrayView<K, V> oldTree) {
    super(oldTree, createSegments());
  }

  /**
   * Each iterator gets eight new SegmentImpl instances, none shared with other iterators.
   */
  private static <K, V> Segment[] createSegments() {
    Segment[] newSegments = new Segment[8];
    for (int i = 0; i < 8; i++) {
      newSegments[i] = new SegmentImpl<K, V>();
    }
    return newSegments;
  }
}
