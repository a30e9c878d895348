/*
 * Lists caller packages that startGlobalTranslate treats as excluded.
 */
package com.cylerex.inner.overlay.aidl

class ExcludedPackages {
    companion object {
        val packages = arrayOf("com.transsion.smartpanel")
    }
}
