/*
 * Lets the user pick one image, runs text recognition on it and returns the recognized text blocks
 * to the launching screen. On first creation, onCreate opens the picker. The chosen image is
 * loaded by Glide into the preview. Once the bitmap is ready, it goes to the ImageTranslate view
 * model with the source language and scene read from the launch intent. A failed load or empty
 * result returns RESULT_CANCELED. A successful one returns RESULT_OK with the blocks wrapped in a
 * binder under "ocr_result", either all blocks at once or, via submit, only the selected ones.
 */
package com.lormetia.translate.ui.grammar

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.fenrivio.textrecognize.OcrResult
import com.cylerex.translate.ocr.ImageTranslate
import com.lormetia.translate.ui.grammar.bean.OcrTransferWrapper
import com.lormetia.translatf.R
import unnamed.GalleryPickerBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.PickImageContract
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.Locale

class GalleryPickerActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: GalleryPickerBinding

    /**
     * Created on first use through the activity-scoped ViewModelProvider, so a recreated activity
     * gets the same view model instance.
     */
    internal val translateViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(ImageTranslate::class.java)
    }
    /**
     * Both defaults are overwritten in onCreate from the intent extras. The picker's result
     * arrives only after onCreate returns, so doOcrOnly always sees the intent values.
     */
    private var mSource = Locale.ENGLISH.language
    private var mScene: Int = 600

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the result API requires.
     */
    private val pickPhoto =
        registerForActivityResult(PickImageContract()) { url ->
            if (url != null) {
                doOcrOnly(url)
            } else {
                // A dismissed picker closes without setResult, so the caller gets the default
                // RESULT_CANCELED and no toast.
                finish()
            }
        }

    private fun doOcrOnly(url: Uri?) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load ends as a cancel with a toast.
                    ocrOnlyFail()
                    // Returning false lets Glide still pass the failure on to the preview target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Shows the result panel and the loading overlay; the observer below hides
                    // only the loading overlay, whatever the outcome.
                    binding.ocrResultBinding.root.visibility = View.VISIBLE
                    binding.loadingBinding.root.visibility = View.VISIBLE
                    translateViewModel.doOcrOnly(resource, 0, mSource, mScene)
                        .observe(this@GalleryPickerActivity) { ocrResult ->
                            binding.loadingBinding.root.visibility = View.GONE
                            // A failed Result and a successful Result holding null both end in
                            // ocrOnlyFail.
                            if (ocrResult.isSuccess) {
                                val ruselt = ocrResult.getOrNull()
                                if (ruselt != null) {
                                    ocrOnlySuccess(ocrResult = ruselt)
                                } else {
                                    ocrOnlyFail()
                                }
                            } else {
                                ocrOnlyFail()
                            }
                        }
                    // Returning false lets Glide also set the bitmap into ivPreview, so the image
                    // stays visible while recognition runs.
                    return false
                }

            })
            .into(binding.ocrResultBinding.ivPreview)
    }

    internal fun ocrOnlyFail() {
        Toast.makeText(this, R.string.no_content_identified, Toast.LENGTH_SHORT)
            .show()
        setResult(RESULT_CANCELED)
        finish()
    }

    internal fun ocrOnlySuccess(ocrResult: OcrResult) {
        val bundle = Bundle()
        // putBinder needs an IBinder, so the blocks travel inside OcrTransferWrapper rather than
        // as parcelled data. The caller reads the bundle back from the intent extra and then the
        // binder, both under "ocr_result".
        bundle.putBinder(
            "ocr_result",
            OcrTransferWrapper(ocrResult.hiTextBlock.toTypedArray())
        )
        val intent = Intent()
        intent.putExtra("ocr_result", bundle)
        setResult(RESULT_OK, intent)
        finish()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_finish -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            R.id.submit -> {
                // The blocks follow the order of selectedPositions. An empty selection still
                // returns RESULT_OK, with an empty array.
                val paragraphAdapter =
                    binding.ocrResultBinding.recyclerView.adapter as PickerParagraphAdapter
                val ocrResult =
                    paragraphAdapter.selectedPositions.map { paragraphAdapter.getTextBlock(it) }
                        .toTypedArray()
                val bundle = Bundle()
                bundle.putBinder(
                    "ocr_result",
                    OcrTransferWrapper(ocrResult)
                )
                val intent = Intent()
                intent.putExtra("ocr_result", bundle)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GalleryPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            // This runs only on the first onCreate, not on recreation. If the picker cannot be
            // launched, the screen closes instead of showing an empty view.
            if (savedInstanceState == null) pickPhoto.launch(null)
        } catch (e: Exception) {
            finish()
        }
        binding.finishButton.setOnClickListener(this)
        binding.ocrResultBinding.submit.setOnClickListener(this)
        // A missing extra falls back to English ("en") and 600, the same values the fields start
        // with.
        mSource = intent.getStringExtra(KEY_SOURCE_LANGUAGE) ?: Locale.ENGLISH.language
        mScene = intent.getIntExtra(KEY_MODE_SCENE, 600)
    }

    companion object {
        /**
         * Extras the launching screen sets on the intent to choose the recognition language and
         * scene.
         */
        const val KEY_SOURCE_LANGUAGE = "key_source_language"
        const val KEY_MODE_SCENE = "key_mode_scene"
    }
}
