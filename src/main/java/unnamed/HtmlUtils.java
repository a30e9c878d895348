package unnamed;

import android.text.Html;
import android.text.Spanned;

import java.util.concurrent.TimeUnit;

public final class HtmlUtils {
  public static final int delayMillis = (int) TimeUnit.SECONDS.toMillis(3);

  /**
   * Flag 63 sets all of the Html.FROM_HTML_SEPARATOR_LINE_BREAK_* bits, so each block element is
   * followed by a single line break.
   */
  public static final Spanned fromHtml(String str) {
    Spanned fromHtml = Html.fromHtml(str, 63);
    return fromHtml;
  }
}
