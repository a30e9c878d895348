package com.lormetia.translate.ui.dictionary.transcribe.adapter

/** Which microphone a transcribed line came from, stored as [id] in the history row's role. */
enum class RoleType(val id: Int) {
    PHONE(0),
    EARPHONE(1),
}
