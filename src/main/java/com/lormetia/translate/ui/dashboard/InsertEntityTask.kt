/*
 * Passes an entity to the activity's DAO view model for insert-or-update, suspending meanwhile.
 */
package com.lormetia.translate.ui.dashboard

import unnamed.IntelligenceAgentEntity

internal suspend fun insertEntityTask(
    activity: IntelligenceAgentActivity,
    entity: IntelligenceAgentEntity
) {
    activity.agentDaoViewModel.insertOrUpdateEntity(entity)
}
