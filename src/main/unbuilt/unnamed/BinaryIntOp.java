/*
 * Wraps a two-int Kotlin function as an IntOperation, passing null as the second argument.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class BinaryIntOp extends IntOperation {
	public BinaryIntOp(Function2<? super Integer, ? super Integer, Integer> func) {
		super(func, null);
	}
}
