/*
 * Runs a block with a MutatorScope receiver at a given MutatePriority. It uses the compiled
 * suspend-function form, with a trailing Continuation and an Object result.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.foundation.MutatePriority;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface Mutator {

    Object mutate(MutatePriority mutatePriority, Function2<? super MutatorScope, ? super Continuation<? super Unit>, ? extends Object> function2, Continuation<? super Unit> continuation);
}
