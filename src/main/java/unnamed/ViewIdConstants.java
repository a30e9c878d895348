/*
 * Maps 154 names to fixed int values. Every field except glide_custom_view_target_tag is a static
 * final int with a literal initializer, which makes it a compile-time constant that the Java
 * compiler copies into each class that reads it. That one exception is assigned in the static
 * block at the end instead. Read in declaration order, the values rise strictly, and the value
 * assigned in the static block also fits between its neighbours, so no two fields in this class
 * share a value.
 */
package unnamed;

public final class ViewIdConstants {
    public static final int accessibility_action_clickable_span = 2131296309;
    /**
     * From here through accessibility_custom_action_9, 32 fields fill the range 2131296310 to
     * 2131296341 with no gaps, so within this class a value lies in that range only if it belongs
     * to one of them.
     */
    public static final int accessibility_custom_action_0 = 2131296310;
    public static final int accessibility_custom_action_1 = 2131296311;
    /**
     * Fields sort by name as text, so _10 follows _1, and values rise in that textual order rather
     * than by numeric suffix. Adding a suffix to accessibility_custom_action_0 therefore lands on
     * the wrong field: 2131296310 plus 10 is 2131296320, which is accessibility_custom_action_18,
     * while accessibility_custom_action_10 is 2131296312.
     */
    public static final int accessibility_custom_action_10 = 2131296312;
    public static final int accessibility_custom_action_11 = 2131296313;
    public static final int accessibility_custom_action_12 = 2131296314;
    public static final int accessibility_custom_action_13 = 2131296315;
    public static final int accessibility_custom_action_14 = 2131296316;
    public static final int accessibility_custom_action_15 = 2131296317;
    public static final int accessibility_custom_action_16 = 2131296318;
    public static final int accessibility_custom_action_17 = 2131296319;
    public static final int accessibility_custom_action_18 = 2131296320;
    public static final int accessibility_custom_action_19 = 2131296321;
    public static final int accessibility_custom_action_2 = 2131296322;
    public static final int accessibility_custom_action_20 = 2131296323;
    public static final int accessibility_custom_action_21 = 2131296324;
    public static final int accessibility_custom_action_22 = 2131296325;
    public static final int accessibility_custom_action_23 = 2131296326;
    public static final int accessibility_custom_action_24 = 2131296327;
    public static final int accessibility_custom_action_25 = 2131296328;
    public static final int accessibility_custom_action_26 = 2131296329;
    public static final int accessibility_custom_action_27 = 2131296330;
    public static final int accessibility_custom_action_28 = 2131296331;
    public static final int accessibility_custom_action_29 = 2131296332;
    public static final int accessibility_custom_action_3 = 2131296333;
    public static final int accessibility_custom_action_30 = 2131296334;
    public static final int accessibility_custom_action_31 = 2131296335;
    public static final int accessibility_custom_action_4 = 2131296336;
    public static final int accessibility_custom_action_5 = 2131296337;
    public static final int accessibility_custom_action_6 = 2131296338;
    public static final int accessibility_custom_action_7 = 2131296339;
    public static final int accessibility_custom_action_8 = 2131296340;
    public static final int accessibility_custom_action_9 = 2131296341;
    public static final int action_bar = 2131296346;
    public static final int action_bar_activity_content = 2131296347;
    public static final int action_bar_container = 2131296348;
    public static final int action_bar_root = 2131296349;
    public static final int action_bar_spinner = 2131296350;
    public static final int action_bar_subtitle = 2131296351;
    public static final int action_bar_title = 2131296352;
    /**
     * From here on the values leave gaps; 2131296353 lies between action_bar_title and
     * action_container and has no field, so neighbouring fields cannot be assumed to differ by
     * one.
     */
    public static final int action_container = 2131296354;
    public static final int action_context_bar = 2131296355;
    public static final int action_divider = 2131296357;
    public static final int action_image = 2131296359;
    public static final int action_menu_divider = 2131296360;
    public static final int action_menu_presenter = 2131296361;
    public static final int action_mode_bar = 2131296362;
    public static final int action_mode_bar_stub = 2131296363;
    public static final int action_mode_close_button = 2131296364;
    public static final int action_text = 2131296365;
    public static final int actions = 2131296367;
    public static final int activity_chooser_view_content = 2131296369;
    public static final int add = 2131296370;
    public static final int alertTitle = 2131296377;
    public static final int async = 2131296403;
    public static final int blocking = 2131296486;
    public static final int buttonPanel = 2131296613;
    public static final int checkbox = 2131296666;
    public static final int checked = 2131296667;
    public static final int chronometer = 2131296669;
    public static final int content = 2131296768;
    public static final int contentPanel = 2131296771;
    public static final int custom = 2131296802;
    public static final int customPanel = 2131296804;
    public static final int decor_content_parent = 2131296818;
    public static final int default_activity_button = 2131296819;
    public static final int dialog_button = 2131296844;
    public static final int edit_query = 2131296901;
    public static final int expand_activities_button = 2131296969;
    public static final int expanded_menu = 2131296970;
    public static final int forever = 2131297032;
    public static final int fragment_container_view_tag = 2131297036;
    /**
     * glide_custom_view_target_tag is the only blank final in the class, so it is the only field
     * that callers read at run time instead of having it inlined, and the only one that cannot
     * serve as a switch case label. Reading it forces this class to initialize, so the static
     * block has already assigned 2131297098 by the time the read completes.
     */
    public static final int glide_custom_view_target_tag;
    public static final int group_divider = 2131297143;
    public static final int home = 2131297205;
    public static final int icon = 2131297216;
    public static final int icon_group = 2131297220;
    public static final int image = 2131297232;
    public static final int info = 2131297328;
    public static final int italic = 2131297341;
    public static final int line1 = 2131297802;
    public static final int line3 = 2131297804;
    public static final int listMode = 2131297812;
    public static final int list_item = 2131297816;
    public static final int message = 2131297977;
    public static final int multiply = 2131298045;
    public static final int none = 2131298088;
    public static final int normal = 2131298089;
    public static final int notification_background = 2131298092;
    public static final int notification_main_column = 2131298096;
    public static final int notification_main_column_container = 2131298097;
    public static final int off = 2131298107;
    public static final int on = 2131298116;
    public static final int parentPanel = 2131298255;
    public static final int progress_circular = 2131298319;
    public static final int progress_horizontal = 2131298322;
    public static final int radio = 2131298330;
    public static final int right_icon = 2131298382;
    public static final int right_side = 2131298384;
    public static final int screen = 2131298442;
    public static final int scrollIndicatorDown = 2131298444;
    public static final int scrollIndicatorUp = 2131298445;
    public static final int scrollView = 2131298446;
    public static final int search_badge = 2131298451;
    public static final int search_bar = 2131298452;
    public static final int search_button = 2131298453;
    public static final int search_close_btn = 2131298454;
    public static final int search_edit_frame = 2131298456;
    public static final int search_go_btn = 2131298457;
    public static final int search_mag_icon = 2131298460;
    public static final int search_plate = 2131298461;
    public static final int search_src_text = 2131298462;
    public static final int search_voice_btn = 2131298463;
    public static final int select_dialog_listview = 2131298473;
    public static final int shortcut = 2131298502;
    public static final int spacer = 2131298571;
    public static final int special_effects_controller_view_tag = 2131298578;
    public static final int split_action_bar = 2131298584;
    public static final int src_atop = 2131298596;
    public static final int src_in = 2131298597;
    public static final int src_over = 2131298598;
    public static final int submenuarrow = 2131298640;
    public static final int submit_area = 2131298642;
    public static final int tabMode = 2131298669;
    /**
     * The tag_ fields form a sorted block from 2131298685 to 2131298707 with holes; for example,
     * 2131298689 through 2131298694 belong to no field here.
     */
    public static final int tag_accessibility_actions = 2131298685;
    public static final int tag_accessibility_clickable_spans = 2131298686;
    public static final int tag_accessibility_heading = 2131298687;
    public static final int tag_accessibility_pane_title = 2131298688;
    public static final int tag_on_apply_window_listener = 2131298695;
    public static final int tag_on_receive_content_listener = 2131298696;
    public static final int tag_on_receive_content_mime_types = 2131298697;
    public static final int tag_screen_reader_focusable = 2131298699;
    public static final int tag_state_description = 2131298700;
    public static final int tag_transition_group = 2131298703;
    public static final int tag_unhandled_key_event_manager = 2131298705;
    public static final int tag_unhandled_key_listeners = 2131298706;
    public static final int tag_window_insets_animation_callback = 2131298707;
    public static final int text = 2131298736;
    public static final int text2 = 2131298737;
    public static final int textSpacerNoButtons = 2131298742;
    public static final int textSpacerNoTitle = 2131298743;
    public static final int time = 2131298776;
    public static final int title = 2131298783;
    public static final int titleDividerNoCustom = 2131298784;
    public static final int title_template = 2131298794;
    public static final int topPanel = 2131298819;
    public static final int unchecked = 2131299299;
    public static final int uniform = 2131299300;
    public static final int up = 2131299302;
    public static final int view_tree_lifecycle_owner = 2131299421;
    public static final int view_tree_saved_state_registry_owner = 2131299423;
    public static final int view_tree_view_model_store_owner = 2131299424;
    public static final int visible_removing_fragment_view_tag = 2131299433;
    /**
     * wrap_content holds the largest value in the class, 2131299504. Nothing in the code enforces
     * the ascending order, so a field added later keeps it only if its value is chosen to fit.
     */
    public static final int wrap_content = 2131299504;

    static {
        // Runs once, when the class is first initialized. No read of glide_custom_view_target_tag
        // can see it unset, because reading that non-constant static field is itself what triggers
        // initialization.
        glide_custom_view_target_tag = 2131297098;
    }
}
