/*
 * Holds one learning plan's summary: progress and counts, the language and lesson beans, and a
 * per-day week flag list.
 */
package unnamed

import com.lormetia.translate.ui.study.bean.LearnLanguageBean
import com.lormetia.translate.ui.study.bean.SceneBeanV2

/**
 * Every property is a nullable var that defaults to null, so an instance can be built empty and
 * filled in later. Data-class equality covers all seven properties.
 */
data class HadPlanInfo
    (
    // 学习进度
    var studyProgress: Int? = null,

    // 已开启的计划
    var beLearningCount: String? = null,

    // 语言信息
    var countryFlag: LearnLanguageBean? = null,

    // 学习课程
    var lessonInfo: SceneBeanV2? = null,

    // 周规划
    var weekInfo: List<Boolean>? = null,

    // 已学的词条数
    var learnedCount: Int? = null,

    // 离计划完成需要学习的课程
    var needLearnCount: Int? = null,

)
