package com.lormetia.translate.app

/** The application holder [AppState], under the name these callers use. */
typealias AppHolder = AppState
