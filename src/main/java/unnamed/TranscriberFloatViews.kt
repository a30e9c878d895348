package unnamed

import android.view.View
import android.widget.TextView

/** The floating transcriber's views that its language-title and tip pieces use. */
class TranscriberFloatViews(
    val content: View,
    val firstLanguageLabel: TextView,
    val firstLanguageTitle: TextView,
    val secondLanguageTitle: TextView
)
