/*
 * Binds one vocabulary study item into its row views, with the layout chosen by the item's
 * tipType. Types 12 and 13 show the question with each word colored by whether it also appears in
 * the item's txt, plus an end flag icon; other types show txt as plain text. Type 9 makes the left
 * view clickable through the view model, and type 2 switches its background and may play the
 * success animation. The left view's end constraint then follows the longer of the symbol and the
 * main text.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionViewModel
import com.lormetia.translatf.R

class VocabularyStudyHolder(private val binding: VocabularyStudyBinding) : BaseStudyHolder(binding.root) {

    // Matches every character that is not a word character, whitespace or an apostrophe
    private val wordRegex = Regex("[^\\w\\s']")

    /**
     * Deletes every character the pattern matches, so "Don't!" becomes "Don't".
     */
    private fun Regex.sanitize(input: String): String = replace(input, "")

    private val rightColor =
        ColorAlphaHelper.getColor(binding.root.context, R.color.learn_spoken_right)
    private val errorColor =
        ColorAlphaHelper.getColor(binding.root.context, R.color.learn_spoken_error)

    init {
        // Caps the text width at a fixed fraction of the screen width: a 1080 px wide screen gives
        // 1080 × 0.81395346 ≈ 879.07, truncated to 879 px.
        binding.vocabularyStudyHolderTxt.maxWidth =
            (binding.root.resources.displayMetrics.widthPixels * 0.81395346f).toInt()
    }

    override fun bind(
        item: VocabularyStudyItemInfo?,
        vmDoQuestion: VocabularyDoQuestionViewModel?,
        playSuccess: Boolean
    ) {

        val resources = binding.root.resources

        val leftTextPaddingEnd = resources.getDimen(
            R.dimen.vocabulary_left_item_padding_end,
        )

        if (item?.tipType == 12) {
            val spokenTextView = binding.vocabularyStudyHolderTxt
            setQuestionText(spokenTextView, item.question, item.txt )
            binding.spokenAnswerFlag.visibility = View.VISIBLE

            // End padding widens by the flag's width to leave room for the icon beside the text;
            // only the right padding changes.
            val rightPadding = leftTextPaddingEnd + resources.getDimen(
                R.dimen.spoken_answer_flag_w_H
            )
            spokenTextView.setPadding(spokenTextView.paddingLeft, spokenTextView.paddingTop, rightPadding.toInt(), spokenTextView.paddingBottom)
            binding.spokenAnswerFlag
                .setImageResource(R.drawable.learn_spoken_error_icon)
        } else if (item?.tipType == 13) {
            val spokenTextView = binding.vocabularyStudyHolderTxt
            setQuestionText(spokenTextView, item.question, item.txt)
            binding.spokenAnswerFlag.visibility = View.VISIBLE

            val rightPadding = leftTextPaddingEnd+ resources.getDimen(R.dimen.spoken_answer_flag_w_H)
            spokenTextView.setPadding(spokenTextView.paddingLeft, spokenTextView.paddingTop, rightPadding.toInt(), spokenTextView.paddingBottom)
            binding.spokenAnswerFlag
                .setImageResource(R.drawable.learn_spoken_right_icon)
        } else {
            binding.spokenAnswerFlag.visibility = View.GONE

            val textView = binding.vocabularyStudyHolderTxt
            // Restores the base end padding that an earlier bind of this holder may have widened
            // for the flag.
            textView.setPadding(textView.paddingLeft, textView.paddingTop, leftTextPaddingEnd.toInt(), textView.paddingBottom)
            textView.text = item?.txt ?: ""
        }

        // Clears any listener from an earlier bind, so only tipType 9 items react to clicks.
        binding.vocabularyStudyLeft.setOnClickListener(null)
        if (item?.tipType == 9) {
            binding.vocabularyStudyLeft.setOnClickListener {
                vmDoQuestion?.onStudyItemClick(binding.root.context, item)
            }
        }

        val resId = if (item?.tipType == 2) {
            R.drawable.vocabulary_study_left_bg_right
        } else {
            R.drawable.vocabulary_study_left_bg
        }
        binding.vocabularyStudyLeft.setBackgroundResource(resId)
        // The success animation needs both the caller's playSuccess flag and tipType 2; in every
        // other case it is hidden.
        if (playSuccess && item != null && item.tipType == 2) {
            playSuccessAnim()
        } else {
            hideSuccessAnim()
        }

        binding.vocabularySymbol.text = item?.symbol ?: ""
        binding.vocabularySymbol.visibility = if (item?.symbol.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (binding.vocabularySymbol.visibility == View.VISIBLE) {
            // Compares character counts, not drawn widths: a symbol of 8 characters beside a
            // 5-character word aligns the left view's end to the symbol.
            if (binding.vocabularySymbol.text.length > binding.vocabularyStudyHolderTxt.text.length) {
                alignButtonToSymbol()
            } else {
                alignButtonToText()
            }
        } else {
            alignButtonToText()
        }
    }

    fun setQuestionText(view: TextView, question: String?, answer: String?) {
        // If either string is null, the view keeps whatever text it already has.
        if (question == null || answer == null) {
            return
        }
        highlightWords(question, answer, view)
    }

    /**
     * Both strings are split on single spaces after stripping punctuation and lowercasing, and the
     * words they share form a one-use pool. A question word gets the right color if its normalized
     * form is still in the pool, which uses it up, so a repeated word is colored right only once.
     * For "The cat, the hat" against "the cat" the pool is [the, cat]: "The" and "cat," get the
     * right color, while "the" and "hat" get the error color.
     */
    fun highlightWords(question: String, answer: String, textView: TextView) {
        val questionWords = question.split(" ")
        val standardWords = wordRegex.sanitize(question).lowercase().split(" ")
        val spokenWords = wordRegex.sanitize(answer).lowercase().split(" ")

        val standardContainOtherWords = standardWords.toSet()
            .intersect(spokenWords.toSet()).toMutableList()
        val spannableStringBuilder = SpannableStringBuilder()

        // Each span runs from the builder's length minus the word's length to the end, covering
        // only the word just appended; a space follows every word, the last included.
        questionWords.forEachIndexed { _, word ->
            val filterWord = wordRegex.sanitize(word).lowercase()
            if (standardContainOtherWords.remove(filterWord)) {
                spannableStringBuilder.append(word)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(rightColor),
                    spannableStringBuilder.length - word.length,
                    spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannableStringBuilder.append(word)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(errorColor),
                    spannableStringBuilder.length - word.length,
                    spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            spannableStringBuilder.append(" ")
        }
        textView.text = spannableStringBuilder
    }

    fun alignButtonToText() {
        val params = binding.vocabularyStudyLeft.layoutParams
        // Only ConstraintLayout params are changed, and assigning them back makes the view request
        // a new layout.
        if (params is ConstraintLayout.LayoutParams) {
            params.endToEnd = binding.vocabularyStudyHolderTxt.id
            binding.vocabularyStudyLeft.layoutParams = params
        }
    }

    fun alignButtonToSymbol() {
        val params = binding.vocabularyStudyLeft.layoutParams
        if (params is ConstraintLayout.LayoutParams) {
            params.endToEnd = binding.vocabularySymbol.id
            binding.vocabularyStudyLeft.layoutParams = params
        }
    }

    fun hideSuccessAnim() {
        binding.vocabularySuccessAnim.visibility = View.GONE
    }

    fun playSuccessAnim() {
        with(binding.vocabularySuccessAnim) {
            visibility = View.VISIBLE
            // Cancels any play in progress before loading the asset, and repeatCount 0 plays it
            // once.
            cancelAnimation()
            setAnimation("lottie/success_anim.json")
            repeatCount = 0
            playAnimation()
        }

    }
}
