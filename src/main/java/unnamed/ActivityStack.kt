/*
 * Keeps a process-wide list of weak references to activities, in the order they were added, so
 * callers can find them by class or class name, finish them, or get the most recently added one.
 * Callers register with addActivity and take an activity out with removeActivity. Entries whose
 * activity was collected are pruned by removeClearedActivities, which the top-activity and removal
 * paths call first. The copy-on-write list gives each loop a snapshot, so finishing inside a loop
 * or adding from another thread does not disturb it.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object ActivityStack {

    /**
     * Weak references let collected activities drop out without this list keeping them in memory;
     * a cleared entry stays until the next prune.
     */
    private val activities = CopyOnWriteArrayList<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    fun removeClearedActivities() {
        activities.removeAll { it.get() == null }
    }

    fun <T : Activity> hasActivityOfClass(activityClass: Class<T>): Boolean {
        // Compares the exact runtime class, so an instance of a subclass does not match.
        return activities.any { it.get()?.javaClass == activityClass }
    }

    fun hasActivityNamed(activityClassName: String): Boolean {
        return activities.any {
            val cls = it.get() ?: return@any false
            TextUtils.equals(cls.javaClass.name, activityClassName)
        }
    }

    fun finishAllTasks() {
        activities.forEach {

            val activity = it.get()

            if (null == activity) {
                return@forEach
            }
            if (activity.isFinishing) {
                return@forEach
            }
            if (activity.isDestroyed) {
                return@forEach
            }

            // Activities already finishing or destroyed are skipped; every other live one is
            // finished together with its task.
            activity.finishAndRemoveTask()
        }
    }

    fun <T : Activity> findActivityOfClass(activityClass: Class<T>): Activity? {
        return activities.firstNotNullOfOrNull { ref ->
            ref.get()?.takeIf { it.javaClass == activityClass }
        }
    }

    fun <T : Activity> findActivityNamed(activityClassName: String): Activity? {
        return activities.firstNotNullOfOrNull {
            val cls = it.get() ?: return@firstNotNullOfOrNull null
            if (TextUtils.equals(cls.javaClass.name, activityClassName)) cls else null
        }
    }

    /**
     * Finishes only the first matching activity that is not destroyed; any exception is logged and
     * not rethrown.
     */
    fun <T : Activity> finishActivityOfClass(activityClass: Class<T>) {
        runCatching {
            activities.firstNotNullOfOrNull {
                val target = it.get() ?: return@firstNotNullOfOrNull null

                if (target.javaClass != activityClass) return@firstNotNullOfOrNull null
                if (target.isDestroyed) return@firstNotNullOfOrNull null

                target
            }?.finish()
        }.onFailure { e ->
            Logger2.error("ActivityStackUtil", "finishActivity", e)
        }
    }

    fun finishActivities(targetActivityClassList: List<Class<out Activity>>) {
        try {
            // Matches are collected before any is finished, a failure on one entry only skips that
            // entry, and each match is checked for destruction again just before finish.
            val targetActivities = activities.mapNotNull {
                try {
                    val cls = it.get() ?: return@mapNotNull null
                    if (!targetActivityClassList.contains(cls.javaClass)) {
                        return@mapNotNull null
                    }
                    if (cls.isDestroyed) {
                        return@mapNotNull null
                    }
                    cls

                } catch (e: Exception) {
                    Logger2.error("ActivityStackUtil", "finishAllActivity1", e)
                    null
                }
            }

            targetActivities.forEach { act ->
                if (!act.isDestroyed) {
                    act.finish()
                }
            }

        } catch (e: Throwable) {
            Logger2.error("ActivityStackUtil", "finishAllActivity2", e)
        }
    }

    fun getTopActivity(): Activity? {
        removeClearedActivities()
        if (activities.isNotEmpty()) {
            // The last entry is the one added most recently; it can still read null if its
            // activity is collected after the prune.
            return activities.last().get()
        }
        return null
    }

    fun removeActivity(activity: Activity) {
        removeClearedActivities()
        activities.removeAll { it.get() == activity }
    }

    /* The same stack and top activity under the names other callers use. */
    val instance: ActivityStack
        get() = this

    /**
     * JvmName renames the getter so it does not clash with the getTopActivity() function on the
     * JVM; Java callers use currentTopActivity().
     */
    val topActivity: Activity?
        @JvmName("currentTopActivity") get() = getTopActivity()
}
