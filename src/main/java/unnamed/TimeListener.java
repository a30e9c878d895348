/*
 * Single-method listener that receives a long progress value when the time changes.
 */
package unnamed;

public interface TimeListener {
  void onTimeChanged(long progress);
}
