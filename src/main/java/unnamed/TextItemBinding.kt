package unnamed

/** A text history row (HistoryText binds it through BindingHelpers.bindTextItem). */
typealias TextItemBinding = HistoryModeTextItemBinding
