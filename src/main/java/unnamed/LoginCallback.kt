package unnamed

/** The outcome of an OS-account sign-in. */
interface LoginCallback {
    fun onCancel()

    fun onFailure(errorCode: Int, errorMessage: String?)

    fun onSuccess(result: OsAccountResult?)
}
