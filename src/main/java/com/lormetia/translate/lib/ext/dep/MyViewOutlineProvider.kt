package com.lormetia.translate.lib.ext.dep

/** The rounded or oval outline provider of the overlay module, under the name these callers import. */
typealias MyViewOutlineProvider = com.cylerex.overlay.lib.float_.MyViewOutlineProvider
