/*
 * Declares an open holder whose only property is an overridable image source.
 */
package unnamed

open class ImageUriHolder(open val imageUri: ImageSource)
