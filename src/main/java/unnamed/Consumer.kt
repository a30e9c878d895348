package unnamed

/** RxJava 2's Consumer under the name these files import. */
typealias Consumer<T> = io.reactivex.functions.Consumer<T>
