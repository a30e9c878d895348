package unnamed

import android.content.Context
import android.content.Intent

/**
 * API for performing typed activity result calls.
 *
 * Each contract defines two types: the input required to call it and the output type that
 * is returned as a result.
 *
 * @param <I> type of the input required to execute this contract
 * @param <O> result type returned by this contract
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Create an intent that can be used for [android.app.Activity.startActivityForResult]
     *
     * @param context context used to build the intent
     * @param input input required for creating the proper result
     * @return An intent you can start with [android.app.Activity.startActivityForResult]
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Convert result obtained from [android.app.Activity.onActivityResult]
     * to `O`
     *
     * @param resultCode received with `onActivityResult`
     * @param intent received with `onActivityResult`
     * @return the parsed result value
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * A [SynchronousResult] contains a value passed immediately instead of waiting for a
     * result from an activity launched using [createIntent].
     */
    class SynchronousResult<T>(val value: T)

    /**
     * Optional method a contract can override to check for start dependencies or conditions
     * before attempting to launch an activity.
     *
     * @param context context of the caller
     * @param input input required for creating the proper result
     * @return A [SynchronousResult] if there is a valid result returned and launching the activity can be short
     * circuited, null otherwise.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        /**
         * Null means no immediate result, so the caller launches the activity built by
         * createIntent. A null O wrapped in SynchronousResult still counts as a result, which
         * keeps it apart from this null.
         */
        return null
    }
}
