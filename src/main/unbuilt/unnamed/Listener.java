/*
 * Pair of callbacks for when a recyclable provider is attached or detached.
 */
package unnamed;

public interface Listener {
    void onAttach(RecyclableProvider<?> provider);

    void onDetach(RecyclableProvider<?> provider);
}
