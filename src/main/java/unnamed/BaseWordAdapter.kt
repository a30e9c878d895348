package unnamed

/** The lock screen's word list adapter, as the lock screen holds it. */
typealias BaseWordAdapter<VH> = BaseListAdapter<VH>
