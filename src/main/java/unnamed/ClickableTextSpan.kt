/*
 * Declares an abstract clickable span that carries the string clickStr.
 */
package unnamed

import android.text.style.ClickableSpan

abstract class ClickableTextSpan(val clickStr: String) : ClickableSpan()
