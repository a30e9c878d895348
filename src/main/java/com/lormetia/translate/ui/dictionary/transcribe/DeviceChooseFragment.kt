/*
 * Shows a bottom sheet that lists the connected devices, with a phone entry added at the top, and
 * reports the user's choice to a listener before it closes. onCreateDialog inflates the binding,
 * styles the window and the sheet, and then calls initView before initData. This order matters
 * because initView creates the adapter that initData fills. The sheet closes itself when the
 * device manager reports no connection or an empty list. The listener and view references are
 * cleared on destroy, and the listener is also cleared on dismiss.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.nvbuds.HiDeviceBean
import kotlinx.coroutines.launch
import unnamed.AppDimen
import unnamed.ColorResources
import androidx.appcompat.widget.VectorEnabledTintResources
import unnamed.DeviceAdapter
import unnamed.DeviceChooseBinding
import unnamed.HiDeviceManager
import unnamed.Logger4
import unnamed.StringResources
import unnamed.StyleIds
import unnamed.applyOutlineProvider

class DeviceChooseFragment : BottomSheetDialogFragment() {

    /**
     * Set through setOnSelectDeviceListener and cleared in both onDismiss and onDestroyView, so a
     * closed sheet no longer reports selections.
     */
    private var mSelectDeviceListener: SelectDeviceListener? = null

    private var mBehavior: BottomSheetBehavior<View>? = null
    private var mBinding: DeviceChooseBinding? = null
    /**
     * Created in initView and read by initData, so it stays null until initView has run.
     */
    private var adapter: DeviceAdapter? = null

    companion object {
        const val TAG = "DeviceChooseFragment"
        fun create() = DeviceChooseFragment()
    }

    /**
     * When connected with a null list, this returns without dismissing, so the sheet stays open
     * with nothing submitted. When connected with two devices, the adapter gets three rows, with
     * the phone first.
     */
    private fun initData() {
        val deviceManager = HiDeviceManager.getInstance()
        if (deviceManager.isConnected()) {
            val list = deviceManager.getConnectDeviceList()
            if (null != list) {
                if (list.isEmpty()) {
                    dismiss()
                    return
                }
                Logger4.debug(TAG, "getConnectDeviceList list: $list")
                // map builds a new list, so inserting the phone row below leaves the manager's own
                // list unchanged.
                val displayList = list.map {
                    it.copy()
                }.toMutableList()
                displayList.add(
                    0,
                    HiDeviceBean(
                        null,
                        getString(StringResources.device_phone),
                        -1
                    )
                )
                Logger4.debug(TAG, "getConnectDeviceList result: $displayList adapter is null ${adapter == null}")
                // Nothing is shown if the adapter has not been created yet.
                adapter?.submitList(displayList)
            }
            return
        }
        dismiss()
    }

    private fun initView() {
        val binding = mBinding ?: return
        // set round corner
        val cornerRadius = binding.root.resources.getDimension(AppDimen.dp_16)
        // Rounds the inner container with the 16dp dimension, while onCreateDialog rounds the root
        // with 24dp.
        applyOutlineProvider(MyViewOutlineProvider(cornerRadius, 3), binding.sheetContainer)

        val btnClose = binding.btnClose
        btnClose.setThrottledClickListener {
            dismiss()
        }
        binding.deviceList.apply {
            // Clicks are handled in lifecycleScope because reading the mode from HiSPUtil is a
            // suspend call.
            adapter = DeviceAdapter { deviceBean, position ->
                lifecycleScope.launch {
                    val bleDeviceList = arrayListOf<HiDeviceBean>(deviceBean)
                    // The default is 2, so extra devices are added only when mode 1 has been
                    // stored.
                    val mode = HiSPUtil.getIntSuspend("KEY_TRANSCRIBE_MODE", 2)
                    if (mode == 1) {
                        //选择了蓝牙设备，再加上其它设备
                        val addresses = deviceBean.key
                        // A bean with a null or empty key is sent alone.
                        if (!addresses.isNullOrEmpty()) {
                            val ioDevice = HiDeviceManager.getInstance()
                            if (ioDevice.isDeviceConnected(deviceBean)) {
                                // Keeps the other devices that have a different key and are still
                                // connected, and appends them after the selected bean. For
                                // example, choosing A while B and C are connected gives [A, B, C].
                                val otherList = ioDevice.getDeviceListData().value ?.filter {
                                    it.key != deviceBean.key && HiDeviceManager.getInstance().isDeviceConnected(it)
                                }
                                otherList?.also {
                                    bleDeviceList.addAll(it)
                                }
                            }
                        }
                    }
                    Logger4.debug(TAG, "select deviceBean:$deviceBean, bleDeviceList:${bleDeviceList.size} position:$position")
                    mSelectDeviceListener?.onDeviceSelected(bleDeviceList, position)
                    dismiss()
                }
            }.also { this@DeviceChooseFragment.adapter = it }
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger4.debug(TAG, "onCreateDialog")
        val bottomSheetDialog = BottomSheetDialog(requireContext(), StyleIds.CustomBottomSheetDialog)
        try {
            val binding = DeviceChooseBinding.inflate(layoutInflater)
            mBinding = binding
            if (binding != null) {
                bottomSheetDialog.setContentView(binding.root)
                // set round corner
                val cornerRadius = 24.dpToPxFloat()
                applyOutlineProvider(MyViewOutlineProvider(cornerRadius, 3), binding.root)
                // 设置 点击外部可以取消
                bottomSheetDialog.setCanceledOnTouchOutside(true)
                val window = bottomSheetDialog.window
                if (window != null) {
                    window.setWindowAnimations(StyleIds.BottomFragmentAnimation)
                    // edge to edge display
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // Below API 35 the navigation bar is set to white, and on O_MR1 and later the
                    // light navigation bar flag is added so its icons stay visible on that
                    // background.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        window.navigationBarColor = requireContext().getColor(ColorResources.white)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        var systemUiVisibility = window.decorView.systemUiVisibility
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        }
                        window.decorView.systemUiVisibility = systemUiVisibility
                    }
                }
                // behavior
                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetDialog.behavior.skipCollapsed = true
                bottomSheetDialog.behavior.peekHeight = 0
                // init view
                initView()
                initData()
            }
        } catch (e: Exception) {
            Logger4.error(TAG, "DeviceChooseFragment init error: ${e.message}")
        }
        return bottomSheetDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding, adapter and listener so they do not outlive the fragment's view.
        mBehavior = null
        mBinding = null
        mSelectDeviceListener = null
        adapter = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mSelectDeviceListener = null
    }

    fun setOnSelectDeviceListener(mSelectDeviceListener: SelectDeviceListener?) {
        this.mSelectDeviceListener = mSelectDeviceListener
    }

    /**
     * Removes this fragment from the manager in its own transaction before showing it, and errors
     * from either step are printed instead of thrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.remove(this)
            transaction.commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives the list with the tapped device first, plus the adapter position that was tapped.
     */
    interface SelectDeviceListener {
        fun onDeviceSelected(bleDeviceList: ArrayList<HiDeviceBean>, position: Int)
    }
}
