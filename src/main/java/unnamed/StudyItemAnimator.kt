package unnamed

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The study list's animator: new question cards slide in with the default add animation, while an
 * answered card updates in place without the cross-fade that would make it flicker.
 */
class StudyItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
