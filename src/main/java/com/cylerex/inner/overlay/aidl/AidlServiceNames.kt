/*
 * Publishes the fully qualified class name of FullTranslateService as a static value.
 */
package com.cylerex.inner.overlay.aidl

class AidlServiceNames {
    companion object {
        @JvmStatic
        val className: String = FullTranslateService::class.java.name
    }
}
