package unnamed

/** kotlinx.coroutines' FlowCollector under the short name its callers use. */
typealias gb4<T> = kotlinx.coroutines.flow.FlowCollector<T>
