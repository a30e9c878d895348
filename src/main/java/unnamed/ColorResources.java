/*
 * Declares a fixed table of named int constants that the class comment calls color resources. Each
 * one is a public static final field, and the class has no methods and no mutable state. Callers
 * read a field by name and pass the number on, and nothing here computes or checks a value. The
 * values rise strictly from top to bottom, from 2131099648 to 2131101699, so no two names share a
 * number. Because each field is a compile-time constant, the Java compiler copies its number into
 * every class that reads it, so a changed value reaches only callers that are recompiled.
 */
package unnamed;

/**
 * 颜色资源 int 型
 */
//noinspection unused,SpellCheckingInspection
public final class ColorResources {
    /**
     * Smallest value in the class and the start of a strictly ascending run. The next field is
     * 2131099676, 28 higher, so the numbers are not consecutive. No constant can be reached by
     * adding an offset to another: a_white + 1 is 2131099649, which no field here holds.
     */
    public static final int a_white = 2131099648;
    public static final int actionbar_background_color = 2131099676;
    public static final int actionbar_icon_fillcolor = 2131099677;
    public static final int alert_dialog_detail = 2131099678;
    public static final int alert_style_bg = 2131099679;
    /**
     * alpha_black and alpha_black30 hold 2131099680 and 2131099681. The 30 is only name text and
     * has no bearing on the value, which is a fixed literal like every other field.
     */
    public static final int alpha_black = 2131099680;
    public static final int alpha_black30 = 2131099681;
    public static final int alpha_hint = 2131099682;
    public static final int alpha_summary = 2131099683;
    /**
     * a_white, b_white and c_white hold 2131099648, 2131099686 and 2131099716. The word they share
     * creates no link, so editing one leaves the other two unchanged.
     */
    public static final int b_white = 2131099686;
    public static final int bg_agent_request_text = 2131099691;
    public static final int bg_img = 2131099692;
    public static final int bg_list_pop_divider = 2131099693;
    public static final int bg_mode_icon = 2131099694;
    public static final int black = 2131099695;
    public static final int black14 = 2131099696;
    /**
     * Digit suffixes such as 005, 010 and 064 in the black_ group are plain name text. black_005
     * holds 2131099697 and black_064 holds 2131099701, and no code here relates either value to
     * its suffix.
     */
    public static final int black_005 = 2131099697;
    public static final int black_010 = 2131099698;
    public static final int black_020 = 2131099699;
    public static final int black_040 = 2131099700;
    public static final int black_064 = 2131099701;
    public static final int black_a30 = 2131099702;
    public static final int bottom_tools_bar_start_color = 2131099703;
    public static final int c_white = 2131099716;
    public static final int camera_background_color = 2131099719;
    public static final int camera_select_color = 2131099720;
    public static final int camera_select_color_hd = 2131099721;
    public static final int camera_tool_bg = 2131099722;
    public static final int camera_tool_bg_v4 = 2131099723;
    public static final int capture_foreground = 2131099724;
    public static final int cb_select = 2131099729;
    public static final int check_btn_color = 2131099730;
    public static final int check_unenable = 2131099731;
    public static final int choose_item_divider = 2131099732;
    /**
     * camelCase names like colorDivider sit beside underscore names in one flat set of fields.
     * Java resolves a field only by its exact spelling and case, so references must match the
     * declaration character for character.
     */
    public static final int colorDivider = 2131099733;
    public static final int colorDividerLine = 2131099734;
    public static final int colorEditRect = 2131099735;
    /**
     * colorPrimary and its seven suffixed siblings hold the consecutive values 2131099736 through
     * 2131099743. Each is a separate literal, so renumbering one does not move the others, and it
     * can break the ascending order the rest of the class keeps.
     */
    public static final int colorPrimary = 2131099736;
    public static final int colorPrimary_008 = 2131099737;
    public static final int colorPrimary_010 = 2131099738;
    public static final int colorPrimary_015 = 2131099739;
    public static final int colorPrimary_020 = 2131099740;
    public static final int colorPrimary_040 = 2131099741;
    public static final int colorPrimary_050 = 2131099742;
    public static final int colorPrimary_080 = 2131099743;
    public static final int colorRect = 2131099744;
    public static final int colorToolbar = 2131099745;
    public static final int color_000000_4 = 2131099746;
    public static final int color_000000_5 = 2131099747;
    public static final int color_005631_real = 2131099748;
    /**
     * The hex-like digits in a name are not the field's value. color_0066FF holds 2131099749, not
     * any number spelled in its name.
     */
    public static final int color_0066FF = 2131099749;
    public static final int color_0066FF_008 = 2131099750;
    public static final int color_0066FF_015_real = 2131099751;
    public static final int color_0066FF_025 = 2131099752;
    public static final int color_0066FF_040 = 2131099753;
    public static final int color_0066FF_050 = 2131099754;
    /**
     * Suffixes such as _1 and _real mark separate fields, not derived ones. color_0066FF_1 is
     * 2131099755 and color_0066FF_real is 2131099756, and nothing ties either value to
     * color_0066FF.
     */
    public static final int color_0066FF_1 = 2131099755;
    public static final int color_0066FF_real = 2131099756;
    /**
     * Differs from color_0066FF only in letter case, yet Java treats the two as distinct fields:
     * this one is 2131099757 and the other is 2131099749. A reference typed with the wrong case
     * still compiles and quietly yields the other number.
     */
    public static final int color_0066ff = 2131099757;
    /**
     * color_0066ff_10 and color_0066ff_10_1 are 2131099758 and 2131099759. The trailing _1 makes a
     * second independent constant, not a variant computed from the first.
     */
    public static final int color_0066ff_10 = 2131099758;
    public static final int color_0066ff_10_1 = 2131099759;
    public static final int color_0066ff_12 = 2131099760;
    public static final int color_0066ff_15 = 2131099761;
    public static final int color_0066ff_20 = 2131099762;
    public static final int color_0066ff_30 = 2131099763;
    public static final int color_0066ff_30_real = 2131099764;
    public static final int color_0066ff_8 = 2131099765;
    public static final int color_0066ff_press = 2131099766;
    public static final int color_0075FF = 2131099767;
    public static final int color_0075FF_real = 2131099768;
    public static final int color_009ADA = 2131099769;
    public static final int color_00A0FF = 2131099770;
    public static final int color_00C777 = 2131099771;
    /**
     * color_00E9EAED, color_99E9EAED and color_E9EAED share letters in their names but hold the
     * unrelated values 2131099772, 2131099892 and 2131099931. A text search on the shared part
     * finds all three, so choose by full name.
     */
    public static final int color_00E9EAED = 2131099772;
    public static final int color_00F4F5F6 = 2131099773;
    public static final int color_00f7f7f8 = 2131099774;
    public static final int color_00ffcf2f = 2131099775;
    public static final int color_0165FE = 2131099776;
    public static final int color_027fff = 2131099777;
    public static final int color_03A6EA = 2131099778;
    public static final int color_03A6EA_real = 2131099779;
    public static final int color_050513 = 2131099780;
    public static final int color_08161823 = 2131099781;
    public static final int color_09090B = 2131099782;
    public static final int color_09090B_a60 = 2131099783;
    public static final int color_09090B_real = 2131099784;
    public static final int color_0A0A0A = 2131099785;
    public static final int color_0AC275 = 2131099786;
    public static final int color_0AC275_010 = 2131099787;
    /**
     * color_0AC275_010 and color_0AC275_10 differ only by a leading zero in the suffix, and they
     * are two distinct fields, 2131099787 and 2131099788.
     */
    public static final int color_0AC275_10 = 2131099788;
    public static final int color_0F161E = 2131099789;
    public static final int color_12DCFB = 2131099790;
    public static final int color_138cfc = 2131099791;
    public static final int color_138cfc_10 = 2131099792;
    public static final int color_141415 = 2131099793;
    public static final int color_1466FF14 = 2131099794;
    public static final int color_14C764 = 2131099795;
    public static final int color_15C2AD = 2131099796;
    public static final int color_1A0066FF = 2131099797;
    public static final int color_1A309CFE = 2131099798;
    public static final int color_1A533EFF = 2131099799;
    public static final int color_1AC1C1C1 = 2131099800;
    public static final int color_1AFFB22F = 2131099801;
    public static final int color_1B1B1B_real = 2131099802;
    public static final int color_1e242a = 2131099803;
    public static final int color_222222 = 2131099804;
    public static final int color_222222_064 = 2131099805;
    public static final int color_222222_069 = 2131099806;
    public static final int color_222222_real = 2131099807;
    public static final int color_22252a = 2131099808;
    public static final int color_2278FF = 2131099809;
    public static final int color_234ab5 = 2131099810;
    public static final int color_2671EF = 2131099811;
    public static final int color_27272A_real = 2131099812;
    public static final int color_29C0FF = 2131099813;
    public static final int color_29C0FF_real = 2131099814;
    public static final int color_2A46FF = 2131099815;
    public static final int color_2E2E2E = 2131099816;
    public static final int color_309cfe_20 = 2131099817;
    public static final int color_33222222 = 2131099818;
    public static final int color_34C5A4_real = 2131099819;
    public static final int color_3789EA = 2131099820;
    public static final int color_38244A = 2131099821;
    public static final int color_3B4CF5_real = 2131099822;
    public static final int color_3B54F5 = 2131099823;
    public static final int color_3B54F5_040 = 2131099824;
    public static final int color_3C3C43 = 2131099825;
    public static final int color_3C3C43_015 = 2131099826;
    public static final int color_3C3C43_060 = 2131099827;
    public static final int color_3D88FF = 2131099828;
    public static final int color_3FC5FF = 2131099829;
    /**
     * Holds 2131099830, while color_0165FE holds 2131099776, even though this name ends with the
     * other one. Name overlap implies nothing about the numbers.
     */
    public static final int color_420165FE = 2131099830;
    public static final int color_42A2FF_20_real = 2131099831;
    public static final int color_42A2FF_real = 2131099832;
    public static final int color_42C2FF_real = 2131099833;
    public static final int color_48C9FF = 2131099834;
    public static final int color_48C9FF_025 = 2131099835;
    public static final int color_4B4CF5 = 2131099836;
    public static final int color_4D4BF5 = 2131099837;
    public static final int color_4DA1A1A1 = 2131099838;
    public static final int color_4DC998 = 2131099839;
    public static final int color_4DC998_010 = 2131099840;
    public static final int color_4DC998_020 = 2131099841;
    public static final int color_4EA7FF_real = 2131099842;
    public static final int color_4F4F4F = 2131099843;
    public static final int color_4ec7ff = 2131099844;
    public static final int color_505662 = 2131099845;
    public static final int color_50ACFF_real = 2131099846;
    public static final int color_5258FD = 2131099847;
    public static final int color_5258FD_010 = 2131099848;
    public static final int color_5258FD_015 = 2131099849;
    public static final int color_5258FD_025 = 2131099850;
    public static final int color_533EFF = 2131099851;
    public static final int color_53A3FF_real = 2131099852;
    public static final int color_53C069_real = 2131099853;
    public static final int color_54C1FF_16 = 2131099854;
    public static final int color_54DDA7 = 2131099855;
    public static final int color_566983 = 2131099856;
    public static final int color_575757 = 2131099857;
    public static final int color_58DF95_15 = 2131099858;
    public static final int color_59FFFFFF = 2131099859;
    public static final int color_5C72FF_real = 2131099860;
    public static final int color_636363 = 2131099861;
    public static final int color_658BFF = 2131099862;
    public static final int color_66222222 = 2131099863;
    public static final int color_668BFE = 2131099864;
    public static final int color_66D2FF = 2131099865;
    public static final int color_66FFB12F = 2131099866;
    public static final int color_686F7E = 2131099867;
    public static final int color_6888ff = 2131099868;
    public static final int color_69696A = 2131099869;
    public static final int color_6A99FF_20 = 2131099870;
    public static final int color_6D4EFC = 2131099871;
    public static final int color_717171 = 2131099872;
    public static final int color_7567FF_20_real = 2131099873;
    public static final int color_7567FF_real = 2131099874;
    public static final int color_7595FF_real = 2131099875;
    public static final int color_798FAB = 2131099876;
    public static final int color_7A7EFF = 2131099877;
    public static final int color_7A7EFF_010 = 2131099878;
    public static final int color_7A7EFF_025 = 2131099879;
    public static final int color_7B61FD_real = 2131099880;
    public static final int color_7DB1FF_real = 2131099881;
    public static final int color_818897 = 2131099882;
    public static final int color_818898 = 2131099883;
    public static final int color_818898_real = 2131099884;
    public static final int color_87878B = 2131099885;
    public static final int color_8A8A8E = 2131099886;
    public static final int color_8F00B3_real = 2131099887;
    public static final int color_9370FB = 2131099888;
    public static final int color_97979B = 2131099889;
    public static final int color_999999 = 2131099890;
    public static final int color_999999_10 = 2131099891;
    public static final int color_99E9EAED = 2131099892;
    public static final int color_99F4F5F6 = 2131099893;
    public static final int color_99f7f7f8 = 2131099894;
    public static final int color_9C78ff = 2131099895;
    public static final int color_9C82E7_16 = 2131099896;
    public static final int color_9E9E9E = 2131099897;
    public static final int color_9F48EE = 2131099898;
    public static final int color_A1A1A1 = 2131099899;
    public static final int color_A1A1A1_015 = 2131099900;
    public static final int color_A5C3FA_real = 2131099901;
    public static final int color_A7B2BF = 2131099902;
    public static final int color_A8A8A8 = 2131099903;
    public static final int color_A8A8A8_050 = 2131099904;
    public static final int color_A8A8A8_real = 2131099905;
    public static final int color_AAAFBA = 2131099906;
    public static final int color_AAAFBA_real = 2131099907;
    public static final int color_B188F4_real = 2131099908;
    public static final int color_B466FF = 2131099909;
    public static final int color_BACAFF_real = 2131099910;
    public static final int color_BC84F2_real = 2131099911;
    public static final int color_BD84F2 = 2131099912;
    public static final int color_BD84F2_real = 2131099913;
    public static final int color_C0B2FF = 2131099914;
    public static final int color_C4C4C7 = 2131099915;
    public static final int color_C7C7C7 = 2131099916;
    public static final int color_C7CAD1 = 2131099917;
    /**
     * color_C7CAD1, color_C7CAD1_close_bg and color_C7CAD1_xx_bg take 2131099917, 2131099918 and
     * 2131099919. This block has no gaps, so an entry placed between them cannot get a value that
     * keeps the ascending order without renumbering its neighbours.
     */
    public static final int color_C7CAD1_close_bg = 2131099918;
    public static final int color_C7CAD1_xx_bg = 2131099919;
    public static final int color_CACED5 = 2131099920;
    public static final int color_CBCBCB = 2131099921;
    public static final int color_D9D9D9 = 2131099922;
    public static final int color_DDDFE3 = 2131099923;
    public static final int color_E1F0FD = 2131099924;
    public static final int color_E5F0FF = 2131099925;
    public static final int color_E5F0FF_1 = 2131099926;
    public static final int color_E5F0FF_real = 2131099927;
    public static final int color_E5F1FF = 2131099928;
    public static final int color_E6F9F1 = 2131099929;
    public static final int color_E8E8E8 = 2131099930;
    public static final int color_E9EAED = 2131099931;
    public static final int color_E9EAED_real = 2131099932;
    public static final int color_EBEBEB = 2131099933;
    public static final int color_EBEFF6 = 2131099934;
    public static final int color_EBF0F6 = 2131099935;
    public static final int color_EBF1FF = 2131099936;
    public static final int color_EBF3FF = 2131099937;
    public static final int color_EBF3FF_hi = 2131099938;
    public static final int color_ECECEC0 = 2131099939;
    public static final int color_ECF6FF = 2131099940;
    public static final int color_F04C4C = 2131099941;
    public static final int color_F2C9E3 = 2131099942;
    public static final int color_F2F2F6 = 2131099943;
    public static final int color_F3EFFF = 2131099944;
    public static final int color_F45F58 = 2131099945;
    public static final int color_F4F0FE = 2131099946;
    public static final int color_F4F5F6 = 2131099947;
    public static final int color_F4F7FF = 2131099948;
    public static final int color_F5F5F5 = 2131099949;
    public static final int color_F6F6F6 = 2131099950;
    public static final int color_F6F7F9 = 2131099951;
    public static final int color_F7F3FF = 2131099952;
    public static final int color_F7F7F7 = 2131099953;
    public static final int color_F7F7F8 = 2131099954;
    public static final int color_F86658 = 2131099955;
    public static final int color_F8F6FE = 2131099956;
    public static final int color_F8F8F8 = 2131099957;
    /**
     * Like every field here, this one is a constant expression and can serve as a switch case
     * label. Because all values differ, listing several of these constants as labels in one switch
     * never causes a duplicate-label compile error. For example, color_F8F8F8 is 2131099957 and
     * color_F8F8F8_1 is 2131099958.
     */
    public static final int color_F8F8F8_1 = 2131099958;
    public static final int color_F9F9F9 = 2131099959;
    public static final int color_FABD05_real = 2131099960;
    public static final int color_FD564E = 2131099961;
    public static final int color_FD6961 = 2131099962;
    public static final int color_FD9061 = 2131099963;
    public static final int color_FDF200_real = 2131099964;
    public static final int color_FF6847 = 2131099965;
    public static final int color_FF864A_real = 2131099966;
    public static final int color_FF8C22 = 2131099967;
    public static final int color_FF932F = 2131099968;
    public static final int color_FFA800 = 2131099969;
    public static final int color_FFA947 = 2131099970;
    public static final int color_FFA9F8 = 2131099971;
    public static final int color_FFB22F = 2131099972;
    public static final int color_FFC500_real = 2131099973;
    public static final int color_FFD345_real = 2131099974;
    public static final int color_FFD7D7D7 = 2131099975;
    public static final int color_FFE28A_real = 2131099976;
    public static final int color_FFF1ED = 2131099977;
    public static final int color_FFF1F1 = 2131099978;
    public static final int color_FFF7EA = 2131099979;
    public static final int color_FFFEB23E = 2131099980;
    public static final int color_FFFFFF = 2131099981;
    /**
     * color_TRANSLATE (2131099982), color_transparent (2131100054) and transparent (2131101659)
     * are three separate constants. None is an alias of another, so comparing them with == gives
     * false.
     */
    public static final int color_TRANSLATE = 2131099982;
    public static final int color_audio_download_btn = 2131099983;
    public static final int color_audio_download_close = 2131099984;
    public static final int color_audio_download_failed_bg = 2131099985;
    public static final int color_audio_wave_bg = 2131099986;
    public static final int color_black_10 = 2131099987;
    public static final int color_black_30 = 2131099988;
    public static final int color_black_60 = 2131099989;
    public static final int color_black_60_real = 2131099990;
    public static final int color_black_70 = 2131099991;
    public static final int color_black_a3 = 2131099992;
    public static final int color_black_a4 = 2131099993;
    public static final int color_c8c8c8 = 2131099994;
    public static final int color_camera_control = 2131099995;
    public static final int color_camera_nav = 2131099996;
    public static final int color_chat_sub_bg = 2131099997;
    public static final int color_dashboard_mode_icon = 2131099998;
    public static final int color_dashboard_switch_bg = 2131099999;
    /**
     * The run crosses from 2131099999 on the field above to 2131100000 here. The values remain
     * plain ascending ints far inside the int range, so no arithmetic wraps anywhere in this
     * class.
     */
    public static final int color_dialog_bg = 2131100000;
    public static final int color_download_progress_bg = 2131100001;
    public static final int color_download_progress_track_bg = 2131100002;
    public static final int color_earphone = 2131100003;
    public static final int color_engine_restart_loading = 2131100004;
    public static final int color_exchange = 2131100005;
    public static final int color_export_bg = 2131100006;
    public static final int color_export_btn_disable = 2131100007;
    public static final int color_export_menu_bg = 2131100008;
    public static final int color_f2f_menu_bg = 2131100009;
    /**
     * color_f7f7f8 (2131100010) and color_F7F7F8 (2131099954) differ only in case, and
     * color_00f7f7f8 and color_99f7f7f8 are different fields again. color_f7f7f8_lock_screen and
     * color_f7f7f8_real follow at 2131100011 and 2131100012.
     */
    public static final int color_f7f7f8 = 2131100010;
    public static final int color_f7f7f8_lock_screen = 2131100011;
    public static final int color_f7f7f8_real = 2131100012;
    public static final int color_f8fbfc = 2131100013;
    public static final int color_f999ba = 2131100014;
    public static final int color_ffce67ff = 2131100015;
    public static final int color_floating_failure_gray = 2131100016;
    public static final int color_floating_failure_red = 2131100017;
    public static final int color_floating_translation = 2131100018;
    public static final int color_floating_translation_bg = 2131100019;
    public static final int color_floating_translation_grammar_bg = 2131100020;
    public static final int color_floating_translation_speech_default = 2131100021;
    public static final int color_gain_more_time_offline_pre_bg = 2131100022;
    public static final int color_gain_more_time_top_flag = 2131100023;
    public static final int color_gain_more_time_top_flag_bg_unselect = 2131100024;
    public static final int color_gain_more_time_top_flag_unselect = 2131100025;
    public static final int color_gain_more_time_top_flag_unselect_txt = 2131100026;
    public static final int color_get_pro_bg = 2131100027;
    public static final int color_get_pro_text = 2131100028;
    public static final int color_h_line = 2131100029;
    public static final int color_intelligence_agent_mode_arrow = 2131100030;
    public static final int color_left_transcribe_usage_duration = 2131100031;
    public static final int color_load_background = 2131100032;
    /**
     * The end, middle and start suffixes do not order the values by their meaning.
     * color_loading_end is 2131100033 and color_loading_start is 2131100035, the lowest and
     * highest of the three.
     */
    public static final int color_loading_end = 2131100033;
    public static final int color_loading_middle = 2131100034;
    public static final int color_loading_start = 2131100035;
    public static final int color_lock_screen_bg = 2131100036;
    public static final int color_main_text = 2131100037;
    public static final int color_main_text_real = 2131100038;
    public static final int color_model_bg = 2131100039;
    public static final int color_paste_bg = 2131100040;
    public static final int color_phone = 2131100041;
    public static final int color_second_view_main_bg = 2131100042;
    public static final int color_tab_layout = 2131100043;
    public static final int color_tab_other = 2131100044;
    public static final int color_tab_selectedColor = 2131100045;
    public static final int color_tab_unselectedColor = 2131100046;
    public static final int color_text_translated = 2131100047;
    public static final int color_text_translated_a19 = 2131100048;
    public static final int color_trans_bottom_ctrl_container = 2131100049;
    public static final int color_trans_highlight = 2131100050;
    public static final int color_trans_menu_list_bg = 2131100051;
    public static final int color_trans_selected = 2131100052;
    public static final int color_translate_mode_choose_bg = 2131100053;
    public static final int color_transparent = 2131100054;
    public static final int color_transribe_language_bg = 2131100055;
    public static final int color_usage_anim_bg = 2131100056;
    public static final int color_vocabulary_left = 2131100057;
    public static final int color_voice_pro = 2131100058;
    public static final int color_voice_pro_bg = 2131100059;
    public static final int color_white_0 = 2131100060;
    public static final int color_white_40 = 2131100061;
    /**
     * The same holds for the writing loading trio: end is 2131100062, middle 2131100063 and start
     * 2131100064. Any code that sorts these ids numerically gets end first.
     */
    public static final int color_writing_loading_end = 2131100062;
    public static final int color_writing_loading_middle = 2131100063;
    public static final int color_writing_loading_start = 2131100064;
    public static final int color_writing_loading_tv_end = 2131100065;
    public static final int color_writing_loading_tv_start = 2131100066;
    /**
     * Resumes after a gap. The field above holds 2131100066 and this one holds 2131100078, so the
     * eleven numbers 2131100067 through 2131100077 belong to no field in this class.
     */
    public static final int contrast_background_color = 2131100078;
    public static final int contrast_divider_color = 2131100079;
    public static final int contrast_done_unenable_color = 2131100080;
    public static final int contrast_text_color = 2131100081;
    public static final int contrast_text_color2 = 2131100082;
    public static final int converse_banner_btn_stroke_color = 2131100083;
    public static final int converse_banner_desc_text_color = 2131100084;
    public static final int converse_selected_color = 2131100085;
    /**
     * Names ending in _selector, such as this one, dialog_export_item_selector and
     * earphone_selector, are declared exactly like the plain entries. The int type carries nothing
     * that tells a caller which kind of resource a number refers to.
     */
    public static final int cus_m3_button_ripple_color_selector = 2131100086;
    public static final int custom_dialog_bg = 2131100087;
    public static final int dark_white = 2131100088;
    /**
     * dialog_bg (2131100127), custom_dialog_bg (2131100087) and color_dialog_bg (2131100000) are
     * distinct constants. This one comes after a step of 39 from dark_white at 2131100088.
     */
    public static final int dialog_bg = 2131100127;
    public static final int dialog_export_item_selector = 2131100128;
    public static final int dialog_language_txt_color_selector = 2131100129;
    public static final int dict_input_hint_color = 2131100130;
    public static final int dictionary_source_lan = 2131100131;
    public static final int earphone_selector = 2131100136;
    public static final int ensure_selector = 2131100137;
    public static final int error_tip_bg = 2131100140;
    public static final int fail_toast_bg_color = 2131100141;
    public static final int feedback_toggle_btn_bg_pressed_fillcolor = 2131100142;
    public static final int feedback_toggle_btn_textcolor = 2131100143;
    public static final int feedback_toogle_pressed = 2131100144;
    public static final int file_translate_bg_bottom = 2131100145;
    public static final int file_translate_bg_send_file = 2131100146;
    public static final int float_error_hint_color = 2131100147;
    public static final int float_style_title_text_color = 2131100148;
    /**
     * Follows float_style_title_text_color at 2131100148 with a step of 21, leaving 2131100149
     * through 2131100168 unused here.
     */
    public static final int grammar_corrected_color = 2131100169;
    public static final int grammar_divider_color = 2131100170;
    public static final int grammar_error_underline_color = 2131100171;
    public static final int grammar_hint_color = 2131100172;
    public static final int grammar_indicator_selected = 2131100173;
    public static final int grammar_indicator_unselected = 2131100174;
    public static final int grammar_item_error_color = 2131100175;
    public static final int grammar_item_title_background = 2131100176;
    public static final int grammar_source_text_color = 2131100177;
    public static final int grammar_text_select_background = 2131100178;
    /**
     * Holds 2131100200 after 2131100178 above, so the 21 values in between are unassigned in this
     * class.
     */
    public static final int guidance_color = 2131100200;
    public static final int hookbook_bg = 2131100203;
    public static final int human_translate_divider = 2131100204;
    public static final int ic_copy_fill_color = 2131100205;
    public static final int ic_launcher_background = 2131100206;
    public static final int icon_color = 2131100207;
    public static final int input_color = 2131100208;
    public static final int intelligence_ai_ball_choose_mode = 2131100209;
    public static final int intelligence_color_other_app_ad = 2131100210;
    public static final int item_font_color = 2131100211;
    public static final int item_line_color = 2131100212;
    public static final int item_no_result_text_color = 2131100213;
    public static final int lang_selector_language_cb = 2131100214;
    public static final int language_background_color = 2131100215;
    public static final int launcher_progress_color = 2131100216;
    public static final int layer_float = 2131100217;
    public static final int lc_content_bar_color = 2131100218;
    public static final int lc_content_text_ws = 2131100219;
    public static final int lc_float_cancel_color = 2131100220;
    public static final int lc_float_language_bg_color = 2131100221;
    public static final int lc_float_language_bg_color_ws = 2131100222;
    public static final int lc_float_language_item_txt_color_ws = 2131100223;
    /**
     * The p1, p2 and p3 suffixes line up with 2131100224, 2131100225 and 2131100226 only because
     * the literals were written that way. No index is derived from the suffix.
     */
    public static final int lc_float_language_selected_p1 = 2131100224;
    public static final int lc_float_language_selected_p2 = 2131100225;
    public static final int lc_float_language_selected_p3 = 2131100226;
    public static final int lc_float_language_trans_bg_color = 2131100227;
    public static final int lc_float_language_txt_color = 2131100228;
    public static final int lc_float_language_txt_color_ws = 2131100229;
    public static final int lc_float_language_txt_selected_color_ws = 2131100230;
    public static final int lc_float_layout_bg_color = 2131100231;
    public static final int lc_float_layout_bg_color_ws = 2131100232;
    public static final int lc_float_layout_trans_bg_color = 2131100233;
    public static final int lc_float_top_view_color = 2131100234;
    public static final int learn_spoken_error = 2131100235;
    public static final int learn_spoken_right = 2131100236;
    public static final int line_divider = 2131100238;
    public static final int login_item_bg_color = 2131100239;
    public static final int login_sync_title_text_color = 2131100240;
    /**
     * Jumps from 2131100240 to 2131100676, a step of 436. Because of gaps like this, the number of
     * fields says nothing about the span of values, and an array indexed by value minus a_white
     * would be mostly empty.
     */
    public static final int main_content_fragment_status_color = 2131100676;
    public static final int main_content_title_color = 2131100677;
    /**
     * Another step of 165, from 2131100677 on the field above to 2131100842 here.
     */
    public static final int mission_record_next_mon_color = 2131100842;
    public static final int model_bg = 2131100843;
    public static final int mp_translation_color = 2131100844;
    /**
     * Holds 2131100900 after model and translation entries ending at 2131100844, a step of 56.
     */
    public static final int neutral_colors_10 = 2131100900;
    public static final int neutral_colors_light_1 = 2131100901;
    public static final int neutral_colors_light_10 = 2131100902;
    public static final int neutral_colors_light_2 = 2131100903;
    public static final int neutral_colors_light_5 = 2131100904;
    public static final int neutral_colors_light_6 = 2131100905;
    public static final int normal_text_color = 2131100906;
    public static final int ocr_result_text_check = 2131100910;
    public static final int ocr_result_text_uncheck = 2131100911;
    /**
     * The widest step between neighbouring fields: 2131100911 above to 2131101527 here, a
     * difference of 616.
     */
    public static final int overlay_general_bg_color = 2131101527;
    public static final int overlay_general_bg_dark_color = 2131101528;
    public static final int page_setup_guide_bg_color = 2131101529;
    public static final int permission_brand_basic_color = 2131101530;
    public static final int permission_dialog_background_color = 2131101531;
    public static final int permission_dialog_btn_cancel_text_color = 2131101532;
    public static final int permission_dialog_btn_ok_text_color = 2131101533;
    public static final int permission_normal_bg_press_color = 2131101534;
    public static final int permission_tag_color = 2131101535;
    public static final int pickerview_bg_topbar = 2131101536;
    public static final int pickerview_bg_topbar_v4 = 2131101537;
    public static final int pickerview_divider = 2131101538;
    public static final int pickerview_normal = 2131101539;
    public static final int placeholder_color = 2131101540;
    public static final int pop_bg_color = 2131101541;
    public static final int popup_list_bg = 2131101542;
    /**
     * Holds 2131101552 after popup_list_bg at 2131101542, a step of 10. The values from 2131101543
     * through 2131101551 have no field here.
     */
    public static final int progress_current_color = 2131101552;
    public static final int purple_200 = 2131101553;
    public static final int purple_500 = 2131101554;
    public static final int purple_700 = 2131101555;
    public static final int rate_button_color = 2131101556;
    public static final int rating_btn = 2131101557;
    /**
     * real_black holds 2131101558 and black holds 2131099695. They are unrelated constants despite
     * the overlapping names, and so are real_white (2131101560) and white (2131101691).
     */
    public static final int real_black = 2131101558;
    public static final int real_color_white_20 = 2131101559;
    public static final int real_white = 2131101560;
    public static final int recommend_bg_color_0 = 2131101561;
    public static final int recommend_bg_color_1 = 2131101562;
    public static final int recommend_bg_color_2 = 2131101563;
    public static final int revert_black_white = 2131101564;
    public static final int ripple_color = 2131101565;
    public static final int round_menu_ad_text_color = 2131101568;
    public static final int round_menu_color = 2131101569;
    public static final int round_menu_small_color = 2131101570;
    public static final int round_menu_text_color = 2131101571;
    public static final int scroll_bar_color = 2131101572;
    public static final int seekbar_progress_background_selector = 2131101577;
    public static final int seekbar_progress_selector = 2131101578;
    public static final int seekbar_thumb_selector = 2131101579;
    public static final int setting_claiming_bg = 2131101580;
    public static final int setting_claiming_progress_text_bg = 2131101581;
    public static final int setting_claiming_progress_text_color = 2131101582;
    public static final int setting_summery_text_color = 2131101583;
    public static final int setting_version_color = 2131101584;
    public static final int shape_remote_bg = 2131101585;
    public static final int sheet_navigation_bar_color = 2131101586;
    public static final int show_mode_selector = 2131101587;
    public static final int speech_highlight_color = 2131101588;
    public static final int sub_close_icon_color = 2131101591;
    public static final int sub_input_color = 2131101598;
    public static final int sub_input_color_real = 2131101599;
    /**
     * Follows sub_input_color_real at 2131101599 with a step of 16. The sub_ fields are spread
     * across 2131101591, 2131101598, 2131101599 and 2131101615.
     */
    public static final int sub_unselected_text_color = 2131101615;
    public static final int switch_explore_thumb_tint = 2131101616;
    public static final int switch_explore_track_tint = 2131101617;
    public static final int switch_export_thumb_tint = 2131101618;
    public static final int switch_export_track_tint = 2131101619;
    public static final int switch_offline_language_track_tint = 2131101620;
    /**
     * switch_thumb_tint and switch_track_tint, at 2131101627 and 2131101628, come after a step of
     * 7 from switch_offline_language_track_tint. The explore and export thumb and track pairs
     * above alternate in value order.
     */
    public static final int switch_thumb_tint = 2131101627;
    public static final int switch_track_tint = 2131101628;
    public static final int tab_dashboard_style_by_alpha03 = 2131101629;
    public static final int tab_dashboard_style_color = 2131101630;
    public static final int tab_dictionary_camera_color = 2131101631;
    public static final int tab_dictionary_camera_color_015 = 2131101632;
    public static final int tab_dictionary_chat_color = 2131101633;
    public static final int tab_dictionary_chat_color_015 = 2131101634;
    public static final int tab_dictionary_search_hint_color = 2131101635;
    public static final int tab_dictionary_voice_color_015 = 2131101636;
    public static final int tab_mode_icon_tint = 2131101637;
    public static final int tab_setting_language_pkg_color = 2131101638;
    /**
     * purple_200, purple_500, purple_700, teal_200 and teal_700 are not a numeric scale: the
     * digits are name text only. The fields hold 2131101553 through 2131101555 and then 2131101639
     * and 2131101640.
     */
    public static final int teal_200 = 2131101639;
    public static final int teal_700 = 2131101640;
    public static final int trans_card_language_bg_color = 2131101655;
    public static final int trans_playing_full_sentence_color = 2131101656;
    public static final int trans_playing_sentence_color = 2131101657;
    public static final int translate_style_dialog_title_color = 2131101658;
    public static final int transparent = 2131101659;
    public static final int user_guide_action_text_color = 2131101664;
    public static final int user_guide_allow_failed_title_end_color = 2131101665;
    public static final int user_guide_allow_success_bg = 2131101666;
    public static final int user_guide_allow_success_title_color = 2131101667;
    public static final int user_guide_bg_color = 2131101668;
    public static final int user_guide_btn_allow_txt_color = 2131101669;
    public static final int user_guide_btn_deny_txt_color = 2131101670;
    public static final int user_guide_tip_txt_color = 2131101671;
    public static final int user_guide_title_txt_color = 2131101672;
    /**
     * The v2_ prefix is only part of the name. v2_main_page_bg (2131101673) and v2_main_tab_bg
     * (2131101674) sit beside unprefixed fields, and nothing in this class chooses between the two
     * sets.
     */
    public static final int v2_main_page_bg = 2131101673;
    public static final int v2_main_tab_bg = 2131101674;
    public static final int v2_tab_dashboard_bg = 2131101675;
    public static final int v2_tab_dashboard_language_txt_color = 2131101676;
    public static final int v2_tab_dashboard_language_txt_color_01 = 2131101677;
    public static final int v2_tab_dashboard_style_bg_color = 2131101678;
    public static final int vertical_line = 2131101681;
    public static final int vocabulary_char_correct_color = 2131101683;
    public static final int vocabulary_char_wrong_color = 2131101684;
    public static final int vocabulary_progress_bg_color = 2131101685;
    public static final int vocabulary_progress_bg_color_v2 = 2131101686;
    public static final int vocabulary_progress_color = 2131101687;
    public static final int vocabulary_select_right_color = 2131101688;
    public static final int warn_tip_bg = 2131101689;
    /**
     * white is 2131101691, distinct from a_white, b_white, c_white, dark_white, real_white and
     * color_FFFFFF, each of which is a separate constant with its own number.
     */
    public static final int white = 2131101691;
    public static final int white_01 = 2131101692;
    public static final int white_30 = 2131101693;
    public static final int white_60 = 2131101694;
    public static final int white_press = 2131101695;
    public static final int word_book_indicator_color = 2131101696;
    public static final int word_fragment_background = 2131101697;
    public static final int writing_bg_bottom = 2131101698;
    /**
     * Last and largest value, 2131101699. It is 2051 above a_white and 16381948 below
     * Integer.MAX_VALUE, so every field is a positive int. A constant added after it keeps the
     * ascending order only if its value is above 2131101699.
     */
    public static final int writing_bg_type = 2131101699;
}
