package unnamed;

/**
 * View ID constants. Each value is set when the resources are compiled, so look them up from the
 * name rather than relying on the number.
 */
public final class ViewIds6 {
    public static final int agreeBtn = 2131296375;
    public static final int cancelBtn = 2131296636;
    public static final int contentTv = 2131296772;
    public static final int ll_content = 2131297834;
    public static final int ll_spilt_line = 2131297857;
    public static final int mWebview = 2131297931;
    public static final int mbtnCancel = 2131297964;
    public static final int mbtnOk = 2131297965;
    public static final int mtvTitle = 2131298041;
    /**
     * These values follow the alphabetical order of the names. The gaps between them belong to IDs
     * that are not listed here.
     */
    public static final int os_gdpr_dialog = 2131298208;
    public static final int rl_button = 2131298385;
    public static final int rl_title = 2131298386;
    public static final int tv_announcement = 2131298967;
}
