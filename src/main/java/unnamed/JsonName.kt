package unnamed

/** Gson's SerializedName under the name these files use. */
typealias JsonName = com.google.gson.annotations.SerializedName
