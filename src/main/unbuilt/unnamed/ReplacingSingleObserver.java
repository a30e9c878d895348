/*
 * Passes success and error straight to the downstream observer. The subscription is stored in the
 * shared AtomicReference instead of being handed on.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ReplacingSingleObserver<T> implements SingleResultObserver<T> {
	public final AtomicReference<DisposableResource> disposable;
	public final SingleResultObserver<? super T> downstream;

	public ReplacingSingleObserver(AtomicReference<DisposableResource> disposable, SingleResultObserver<? super T> downstream) {
		this.disposable = disposable;
		this.downstream = downstream;
	}

	@Override // unnamed.SingleResultObserver
	public void onError(Throwable th) {
		this.downstream.onError(th);
	}

	@Override // unnamed.SingleResultObserver
	public void onSubscribe(DisposableResource newDisposable) {
		// replace puts the new disposable in the shared reference without disposing the old one;
		// if the reference is already disposed, the new one is disposed instead.
		DisposableHelper.replace(this.disposable, newDisposable);
	}

	@Override // unnamed.SingleResultObserver
	public void onSuccess(T t) {
		this.downstream.onSuccess(t);
	}
}
