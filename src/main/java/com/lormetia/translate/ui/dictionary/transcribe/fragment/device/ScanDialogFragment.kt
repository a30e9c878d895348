/*
 * Shows scanned Bluetooth devices in a bottom sheet and reports the user's choices. updateData can
 * run before or after the dialog exists, because it always stores the list. initData, called at
 * the end of onCreateDialog, builds the adapter once and pushes the stored list into it. Tapping a
 * row goes to ActionListener.onDeviceSelected, and dismissing the sheet sends the adapter's
 * selectedDevices to onDevicesConfirmed. onDestroyView drops the binding, adapter, listener and
 * list.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.device

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.tool.logInfo

import unnamed.DeviceListAdapter
import unnamed.R
import unnamed.ScanDeviceDialogBinding
import unnamed.ViewUtils2

class ScanDialogFragment : BottomSheetDialogFragment() {
    private var mBinding: ScanDeviceDialogBinding? = null
    private var mBehavior: BottomSheetBehavior<View>? = null
    private var actionListener: ActionListener? = null
    private val deviceList: MutableList<HiDeviceBean> = arrayListOf()
    private var mAdapter: DeviceListAdapter? = null

    private fun initData() {
        mBinding?.apply {
            vCloseClick.setOnClickListener {
                dismissAllowingStateLoss()
            }
            // Built only once; later calls reuse the adapter and just refresh its list.
            if (mAdapter == null) {
                mAdapter = DeviceListAdapter {
                    actionListener?.onDeviceSelected(it)
                }
                recyclerModel.adapter = mAdapter
                recyclerModel.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            }
            mAdapter?.updateList(deviceList)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialog)
        // Any exception while building the content is logged, and the bare dialog is still
        // returned.
        try {
            mBinding = ScanDeviceDialogBinding.inflate(layoutInflater)
            mBinding?.let { binding ->
                dialog.setContentView(binding.root)

                // 设置UI圆角
                val outlineProvider = MyViewOutlineProvider(dpToPxFloat(24), 3)
                ViewUtils2.setOutlineProvider(outlineProvider, binding.root)

                dialog.setCanceledOnTouchOutside(true)
                val window = dialog.window
                window?.apply {
                    // 如果有动画，可以添加动画
                    setWindowAnimations(R.style.BottomFragmentAnimation)
                    // Needed for the navigation bar color set below to take effect.
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // API 35 以下设置导航栏颜色
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        navigationBarColor = ContextCompat.getColor(requireContext(), R.color.white)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // Adds the light navigation bar flag so the bar's icons are drawn dark
                        // against a light bar.
                        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    }
                }

                // Opens fully expanded. With skipCollapsed, a downward drag hides the sheet
                // instead of stopping at a collapsed height, and peekHeight 0 leaves no collapsed
                // strip.
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                dialog.behavior.skipCollapsed = true
                dialog.behavior.peekHeight = 0

                initData()
            }
            return dialog
        } catch (e: Exception) {
            ("e====" + e.message).logInfo("NvBudsCase")
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBehavior = null
        mBinding = null
        actionListener = null
        mAdapter = null
        deviceList.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // mAdapter may already be null here, in which case the listener receives null. The
        // listener is then dropped, so later dismisses do not notify it again.
        actionListener?.onDevicesConfirmed(mAdapter?.selectedDevices)
        actionListener = null
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes any earlier attachment of this instance before showing, committing with
            // state loss allowed. Any exception from these steps is only printed.
            val transaction = manager.beginTransaction()
            transaction.remove(this)
            transaction.commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateData(list: List<HiDeviceBean>) {
        "刷新蓝牙面板列表-----${list.size}---mAdapter==${mAdapter == null}".logInfo("NvBudsCase")
        // Keeps its own copy of the list contents so that initData can fill an adapter created
        // later. The adapter is updated right away only if it already exists.
        deviceList.clear()
        deviceList.addAll(list)
        mAdapter?.updateList(deviceList)
    }

    /**
     * Receives single-device taps and, on dismiss, the selected devices.
     */
    interface ActionListener {
        fun onDeviceSelected(device: HiDeviceBean)
        fun onDevicesConfirmed(list: List<HiDeviceBean>?)
    }

    companion object {
        const val TAG = "ScanDialogFragment"
        fun newInstance(): ScanDialogFragment {
            return ScanDialogFragment()
        }
    }
}
