/*
 * Runs a capture-then-pick flow. The camera takes a photo, Glide decodes the bytes into a bitmap
 * that is shown in the picker, and the same bitmap goes to the ImageTranslate view model for text
 * recognition. Recognized blocks fill a RecyclerView, where the user selects them by tap or by
 * long-press drag, and submit returns the chosen blocks to the calling activity. The screen
 * switches between camera and picker states through visibility changes and a MotionLayout
 * transition, and enterCameraState is the only way back. binding and mCameraSource are set in
 * onViewCreated and must exist before any callback or click runs.
 */
package com.lormetia.translate.ui.grammar

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.fenrivio.textrecognize.OcrResult
import com.cylerex.translate.ocr.ImageTranslate
import com.lormetia.translate.ui.grammar.bean.OcrTransferWrapper
import com.lormetia.translate.ui.grammar.drag.DragSelectionProcessor
import com.lormetia.translate.ui.grammar.drag.DragTouchListener
import com.lormetia.translatf.R

import unnamed.CameraSource
import unnamed.CameraPickerFragmentBinding
import unnamed.CameraSetupBase
import unnamed.DefaultCameraSetup
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.ImageMetadata

class CameraPickerFragment : Fragment(R.layout.camera_picker_fragment), View.OnClickListener,
    CameraSource.ViewHostListener {

    /**
     * Created on first use, scoped to this fragment, through the application-level
     * AndroidViewModel factory.
     */
    internal val translateViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity?.application!!)
        )[ImageTranslate::class.java]
    }

    private lateinit var binding: CameraPickerFragmentBinding
    internal lateinit var mCameraSource: CameraSetupBase
    /**
     * Remembers the drag listener attached to the RecyclerView so the next showChooseDialog can
     * detach it. It is null until the first recognition result arrives.
     */
    private var currentDragTouchListener: DragTouchListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CameraPickerFragmentBinding.bind(view)
        // The camera is configured with the preview container and this fragment as its callback
        // listener, and only then bound to this fragment's lifecycle.
        mCameraSource = DefaultCameraSetup()
        mCameraSource.configure(requireContext(), binding.previewContainer, this)
        mCameraSource.bindToLifecycle(this)
        binding.btnControl.setOnClickListener(this)
        binding.ivFinish.setOnClickListener(this)
        binding.pickerLayout.submit.setOnClickListener(this)
        binding.torchSelector.setOnClickListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Turns the torch off whenever the fragment pauses, so it is not left lit while the screen
        // is not in front.
        mCameraSource.setTorchEnabled(false)
    }

    override fun onPictureTakeSuccess(data: ByteArray, metadata: ImageMetadata) {
        // Decodes the captured bytes once: the bitmap is drawn into ivPreview by the into call
        // below and handed to OCR from onResourceReady. metadata.rotation is passed through so
        // recognition can account for the image orientation.
        mCameraSource.setTorchEnabled(false)
        val request = Glide.with(requireContext())
            .asBitmap()
            .load(data)
            .listener(object : RequestListener<Bitmap> {
                // Returning false lets Glide handle the failure on the target as usual. No OCR
                // runs and the camera layout stays visible.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The loading overlay and the picker appear and the camera is hidden before
                    // recognition starts. The overlay is hidden again whatever the outcome.
                    binding.loadingLayout.getRoot().visibility = View.VISIBLE
                    binding.pickerLayout.getRoot().visibility = View.VISIBLE
                    binding.cameraLayout.visibility = View.INVISIBLE
                    // Each capture observes a new LiveData with the fragment as lifecycle owner.
                    translateViewModel.doOcrOnly(resource, metadata.rotation, scene = 600)
                        .observe(this@CameraPickerFragment) {
                            binding.loadingLayout.getRoot().visibility = View.GONE
                            val result = it.getOrNull()
                            // A success that carries a null result is handled like a failure: a
                            // toast is shown and the screen returns to the camera.
                            if (it.isSuccess && result != null) {
                                showChooseDialog(result)
                            } else {
                                Toast.makeText(
                                    context,
                                    R.string.no_content_identified,
                                    Toast.LENGTH_SHORT
                                ).show()
                                enterCameraState()
                            }
                        }
                    // False so Glide still delivers the bitmap to the ivPreview target.
                    return false
                }
            })
        request.into(binding.pickerLayout.ivPreview)
    }

    override fun onPictureTakeFail(exception: Exception) {
    }

    override fun cameraInitializeFail(exception: Exception) {
        // The dialog cannot be cancelled, so the only way out is OK, which finishes the activity.
        showErrorAlert(requireContext(), exception)
    }

    override fun onStatusChange(status: Int) {

    }

    private fun showErrorAlert(context: Context, error: Exception) {
        val listener =
            DialogInterface.OnClickListener { _: DialogInterface, _: Int -> activity?.finish() }
        AlertDialog.Builder(context)
            .setTitle(android.R.string.dialog_alert_title)
            .setMessage(R.string.camera_unavailable)
            .setPositiveButton(android.R.string.ok, listener)
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_control -> {
                mCameraSource.takePicture()
            }

            R.id.iv_finish -> {
                activity?.finish()
            }

            R.id.submit -> {
                // The adapter is the one set by showChooseDialog. Submit is enabled only while its
                // selection is non-empty.
                val adapter = binding.pickerLayout.recyclerView.adapter as PickerParagraphAdapter
                val selectedPositions = adapter.selectedPositions
                // Maps selected positions to text blocks in the selection set's iteration order;
                // for example, positions {0, 2} give an array of two blocks.
                val selectedBlocks = selectedPositions.map {
                    adapter.getTextBlock(it)
                }.toTypedArray()
                val bundle = Bundle()
                // The blocks travel as a binder inside a Bundle, and that Bundle is itself an
                // extra, both under "ocr_result". A receiver must read the Bundle first and then
                // the binder.
                bundle.putBinder("ocr_result", OcrTransferWrapper(selectedBlocks))
                activity?.setResult(Activity.RESULT_OK, Intent().putExtra("ocr_result", bundle))
                activity?.finish()
            }

            R.id.torch_selector -> {
                // The torch follows the toggle's checked state. A view that is not Checkable turns
                // it off.
                mCameraSource.setTorchEnabled((v as? Checkable)?.isChecked == true)
            }
        }
    }

    private fun showChooseDialog(result: OcrResult) {

        // A fresh adapter is built for every recognition result.
        val adapter = PickerParagraphAdapter(result)

        // The processor runs in Simple mode and reports range changes to the adapter through
        // DragSelectionCallback.
        val dragTouchListener = DragTouchListener()
            .withProcessor(DragSelectionProcessor(DragSelectionCallback(adapter, this@CameraPickerFragment))
                .withMode(DragSelectionProcessor.Mode.Simple))

        adapter.itemClickListener = (object : PickerParagraphAdapter.ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                adapter.toggleSelection(position)
                // Submit is enabled exactly when something is selected. The same rule is kept in
                // updateSelection and in the pre-draw step below.
                binding.pickerLayout.submit.setEnabled(!adapter.selectedPositions.isEmpty())
            }

            override fun onItemLongClick(view: View, position: Int): Boolean {
                // A long press starts a drag selection at the pressed row. Returning true consumes
                // the long click.
                dragTouchListener.startDragSelection(position)
                return true
            }
        })

        // Each call to showChooseDialog replaces the previous drag listener on the RecyclerView,
        // so after several retakes only one drag listener receives touch events.
        currentDragTouchListener?.let { binding.pickerLayout.recyclerView.removeOnItemTouchListener(it) }
        currentDragTouchListener = dragTouchListener
        binding.pickerLayout.recyclerView.addOnItemTouchListener(dragTouchListener)
        binding.pickerLayout.recyclerView.adapter = adapter

        val rev = binding.pickerLayout.recyclerView
        // selectAll is delayed until the RecyclerView's next pre-draw, after the new adapter is
        // attached. With zero blocks the selection stays empty and submit stays disabled.
        OneShotPreDrawListener.add(rev) {
            adapter.selectAll()
            binding.pickerLayout.submit.setEnabled(!adapter.selectedPositions.isEmpty())
        }

        // Clears any completion listener left by an earlier back press, so finishing this forward
        // transition does not immediately return to the camera.
        binding.pickerLayout.getRoot().setTransitionListener(null)
        binding.pickerLayout.getRoot().transitionToEnd()
        binding.pickerLayout.toolbar.setNavigationOnClickListener {
            // The listener is installed before reversing, so completion of the reverse transition
            // calls enterCameraState.
            binding.pickerLayout.getRoot().setTransitionListener(TransitionCompletionListener(this))
            binding.pickerLayout.getRoot().transitionToStart()
        }
    }

    /**
     * Reacts only to completion and ignores currentId, so any transition that completes while it
     * is installed switches back to the camera.
     */
    private class TransitionCompletionListener(
        private var fragment: CameraPickerFragment
    ) : MotionLayout.TransitionListener {
        override fun onTransitionStarted(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int
        ) {
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            fragment.enterCameraState()
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }
    }

    /**
     * Bridges the drag processor to the adapter's selection set. calledFromOnStart is not used.
     */
    private class DragSelectionCallback(
        private val adapter: PickerParagraphAdapter,
        private val fragment: CameraPickerFragment
    ) : DragSelectionProcessor.SelectionHandler {
        override fun isSelected(position: Int): Boolean {
            return adapter.selectedPositions.contains(position)
        }

        override fun updateSelection(
            start: Int,
            end: Int,
            isSelected: Boolean,
            calledFromOnStart: Boolean
        ) {
            // Applies one selected state to the whole start-to-end range, then re-checks whether
            // submit should be enabled.
            adapter.setRangeSelected(start, end, isSelected);
            fragment.binding.pickerLayout.submit.setEnabled(!adapter.selectedPositions.isEmpty())
        }

        override fun getSelection(): Set<Int> {
            return adapter.selectedPositions
        }
    }

    /**
     * Hides the picker and shows the camera. Clearing the adapter drops the old result list, while
     * the drag listener stays attached until the next showChooseDialog replaces it.
     */
    internal fun enterCameraState() {
        binding.pickerLayout.getRoot().visibility = View.INVISIBLE
        binding.cameraLayout.visibility = View.VISIBLE
        binding.pickerLayout.recyclerView.adapter = null
    }
}
