package unnamed

/** One recognized sentence group of a speech session, as AudioToTextCallback.onSTTInfo hands it on. */
typealias TextResultInfo = SttResultInfo
