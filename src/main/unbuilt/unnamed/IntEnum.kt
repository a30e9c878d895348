/*
 * Wraps an Int as an inline value whose constructor is internal. Code gets instances through the
 * thirteen companion getters, and each getter reads the matching PlatformIntEnum property on every
 * access.
 */
package unnamed

@JvmInline
internal value class IntEnum internal constructor(private val value: Int){
    companion object {
        val first: IntEnum get() = PlatformIntEnum.first
        val second: IntEnum get() = PlatformIntEnum.second
        val third: IntEnum get() = PlatformIntEnum.third
        val fourth: IntEnum get() = PlatformIntEnum.fourth
        val fifth: IntEnum get() = PlatformIntEnum.fifth
        val sixth: IntEnum get() = PlatformIntEnum.sixth
        val seventh: IntEnum get() = PlatformIntEnum.seventh
        val eighth: IntEnum get() = PlatformIntEnum.eighth
        val ninth: IntEnum get() = PlatformIntEnum.ninth
        val tenth: IntEnum get() = PlatformIntEnum.tenth
        val eleventh: IntEnum get() = PlatformIntEnum.eleventh
        val twelfth: IntEnum get() = PlatformIntEnum.twelfth
        val thirteenth: IntEnum get() = PlatformIntEnum.thirteenth

    }

}
