package app.activityresult

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {

    /**
     * Returns null for every input unless overridden. The Result wrapper lets a null value of O
     * differ from no result at all.
     */
    open fun getSynchronousResult(context: Context, input: I): Result<O>? = null

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class Result<T>(val value: T)
}
