package unnamed

/** RxJava's Flowable under the name its callers use. */
typealias AbstractFlowable<T> = io.reactivex.Flowable<T>
