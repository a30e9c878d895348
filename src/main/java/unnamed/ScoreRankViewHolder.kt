/*
 * Shows an achievement's level text and icon in a score-rank row, leaving the views untouched when
 * info is null. The level text comes from a resource id when that id is positive, otherwise from
 * info.desc, or from "" when desc is null.
 */
package unnamed

import com.lormetia.translate.ui.study.incentive.LearnIncentive
import com.lormetia.translatf.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ScoreRankViewHolder(
    val binding: ScoreRankBinding
) : BaseScoreViewHolder(binding) {

    fun bindRank(info: AchievementInfo?) {
        val context = binding.root.context
        val learnIncentive = LearnIncentive
        if (info != null) {
            val resId = learnIncentive.getLevelDescRes(info)
            val levelDesc = if (resId != null && resId > 0) {
                context.resources.getString(resId)
            } else {
                info.desc?: ""
            }

            binding.tvDesc.text = context.resources.getString(R.string.score_rank_desc, levelDesc)

            binding.ivIcon.let { ivIcon ->
                learnIncentive.getLevelIcon(info)?.let {
                    com.bumptech.glide.Glide.with(ivIcon)
                        .load(info.icon)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(it.toInt())
                        .into(ivIcon)
                }
            }

        }
    }
}
