/*
 * Abstract RecyclerView view holder for vocabulary study rows, where each subclass fills its views
 * in bind.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionViewModel

public abstract class BaseStudyHolder : RecyclerView.ViewHolder {
    public constructor(view: View) : super(view)

    /**
     * item and viewModel may be null, so implementations must cope with either one missing.
     */
    public abstract fun bind(
        item: VocabularyStudyItemInfo?,
        viewModel: VocabularyDoQuestionViewModel?,
        isInserting: Boolean,
    )
}
