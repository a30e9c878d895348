/*
 * When removeCurrent is set, drops the current model and an optional compliment model from the
 * shared list, appends an optional new compliment, and emits the list. A log line with the
 * resulting list size is written in either case.
 */
package com.lormetia.translate.lockscreen

import com.lormetia.translate.ui.tool.logWithScope
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import unnamed.ComplimentModel
import unnamed.LockScreenModel

/**
 *
 * 更新读取页面
 * @param scope CoroutineScope
 * @param removeCurrent Boolean 是否需要把原页面移除
 * @param lockScreenModel LockScreenModel 待删除原语料模型
 * @param toDeleteComplimentModel Ref.ObjectRef<ComplimentModel> 待删除的赞赏语材料
 * @param toAddComplimentModel Ref.ObjectRef<ComplimentModel> 待添加的赞赏语材料
 * @return Unit
 *
 * */
private suspend fun LockScreenViewModel.updateReadModels(
    scope: CoroutineScope,
    removeCurrent: Boolean,
    lockScreenModel: LockScreenModel,
    toDeleteComplimentModel: Ref.ObjectRef<ComplimentModel?>,
    toAddComplimentModel: Ref.ObjectRef<ComplimentModel?>
) {
    if (removeCurrent) {
        lockScreenModelList.remove(lockScreenModel)
        toDeleteComplimentModel.element?.let {
            lockScreenModelList.remove(it)
        }
        // The new compliment is appended at the end of the list, not at the position of the
        // removed one.
        toAddComplimentModel.element?.let {
            lockScreenModelList.add(it)
        }
        // With five models, removing two and adding one logs Size=4.
        learnWordsFlow.emit(lockScreenModelList)
    }
    logWithScope(scope, "onReadClick end remove _lockScreenModelList Size=" + lockScreenModelList.size, true)
}
