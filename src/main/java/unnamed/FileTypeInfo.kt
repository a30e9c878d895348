package unnamed

/**
 * The icon of a file type in the file lists: a drawable, and for audio types the icon address
 * that AudioTranslateManager gives (loaded over the drawable).
 */
data class FileTypeInfo(val iconRes: Int, val iconUrl: String? = null) {
    val typeId: Int get() = iconRes
    val label: String? get() = iconUrl

    companion object {
        val unknown = FileTypeInfo(R.drawable.svg_other_file)
        val pdf = FileTypeInfo(R.drawable.svg_pdf_file)
        val ppt = FileTypeInfo(R.drawable.svg_ppt_file)
        val txt = FileTypeInfo(R.drawable.svg_txt_file)
        val doc = FileTypeInfo(R.drawable.svg_doc_file)
        val excel = FileTypeInfo(R.drawable.svg_excel_file)
        val aac = unknown
        val amr = unknown
        val flac = unknown
        val mp3 = unknown
        val wav = unknown
    }
}
