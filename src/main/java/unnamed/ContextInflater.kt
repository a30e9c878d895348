/*
 * Lets any context give its LayoutInflater as context.inflater().
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater

fun Context.inflater(): LayoutInflater = LayoutInflater.from(this)
