/*
 * Scope for running suspending blocks against a session: withSession hands its block a consumer,
 * and withTransaction hands its block a provider plus a Boolean. Each method takes a trailing
 * Continuation and returns Object, Kotlin's suspend calling shape.
 */
package unnamed;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface TransactionScope<T> extends Session {
    Object withSession(Function2<? super SuspendConsumer<T>, ? super Continuation<? super Unit>, ? extends Object> function2, Continuation<? super Unit> continuation);

    Scope getScope();

    <R> Object withTransaction(Function3<? super SuspendProvider<T>, ? super Boolean, ? super Continuation<? super R>, ? extends Object> function3, Continuation<? super R> continuation);
}
