/*
 * Holds the ConstraintTracker log tag, built once by LogTags.tagWithPrefix.
 */
package unnamed

val CONSTRAINT_TRACKER_TAG: String = LogTags.tagWithPrefix("ConstraintTracker")
