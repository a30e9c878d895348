/*
 * Binds one device entry to a list row. bind sets the logo, title, MAC/mode line, battery views
 * and the look of the connect area from the device's deviceType and state. A tap on the connect
 * area forwards the device to onItemClick. A tap on the row opens ActionPopup, whose actions
 * forward to the disconnect and delete callbacks. The holder owns at most one rotation animator,
 * which later binds replace or cancel so a recycled row does not keep spinning.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.nvbuds.HiDeviceBean

/**
 * 设备列表
 */
class HiDeviceViewHolder(
    private val binding: ConnectDeviceItemBinding,
    private val onItemClick: (HiDeviceBean) -> Unit,
    private val disconnect: (HiDeviceBean) -> Unit,
    private val delete: (HiDeviceBean) -> Unit,
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Cached from the root view and used for the color lookups in bind.
     */
    private val context = binding.root.context

    /**
     * Kept so a later bind or startRotation can cancel it; null until the first bind with state 1.
     */
    private var rotationAnimator: ObjectAnimator? = null

    private fun updateBattery(dev: HiDeviceBean?) {
        // Battery views show only for state 2; a null device has a null state and so also hides
        // them.
        if (dev?.state != 2) {
            binding.pbBatteryLeft.visibility = View.GONE
            binding.tvBatteryLeft.visibility = View.GONE
            binding.pbBatteryRight.visibility = View.GONE
            binding.tvBatteryRight.visibility = View.GONE
            return
        }

        val deviceType = dev?.deviceType

        // A missing reading is shown as 100, on both the bar and the text.
        val leftBattery = dev?.leftBattery ?: 100
        binding.pbBatteryLeft.progress = leftBattery
        binding.tvBatteryLeft.text = "$leftBattery%"

        val rightBattery = dev?.rightBattery ?: 100
        binding.pbBatteryRight.progress = rightBattery
        binding.tvBatteryRight.text = "$rightBattery%"

        binding.pbBatteryLeft.visibility = View.VISIBLE
        binding.tvBatteryLeft.visibility = View.VISIBLE

        // For deviceType 2 only the left bar and text stay visible. For deviceType 0 with left 80
        // and right null, the row shows 80% and 100%.
        val isPairMode = deviceType == 2
        binding.pbBatteryRight.visibility = if (isPairMode) View.GONE else View.VISIBLE
        binding.tvBatteryRight.visibility = if (isPairMode) View.GONE else View.VISIBLE
    }

    /**
     * One turn every two seconds, repeated forever. Linear interpolation avoids a pause at each
     * turn. Each call cancels the holder's previous animator and creates a new one.
     */
    fun startRotation(v: AppCompatImageView) {
        // The old animator is cancelled first; otherwise two animators would keep driving the
        // rotation of the same view.
        rotationAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f)
        rotationAnimator = animator
        animator?.duration = 2000
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.interpolator = LinearInterpolator()
        animator?.start()
    }

    init {
        // Applies an outline provider built from 18 dp converted to pixels to the connect area,
        // once per holder rather than on each bind.
        applyOutlineProvider(MyViewOutlineProvider(dpToPxFloat(18)), binding.llConnect)
    }

    private fun clickItem(dev: HiDeviceBean?) {
        dev?.let {
            onItemClick.invoke(dev)
        }
    }

    private fun showActions(dev: HiDeviceBean?) {
        // With a null device, no popup is shown.
        dev ?: return
        // The disconnect action is offered only for state 2; for other states the popup gets null
        // in its place.
        val onDisconnectAction =
            if (dev.state == 2) { { _: Int -> disconnectItem(dev) } } else null
        val onDeleteAction = { _: Int -> deleteItem(dev) }
        ActionPopup.getInstance().show(
            binding.root.context,
            binding.longClickAnchor,
            onDisconnectAction,
            onDeleteAction
        )
    }

    private fun disconnectItem(dev: HiDeviceBean) {
        disconnect.invoke(dev)
    }

    private fun deleteItem(dev: HiDeviceBean) {
        delete.invoke(dev)
    }

    fun bind(dev: HiDeviceBean?, last: Boolean) {
        // deviceType 2 gets the case image; 0, null and every other value get talk_buds.
        when (dev?.deviceType) {
            2 -> binding.ivLogo.setImageResource(R.drawable.talk_buds_case)
            0 -> binding.ivLogo.setImageResource(R.drawable.talk_buds)
            else -> binding.ivLogo.setImageResource(R.drawable.talk_buds)
        }
        binding.tvTitle.text = dev?.name ?: ""

        val mac = dev?.mac ?: ""
        // The Boolean returned by connectDevice for this device picks which of the two mode labels
        // follows the MAC.
        val isPair = NoOpDeviceManager.getInstance().connectDevice(dev)
        binding.tvMacMode.text = if (isPair) {
            "MAC:$mac  模式:AI模式"
        } else {
            "MAC:$mac  模式:TWS模式"
        }

        updateBattery(dev)

        // State 0 shows the connect area without a spinner, state 1 shows it with a spinning icon,
        // and any other state hides it.
        when (dev?.state) {
            0 -> {
                binding.llConnect.visibility = View.VISIBLE
                binding.ivConnect.visibility = View.GONE
                binding.ivConnect.clearAnimation()
                // clearAnimation only clears a view Animation, so the ObjectAnimator must be
                // cancelled separately to stop the rotation updates.
                rotationAnimator?.cancel()
                binding.llConnect.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        ColorResources.color_0066ff_10
                    )
                )
            }

            1 -> {
                binding.llConnect.visibility = View.VISIBLE
                binding.ivConnect.visibility = View.VISIBLE
                // Each bind with state 1 starts a new animator from 0 degrees.
                startRotation(binding.ivConnect)
                binding.llConnect.setBackgroundColor(
                    ContextCompat.getColor(
                        context, ColorResources.color_F7F7F8
                    )
                )
            }

            else -> {
                binding.llConnect.visibility = View.GONE
                binding.ivConnect.visibility = View.GONE
                binding.ivConnect.clearAnimation()
                rotationAnimator?.cancel()
            }
        }

        // The last row hides its divider.
        binding.vLine.visibility = if (!last) View.VISIBLE else View.GONE

        // Both listeners are set again on every bind so their lambdas capture the device of the
        // current use, not the one from an earlier use.
        binding.llConnect.setOnClickListener { clickItem(dev) }

        binding.root.setOnClickListener { showActions(dev) }
    }
}
