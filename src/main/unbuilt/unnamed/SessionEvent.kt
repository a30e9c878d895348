/*
 * Pairs a Firebase sessions event type with its session data and application info.
 */
package unnamed

import com.google.firebase.sessions.EventType

internal data class SessionEvent(
  val eventType: EventType,
  val sessionData: SessionData,
  val applicationInfo: ApplicationInfo,
)
