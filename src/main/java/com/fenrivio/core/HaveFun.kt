/*
 * Keeps one process-wide HaveFun instance. initialization builds it through HaveFunBuilder on the
 * first call and returns the stored one afterwards, ignoring new arguments. instance() throws
 * NullPointerException until initialization has run.
 */
package com.fenrivio.core

import android.content.Context
import androidx.annotation.Keep
import unnamed.HaveFunBuilder

@Keep
class HaveFun(val applicationContext: Context, val key: String, val secret: String) {
    companion object {

        @Volatile
        private var haveFun: HaveFun? = null

        @Keep
        @Synchronized
        fun initialization(applicationContext: Context, key:String, secret:String): HaveFun {
            // @Synchronized plus the @Volatile field mean concurrent first calls build at most one
            // instance, and readers in instance() see it once it is stored.
            return haveFun ?: HaveFunBuilder(applicationContext, key, secret).build().also {
                haveFun = it
            }
        }

        @Keep
        fun instance(): HaveFun {
            return haveFun ?: throw NullPointerException("haveFun is null.Please call the initialization function first.")
        }
    }
}
