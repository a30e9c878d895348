/*
 * Displays a dictionary lookup result: a wrapping row of pronunciation items and a styled block of
 * definitions grouped by part of speech. Data arrives through the fragment arguments at creation
 * and later through refreshData. Both paths feed setDictionaryLayout, which stores the value in
 * mNewestData before it touches any view. Because the views may not exist yet, onViewCreated
 * renders mNewestData when present and otherwise the argument data, so a refresh made while the
 * view is gone still appears once the view is rebuilt. Pronunciation clicks pass from PronAdapter
 * to the hosting activity through PronClickListener, and onDestroyView drops the binding so later
 * calls only store data.
 */
package com.lormetia.translate.ui.dictionary.fragment

import android.os.Build
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R

import unnamed.ColorAlphaHelper
import unnamed.DensityUtils
import unnamed.DictionaryResultBinding
import unnamed.DimenHelper
import unnamed.Logger
import unnamed.PronAdapter
import unnamed.SpaceItemDecoration
import unnamed.TypefaceSdkHelper
import unnamed.TypefaceSpanFactory
import unnamed.ViewOutlineHelper

class DictionaryResultFragment : BaseFragment() {

    /**
     * Implemented by the host activity, not by a parent fragment: the adapter callback casts
     * activity and does nothing when the cast fails. The path and progress listener are passed
     * straight through from PronAdapter.
     */
    interface PronClickListener {
        fun onPronClick(path: String, progressListener: UtteranceProgressListener)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every view access goes through
     * binding?., so calls outside that window only update mNewestData.
     */
    private var binding: DictionaryResultBinding? = null
    /**
     * Created once per fragment instance and reused across view recreation, so the click lambda is
     * built only once; onDestroyView only detaches it from the old RecyclerView.
     */
    private var pronAdapter: PronAdapter? = null

    /**
     * Latest value passed to setDictionaryLayout; onViewCreated prefers it over the argument data.
     */
    private var mNewestData: DictionaryData? = null
    /**
     * Read from the arguments on first access and then cached; later refreshData calls do not
     * change it.
     */
    private val mDictionaryData by lazy {
        arguments?.getParcelable<DictionaryData?>(EXTRA_DICTIONARY_DATA)
    }

    companion object {
        const val TAG = "DictionaryResultFragment"
        const val EXTRA_DICTIONARY_DATA = "extra_dictionary_data"

        /**
         * Stores the data as a Parcelable in the arguments Bundle, so a fragment recreated by the
         * system starts from the same content.
         */
        fun newInstance(dictionaryData: DictionaryData?) = DictionaryResultFragment().apply {
            Logger.log(TAG, "newInstance dictionaryData pron ${dictionaryData?.data?.pron}")
            arguments = Bundle().apply {
                putParcelable(EXTRA_DICTIONARY_DATA, dictionaryData)
            }
        }
    }

    /**
     * Builds a new FlexboxLayoutManager on every read: items flow left to right in rows, wrap onto
     * new lines, start at the leading edge and stretch to the line height. Two reads give two
     * distinct managers.
     */
    private val layoutManager: FlexboxLayoutManager
        get() {
            val layoutManager = FlexboxLayoutManager(requireActivity())
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.justifyContent = JustifyContent.FLEX_START
            layoutManager.alignItems = AlignItems.STRETCH
            layoutManager.flexDirection = FlexDirection.ROW
            return layoutManager
        }

