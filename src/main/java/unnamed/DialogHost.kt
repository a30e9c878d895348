package unnamed

/** Marks a dialog fragment that the app shows over its screens. */
interface DialogHost
