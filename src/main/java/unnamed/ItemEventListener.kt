package unnamed

/** The list item click listener [ItemClickListener] under the name these view holders import. */
typealias ItemEventListener<T, VH> = ItemClickListener<T, VH>
