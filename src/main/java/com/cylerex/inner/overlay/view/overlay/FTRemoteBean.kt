/*
 * Remote config entry mapping a package or view id to an integer UI flag.
 */
package com.cylerex.inner.overlay.view.overlay

import androidx.annotation.Keep

@Keep
data class FTRemoteBean(val pkg: String?, val id: String?, val flag:Int)
