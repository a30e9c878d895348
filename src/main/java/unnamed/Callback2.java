/*
 * Callback interface with three no-argument hooks: reuse, deactivate and release.
 */
package unnamed;

public interface Callback2 {

    void onReuse();

    void onDeactivate();

    void onRelease();
}
