/*
 * Fixed numeric view ids for a clear button, a collapse control, an image placeholder and a
 * rounded layout.
 */
package unnamed;

public final class ViewIds5 {
  public static final int btn_clear = 2131231051;

  public static final int collapse = 2131231097;

  public static final int image_placeholder = 2131231893;

  public static final int rounded_layout = 2131232482;
}
