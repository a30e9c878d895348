package unnamed

/** Gson's SerializedName under the name the report model uses. */
typealias JsonKey = com.google.gson.annotations.SerializedName
