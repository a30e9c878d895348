/*
 * Replaces the agent view model's list with a new mutable copy of the given entities.
 */
package com.lormetia.translate.ui.dashboard

import unnamed.IntelligenceAgentEntity

internal suspend fun setListTask(
    activity: IntelligenceAgentActivity,
    tempList: List<IntelligenceAgentEntity>
) {
    activity.agentViewModel.resetList(tempList.toMutableList())
}
