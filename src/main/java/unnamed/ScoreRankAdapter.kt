/*
 * Lays out a header followed by users: position 0 always holds the achievement header, and
 * position n holds rankList[n - 1]. update swaps in both the header data and the user list, then
 * redraws every row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.lormetia.translatf.R

/** The score rank page's list: the user's achievement level on top, then one row per ranked user. */
class ScoreRankAdapter(
    private var rank: AchievementInfo?,
    private var rankList: List<RankedUser>,
) : androidx.recyclerview.widget.RecyclerView.Adapter<BaseScoreViewHolder>() {

    fun update(rank: AchievementInfo?, rankList: List<RankedUser>) {
        this.rank = rank
        this.rankList = rankList
        notifyDataSetChanged()
    }

    /**
     * The view type depends on position alone, so the header row exists even when rank is null or
     * rankList is empty.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_LEVEL else TYPE_USER

    /**
     * One extra item for the header: three ranked users give four rows.
     */
    override fun getItemCount(): Int = rankList.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseScoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_LEVEL) {
            ScoreRankViewHolder(ScoreRankBinding.inflate(inflater, parent, false))
        } else {
            RankUserViewHolder(ScoreRankItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The one-row offset skips the header; getOrNull leaves a user holder unbound when no user
     * sits at that index.
     */
    override fun onBindViewHolder(holder: BaseScoreViewHolder, position: Int) {
        when (holder) {
            is ScoreRankViewHolder -> holder.bindRank(rank)
            is RankUserViewHolder -> rankList.getOrNull(position - 1)?.let { holder.bind(it) }
        }
    }

    class RankUserViewHolder(val binding: ScoreRankItemBinding) : BaseScoreViewHolder(binding) {
        fun bind(user: RankedUser) {
            binding.position.text = user.rankPosition
            binding.name.text = user.userName.orEmpty()
            binding.score.text = user.score.toString()
            // Glide shows the placeholder until the avatar loads and crops it to a circle.
            Glide.with(binding.avatar).load(user.userAvatar).placeholder(R.drawable.ic_feedback_user_avatar).circleCrop().into(binding.avatar)
            // The current user's row is tinted so it stands out in the list.
            binding.root.setBackgroundColor(
                if (user.isMe) ColorAlphaHelper.withAlpha(binding.root.context, R.color.colorPrimary, 0.15f) else 0
            )
        }
    }

    /**
     * These values tie getItemViewType to onCreateViewHolder, which picks the header binding only
     * for TYPE_LEVEL.
     */
    private companion object {
        const val TYPE_LEVEL = 0
        const val TYPE_USER = 1
    }
}
