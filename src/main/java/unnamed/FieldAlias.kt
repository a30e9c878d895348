package unnamed

/** Gson's SerializedName under the name these files import. */
typealias FieldAlias = com.google.gson.annotations.SerializedName
