package unnamed

/** RxJava's Observable under the name its callers use. */
typealias AbstractFlowable<T> = io.reactivex.Observable<T>
