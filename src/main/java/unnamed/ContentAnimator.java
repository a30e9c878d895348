/*
 * Contract with two calls, each taking a from and a to int, for animating content in and out.
 */
package unnamed;

public interface ContentAnimator {

    void animateContentIn(int from, int to);

    void animateContentOut(int from, int to);
}
