package unnamed

/** Posted on the event bus when the voice service was asked to start for another screen: 1 started, 2 failed. */
class SpeechServiceEvent(val type: Int)
