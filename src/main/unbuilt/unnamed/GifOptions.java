/*
 * Declares two string-keyed Glide options with their defaults: the decode format,
 * DecodeFormat.DEFAULT, and the animation-disabling flag, false.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;

public final class GifOptions {
  public static final Option<DecodeFormat> DECODE_FORMAT =
      Option.create(
          "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
          DecodeFormat.DEFAULT);

  public static final Option<Boolean> DISABLE_ANIMATION =
      Option.create(
          "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
