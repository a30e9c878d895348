/*
 * Wraps a Flowable source so that caller-supplied callbacks run alongside its signals. A consumer
 * runs before each item and another before an error is relayed. One action runs before completion,
 * and an after-terminate action runs once the terminal signal has gone downstream. subscribeActual
 * picks the conditional wrapper when the subscriber is a Matcher and the plain one otherwise; both
 * apply the same rules. When items are pulled through poll rather than pushed through onNext, the
 * same callbacks run inside poll.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

public final class ObservableDoOnEach<T> extends completeLiveData<T, T> {
    public final ItemConsumer<? super T> onNextConsumer;
    public final ItemConsumer<? super Throwable> onErrorConsumer;
    public final RunAction onCompleteAction;
    public final RunAction onAfterTerminateAction;

    public ObservableDoOnEach(Flowable<T> source,
            ItemConsumer<? super T> onNextConsumer,
            ItemConsumer<? super Throwable> onErrorConsumer,
            RunAction onCompleteAction,
            RunAction onAfterTerminateAction) {
        super(source);
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
    }

    @Override
    public void subscribeActual(FlowSubscriber<? super T> observer) {
        // A Matcher subscriber gets the conditional wrapper so that tryOnNext can be forwarded and
        // its result kept.
        if (observer instanceof Matcher) {
            source.subscribe(new DoOnEachConditionalSubscriber<T>((Matcher<? super T>) observer, onNextConsumer, onErrorConsumer, onCompleteAction, onAfterTerminateAction));
        } else {
            source.subscribe(new DoOnEachSubscriber<T>(observer, onNextConsumer, onErrorConsumer, onCompleteAction, onAfterTerminateAction));
        }
    }

    public static final class DoOnEachSubscriber<T> extends SubscriberBase<T, T> {
        public final ItemConsumer<? super T> onNextConsumer;
        public final ItemConsumer<? super Throwable> onErrorConsumer;
        public final RunAction onCompleteAction;
        public final RunAction onAfterTerminateAction;

        public DoOnEachSubscriber(FlowSubscriber<? super T> actual,
                ItemConsumer<? super T> onNextConsumer,
                ItemConsumer<? super Throwable> onErrorConsumer,
                RunAction onCompleteAction,
                RunAction onAfterTerminateAction) {
            super(actual);
            this.onNextConsumer = onNextConsumer;
            this.onErrorConsumer = onErrorConsumer;
            this.onCompleteAction = onCompleteAction;
            this.onAfterTerminateAction = onAfterTerminateAction;
        }

        @Override
        public void onNext(T t) {
            // Items arriving after an error or completion are dropped.
            if (done) {
                return;
            }

            // With a non-zero sourceMode, items are pulled through poll, which runs onNextConsumer
            // itself, so only a null is passed on here.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            try {
                // If the consumer throws, fail receives the exception and t is not forwarded.
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                fail(e);
                return;
            }

            downstream.onNext(t);
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal signal goes to ErrorHooks, since downstream has already
            // terminated.
            if (done) {
                ErrorHooks.onError(t);
                return;
            }
            // done is set before any callback runs, so signals raised from inside the callbacks do
            // not reach downstream.
            done = true;

            boolean relay = true;
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable e) {
                // If the error consumer throws, downstream gets one CompositeException holding the
                // original error first and the consumer's failure second, instead of the original
                // error alone.
                ExceptionHelper2.throwIfFatal(e);
                downstream.onError(new CompositeException(t, e));
                relay = false;
            }

            if (relay) {
                downstream.onError(t);
            }

            // The after-terminate action runs only after downstream has its terminal signal. A
            // failure in it can no longer go downstream, so it goes to ErrorHooks.
            try {
                onAfterTerminateAction.run();
            } catch (Throwable e) {
                ExceptionHelper2.throwIfFatal(e);
                ErrorHooks.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            try {
                // The complete action runs before done is set. If it throws, fail handles the
                // exception and downstream never gets onComplete.
                onCompleteAction.run();
            } catch (Throwable e) {
                fail(e);
                return;
            }

            done = true;
            downstream.onComplete();

            try {
                onAfterTerminateAction.run();
            } catch (Throwable e) {
                ExceptionHelper2.throwIfFatal(e);
                ErrorHooks.onError(e);
            }
        }

        @Override
        public T poll() throws Exception {
            T v;
            try {
                v = queue.poll();
            } catch (Throwable e) {
                // A failure reading the queue is first shown to onErrorConsumer and then rethrown.
                // If that consumer also throws, both travel together in a CompositeException.
                ExceptionHelper2.throwIfFatal(e);
                try {
                    onErrorConsumer.accept(e);
                } catch (Throwable exc) {
                    throw new CompositeException(e, exc);
                }
                throw ExceptionHelper.uc(e);
            }

            // For each non-null item the next consumer runs, and the finally block then runs the
            // after-terminate action whether or not the consumer succeeded.
            if (v != null) {
                try {
                    try {
                        onNextConsumer.accept(v);
                    } catch (Throwable ex) {
                        // A consumer failure goes to onErrorConsumer before it is rethrown, so the
                        // caller of poll gets the exception instead of the item.
                        ExceptionHelper2.throwIfFatal(ex);
                        try {
                            onErrorConsumer.accept(ex);
                        } catch (Throwable exc) {
                            throw new CompositeException(ex, exc);
                        }
                        throw ExceptionHelper.uc(ex);
                    }
                }
                finally {
                    onAfterTerminateAction.run();
                }
            } else if (sourceMode == 1) {
                // In sourceMode 1 a null from the queue is taken as the end of the items, so the
                // complete and after-terminate actions run here. In any other mode a null is
                // returned with no action.
                onCompleteAction.run();
                onAfterTerminateAction.run();
            }
            return v;
        }
    }

    /**
     * Applies the same rules as DoOnEachSubscriber, and adds tryOnNext for conditional
     * downstreams.
     */
    public static final class DoOnEachConditionalSubscriber<T> extends ConditionalSubscriberBase<T, T> {
        public final ItemConsumer<? super T> onNextConsumer;
        public final ItemConsumer<? super Throwable> onErrorConsumer;
        public final RunAction onCompleteAction;
        public final RunAction onAfterTerminateAction;

        public DoOnEachConditionalSubscriber(Matcher<? super T> actual,
                ItemConsumer<? super T> onNextConsumer,
                ItemConsumer<? super Throwable> onErrorConsumer,
                RunAction onCompleteAction,
                RunAction onAfterTerminateAction) {
            super(actual);
            this.onNextConsumer = onNextConsumer;
            this.onErrorConsumer = onErrorConsumer;
            this.onCompleteAction = onCompleteAction;
            this.onAfterTerminateAction = onAfterTerminateAction;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            try {
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                fail(e);
                return;
            }

            downstream.onNext(t);
        }

        /**
         * Returns false without forwarding when done or when the consumer throws. Otherwise it
         * returns the downstream's own tryOnNext answer. Unlike onNext, there is no sourceMode
         * check here.
         */
        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            try {
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                fail(e);
                return false;
            }

            return downstream.tryOnNext(t);
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                ErrorHooks.onError(t);
                return;
            }
            done = true;

            boolean relay = true;
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable e) {
                ExceptionHelper2.throwIfFatal(e);
                downstream.onError(new CompositeException(t, e));
                relay = false;
            }

            if (relay) {
                downstream.onError(t);
            }

            try {
                onAfterTerminateAction.run();
            } catch (Throwable e) {
                ExceptionHelper2.throwIfFatal(e);
                ErrorHooks.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                fail(e);
                return;
            }

            done = true;
            downstream.onComplete();

            try {
                onAfterTerminateAction.run();
            } catch (Throwable e) {
                ExceptionHelper2.throwIfFatal(e);
                ErrorHooks.onError(e);
            }
        }

        @Override
        public T poll() throws Exception {
            T v;
            try {
                v = queue.poll();
            } catch (Throwable e) {
                ExceptionHelper2.throwIfFatal(e);
                try {
                    onErrorConsumer.accept(e);
                } catch (Throwable exc) {
                    throw new CompositeException(e, exc);
                }
                throw ExceptionHelper.uc(e);
            }

            if (v != null) {
                try {
                    try {
                        onNextConsumer.accept(v);
                    } catch (Throwable ex) {
                        ExceptionHelper2.throwIfFatal(ex);
                        try {
                            onErrorConsumer.accept(ex);
                        } catch (Throwable exc) {
                            throw new CompositeException(ex, exc);
                        }
                        throw ExceptionHelper.uc(ex);
                    }
                }
                finally {
                    // As in DoOnEachSubscriber.poll, the after-terminate action runs after every
                    // non-null item.
                    onAfterTerminateAction.run();
                }
            } else if (sourceMode == 1) {
                onCompleteAction.run();
                onAfterTerminateAction.run();
            }
            return v;
        }
    }
}
