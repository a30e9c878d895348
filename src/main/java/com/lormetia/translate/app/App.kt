package com.lormetia.translate.app

/** The application holder [AppState], under the name these callers use. */
typealias App = AppState
