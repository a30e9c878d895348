/*
 * Queue that keeps its current QueueSegment in a volatile field changed only through an
 * AtomicReferenceFieldUpdater. addLast, removeFirst and close each read the current segment and
 * try the operation there. If that does not finish, they compare-and-set the field to
 * cur.nextSegment() and loop, so the swap succeeds only for a caller still holding the old
 * segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
	private volatile Object _cur$volatile;
	public static final AtomicReferenceFieldUpdater updater;

	public final boolean addLast(E element) {
		while (true) {
			QueueSegment cur = (QueueSegment) getUpdater().get(this);

			// Result 0 returns true, 2 returns false, and 1 advances the segment and retries; any
			// other value also loops.
			switch (cur.addLast(element)) {
			case 0:
				return true;
			case 1:
				getUpdater().compareAndSet(this, cur, cur.nextSegment());
				break;
			case 2:
				return false;
			}
		}
	}

	public final int size() {
		return ((QueueSegment) getUpdater().get(this)).size();
	}

	public final E removeFirst() {
		while (true) {
			QueueSegment cur = (QueueSegment) getUpdater().get(this);
			Object res = cur.removeFirstOrNull();
			// Any result other than the EMPTY sentinel, null included, is returned; on EMPTY the
			// queue advances the segment and retries.
			if (res != QueueSegment.EMPTY) {
				return (E) res;
			}

			getUpdater().compareAndSet(this, cur, cur.nextSegment());
		}
	}

	public final void close() {
		while (true) {
			QueueSegment cur = (QueueSegment) getUpdater().get(this);
			if (cur.close()) {
				return;
			}

			getUpdater().compareAndSet(this, cur, cur.nextSegment());
		}
	}

	public static final AtomicReferenceFieldUpdater getUpdater() {
		return updater;
	}

	public LockFreeQueue(boolean singleConsumer) {
		this._cur$volatile = new QueueSegment<>(8, singleConsumer);
	}

	static {

		updater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");
	}

}