    /**
     * Renders one result into the views. Pronunciations go to the RecyclerView. Definitions are
     * grouped by speech part and then written twice: a first pass builds the plain text, and a
     * second pass rebuilds the identical text piece by piece, recording each piece's start offset
     * so that styling spans can be placed on the first pass's SpannableString. Any exception is
     * printed and leaves the views partly updated.
     */
    private fun setDictionaryLayout(dictionaryData: DictionaryData?) {
        mNewestData = dictionaryData
        try {
            binding?.run {
                val pronList = dictionaryData?.data?.pron
                val pronAudioMap = dictionaryData?.data?.pron_audio
                val showDefinitions =
                    !dictionaryData?.data?.definitions.isNullOrEmpty()
                if (!pronList.isNullOrEmpty()) {
                    // Any pronunciation makes the outer card visible, even if no definitions are
                    // shown below.
                    egDefinitionsLayout.visibility = View.VISIBLE
                    egPronunciationWords.visibility = View.VISIBLE
                    Logger.log(TAG, "pron:$pronList")

                    // The layout manager and the spacing decoration are attached only once per
                    // RecyclerView; without this check each refresh would add another decoration
                    // and the gaps would grow. A recreated view has no manager yet, so it is set
                    // up again.
                    if (egPronunciationWords.layoutManager == null) {
                        egPronunciationWords.layoutManager = layoutManager
                        // 12dp is converted to pixels and passed to the decoration together with
                        // 0.
                        egPronunciationWords.addItemDecoration(SpaceItemDecoration(0, DensityUtils.dpToPx(12f).toInt()))
                    }

                    if (pronAdapter == null) {
                        // Clicks are forwarded only if the activity implements PronClickListener;
                        // otherwise they are dropped.
                        pronAdapter = PronAdapter { path, progressListener ->
                            (activity as? PronClickListener)?.onPronClick(path, progressListener)
                        }
                    }

                    egPronunciationWords.adapter = pronAdapter
                    // Both the pronunciation list and the audio map go to the adapter; the map can
                    // be null here.
                    pronAdapter?.setData(pronList, pronAudioMap)

                } else {
                    egPronunciationWords.visibility = View.GONE
                }

                if (showDefinitions) {
                    tvDefinitionsLayout.visibility = View.VISIBLE
                    // Definitions whose speechPart is null or empty are left out, so a result that
                    // has definitions but no usable speech part ends in the else branch further
                    // down. Grouping by HashMap means speech parts come out in hash order, not in
                    // the order received; within one part, definitions keep their original order.
                    val speechPartMap = hashMapOf<String, ArrayList<Definition>>()
                    dictionaryData?.data?.definitions?.forEach { definition ->
                        definition.speechPart?.let { speechPart ->
                            if (speechPart.isNotEmpty()) {
                                val mutableList = speechPartMap[speechPart] ?: arrayListOf()
                                mutableList.add(definition)
                                speechPartMap[speechPart] = mutableList
                            }
                        }
                    }
                    // First pass, the full text. Each speech part starts with a "key. " line. Each
                    // definition adds a blank line, then "N. source" and "N. target"; each of its
                    // examples adds a blank line and two lines in the same form. N restarts at 1
                    // in every part and is shared by a definition and its examples. Parts after
                    // the first are preceded by an extra newline.
                    val stringBuilder = StringBuilder()
                    if (!speechPartMap.isNullOrEmpty()) {
                        egDefinitionsLayout.visibility = View.VISIBLE
                        speechPartMap.forEach { map ->
                            if (stringBuilder.isNotEmpty()) {
                                stringBuilder.append("\n")
                            }
                            stringBuilder.append(map.key).append(". ").append("\n")
                            var index = 1
                            map.value.forEach {
                                val strIndex = index.toString()
                                stringBuilder.append("\n").append(strIndex).append(". ")
                                stringBuilder.append(it.source).append("\n")
                                stringBuilder.append(strIndex).append(". ")
                                stringBuilder.append(it.target).append("\n")

                                it.example?.forEach {
                                    stringBuilder.append("\n").append(strIndex).append(". ")
                                    stringBuilder.append(it.source).append("\n")
                                    stringBuilder.append(strIndex).append(". ")
                                    stringBuilder.append(it.target).append("\n")
                                }
                                index++
                            }
                        }

                        // The spans below are applied to this text, so the second pass must append
                        // exactly the same characters in the same order. A change to one pass has
                        // to be mirrored in the other, or the spans land on the wrong characters.
                        // Both passes iterate the same unmodified HashMap, so their order matches.
                        val spannableString = SpannableString(stringBuilder.toString())

                        // Second pass: only its growing length matters, since it gives the start
                        // and end offsets of each segment.
                        val newString = StringBuilder()
                        val colorBlack = ColorAlphaHelper.getColor(requireActivity().applicationContext, R.color.color_09090B)
                        val colorGray =
                            ColorAlphaHelper.getColor(requireActivity().applicationContext, R.color.color_AAAFBA)
                        val fontSizeSP14 = resources.getDimensionPixelOffset(R.dimen.size_14)
                        val fontSizeSP12 = resources.getDimensionPixelOffset(R.dimen.size_12)

                        val fontMedium = this@DictionaryResultFragment.resources.getString(R.string.roboto_medium)
                        val fontNormal = this@DictionaryResultFragment.resources.getString(R.string.roboto_normal)

                        speechPartMap.forEach { map ->
                            if (newString.isNotEmpty()) {
                                newString.append("\n")
                            }
                            // Example: part "n" with one definition, source "a" and target "b",
                            // and no examples gives "n. \n" at 0–4 (header style), then a newline,
                            // "1. a\n" at 5–10 (black), "1. " at 10–13 (transparent) and "b\n" at
                            // 13–15 (black). The total length of 15 matches the first pass.
                            val startIndexMedi = newString.length
                            newString.append(map.key).append(". ").append("\n")
                            run {
                                // On API 28 and later the bold span is built from a Typeface
                                // object through TypefaceSpanFactory, after
                                // TypefaceSdkHelper.prepare(). Older versions use a TypefaceSpan
                                // that names the medium font family from string resources. The
                                // same split repeats for every segment below.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    TypefaceSdkHelper.prepare()
                                    spannableString.run {
                                        val boldSpan = TypefaceSpanFactory.create(Typeface.DEFAULT_BOLD)
                                        span(boldSpan, startIndexMedi, newString)
                                    }
                                } else {
                                    spannableString.span(TypefaceSpan(fontMedium), startIndexMedi, newString)
                                }
                            }
                            // Headers use size 14 in the dark color; all definition and example
                            // lines below use size 12.
                            spannableString.span(
                                AbsoluteSizeSpan(fontSizeSP14),
                                startIndexMedi,
                                newString
                            )
                            spannableString.span(
                                ForegroundColorSpan(colorBlack),
                                startIndexMedi,
                                newString
                            )
                            var index = 1
                            map.value.forEach {
                                val strIndex = index.toString()
                                newString.append("\n")
                                // The offset is taken after the separating newline, so the blank
                                // line itself gets no style.
                                val firstStartIndex = newString.length
                                newString.append(strIndex).append(". ")
                                newString.append(it.source).append("\n")

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    TypefaceSdkHelper.prepare()
                                    spannableString.run {
                                        val defaultSpan = TypefaceSpanFactory.create(Typeface.DEFAULT)
                                        span(defaultSpan, firstStartIndex, newString)
                                    }
                                } else {
                                    spannableString.span(
                                        TypefaceSpan(fontNormal),
                                        firstStartIndex,
                                        newString
                                    )
                                }
                                spannableString.span(
                                    AbsoluteSizeSpan(fontSizeSP12),
                                    firstStartIndex,
                                    newString
                                )
                                spannableString.span(
                                    ForegroundColorSpan(colorBlack),
                                    firstStartIndex,
                                    newString
                                )

                                val secondStartIndex = newString.length
                                newString.append(strIndex).append(". ")

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    TypefaceSdkHelper.prepare()
                                    spannableString.run {
                                        val defaultSpan = TypefaceSpanFactory.create(Typeface.DEFAULT)
                                        span(defaultSpan, secondStartIndex, newString)
                                    }
                                } else {
                                    spannableString.span(
                                        TypefaceSpan(fontNormal),
                                        secondStartIndex,
                                        newString
                                    )
                                }
                                spannableString.span(
                                    AbsoluteSizeSpan(fontSizeSP12),
                                    secondStartIndex,
                                    newString
                                )
                                // The repeated number in front of the target is painted
                                // transparent. It still takes up its width, so the target line
                                // starts under the source text rather than under a visible number.
                                spannableString.span(
                                    ForegroundColorSpan(Color.TRANSPARENT),
                                    secondStartIndex,
                                    newString
                                )

                                val thirdStartIndex = newString.length
                                newString.append(it.target).append("\n")

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    TypefaceSdkHelper.prepare()
                                    spannableString.run {
                                        val defaultSpan = TypefaceSpanFactory.create(Typeface.DEFAULT)
                                        span(defaultSpan, thirdStartIndex, newString)
                                    }
                                } else {
                                    spannableString.span(
                                        TypefaceSpan(fontNormal),
                                        thirdStartIndex,
                                        newString
                                    )
                                }
                                spannableString.span(
                                    AbsoluteSizeSpan(fontSizeSP12),
                                    thirdStartIndex,
                                    newString
                                )
                                spannableString.span(
                                    ForegroundColorSpan(colorBlack),
                                    thirdStartIndex,
                                    newString
                                )

                                // Examples follow the same pattern: both number prefixes are
                                // transparent, so example lines are indented to the definition
                                // text, and both the example source and the example target are
                                // gray.
                                it.example?.forEach {
                                    newString.append("\n")
                                    val fourStartIndex = newString.length
                                    newString.append(strIndex).append(". ")

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        TypefaceSdkHelper.prepare()
                                        spannableString.run {
                                            val defaultSpan = TypefaceSpanFactory.create(Typeface.DEFAULT)
                                            span(defaultSpan, fourStartIndex, newString)
                                        }
                                    } else {
                                        spannableString.span(
                                            TypefaceSpan(fontNormal),
                                            fourStartIndex,
                                            newString
                                        )
                                    }
                                    spannableString.span(
                                        AbsoluteSizeSpan(fontSizeSP12),
                                        fourStartIndex,
                                        newString
                                    )
                                    spannableString.span(
                                        ForegroundColorSpan(Color.TRANSPARENT),
                                        fourStartIndex,
                                        newString
                                    )

                                    val fiveStartIndex = newString.length
                                    newString.append(it.source).append("\n")
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        TypefaceSdkHelper.prepare()
                                        spannableString.run {
                                            val defaultSpan = TypefaceSpanFactory.create(Typeface.DEFAULT)
                                            span(defaultSpan, fiveStartIndex, newString)
                                        }
                                    } else {
                                        spannableString.span(
                                            TypefaceSpan(fontNormal),
                                            fiveStartIndex,
                                            newString
                                        )
                                    }
                                    spannableString.span(
                                        AbsoluteSizeSpan(fontSizeSP12),
                                        fiveStartIndex,
                                        newString
                                    )
                                    spannableString.span(
                                        ForegroundColorSpan(colorGray),
                                        fiveStartIndex,
                                        newString
                                    )

                                    val sixStartIndex = newString.length
                                    newString.append(strIndex).append(". ")

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        TypefaceSdkHelper.prepare()
                                        spannableString.run {
                                            val defaultSpan = TypefaceSpanFactory.create(Typeface.DEFAULT)
                                            span(defaultSpan, sixStartIndex, newString)
                                        }
                                    } else {
                                        spannableString.span(
                                            TypefaceSpan(fontNormal),
                                            sixStartIndex,
                                            newString
                                        )
                                    }
                                    spannableString.span(
                                        AbsoluteSizeSpan(fontSizeSP12),
                                        sixStartIndex,
                                        newString
                                    )
                                    spannableString.span(
                                        ForegroundColorSpan(Color.TRANSPARENT),
                                        sixStartIndex,
                                        newString
                                    )

                                    val sevenStartIndex = newString.length
                                    newString.append(it.target).append("\n")

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        TypefaceSdkHelper.prepare()
                                        spannableString.run {
                                            val defaultSpan = TypefaceSpanFactory.create(Typeface.DEFAULT)
                                            span(defaultSpan, sevenStartIndex, newString)
                                        }
                                    } else {
                                        spannableString.span(
                                            TypefaceSpan(fontNormal),
                                            sevenStartIndex,
                                            newString
                                        )
                                    }
                                    spannableString.span(
                                        AbsoluteSizeSpan(fontSizeSP12),
                                        sevenStartIndex,
                                        newString
                                    )
                                    spannableString.span(
                                        ForegroundColorSpan(colorGray),
                                        sevenStartIndex,
                                        newString
                                    )
                                }
                                index++
                            }
                        }
                        // Set only after every span is in place, so the TextView receives the
                        // finished styled text.
                        tvDefinitionsLayout.text = spannableString
                    } else {
                        // Reached when definitions exist but none of them has a non-empty speech
                        // part.
                        tvDefinitionsLayout.visibility = View.GONE
                        tvDefinitionsLayout.text = ""
                        // The outer card is hidden only when there are neither pronunciations nor
                        // grouped definitions; it is made visible again when either is present.
                        if (pronList.isNullOrEmpty()) {
                            egDefinitionsLayout.visibility = View.GONE
                        }
                    }
                } else {
                    // No definitions at all: the text is cleared and hidden, and the outer card's
                    // visibility is not changed here.
                    tvDefinitionsLayout.visibility = View.GONE
                    tvDefinitionsLayout.text = ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Styles the segment from startIndex to the builder's current length, which is the text
     * appended since startIndex was recorded. A negative start, or a start at or past the end,
     * means an empty segment and is skipped. The builder must not be longer than this Spannable,
     * since setSpan rejects an end beyond the text. EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either edge out of the span.
     */
    private fun Spannable.span(span: ParcelableSpan, startIndex: Int, stringBuilder: StringBuilder) {
        if (startIndex < 0 || stringBuilder.length <= startIndex) {
            return
        }
        setSpan(span, startIndex, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The binding is inflated without a parent, so its root has no layout params; they are set
     * here to fill the width and wrap the height.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DictionaryResultBinding.inflate(layoutInflater)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding?.root?.run {
            this.layoutParams = params
        }
        // The tab holds the result page's layout: only its entry part shows here, under the page's own bars.
        binding?.run {
            titleLayout.root.visibility = View.GONE
            coordinatorLayout.visibility = View.GONE
            inputLayout.root.visibility = View.GONE
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An outline provider built from the tab corner radius dimension and 4 is applied to the
        // definitions card before any content is rendered.
        val cornerRadius = DimenHelper.getDimension(requireActivity().resources, R.dimen.tab_corner_radius_12)
        ViewOutlineHelper.setOutline(
            MyViewOutlineProvider(cornerRadius, 4),
            binding?.egDefinitionsLayout
        )
        Logger.log(TAG, "onViewCreated mData:${mNewestData?.data?.pron}")
        // Data from the latest refreshData call wins over the original argument, so a rebuilt view
        // shows the newest result.
        setDictionaryLayout(mNewestData ?: mDictionaryData)
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the old RecyclerView let go of it, while pronAdapter is kept
        // for the next view.
        binding?.egPronunciationWords?.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Can be called whether or not the view exists; without a view the data is only stored, and
     * onViewCreated draws it later.
     */
    fun refreshData(dictionaryData: DictionaryData) {
        setDictionaryLayout(dictionaryData)
    }
}
