/*
 * Callback that receives a new width and height as two ints.
 */
package unnamed;

public interface SizeChangeListener {
   void onSizeChanged(int width, int height);
}
