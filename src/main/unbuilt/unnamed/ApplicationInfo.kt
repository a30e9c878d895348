/*
 * Immutable app and device details carried by a Firebase sessions event.
 */
package unnamed

import com.google.firebase.sessions.LogEnvironment

data class ApplicationInfo(
  val appId: String,
  val deviceModel: String,
  val sessionSdkVersion: String,
  val osVersion: String,
  val logEnvironment: LogEnvironment,
  val androidAppInfo: AndroidAppInfo,
)
