/*
 * Feeds a RecyclerView from an internal copy of HiDeviceBean items and binds each row through
 * HiDeviceViewHolder. setDevices and updateList replace the whole list and force a full rebind. A
 * row tap is recorded in selectedDevices before the caller's callback runs.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.nvbuds.HiDeviceBean

class DeviceListAdapter(
    private val onDeviceClick: (HiDeviceBean) -> Unit,
    private val onIconClick: (HiDeviceBean) -> Unit,
    private val onSubTitleClick: (HiDeviceBean) -> Unit
) : RecyclerView.Adapter<HiDeviceViewHolder>() {

    /** The scan dialog's form: a tap picks the device, the icons do nothing. */
    constructor(onDeviceClick: (HiDeviceBean) -> Unit) : this(onDeviceClick, {}, {})

    /**
     * setDevices copies the given elements, so later changes to the caller's list stay hidden
     * until it is passed again.
     */
    private val devices: MutableList<HiDeviceBean> = mutableListOf()

    /** The devices tapped in this list, in tap order. */
    val selectedDevices: MutableList<HiDeviceBean> = mutableListOf()

    override fun getItemCount(): Int = devices.size

    /**
     * Returns null only for an empty list; a position outside a non-empty list throws.
     */
    fun getItem(position: Int): HiDeviceBean? {
        if (devices.isEmpty()) return null
        return devices[position]
    }

    override fun onBindViewHolder(holder: HiDeviceViewHolder, position: Int) {
        val item = getItem(position)
        // The flag is true only for the last row, for example position 4 of 5 items.
        holder.bind(item, position == itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HiDeviceViewHolder {
        val binding = ConnectDeviceItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // There is no duplicate check, so tapping one device twice lists it twice.
        return HiDeviceViewHolder(
            binding = binding,
            onItemClick = { selectedDevices.add(it); onDeviceClick(it) },
            disconnect = onIconClick,
            delete = onSubTitleClick
        )
    }

    fun setDevices(list: List<HiDeviceBean>?) {
        devices.clear()
        if (list != null) {
            devices.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun updateList(list: List<HiDeviceBean>?) = setDevices(list)
}
