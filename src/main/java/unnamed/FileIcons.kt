package unnamed

/** The list icon of a document by its type label (see FileTypeInfo). */
object FileIcons {
    fun getFileIconRes(fileType: String?): Int = FileTranslateUtils.getFileTypeInfo(fileType).iconRes

    fun iconFor(fileType: String?): Int = getFileIconRes(fileType)
}
