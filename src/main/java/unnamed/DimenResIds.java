/*
 * Holds int resource ids for dimension values whose names point to dialog, button, user agreement
 * and launcher item layouts, so other classes can refer to them through one class. Each field is
 * an id, not a size. To get pixels, pass it to Resources.getDimension, getDimensionPixelSize or
 * getDimensionPixelOffset. Some fields are set from R.dimen and take their value from that
 * generated class. The others are literal numbers written here and keep that number whatever the
 * resource table holds. Nothing is computed at runtime; every field is a static final constant.
 */
package unnamed;

public final class DimenResIds {
    /**
     * Literal ids and R.dimen references are mixed in this block; a new field written in the
     * R.dimen form follows the generated class, a literal does not.
     */
    public static final int os_background_dim_amount_gdpr = 2131166276;
    public static final int os_content_ext_os15 = R.dimen.os_content_ext_os15;
    public static final int os_dimen_dialog_announcement_bottom = 2131166379;
    public static final int os_dimen_dialog_announcement_bottom_sh = R.dimen.os_dimen_dialog_announcement_bottom_sh;
    public static final int os_dimen_message_max_height = 2131166394;
    public static final int os_dimen_rl_button_padding_bottom = R.dimen.os_dimen_rl_button_padding_bottom;
    public static final int os_dimen_rl_button_padding_top = R.dimen.os_dimen_rl_button_padding_top;
    public static final int os_dimen_rl_title_margin_bottom = R.dimen.os_dimen_rl_title_margin_bottom;
    public static final int os_dimen_rl_title_margin_end_os15 = R.dimen.os_dimen_rl_title_margin_end_os15;
    public static final int os_dimen_rl_title_margin_os15 = R.dimen.os_dimen_rl_title_margin_os15;
    public static final int os_dimen_rl_title_margin_top = R.dimen.os_dimen_rl_title_margin_top;
    public static final int os_dimen_small_dialog_button_space = R.dimen.os_dimen_small_dialog_button_space;
    public static final int os_dimen_small_dialog_title_size = 2131166433;
    public static final int os_dimen_small_dialog_top_bottom_inset = R.dimen.os_dimen_small_dialog_top_bottom_inset;
    public static final int os_gdpr_btn_confirm_margin_start = 2131166503;
    public static final int os_gdpr_btn_corner_old = 2131166504;
    public static final int os_gdpr_btn_height = 2131166505;
    /**
     * This is a separate id from os_gdpr_btn_height above; nothing here chooses between the two,
     * so the caller must pick the one it wants.
     */
    public static final int os_gdpr_btn_height_os15 = 2131166506;
    public static final int os_gdpr_btn_layout_padding_hor = R.dimen.os_gdpr_btn_layout_padding_hor;
    public static final int os_gdpr_btn_max_height = 2131166508;
    public static final int os_gdpr_btn_min_height = 2131166509;
    public static final int os_gdpr_btn_padding = 2131166510;
    public static final int os_gdpr_btn_radius = 2131166511;
    public static final int os_gdpr_btn_space = R.dimen.os_gdpr_btn_space;
    public static final int os_gdpr_btn_space_os15 = R.dimen.os_gdpr_btn_space_os15;
    public static final int os_gdpr_btn_text_size = R.dimen.os_gdpr_btn_text_size;
    public static final int os_gdpr_btn_width = R.dimen.os_gdpr_btn_width;
    public static final int os_gdpr_content_announce_margin = 2131166516;
    public static final int os_gdpr_dialog_bg_radius = 2131166517;
    public static final int os_gdpr_dialog_bg_radius_os14 = R.dimen.os_gdpr_dialog_bg_radius_os14;
    public static final int os_gdpr_dialog_bottom_margin_with_navigation_bar = 2131166519;
    public static final int os_gdpr_dialog_fold_width = 2131166520;
    public static final int os_gdpr_dialog_inset = 2131166521;
    /**
     * Despite the word weight in its name, this is a dimension id like the rest; whatever number
     * it names is read from resources, not stored here.
     */
    public static final int os_gdpr_dialog_large_screen_width_weight = R.dimen.os_gdpr_dialog_large_screen_width_weight;
    public static final int os_gdpr_dialog_margin_bottom = 2131166523;
    public static final int os_gdpr_dialog_title_size = 2131166524;
    public static final int os_gdpr_dialog_top_bottom_inset = 2131166525;
    public static final int os_gdpr_dialog_vertical_margin = 2131166526;
    public static final int os_gdpr_layout_elevation = 2131166527;
    public static final int os_gdpr_message_text_line_height = 2131166528;
    public static final int os_gdpr_message_text_size = 2131166529;
    /**
     * Only the id is held here; any height limit it stands for takes effect only in the view code
     * that resolves it.
     */
    public static final int os_gdpr_tv_announcement_max_height = R.dimen.os_gdpr_tv_announcement_max_height;
    /**
     * All six user_agreement fields are literal numbers, so none of them follows changes to
     * R.dimen.
     */
    public static final int user_agreement_bottom_padding = 2131166916;
    public static final int user_agreement_btn_height = 2131166917;
    public static final int user_agreement_btn_width = 2131166918;
    public static final int user_agreement_end_padding = 2131166919;
    public static final int user_agreement_start_padding = 2131166920;
    public static final int user_agreement_top_padding = 2131166921;
    /**
     * From here to the end every field is an R.dimen reference, so this block tracks the generated
     * resource class.
     */
    public static final int gt_item_txt_padding_left = R.dimen.gt_item_txt_padding_left;
    public static final int gt_item_txt_padding_right = R.dimen.gt_item_txt_padding_right;
    public static final int gt_launcher_fix_start_width = R.dimen.gt_launcher_fix_start_width;
    public static final int gt_launcher_fix_start_height = R.dimen.gt_launcher_fix_start_height;
    public static final int gt_item_min_height = R.dimen.gt_item_min_height;
    public static final int gt_item_elevation = R.dimen.gt_item_elevation;
    public static final int gt_launcher_logo_wh = R.dimen.gt_launcher_logo_wh;
    public static final int gt_launcher_logo_margin_app_name = R.dimen.gt_launcher_logo_margin_app_name;
    public static final int gt_item_access_extend_width_height = R.dimen.gt_item_access_extend_width_height;
    public static final int gt_item_ocr_extend_width_height = R.dimen.gt_item_ocr_extend_width_height;
    public static final int gt_launcher_item_min_height = R.dimen.gt_launcher_item_min_height;
    /**
     * The numeric suffixes in these three corner names belong to the resource names only; each
     * field still holds an id, not a radius.
     */
    public static final int gt_item_bg_corner_8 = R.dimen.gt_item_bg_corner_8;
    public static final int gt_item_bg_corner_4 = R.dimen.gt_item_bg_corner_4;
    public static final int gt_item_bg_corner_2 = R.dimen.gt_item_bg_corner_2;
    public static final int gt_min_margin_v = R.dimen.gt_min_margin_v;
    public static final int gt_min_margin_h = R.dimen.gt_min_margin_h;
    /**
     * As with the corner fields, the number in this name is not the field's value; the field is
     * the id of the gt_dp276 resource.
     */
    public static final int gt_dp276 = R.dimen.gt_dp276;
}
