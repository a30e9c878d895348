package unnamed

/** Firebase Remote Config, under the name the remote config start imports. */
typealias FirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig
