package unnamed

/** The converse list's no-network card (item type 7): the binding of layout_converse_no_net. */
typealias SpeakItemBinding = NoNetTipsBinding
