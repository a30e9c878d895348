package unnamed

/** The earphones [HiDeviceManager], under the name the transcription checks them with. */
typealias EarphoneManager = HiDeviceManager
