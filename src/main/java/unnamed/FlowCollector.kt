package unnamed

/** kotlinx.coroutines' FlowCollector under the name these files import. */
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
