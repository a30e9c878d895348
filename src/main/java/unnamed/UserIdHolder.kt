package unnamed

/** The id the study score is kept under: the Firebase uid when signed in, else the device id. */
object UserIdHolder {
    @Volatile
    var userId: String? = null
        private set

    fun setUserId(id: String?) {
        userId = id
    }
}
