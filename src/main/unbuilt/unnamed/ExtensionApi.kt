/*
 * Base for APIs gated on an extension version read when an instance is constructed. The require
 * methods throw UnsupportedOperationException when that version is outside the needed bound.
 * create passes a default instance through a replaceable provider.
 */
package unnamed

import kotlin.ranges.IntRange

abstract class ExtensionApi {
    open val version: Int = ExtensionVersionProvider.getExtensionVersion()

    fun requireVersion(requireVersion: Int) {
        if (version < requireVersion) {
            throw UnsupportedOperationException("This API requires extension version $requireVersion, but the device is on $version")
        }
    }

    fun requireVersionRange(range: IntRange) {
        // With version 5, the range 3..4 throws and 3..5 passes.
        if (version !in range) {
            throw UnsupportedOperationException("This API requires extension version $range, but the device is on $version")
        }
    }

    companion object {
        var extensionProvider: ExtensionProvider = DefaultExtensionProvider

        private class DefaultExtensionApi : ExtensionApi()

        @JvmStatic
        fun create(): ExtensionApi {
            return extensionProvider.provide(DefaultExtensionApi())
        }
    }
}
