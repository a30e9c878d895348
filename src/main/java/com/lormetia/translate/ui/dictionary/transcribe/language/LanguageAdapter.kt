/*
 * Shows a list of LanguageInfo entries in a RecyclerView. Item types 1, 3 and 5 are drawn as
 * header rows with a title, and every other type is drawn as a selectable language row that can
 * have a download button. Language rows take their selection and download state from each
 * LanguageInfo and pass clicks to the LanguageViewModel; when that view model is null, clicks do
 * nothing. Download progress is read from two companion maps on LanguageViewModel, keyed by
 * checksum. refreshByChecksum redraws only the rows whose own checksums, or whose extra language's
 * checksums, match a given value.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lormetia.lib.base.activity.expandTouchArea
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.tool.logObject
import unnamed.ColorAlphaHelper
import unnamed.ColorResources
import unnamed.DrawableRes
import unnamed.ItemHeaderBinding
import unnamed.ItemLanguageBinding
import unnamed.LanguageInfo
import unnamed.Logger
import unnamed.getLayoutInflater

/**
 * Item identity and content comparison come from the supplied DiffUtil callback, which ListAdapter
 * uses when a new list is submitted.
 */
class LanguageAdapter(diff: DiffUtil.ItemCallback<LanguageInfo>, private val viewModel: LanguageViewModel?) :
    ListAdapter<LanguageInfo, RecyclerView.ViewHolder>(diff) {

    private val tag = "LanguageAdapter"

    var selectionListener: ((Set<LanguageInfo>) -> Unit)? = null
    fun getLanguageInfo(position: Int): LanguageInfo? {
        return getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        // A null item falls back to type 4, which both onCreateViewHolder and onBindViewHolder
        // treat as a language row.
        return getLanguageInfo(position)?.type ?: 4
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These branches must match the ones in onCreateViewHolder, or the holder cast throws a
        // ClassCastException.
        when (getItemViewType(position)) {
            1, 3, 5 -> (holder as HeaderViewHolder).bind(
                getLanguageInfo(position)
            )

            else -> (holder as LanguageViewHolder).bind(
                getLanguageInfo(position)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.getContext().getLayoutInflater()
        when (viewType) {
            1, 3, 5 -> {
                val binding = ItemHeaderBinding.inflate(layoutInflater, parent, false)
                return HeaderViewHolder(binding)
            }

            else -> {
                val binding = ItemLanguageBinding.inflate(layoutInflater, parent, false)
                return LanguageViewHolder(binding)
            }
        }
    }

    /**
     * Each item is checked against four checksum fields. One row can be notified up to four times
     * when the same checksum appears in several fields, for example in both its own sttCheckSum
     * and its extra language's sttCheckSum. An empty checksum notifies nothing.
     */
    fun refreshByChecksum(checkSum: String) {
        checkSum.let {
            if (it.isNotEmpty()) {
                for (i in 0 until getCurrentList().size) {
                    val languageInfo = getCurrentList().get(i)
                    val extraInfo = languageInfo.extraLanguageInfo
                    if (TextUtils.equals(extraInfo?.sttCheckSum, it)) {
                        notifyItemChanged(i)
                    }
                    if (TextUtils.equals(extraInfo?.translateCheckSum, it)) {
                        notifyItemChanged(i)
                    }
                    if (TextUtils.equals(languageInfo.sttCheckSum, it)) {
                        notifyItemChanged(i)
                    }
                    if (TextUtils.equals(languageInfo.translateCheckSum, it)) {
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    inner class LanguageViewHolder(val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        val context: Context = binding.getRoot().getContext()

        /**
         * Holders are reused, so both branches reset every view they touch. A null item or a null
         * language code leaves a blank row whose button tag is an empty string.
         */
        fun bind(languageInfo: LanguageInfo?) {
            val languageCode = languageInfo?.languageCode
            if (languageInfo != null && languageCode != null) {
                binding.tvName.setText(languageInfo.getPrimaryName())
                binding.tvDesc.setVisibility(if (languageInfo.getSecondaryName().isEmpty()) GONE else VISIBLE)
                binding.tvDesc.setText(languageInfo.getSecondaryName())
                binding.btnDownloadLanguage.setTag(languageCode)
            } else {
                binding.tvName.setText("")
                binding.tvDesc.setText("")
                binding.tvDesc.setVisibility(GONE)
                binding.btnDownloadLanguage.setTag("")
            }
            // The button is shown only when canDownload is true and TranscribeManager.getInterAd()
            // is non-null and reports that it is connected. Otherwise the button is hidden.
            val visibilityDownload =
                languageInfo?.canDownload == true && TranscribeManager.getInterAd()
                ?.isConnected() == true
            binding.btnDownloadLanguage.setVisibility(if (visibilityDownload) VISIBLE else GONE)
            // Selected rows get a tinted background and a colored name. Every other row is set
            // back to a transparent background and the default text color.
            if (languageInfo?.isSelected == true) {
                binding.getRoot().setBackgroundResource(ColorResources.color_E5F1FF)
                binding.tvName.setTextColor(ColorAlphaHelper.getColor(context, ColorResources.color_0075FF))
            } else {
                binding.getRoot().setBackgroundResource(ColorResources.transparent)
                binding.tvName.setTextColor(ColorAlphaHelper.getColor(context, ColorResources.color_0A0A0A))
            }
            // The listener is rebuilt on each bind and captures this bind's languageInfo, which
            // can be null when passed to selectLanguage.
            binding.getRoot()
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        viewModel?.selectLanguage(languageInfo)
                        logObject("${languageInfo?.name}-translate_url:${languageInfo?.translateUrl}" +
                                "-stt_url:${languageInfo?.sttUrl}")
                    }
                })

            // This reads the visibility set just above, so the state branches below run only when
            // the download button is shown.
            if (binding.btnDownloadLanguage.getVisibility() == VISIBLE) {
                binding.btnDownloadLanguage.expandTouchArea()
                val downloadClickListener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        viewModel?.downloadLanguage(languageInfo)
                    }
                }
                // Download state: 1 downloading, 2 failed, 3 succeeded, 0 not downloaded
                when (languageInfo?.isDownloading) {
                    1 -> {
                        binding.btnDownloadLanguage.setImageDrawable(null)
                        binding.pbDownloadProgress.setVisibility(VISIBLE)
                        // The non-null assertion holds here, because isDownloading can only equal
                        // 1 when languageInfo is non-null.
                        val progress = computeProgress(languageInfo!!)
                        binding.pbDownloadProgress.setProgress(progress)
                        // Clicks are turned off while a download is running, so the same download
                        // cannot be started twice.
                        binding.btnDownloadLanguage.setOnClickListener(null)
                    }

                    2 -> {
                        binding.btnDownloadLanguage.setImageResource(DrawableRes.ic_download)
                        binding.pbDownloadProgress.setVisibility(GONE)
                        binding.btnDownloadLanguage.setOnClickListener(downloadClickListener)
                    }

                    3 -> {
                        binding.btnDownloadLanguage.setImageResource(DrawableRes.ic_download_success)
                        binding.pbDownloadProgress.setVisibility(GONE)
                        binding.btnDownloadLanguage.setOnClickListener(null)
                    }

                    0 -> {
                        binding.btnDownloadLanguage.setImageResource(DrawableRes.ic_download)
                        binding.pbDownloadProgress.setVisibility(GONE)
                        binding.btnDownloadLanguage.setOnClickListener(downloadClickListener)
                    }

                    else -> {
                        // For any other state value, the icon and the progress bar keep whatever
                        // the previous bind left on this reused holder. Only the click listener is
                        // set.
                        binding.btnDownloadLanguage.setOnClickListener(downloadClickListener)
                    }
                }
            } else {
                // A hidden button also hides the progress bar and drops any listener left from an
                // earlier bind.
                binding.btnDownloadLanguage.setOnClickListener(null)
                binding.pbDownloadProgress.setVisibility(GONE)
            }
        }

        /**
         * Averages the progress of each part that appears in the companion maps, plus the extra
         * language's own average, with integer division. For example, speech at 40, text at 80 and
         * an extra averaging 60 give 180 / 3 = 60. A checksum missing from its map adds nothing to
         * the sum or the count. If no part is counted, the result is 0.
         */
        fun computeProgress(languageInfo: LanguageInfo): Int {
            var progress = 0
            var size = 0
            languageInfo.sttCheckSum?.let {
                if (LanguageViewModel.Companion.downloadSpeechProgressMap.containsKey(it)) {
                    size += 1
                    progress += LanguageViewModel.Companion.downloadSpeechProgressMap.get(it) ?: 0
                }
            }
            languageInfo.translateCheckSum?.let {
                if (LanguageViewModel.Companion.downloadTextProgressMap.containsKey(it)) {
                    size += 1
                    progress += LanguageViewModel.Companion.downloadTextProgressMap.get(it) ?: 0
                }
            }
            languageInfo.extraLanguageInfo?.let {
                // The extra language counts only when it reports available URLs. If none of its
                // own parts are in the maps, it adds 0 to the sum and lowers the average.
                if (it.countAvailableUrls() != 0) {
                    size += 1
                    progress += computeProgress(it)
                }
            }
            var result = if (size != 0) progress / size else 0
            // When the average is exactly 100, the item and both progress maps are logged as JSON
            // through Logger.e.
            if (result == 100) {
                Logger.e(tag, "progress:${result} json:${Gson().toJson(languageInfo)}")
                Logger.e(
                    tag,
                    "downloadSpeechProgressMap:json:${
                        Gson().toJson(
                            LanguageViewModel.Companion.downloadSpeechProgressMap
                        )
                    }"
                )
                Logger.e(
                    tag,
                    "downloadTextProgressMap:json:${
                        Gson().toJson(
                            LanguageViewModel.Companion.downloadTextProgressMap
                        )
                    }"
                )
            }
            return result
        }
    }

    inner class HeaderViewHolder(val binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(languageInfo: LanguageInfo?) {
            // A null item or a null name shows an empty title.
            binding.tvTitle.setText(languageInfo?.name ?: "")
        }
    }
}
