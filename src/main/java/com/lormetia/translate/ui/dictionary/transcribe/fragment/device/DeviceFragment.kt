/*
 * Drives an earbud device screen with three views that take turns: a four-page guide pager with
 * indicator bars, a rotating scan animation, and a device list. After the view is created,
 * observers on NvBudsManager's live data route the scan state to startScanAnim or stopScanAnim,
 * scan results to a scan dialog that is created once, device lists to updateDeviceList, and failed
 * connections to a toast. startScan starts discovery directly when permissions are present;
 * otherwise the permission launcher starts it once every permission is granted. Both connect paths
 * read KEY_TRANSCRIBE_MODE and pass true for auto-changing to AI mode only when it equals 1.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.device

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeTabFragment
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.launch
import unnamed.DeviceListAdapter
import unnamed.FragmentDeviceBinding
import unnamed.Logger4
import unnamed.NvBudsManager
import unnamed.NvPermissionCase
import unnamed.R
import unnamed.applyOutlineProvider
import unnamed.disableOverScroll
import unnamed.isLtr

class DeviceFragment : BaseFragment() {

    companion object {
        const val TAG = "NvBudsCase"
        const val PAGE_COUNT = 4
    }

    /**
     * Set in onCreateView; every later access goes through binding?.run or binding?., so calls
     * made while it is null change no views.
     */
    private var binding: FragmentDeviceBinding? = null
    private val nvPermissionCase: NvPermissionCase by lazy {
        NvPermissionCase.instance()
    }
    /**
     * Holds the running scan-icon rotation; startScanAnim replaces it and stopScanAnim cancels and
     * clears it.
     */
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Created on the first updateDeviceList call; until then stopScanAnim counts zero items and
     * shows the guide.
     */
    private var deviceAdapter: DeviceListAdapter? = null
    private var pageAdapter: DeviceGuidePagerAdapter? = null
    /**
     * Non-null while a scan dialog is shown; it is cleared on confirm, in stopScanAnim and in
     * onDestroy.
     */
    private var scanDialogFragment: ScanDialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDeviceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from stopping discovery is only logged, so the dialog below is still
            // dismissed.
            stopScan()
        } catch (e: Exception) {
            logDebug("onDestroy:e===${e.message}", TAG)
        }
        // The state-loss variant avoids the exception a normal dismiss raises after the fragment's
        // state has been saved.
        scanDialogFragment?.dismissAllowingStateLoss()
        scanDialogFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    /**
     * Lazy, so the same callback instance is registered on the pager; it passes each selected
     * position to switchPage.
     */
    private val pageChangeCallback by lazy {
        // 创建 ViewPager2 的页面变化监听器
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                switchPage(position)
            }
        }
    }


    private fun initView() {
        binding?.run {
            // one outline provider shared by all four indicators
            val outlineProvider = MyViewOutlineProvider(type = 5)
            arrayOf(indicator1, indicator2, indicator3, indicator4).forEach {
                applyOutlineProvider(outlineProvider, it)
            }

            // requireActivity below throws when the fragment is not attached, so setup stops here
            // in that case.
            if (!isAdded) return

            pageAdapter = DeviceGuidePagerAdapter(requireActivity())


            viewPager.adapter = pageAdapter
            viewPager.isUserInputEnabled = true


            // Keeps one page on each side of the current one built.
            viewPager.offscreenPageLimit = 1
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
            // Sets the pager's direction from isLtr, so the page order follows that direction and
            // not only the inherited layout.
            if (isLtr()) {
                viewPager.layoutDirection = View.LAYOUT_DIRECTION_LTR
            } else {
                viewPager.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
            viewPager.disableOverScroll()
        }
    }



    private fun initObserver() {
        NvBudsManager.instance().apply {
            // true shows the spinning scan icon; false stops it, picks the list or the guide by
            // adapter item count, and dismisses the dialog.
            scanningState.observe(viewLifecycleOwner) { change ->

                if (change) {
                    startScanAnim()
                } else {
                    stopScanAnim()
                }

            }

            // Every result list goes to the dialog; showScanDialog drops it once scanning has
            // stopped or when it is empty.
            scanResults.observe(viewLifecycleOwner) {
                showScanDialog(it)
            }
            deviceList.observe(viewLifecycleOwner) { devices ->
                updateDeviceList(devices)
            }
            // Only a false value shows a message; a successful connect is not reported here.
            connectSuccess.observe(viewLifecycleOwner) {
                if (!it) {
                    showToast(
                        getString(R.string.connect_failed)
                    )
                }
            }
        }
    }

    private fun showScanDialog(devices: List<HiDeviceBean>) {
        // Stops late results from reopening the dialog after the scan has ended.
        if (!isScanning()) {
            return
        }

        if (devices.isEmpty()) {
            return
        }

        // The dialog and its listener are built and shown only once; later calls only refresh its
        // data.
        if (scanDialogFragment == null) {
            scanDialogFragment = ScanDialogFragment.newInstance()

            scanDialogFragment?.setActionListener(object :
                ScanDialogFragment.ActionListener {

                override fun onDeviceSelected(device: HiDeviceBean) {
                    lifecycleScope.launch {
                        // The mode defaults to 2 when unset, and only 1 turns on auto-change: a
                        // stored 2 or a missing key gives false.
                        val mode = HiSPUtil.instance.getIntSuspend("KEY_TRANSCRIBE_MODE", 2)
                        Logger4.d("NvBudsCase", "connect, 当前mode======$mode (isAutoChangeToAiMode = 1)")
                        val isAutoChangeToAiMode = mode == 1
                        NvBudsManager.instance().connect(device, isAutoChangeToAiMode)
                    }
                }

                override fun onDevicesConfirmed(selectedDevices: List<HiDeviceBean>?) {
                    // Cleared before stopping discovery, so stopScanAnim does not dismiss this
                    // dialog again, and the next scan result creates a new one.
                    scanDialogFragment = null
                    stopScan()
                }

            })

            scanDialogFragment?.show(childFragmentManager, "ScanDialogFragment")
        }
        // Every call, including the first, passes the newest list.
        scanDialogFragment?.updateData(devices)
    }

    /**
     *
     * ViewPager2 的页面选择监听器
     * */
    fun switchPage(position: Int) {
        // For positions 0 to 3, exactly one bar gets the primary color; for example, position 2
        // highlights indicator3 and dims the other three. Any other position dims all four.
        binding?.run {
            val primaryColor = resources.getColor(R.color.colorPrimary, null)
            val primary010Color = resources.getColor(R.color.colorPrimary_020, null)

            // 更新指示器状态
            if (position == 0) {
                indicator1.setBackgroundColor(primaryColor)
            } else {
                indicator1.setBackgroundColor(primary010Color)
            }

            if (position == 1) {
                indicator2.setBackgroundColor(primaryColor)
            } else {
                indicator2.setBackgroundColor(primary010Color)
            }

            if (position == 2) {
                indicator3.setBackgroundColor(primaryColor)
            } else {
                indicator3.setBackgroundColor(primary010Color)
            }

            if (position == 3) {
                indicator4.setBackgroundColor(primaryColor)
            } else {
                indicator4.setBackgroundColor(primary010Color)
            }
        }
    }



    private fun updateDeviceList(devices: List<HiDeviceBean>?) {
        binding?.run {
            // Scanning takes priority, so the scan group shows even when devices are present; a
            // null or empty list otherwise shows the guide.
            if (isScanning()) {
                scanGroup.visibility = View.VISIBLE
                rvDeviceList.visibility = View.GONE
                guideGroup.visibility = View.GONE
            } else {
                if (!devices.isNullOrEmpty()) {
                    scanGroup.visibility = View.GONE
                    rvDeviceList.visibility = View.VISIBLE
                    guideGroup.visibility = View.GONE
                } else {
                    scanGroup.visibility = View.GONE
                    rvDeviceList.visibility = View.GONE
                    guideGroup.visibility = View.VISIBLE
                }
            }
            // The adapter is created once; it and a layout manager are attached on the first update
            // of each list view, and later updates only swap the device data.
            if (deviceAdapter == null) {
                // 设备列表适配器
                deviceAdapter = DeviceListAdapter(
                    onDeviceClick = { device ->
                        lifecycleScope.launch {
                            val mode = HiSPUtil.instance.getIntSuspend("KEY_TRANSCRIBE_MODE", 2)
                            Logger4.d("NvBudsCase", "connect, 当前mode======$mode (isAutoChangeToAiMode = 1)")
                            val isAutoChangeToAiMode = mode == 1
                            NvBudsManager.instance().connect(device, isAutoChangeToAiMode)
                        }
                    },
                    onIconClick = { device ->
                        NvBudsManager.instance().handleDevice(device, false)
                    },
                    onSubTitleClick = { device ->
                        NvBudsManager.instance().handleDevice(device, true)
                    }
                )
            }
            // A newly inflated view has no adapter, so the same adapter is reattached with a fresh
            // vertical layout manager.
            if (binding?.rvDeviceList?.adapter == null) {
                binding?.rvDeviceList?.adapter = deviceAdapter
                binding?.rvDeviceList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }

            // Passes null through unchanged when the observer delivers null.
            deviceAdapter?.setDevices(devices)
        }
    }

    fun isScanning(): Boolean {
        // Reads the manager's state, not whether the rotation is running.
        return NvBudsManager.instance().isScanning()
    }


    fun startScan() {
        if (!isAdded) return

        val hostContext = requireActivity()
        // With permissions already present, discovery starts directly; otherwise the launcher's
        // callback starts it.
        if (nvPermissionCase.hasPermissions(hostContext)) {
            NvBudsManager.instance().startDiscovery()
            return
        }

        // Launch permission request
        nvPermissionCase.requestPermissions(hostContext, permissionLauncherBuds)

    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, which the
     * Activity Result API requires.
     */
    private val permissionLauncherBuds = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val denied = permissions.filter { !it.value }
        val allGranted = denied.isEmpty()
        if (allGranted) {
            // denied.keys is always empty in this branch.
            logDebug("所有权限已授权: ${denied.keys}", TAG)
            NvBudsManager.instance().startDiscovery()
        } else {
            logDebug("以下权限被拒绝: ${denied.keys}", TAG)
        }
    }

    fun startScanAnim() {
        binding?.run {
            guideGroup.visibility = View.GONE
            scanGroup.visibility = View.VISIBLE
            rvDeviceList.visibility = View.GONE
            // Each scan start builds a new 2-second looping rotation; any previous animator is
            // cancelled first.
            rotationAnimator?.cancel()
            // Rotates from 0 to 360 degrees every 2000 ms at a constant 180 degrees per second,
            // repeating until cancelled.
            rotationAnimator = ObjectAnimator.ofFloat(scanIcon, "rotation", 0f, 360f).apply {
                duration = 2000L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }

        // The scan state is reported only when the parent is a TranscribeTabFragment; any other
        // parent is left alone.
        val fragment = parentFragment
        if (fragment is TranscribeTabFragment) {
            fragment.changeScanState(true)
        }
    }

    fun stopScan() {
        // Only stops discovery; the views here change when the scanningState observer fires.
        NvBudsManager.instance().stopDiscovery()
    }

    fun stopScanAnim() {
        binding?.run {
            // Uses the adapter's current item count, or 0 with no adapter, where updateDeviceList
            // uses the list it is given.
            val count = deviceAdapter?.itemCount ?: 0
            if (count > 0) {
                guideGroup.visibility = View.GONE
                scanGroup.visibility = View.GONE
                rvDeviceList.visibility = View.VISIBLE
            } else {
                guideGroup.visibility = View.VISIBLE
                scanGroup.visibility = View.GONE
                rvDeviceList.visibility = View.GONE
            }
            rotationAnimator?.cancel()
            rotationAnimator = null
        }

        val fragment = parentFragment
        if (fragment is TranscribeTabFragment) {
            fragment.changeScanState(false)
        }

        // Closes any open scan dialog when scanning stops.
        scanDialogFragment?.dismissAllowingStateLoss()
        scanDialogFragment = null
    }
}
