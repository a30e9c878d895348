package unnamed

/** Firebase's entry point, under the name the remote config start imports. */
typealias Firebase = com.google.firebase.Firebase
