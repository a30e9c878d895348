/*
 * Shows HiDeviceBean entries as device rows in a RecyclerView, and ListAdapter works out list
 * updates through the nested callback that keys rows by name. Each holder inflates one item
 * layout. Binding fills the title, subtitle and icon by deviceType and hides the divider on the
 * last row. Throttled taps pass the item and its bound position to onItemClick.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setOnThrottledClickListener
import com.lormetia.translate.app.AppState
import com.lormetia.translate.nvbuds.HiDeviceBean

class DeviceChooseAdapter(
    private val onItemClick: (HiDeviceBean, Int) -> Unit
) : ListAdapter<HiDeviceBean, RecyclerView.ViewHolder>(DeviceChooseAdapter.DeviceDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = ContextUtils.getLayoutInflater(parent.context)
        Logger.log("DeviceChooseAdapter", "onCreateViewHolder type:$viewType")
        val binding = DeviceChooseItemBinding.inflate(inflater, parent, false)
        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        Logger.log("DeviceChooseAdapter", "onBindViewHolder")
        if (holder is DeviceViewHolder) {
            // currentList is passed along so that bind can compare position with the list size
            // when deciding on the divider.
            val item = currentList[position]
            holder.bind(item, position, currentList)
        }
    }

    inner class DeviceViewHolder(
        private val binding: DeviceChooseItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HiDeviceBean, position: Int, currentList: List<HiDeviceBean>) {
            // When there is no application context, bind returns early, so the row keeps whatever
            // listener and text an earlier bind set.
            val context = AppState.getInstance().getApplication() ?: return
            val binding = this.binding ?: return
            // The lambda captures item and position from this bind and reports those values until
            // the row is bound again.
            binding.root.setOnThrottledClickListener {
                onItemClick(item, position)
            }
            Logger.log("DeviceChooseAdapter", "bindData item:$item")

            binding.icon.setBackgroundResource(R.drawable.bg_oval_white_border)
            // The last row has no divider below it
            binding.bottomDivide.visibility =
                if (position == currentList.size - 1) View.GONE else View.VISIBLE
            // Type -1 shows the bean's own name, while types 0 and 2 use fixed strings. Any other
            // type sets only the icon and leaves the title and subtitle from an earlier bind.
            when (item.deviceType) {
                -1 -> {
                    binding.title.text = item.name
                    binding.subtitle.text =
                        context.getString(R.string.device_phone_tip)
                    binding.icon.setImageResource(R.drawable.ic_mode_phone)
                }

                0 -> {
                    binding.title.text = context.getString(R.string.device_buds)
                    binding.subtitle.text =
                        context.getString(R.string.device_buds_tip)
                    binding.icon.setImageResource(R.drawable.talk_buds)
                }

                2 -> {
                    binding.title.text = context.getString(R.string.device_case)
                    binding.subtitle.text =
                        context.getString(R.string.device_case_tip)
                    binding.icon.setImageResource(R.drawable.talk_buds_case)
                }

                else -> {
                    binding.icon.setImageResource(R.drawable.talk_buds)
                }
            }
        }
    }

    class DeviceDiffCallback : DiffUtil.ItemCallback<HiDeviceBean>() {
        /**
         * Rows are matched by name, so two devices with the same name count as one item. Fields
         * that differ then trigger a rebind through equals.
         */
        override fun areItemsTheSame(oldItem: HiDeviceBean, newItem: HiDeviceBean): Boolean {
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: HiDeviceBean, newItem: HiDeviceBean): Boolean {
            return oldItem == newItem
        }
    }
}
