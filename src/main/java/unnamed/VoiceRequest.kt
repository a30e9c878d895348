package unnamed

/** The audio packet CloudSpeech2Text hands to WsManager.sendVoice: the same fields as AudioInfo. */
typealias VoiceRequest = AudioInfo
