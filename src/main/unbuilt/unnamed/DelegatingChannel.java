/*
 * Runs as a coroutine and also acts as a channel. Each send, receive, close, iterator and state
 * call is forwarded unchanged to the wrapped DuplexChannel. Each cancel variant ends in m, which
 * cancels the delegate first and then passes the same exception to this job's own k. Cancelling
 * the coroutine therefore always cancels the channel it wraps.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.channels.ChannelResult;

public class DelegatingChannel<E> extends AbstractCoroutine<UnitValue> implements DuplexChannel<E> {

	public final DuplexChannel<E> delegate;

	public DelegatingChannel(CoroutineContext parentContext, DuplexChannel<E> delegate, boolean initParentJob, boolean active) {
		super(parentContext, initParentJob, active);
		this.delegate = delegate;
	}

	/**
	 * Returns this rather than the delegate, so callers get the cancellation routing through m.
	 */
	public final DuplexChannel<E> asChannel() {
		return this;
	}

	public final DuplexChannel<E> getDelegate() {
		return delegate;
	}

	@Override
	@DeprecatedApi
	public void cancel() {
		// Builds a JobCancellationException naming this job as the source and cancels through m.
		m(new JobCancellationException(JobSupport.uu(this), null, this));
	}

	@Override
	public final void cancel(CancellationException cause) {
		// An already cancelled job skips this, so repeat calls do not cancel the delegate again; a
		// null cause is replaced by a default JobCancellationException.
		if (!isCancelled()) {
			if (cause == null) {
				cause = new JobCancellationException(JobSupport.uu(this), null, this);
			}

			m(cause);
		}
	}

	@Override
	@DeprecatedApi
	public final boolean cancel(Throwable cause) {
		// The given cause is ignored in favour of a fresh JobCancellationException, and true is
		// returned whatever the state.
		this.m(new JobCancellationException(JobSupport.uu(this), null, this));
		return true;
	}

	@Override
	public DuplexChannelIterator<E> iterator() {
		return delegate.iterator();
	}

	@Override
	public void m(Throwable cause) {
		CancellationException exception = JobSupport.k0(this, cause, null, 1, null);
		// The delegate is cancelled before this job handles the exception, so the channel is
		// cancelled by the time k runs.
		delegate.cancel(exception);
		k(exception);
	}

	@Override
	public void invokeOnClose(Function1<? super Throwable, UnitValue> handler) {
		delegate.invokeOnClose(handler);
	}

	@Override
	public Object trySend(E element) {
		return delegate.trySend(element);
	}

	@Override
	public ReceiveClause<ChannelResult<E>> getOnReceiveCatching() {
		return delegate.getOnReceiveCatching();
	}

	@Override
	public Object tryReceive() {
		return delegate.tryReceive();
	}

	@Override
	public Object receiveCatching(Continuation<? super ChannelResult<? extends E>> continuation) {
		Object result = delegate.receiveCatching(continuation);
		// The result may be the suspension marker; it is returned unchanged either way
		IntrinsicsKt.getCOROUTINE_SUSPENDED();
		return result;
	}

	@Override
	public Object receive(Continuation<? super E> continuation) {
		return delegate.receive(continuation);
	}

	@Override
	public boolean close(Throwable cause) {
		return delegate.close(cause);
	}

	@Override
	public Object send(E element, Continuation<? super UnitValue> continuation) {
		return delegate.send(element, continuation);
	}

	@Override
	public boolean isClosed() {
		return delegate.isClosed();
	}
}
