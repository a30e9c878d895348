/*
 * Suspends while the activity's DAO view model updates the given entity.
 */
package com.lormetia.translate.ui.dashboard

import unnamed.IntelligenceAgentEntity

internal suspend fun updateEntityTask(
    activity: IntelligenceAgentActivity,
    resumeEntity: IntelligenceAgentEntity
) {
    activity.agentDaoViewModel.updateEntity(resumeEntity)
}
