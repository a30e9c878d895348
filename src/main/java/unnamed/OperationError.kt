package unnamed

/**
 * Credential exception of the type `androidx.credentials.TYPE_OPERATION_ERROR`.
 */
class OperationError : TypedException("androidx.credentials.TYPE_OPERATION_ERROR") {
  /**
   * The empty companion lets extensions be declared on OperationError.Companion.
   */
  companion object
}
