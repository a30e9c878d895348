/*
 * Callback that receives event data along with the target it concerns.
 */
package unnamed;

public interface OnEventListener {
   void onEvent(EventData data, EventTarget target);
}
