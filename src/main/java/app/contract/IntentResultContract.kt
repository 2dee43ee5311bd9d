package app.contract

import android.content.Context
import android.content.Intent

abstract class IntentResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns null for every input unless a subclass overrides it to supply a ready value.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<T>(val value: T)
}
