/*
 * Binds a fixed list of banner beans into RecyclerView rows inflated from item_auto_scroll_banner.
 * Each row shows the bean's icon, an optional title, and a "try now" label when needJump is set.
 * Throttled clicks on the image forward the shared exploreData, the bean's type and true to
 * onItemClick. When exploreData is null, clicks forward nothing. The holder rounds the image
 * corners once at creation, so binding only sets content and visibility.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.transcribe.bean.ExploreBannerBean
import com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter.ExploreData

class ExploreBannerAdapter(
    private val bannerItems: List<ExploreBannerBean>,
    private val exploreData: ExploreData?,
    private val onItemClick: (exploreData: ExploreData, type: Int, clickPro: Boolean) -> Unit
) : RecyclerView.Adapter<ExploreBannerAdapter.ExploreBannerHolder>() {

    override fun getItemCount(): Int = bannerItems.size

    override fun onBindViewHolder(holder: ExploreBannerHolder, position: Int) {
        val bean = bannerItems[position]
        holder.bannerImage.setImageResource(bean.icon)
        bean.title?.let {
            holder.descText.text = it
            holder.descText.visibility = View.VISIBLE
        } ?: run {
            holder.descText.visibility = View.GONE
        }


        holder.tryNowText.isVisible = bean.needJump
        // Mirrors the icon horizontally when the layout runs right to left.
        if (isRtl()) {
            holder.bannerImage.scaleX = -1f
        }

        // The listener is set on every bind so that its closure captures this position's bean
        // type.
        holder.bannerImage.setThrottledClickListener {
            exploreData?.let {
                onItemClick?.invoke(it, bean.type, true)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreBannerHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_auto_scroll_banner,
                parent,
                false
            )
        return ExploreBannerHolder(view)
    }

    inner class ExploreBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Init blocks and property initializers run in declaration order, so this runs before
            // bannerImage is assigned and must look the view up itself.
            itemView.findViewById<ImageView>(R.id.iv_banner)?.let { view ->
                applyOutline(
                    MyViewOutlineProvider(
                        itemView.resources.getPixelOffset(R.dimen.tab_corner_radius_16)
                    ),
                    view
                )
            }
        }

        val bannerImage: ImageView = itemView.findViewById(R.id.iv_banner)
        val descText: TextView = itemView.findViewById(R.id.tv_desc)
        val tryNowText: TextView = itemView.findViewById(R.id.tv_try_now)
    }
}
