package unnamed;

import android.text.Html;
import android.text.Spanned;

import java.util.concurrent.TimeUnit;

public final class HtmlUtils {
  public static final int delayMillis = (int) TimeUnit.SECONDS.toMillis(3);

  /**
   * FROM_HTML_MODE_COMPACT sets all of the Html.FROM_HTML_SEPARATOR_LINE_BREAK_* bits, so each block element is
   * followed by a single line break.
   */
  public static final Spanned fromHtml(String str) {
    return Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT);
  }
}
