package unnamed

/** The file translation guide card (item_file_tutorial_layout) under the name its holder uses. */
typealias ItemFileGuideBinding = FileTutorialItemBinding
