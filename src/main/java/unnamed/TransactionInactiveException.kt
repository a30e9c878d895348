/*
 * Credential exception reporting the transaction-inactive error type.
 */
package unnamed

public class TransactionInactiveException : TypedException {
    public constructor() : super(
        "androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR"
    )

    public companion object
}
