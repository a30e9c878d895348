/*
 * Adapts two config models to the rate library's review strategy. The version, custom user type,
 * show times and country each go as a JSON string primitive through that type's deserializer. The
 * five star actions are copied across unchanged.
 */
package unnamed

import android.content.Context
import androidx.core.os.LocaleListCompat
import com.cylerex.rate.strategy.ReviewStrategyImpl
import com.cylerex.rate.strategy.data.EnableTime
import com.cylerex.rate.strategy.data.EnableTimeDeserializer
import com.cylerex.rate.strategy.data.LocaleListDeserializer
import com.cylerex.rate.strategy.data.UserType
import com.cylerex.rate.strategy.data.UserTypeDeserializer
import com.cylerex.rate.strategy.data.VersionType
import com.cylerex.rate.strategy.data.VersionTypeDeserializer
import com.google.gson.JsonPrimitive
import com.lormetia.translate.ui.setting.score.ScoreActionModel
import com.lormetia.translate.ui.setting.score.ScoreStrategyModel

/**
 * The rating prompt's strategy read from the score_strategy and score_action configs; the config
 * values are turned into types by the same rules as the rate library's deserializers.
 */
class ScoreReviewStrategy(
    context: Context,
    private val strategy: ScoreStrategyModel,
    action: ScoreActionModel,
) : ReviewStrategyImpl(context) {
    /**
     * Each property is computed once, when the object is built; a missing field reaches the
     * deserializer as null, as do its type and context arguments.
     */
    override val versionType: VersionType =
        VersionTypeDeserializer().deserialize(strategy.version?.let { JsonPrimitive(it) }, null, null)
    override val customType: UserType =
        UserTypeDeserializer().deserialize(strategy.custom?.let { JsonPrimitive(it) }, null, null)
    override val showTime: List<EnableTime> =
        EnableTimeDeserializer().deserialize(strategy.showTime?.let { JsonPrimitive(it) }, null, null)
    override val supportLocales: LocaleListCompat =
        LocaleListDeserializer().deserialize(strategy.country?.let { JsonPrimitive(it) }, null, null)
    override val oneStarAction: String? = action.oneAction
    override val twoStarsAction: String? = action.twoAction
    override val threeStarsAction: String? = action.threeAction
    override val fourStarsAction: String? = action.fourAction
    override val fiveStarsAction: String? = action.fiveAction

    /**
     * A null enable flag turns the prompt off, the same as false.
     */
    override fun enable(): Boolean = strategy.enable == true
}
