/*
 * Compile-time int constants for call-notification string resources and one overflow entry. Being
 * static final ints, their values are copied into calling classes at compile time, so changing one
 * needs those callers rebuilt.
 */
package unnamed;

public final class CallNotificationIds {
    public static final int call_notification_answer_action = 2131951749;
    public static final int call_notification_answer_video_action = 2131951750;
    public static final int call_notification_decline_action = 2131951751;
    public static final int call_notification_hang_up_action = 2131951752;
    public static final int call_notification_incoming_text = 2131951753;
    public static final int call_notification_ongoing_text = 2131951754;
    public static final int call_notification_screening_text = 2131951755;
    public static final int status_bar_notification_info_overflow = 2131952979;
}
