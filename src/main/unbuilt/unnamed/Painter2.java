/*
 * Declares content that draws with an invalidation listener and maps a given transform to a new
 * one.
 */
package unnamed;

public interface Painter2 extends ContentElement {
  void draw(AnimationTimeline.Listener invalidationListener);
  Transform transform(Transform transform);
}
