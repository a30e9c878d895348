package unnamed

/** The application's screens [OverlayHost], under the name the camera lookup opens the dictionary with. */
typealias DictionaryActivityHost = OverlayHost
