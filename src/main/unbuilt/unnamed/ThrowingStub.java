package unnamed;

/**
 * Any code that prints or concatenates this object will throw.
 */
public final class ThrowingStub implements StubContract {
	@Override
	public String toString() {
		// Always fails with a NullPointerException
		throw null;
	}
}
