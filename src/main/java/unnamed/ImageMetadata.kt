/*
 * Holds the size, rotation, lens facing and format of an image. The constructor is private, so
 * instances come only from Builder, whose setters chain and whose build copies the values set so
 * far.
 */
package unnamed

import com.cylerex.translate.camera.view.controls.Facing
import com.cylerex.translate.camera.view.controls.PictureFormat

/**
 * Size, rotation (degrees), lens facing and format of an image handed to text recognition.
 */
class ImageMetadata private constructor(
    val width: Int,
    val height: Int,
    val rotation: Int,
    val facing: Facing?,
    val format: PictureFormat?
) {
    class Builder {
        /**
         * Unset fields stay 0 for the numbers and null for facing and format.
         */
        private var width = 0
        private var height = 0
        private var rotation = 0
        private var facing: Facing? = null
        private var format: PictureFormat? = null

        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setRotation(rotation: Int) = apply { this.rotation = rotation }
        fun setFacing(facing: Facing) = apply { this.facing = facing }
        fun setFormat(format: PictureFormat) = apply { this.format = format }
        fun build() = ImageMetadata(width, height, rotation, facing, format)
    }
}
