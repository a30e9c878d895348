package unnamed

/** The application's consent and screen calls [GdprDialogHelper], under the name the overlay settings use. */
typealias IGdprDialog = GdprDialogHelper
