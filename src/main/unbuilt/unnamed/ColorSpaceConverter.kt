/*
 * Maps a Compose color space to an android.graphics.ColorSpace in stages. First, an equality check
 * against sixteen Compose named spaces returns the framework's named counterpart. On API 34 and
 * up, Api34ColorSpaceHelper is tried next. Any other Compose Rgb space gets a newly built
 * framework Rgb from its primaries, white point and transfer data. Everything else ends as sRGB.
 * Named results come from ColorSpace.get, while the Rgb fallback builds a new object on every
 * call.
 */
package unnamed

import android.graphics.ColorSpace
import android.os.Build
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb
import java.util.function.DoubleUnaryOperator
import androidx.compose.ui.graphics.colorspace.ColorSpace as ComposeColorSpace

/**
 * 将 Compose 的 ColorSpace 转换为 Android Framework 支持的 ColorSpace。
 */
object ColorSpaceConverter {

    /**
     * Null matches none of the named checks and is not an Rgb. On API 34 and up it is handed to
     * the helper; below that it ends as sRGB. Spaces such as Oklab, which are not Rgb, also end as
     * sRGB below API 34.
     */
    @JvmStatic
    fun toAndroidColorSpace(colorSpace: ComposeColorSpace?): ColorSpace {
        // 优先使用 Framework 定义的标准 Named ColorSpace
        if (colorSpace == ColorSpaces.Srgb) return ColorSpace.get(ColorSpace.Named.SRGB)
        if (colorSpace == ColorSpaces.Aces) return ColorSpace.get(ColorSpace.Named.ACES)
        if (colorSpace == ColorSpaces.Acescg) return ColorSpace.get(ColorSpace.Named.ACESCG)
        if (colorSpace == ColorSpaces.AdobeRgb) return ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
        if (colorSpace == ColorSpaces.Bt2020) return ColorSpace.get(ColorSpace.Named.BT2020)
        if (colorSpace == ColorSpaces.Bt709) return ColorSpace.get(ColorSpace.Named.BT709)
        if (colorSpace == ColorSpaces.CieLab) return ColorSpace.get(ColorSpace.Named.CIE_LAB)
        if (colorSpace == ColorSpaces.CieXyz) return ColorSpace.get(ColorSpace.Named.CIE_XYZ)
        if (colorSpace == ColorSpaces.DciP3) return ColorSpace.get(ColorSpace.Named.DCI_P3)
        if (colorSpace == ColorSpaces.DisplayP3) return ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
        if (colorSpace == ColorSpaces.ExtendedSrgb) return ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
        if (colorSpace == ColorSpaces.LinearExtendedSrgb) return ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        if (colorSpace == ColorSpaces.LinearSrgb) return ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
        if (colorSpace == ColorSpaces.Ntsc1953) return ColorSpace.get(ColorSpace.Named.NTSC_1953)
        if (colorSpace == ColorSpaces.ProPhotoRgb) return ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
        if (colorSpace == ColorSpaces.SmpteC) return ColorSpace.get(ColorSpace.Named.SMPTE_C)

        // API 34+ 先尝试通过辅助方法直接转换
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // A null result from the helper falls through to the manual build below.
            Api34ColorSpaceHelper.toFrameworkColorSpace(colorSpace)?.let { return it }
        }

        // Fallback: 手动构建 RGB ColorSpace
        if (colorSpace is Rgb) {
            // The framework Rgb constructors accept the white point as a three-value XYZ array, so
            // the Compose white point is converted rather than passed as chromaticity.
            val whitePoint = colorSpace.whitePoint.toXyz()
            val transferParameters = colorSpace.transferParameters

            // param is null exactly when the Compose space has no transfer parameters, so the
            // branch below depends only on that.
            val param = if (transferParameters != null) {
                // Values are copied in the framework's constructor order: a, b, c, d, e, f, then
                // gamma as the last argument.
                ColorSpace.Rgb.TransferParameters(
                    transferParameters.a, transferParameters.b,
                    transferParameters.c, transferParameters.d,
                    transferParameters.e, transferParameters.f,
                    transferParameters.gamma
                )
            } else {
                null
            }

            return if (param != null) {
                ColorSpace.Rgb(
                    colorSpace.name,
                    colorSpace.primaries,
                    whitePoint,
                    param
                )
            } else {
                // 如果没有 TransferParameters，则使用 oetf/eotf 函数
                val oetf = colorSpace.oetf
                val eotf = colorSpace.eotf
                // The Compose (Double) -> Double functions are wrapped as DoubleUnaryOperator. The
                // range is read from component 0 only and applied to all components. For example,
                // a space built with min -0.5 and max 7.5 keeps those bounds.
                ColorSpace.Rgb(
                    colorSpace.name,
                    colorSpace.primaries,
                    whitePoint,
                    DoubleUnaryOperator { d -> oetf(d) },
                    DoubleUnaryOperator { d -> eotf(d) },
                    colorSpace.getMinValue(0),
                    colorSpace.getMaxValue(0)
                )
            }
        }

        // 兜底返回 SRGB
        return ColorSpace.get(ColorSpace.Named.SRGB)
    }
}
