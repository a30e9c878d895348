package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lormetia.translate.R

/**
 * The two pages of the gain-more-time sheet in style A: time for transcription (page 0) and for
 * live captions (page 1, the one the caption scene opens on).
 */
class GainMoreTimePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = PageFragment().apply {
        arguments = Bundle().apply { putInt(KEY_POSITION, position) }
    }

    /** One page: the header of item_more_time_header with the page's title. */
    class PageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding: ItemMoreTimeHeaderBinding =
                BindingComponent2.inflate(inflater, ResourceIds.item_more_time_header, container, false)
            val first = requireArguments().getInt(KEY_POSITION) == 0
            binding.title.setText(if (first) R.string.transcription else R.string.live_caption)
            return binding.root
        }
    }

    companion object {
        private const val KEY_POSITION = "position"
    }
}
