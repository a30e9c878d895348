package unnamed

/** The list item click listener [OnItemClickListener] under the name these view holders import. */
typealias ItemEventListener<T, VH> = OnItemClickListener<T, VH>
