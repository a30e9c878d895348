package unnamed

/** RxJava 2's Disposable under the name these files import. */
typealias Disposable = io.reactivex.disposables.Disposable
