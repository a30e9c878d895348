package unnamed

/** The floating ball's binding [FloatingBinding], under the name the inner overlay imports. */
typealias FloatingViewBinding = FloatingBinding
