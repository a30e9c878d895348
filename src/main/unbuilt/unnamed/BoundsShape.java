/*
 * Shape with a BoundingBox, plus emptiness, overlap and containment tests.
 */
package unnamed;

public interface BoundsShape {
  BoundingBox getBounds();

  boolean isEmpty();

  boolean overlaps(BoundsShape other);

  boolean contains(BoundingBox other);

  void setBounds(BoundingBox other);
}
