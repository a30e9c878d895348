/*
 * Scopes the given JobScheduler to the androidx.work.systemjobscheduler namespace.
 */
package unnamed

import android.app.job.JobScheduler

object WorkJobSchedulerProvider {
    fun getWorkScheduler(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
