/*
 * An empty public class with only a no-argument constructor and no state.
 */
package unnamed;

public class Placeholder2 {

	public Placeholder2() {
	}
}
