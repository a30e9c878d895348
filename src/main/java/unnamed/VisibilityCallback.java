/*
 * Contract for a pair of hooks: one on start, one on stop.
 */
package unnamed;

public interface VisibilityCallback {

  public void onStart();

  public void onStop();
}
