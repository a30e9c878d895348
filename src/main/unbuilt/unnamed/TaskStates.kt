/*
 * Reports whether a task both finished and succeeded; a null task gives false because the first
 * comparison fails before the !! is reached.
 */
package unnamed

object TaskStates {
    fun isDone(task: TaskInfo?): Boolean {
        return task?.state == TaskInfo.State.FINISHED && task!!.result() == TaskInfo.Result.SUCCESS
    }
}
