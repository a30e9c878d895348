/*
 * Holds two groups of view id constants. The first group takes its values from the generated R.id
 * class, so it follows whatever numbers the resource build assigns. The second group is written as
 * literal numbers and stays correct only while the resource build keeps those exact values.
 */
package unnamed;

import com.lormetia.translatf.R;

public final class ViewIds6 {
  /**
   * Each of these names an entry in R.id. If the id is renamed or removed from the layouts, this
   * file stops compiling instead of failing at run time.
   */
  public static final int barrierRight = R.id.barrierRight;

  public static final int bg_border = R.id.bg_border;

  public static final int dslTabLayout = R.id.dslTabLayout;

  public static final int ft_action_ht = R.id.ft_action_ht;

  public static final int ft_action_ht_icon = R.id.ft_action_ht_icon;

  public static final int ft_close_ic = R.id.ft_close_ic;

  public static final int ft_close_icon = R.id.ft_close_icon;

  public static final int ft_dst_language = R.id.ft_dst_language;

  public static final int ft_dst_language_click = R.id.ft_dst_language_click;

  public static final int ft_exchange_ic = R.id.ft_exchange_ic;

  public static final int ft_float_cancel = R.id.ft_float_cancel;

  public static final int ft_float_language_list = R.id.ft_float_language_list;

  public static final int ft_float_language_list_layout = R.id.ft_float_language_list_layout;

  public static final int ft_language_bg = R.id.ft_language_bg;

  public static final int ft_language_list_bg_content = R.id.ft_language_list_bg_content;

  public static final int ft_src_language = R.id.ft_src_language;

  public static final int ft_src_language_click = R.id.ft_src_language_click;

  public static final int hiAudioPlayAnimLayout = R.id.hiAudioPlayAnimLayout;

  public static final int imgOcr = R.id.imgOcr;

  public static final int imgPro = R.id.imgPro;

  public static final int lc_language_icon = R.id.lc_language_icon;

  public static final int lc_language_line = R.id.lc_language_line;

  public static final int lc_language_name = R.id.lc_language_name;

  public static final int pageTranslateLanguageCardView = R.id.pageTranslateLanguageCardView;

  // Ids the privacy dialog finds by number; they keep these values (res/values/public.xml).
  public static final int agreeBtn = 2131296375;
  /**
   * These literals must equal the ids the resource build assigns. A mismatch makes a lookup by
   * these constants return no view, or a different view.
   */
  public static final int cancelBtn = 2131296636;
  public static final int contentTv = 2131296772;
  public static final int ll_content = 2131297834;
  public static final int ll_spilt_line = 2131297857;
  public static final int mWebview = 2131297931;
  public static final int mbtnCancel = 2131297964;
  public static final int mbtnOk = 2131297965;
  public static final int mtvTitle = 2131298041;
  public static final int os_gdpr_dialog = 2131298208;
  public static final int rl_button = 2131298385;
  public static final int rl_title = 2131298386;
  public static final int tv_announcement = 2131298967;
}
