/*
 * Shows a privacy consent dialog with a title, scrollable content, an announcement line holding
 * two tappable links (user agreement and privacy policy), and agree and cancel buttons. When the
 * dialog is built, onCreateDialog picks a layout from multi-window, orientation and fold state,
 * fills texts through initTextContent (config values first, string resources as fallback), wraps
 * the link texts in AgreementSpan, and then tunes insets, padding and button arrangement. Button
 * clicks, the back key and link taps are all reported through one static GdprCallback shared by
 * every instance, and each listener holds the fragment only weakly. Configuration and multi-window
 * changes rebuild the dialog and show it again through ShowHandler, using the manager and tag
 * stored by the three-argument show.
 */
package com.transsion.transsion_gdpr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.text.Bidi;

import unnamed.WindowStyleUtil;
import unnamed.OsStringResources;
import unnamed.StyleRes2;
import unnamed.DrawableRes2;
import unnamed.DisplayUtil;
import unnamed.ColorRes2;
import unnamed.AttrRes;
import unnamed.GdprCallback;
import unnamed.CallbackAdapter;
import unnamed.WindowFlagHelper;
import unnamed.DimenResIds;
import unnamed.ViewIds6;
import unnamed.LayoutRes2;

public class PrivacyDialogFragment extends BaseDialogFragment {
    private static final String TAG = "PrivacyDialogFragment";

    /**
     * Secure settings key read by isGestureNavigationBarOn; a missing entry reads as 0, which
     * counts as non-gesture navigation.
     */
    public static final String NAVIGATION_MODE = "navigation_mode";

    /**
     * Navigation mode value for gesture navigation.
     */
    private static final int GESTURE_NAVIGATION = 2;

    /**
     * Index of user agreement span.
     */
    private static final int USER_AGREEMENT_INDEX = 0;

    /**
     * Index of privacy agreement span.
     */
    private static final int PRIVACY_AGREEMENT_INDEX = 1;

    /**
     * Zero-width space appended to the link texts.
     */
    private static final String SPACE_CODE = "\u200B";

    /**
     * Handler message: show the dialog again.
     */
    private static final int SHOW = 1;

    /**
     * Handler message: reset the recreated flag.
     */
    private static final int RECREATE_RESET = 0;
    /**
     * Set in onAttach and used for resources, text measurement, toasts and system services
     * everywhere below, so nothing that builds the dialog can run before attachment.
     */
    private Context mContext;
    private CharSequence mTitleText;
    private CharSequence mContentText;
    private CharSequence mAgreeText;
    private CharSequence mCancelText;
    private CharSequence mAnnouncementText;
    /**
     * Style read from the gdprTheme attribute, falling back to StyleRes2.gdprDialogContent; it
     * themes the inflated layout and is the style AgreementSpan reads link colours and fonts from.
     */
    private int mCustomThemeResId;
    /**
     * While set, the dialog is not recreated; cleared by {@link #RECREATE_RESET}.
     */
    private boolean isRecreated;

    /**
     * Both buttons are captured anew on each onCreateDialog, so after a rebuild they refer to the
     * views of the latest layout.
     */
    private Button mCancelButton;
    private Button mAgreeButton;
    /**
     * Passed to every callback; it is stored only by onAttach(Activity), so callbacks get null
     * until that has run.
     */
    private Activity mAttachedActivity;
    /**
     * Manager and tag used by ShowHandler to show the dialog again; the three-argument show stores
     * both, and reCreateDialog refreshes only the manager, so mTag stays null if only the
     * two-argument show was used.
     */
    private FragmentManager mFragmentManager;
    private String mTag;
    /**
     * Static, so all instances and the static nested listener classes report to the same receiver;
     * it is null before setCallback and after release, and every caller checks for that.
     */
    private static GdprCallback mCallback;
    /**
     * Button container found by id; adjustBtnLayout casts it to LinearLayout.
     */
    private View mButtonView;
    /**
     * When false, cancel and back are refused while the device is in lock task mode; it is only
     * read when one of those is pressed.
     */
    private boolean mPinCancelDismissEnable;
    /**
     * Created lazily by the first rebuild and reused afterwards.
     */
    private ShowHandler mHandler;
    /**
     * Optional overrides for texts, link words, top inset and window offset; when null, every
     * value falls back to resources and defaults.
     */
    private PrivacyUtils.GdprConfig mGdprConfig;

    public static PrivacyDialogFragment newInstance() {
        return new PrivacyDialogFragment();
    }

    /**
     * Rebuilds with the multi-window flag false, so the layout is then chosen only from landscape
     * and fold state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reCreateDialog(false);
    }

    /**
     * Only entering multi-window triggers a rebuild here; leaving it is left to
     * onConfigurationChanged.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        if (isInMultiWindowMode) {
            reCreateDialog(true);
        }
    }

    /**
     * The isRecreated guard stops a second rebuild when several callbacks fire for the same
     * change, and a missing fragment manager means there is nothing to show again. The old dialog
     * is dismissed before the new one is built, and the actual re-show is deferred to the handler.
     */
    private void reCreateDialog(boolean isInMultiWindowMode) {
        if (isRecreated) {
            return;
        }
        if (getFragmentManager() == null) {
            return;
        }
        isRecreated = true;
        this.mFragmentManager = getFragmentManager();
        onDismiss(mDialog);
        onCreateDialog(isInMultiWindowMode);
        if (mHandler == null) {
            mHandler = new ShowHandler(this);
        }
        // Messages run in the order posted on this thread's looper after the current callback
        // returns, so show() is called first and the guard is cleared only afterwards.
        mHandler.sendEmptyMessage(SHOW);
        mHandler.sendEmptyMessage(RECREATE_RESET);
    }

    /**
     * Reads the gdprTheme attribute from the context's theme; when it is absent, getResourceId
     * returns the default style, and the TypedArray is recycled as soon as the id is read.
     */
    private void onAttachToContext(Context context) {
        mContext = context;
        TypedArray ta = context.obtainStyledAttributes(new int[]{AttrRes.gdprTheme});
        mCustomThemeResId = ta.getResourceId(0, StyleRes2.gdprDialogContent);
        ta.recycle();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * Holds the fragment weakly so queued messages don't keep it alive; once it has been
     * collected, pending messages are dropped.
     */
    public static class ShowHandler extends Handler {
        public final WeakReference<PrivacyDialogFragment> fragmentRef;

        public ShowHandler(PrivacyDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrivacyDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case RECREATE_RESET:
                    fragment.isRecreated = false;
                    break;
                case SHOW:
                    fragment.show(fragment.mFragmentManager, fragment.mTag);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stacks the buttons vertically with agree on top, both 216dp wide and cancel 12dp below, for
     * labels too wide to sit side by side. Removing and re-adding the views is what fixes the
     * order; the layout params can be cast because the parent is a LinearLayout.
     */
    private void adjustBtnLayout() {
        LinearLayout buttonLayout = (LinearLayout) this.mButtonView;
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.removeAllViews();
        buttonLayout.addView(mAgreeButton);
        buttonLayout.addView(mCancelButton);

        LinearLayout.LayoutParams paramsAgreeBtn = (LinearLayout.LayoutParams) mAgreeButton
                .getLayoutParams();
        LinearLayout.LayoutParams paramsCancelBtn = (LinearLayout.LayoutParams) mCancelButton
                .getLayoutParams();

        paramsAgreeBtn.gravity = Gravity.CENTER;
        paramsCancelBtn.gravity = Gravity.CENTER;
        // Clears the start gap that separated the buttons when they sat side by side.
        paramsAgreeBtn.setMarginStart(0);
        paramsCancelBtn.setMargins(0, DisplayUtil.dp2px(mContext, 12f), 0, 0);
        paramsAgreeBtn.width = DisplayUtil.dp2px(mContext, 216f);
        paramsCancelBtn.width = DisplayUtil.dp2px(mContext, 216f);

        mCancelButton.setLayoutParams(paramsCancelBtn);
        mAgreeButton.setLayoutParams(paramsAgreeBtn);

        // Each label still gets a one-shot shrink if it ends up ellipsized at the new width.
        setBtnTextExceedSize(mAgreeButton);
        setBtnTextExceedSize(mCancelButton);
    }

    /**
     * Picks the candidate with the most characters (ties go to the later argument, because of >=),
     * measures only that one with a plain Paint at the button text size, and compares it with the
     * button width minus padding on both sides. Example: button 300px and padding 24px give 252px
     * of room, so a label measuring 260px makes adjustBtnLayout stack the buttons.
     */
    private void calculateAndUpdateLayout(String... strings) {
        int biggestLen = 0;
        String biggestStr = "";
        for (String string : strings) {
            if (string.length() >= biggestLen) {
                biggestLen = string.length();
                biggestStr = string;
            }
        }
        Paint pFont = new Paint();
        pFont.setTextSize(mContext.getResources()
                .getDimensionPixelSize(DimenResIds.os_gdpr_btn_text_size));
        float length = pFont.measureText(biggestStr);
        int padding = 2 * mContext.getResources()
                .getDimensionPixelSize(DimenResIds.os_gdpr_btn_layout_padding_hor);
        int btnWidth = mContext.getResources().getDimensionPixelSize(DimenResIds.os_gdpr_btn_width);
        if (length > btnWidth - padding) {
            adjustBtnLayout();
        }
    }

    /**
     * Wraps the navigation-style background in an InsetDrawable whose insets place the card on
     * screen. In portrait the top inset is 180dp (or the config's positive top inset) minus the
     * status bar height; for example, at density 3 with a 72px status bar that is 540 - 72 =
     * 468px, and the sides and bottom are 16dp. Landscape uses 20dp on top, no side inset, and
     * 20dp at the bottom, less the navigation bar height under gesture navigation. Portrait with
     * gesture navigation uses 28dp minus the navigation bar height at the bottom.
     */
    private void adjustDrawableInset(View rootView) {
        Drawable drawable = mContext.getResources().getDrawable(DrawableRes2.os_gdpr_dialog_background_nav);
        int topInsert = DisplayUtil.dp2px(mContext, 180f) - DisplayUtil.getStatusBarHeight(getResources());
        if (mGdprConfig != null && mGdprConfig.getDialogTopInset() > 0) {
            topInsert = mGdprConfig.getDialogTopInset() - DisplayUtil.getStatusBarHeight(getResources());
        }
        int routNav = DisplayUtil.dp2px(mContext, 28f) - DisplayUtil.getNavigationBarHeight(mContext);
        int customRound = DisplayUtil.dp2px(mContext, 16f);
        int horizontalPadding;
        int bottomPadding;
        if (DisplayUtil.isLandscape(mContext)) {
            topInsert = DisplayUtil.dp2px(mContext, 20f);
            horizontalPadding = 0;
            if (isGestureNavigationBarOn(mContext)) {
                bottomPadding = DisplayUtil.dp2px(mContext, 20f) - DisplayUtil.getNavigationBarHeight(mContext);
            } else {
                bottomPadding = DisplayUtil.dp2px(mContext, 20f);
            }
        } else {
            horizontalPadding = customRound;
            bottomPadding = customRound;
            // The orientation is checked again here because the else branch follows
            // DisplayUtil.isLandscape, not the configuration.
            if (isGestureNavigationBarOn(mContext)
                    && mContext.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                bottomPadding = routNav;
            }
        }
        InsetDrawable insetDrawable = new InsetDrawable(drawable, horizontalPadding, topInsert,
                horizontalPadding, bottomPadding);
        rootView.setBackground(insetDrawable);
    }

    /**
     * Registers a layout listener that removes itself before doing anything, so the check runs
     * once after the next layout. If the first line of the label is ellipsized, the text shrinks
     * by 2sp converted to pixels; for example, 42px at scaledDensity 3 becomes 36px. There is only
     * this single step, even if the text still doesn't fit.
     */
    private void setBtnTextExceedSize(final Button button) {
        button.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Layout layout = button.getLayout();
                        int ellipsisCount = layout.getEllipsisCount(0);
                        float textSize = button.getTextSize();
                        if (ellipsisCount > 0) {
                            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    textSize - getResources().getDisplayMetrics().scaledDensity * 2);
                        }
                    }
                });
    }

    /**
     * Builds the dialog. The landscape layout is used in multi-window or landscape on non-fold
     * devices, and the multi layout then overrides it for portrait multi-window. For example,
     * portrait multi-window on a non-fold device gives the multi layout, and landscape
     * multi-window gives the land layout.
     */
    @Override
    public Dialog onCreateDialog(boolean isInMultiWindowMode) {
        int layoutResId = LayoutRes2.os_gdpr_dialog_fragment_privacy;
        if ((isInMultiWindowMode || DisplayUtil.isLandscape(mContext))
                && !DisplayUtil.isFoldDevice(mContext)) {
            layoutResId = LayoutRes2.os_gdpr_dialog_fragment_privacy_land;
        }
        if (isInMultiWindowMode
                && mContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT
                && !DisplayUtil.isFoldDevice(mContext)) {
            layoutResId = LayoutRes2.os_gdpr_dialog_fragment_privacy_multi;
        }
        // Inflating through a ContextThemeWrapper makes the layout's theme attributes resolve
        // against mCustomThemeResId; there is no parent because the root becomes the dialog
        // content.
        @SuppressLint("InflateParams") View root = View.inflate(
                new ContextThemeWrapper(mContext, mCustomThemeResId),
                layoutResId, null);
        // The inset background is set first; compatOSRules later rounds its corners only if the
        // background is still an InsetDrawable, which the fold and small-window branches below
        // replace.
        adjustDrawableInset(root);
        TextView checkBoxContent = root.findViewById(ViewIds6.mWebview);
        TextView dialogTitle = root.findViewById(ViewIds6.mtvTitle);
        TextView announcementView = root.findViewById(ViewIds6.tv_announcement);
        mButtonView = root.findViewById(ViewIds6.rl_button);
        mCancelButton = root.findViewById(ViewIds6.mbtnCancel);
        mAgreeButton = root.findViewById(ViewIds6.mbtnOk);

        // Must run before the setText calls, because it fills the text fields they read.
        initTextContent();

        dialogTitle.setText(mTitleText);
        checkBoxContent.setMovementMethod(new ScrollingMovementMethod());
        checkBoxContent.setText(mContentText);
        mAgreeButton.setText(mAgreeText);
        mCancelButton.setText(mCancelText);
        // The button row follows the base direction of the title, so an Arabic or Hebrew title
        // mirrors the button order, and a title with no strong characters stays LTR.
        final View parent = (View) root.findViewById(ViewIds6.mbtnCancel).getParent();
        parent.setLayoutDirection(isStringDirectionLTR(dialogTitle.getText().toString())
                ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        announcementView.setText(mAnnouncementText);
        announcementView.setClickable(true);
        // LinkTouchMethod both colours the pressed link and, through LinkMovementMethod,
        // dispatches the click; the transparent highlight hides the default selection tint on the
        // span.
        announcementView.setMovementMethod(new LinkTouchMethod());
        announcementView.setHighlightColor(Color.TRANSPARENT);
        if (DisplayUtil.isSmallWindow(mContext)) {
            announcementView.setMaxHeight(
                    mContext.getResources().getDimensionPixelSize(DimenResIds.os_gdpr_tv_announcement_max_height));
        }
        // One listener serves both buttons and tells them apart by view id.
        MyOnclickListener clickListener = new MyOnclickListener(this);
        mCancelButton.setOnClickListener(clickListener);
        mAgreeButton.setOnClickListener(clickListener);

        Dialog dialog = DialogUtil.createBuilder(mContext)
                .setContentView(root)
                .setCancelOnTouchOutside(false)
                .enableFullWidth()
                .create();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowStyleUtil.applyWindowStyle(window, true);

            // Drops fullscreen and lays the window out in screen coordinates, with the decor
            // insets taken into account.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);

            // Taken on fold devices unless folded on a non-large display, that is, unfolded or
            // folded on a large display; such windows are centred with the fold background,
            // replacing the inset drawable.
            if (DisplayUtil.isFoldDevice(mContext)
                    && !(DisplayUtil.isFolded(mContext) && !DisplayUtil.isLargeDisplay(mContext))) {
                window.setGravity(Gravity.CENTER);
                root.setBackgroundResource(DrawableRes2.os_dialog_background_fold);
            } else if (DisplayUtil.isSmallWindow(mContext)) {
                window.setGravity(Gravity.CENTER);
                root.setBackgroundResource(DrawableRes2.os_dialog_background_small);
            }

            // Runs after the background choice, because its corner rounding inspects the current
            // background.
            compatOSRules(root);

            // Reads the labels already set on the buttons, after the config or resource texts have
            // been processed.
            calculateAndUpdateLayout(mAgreeButton.getText().toString(),
                    mCancelButton.getText().toString());

            if (DisplayUtil.needFoldDialogTitle()) {
                window.setTitle(mContext.getString(OsStringResources.os_string_fold_dialog_title_verify));
                window.getAttributes().setTitle(
                        mContext.getString(OsStringResources.os_string_fold_dialog_title_verify));
            }

            // Handles the back key, including the lock task check and the reject callback.
            dialog.setOnKeyListener(new DismissKeyListener(this));
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                if (mGdprConfig != null) {
                    // The configured offset is truncated to int; without a config, the window's y
                    // is left unchanged.
                    lp.y = (int) mGdprConfig.getWindowOffsetY();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowFlagHelper.setCutoutMode(lp, 1);
                }
            }

            // The edited attributes take effect only once they are set back on the window.
            window.setAttributes(lp);
        }

        return dialog;
    }

    /**
     * Each text takes the config value when it is non-empty and the string resource otherwise.
     * Trailing punctuation is then stripped from the title and both button labels only, and CJK
     * spacing is added only when a config exists and does not ask to keep that text as is, so a
     * null config gets no spacing at all.
     */
    private void initTextContent() {
        mTitleText = mGdprConfig != null
                && !TextUtils.isEmpty(mGdprConfig.getTitle())
                ? mGdprConfig.getTitle()
                : getString(OsStringResources.os_gdpr_privacy_title);
        mContentText = mGdprConfig != null
                && !TextUtils.isEmpty(mGdprConfig.getContent())
                ? mGdprConfig.getContent()
                : getString(OsStringResources.os_gdpr_privacy_content);
        mAgreeText = mGdprConfig != null
                && !TextUtils.isEmpty(mGdprConfig.getAgreeButtonText())
                ? mGdprConfig.getAgreeButtonText()
                : getString(OsStringResources.os_gdpr_accept_btn);
        mCancelText = mGdprConfig != null
                && !TextUtils.isEmpty(mGdprConfig.getCancelButtonText())
                ? mGdprConfig.getCancelButtonText()
                : getString(OsStringResources.os_gdpr_cancel_btn);

        if (mGdprConfig != null && !TextUtils.isEmpty(mGdprConfig.getAnnouncementText())) {
            mAnnouncementText = getClickableHtmlFromApp(mGdprConfig.getAnnouncementText());
            mGdprConfig.getAnnouncementText();
        } else {
            String userAgreement = getString(OsStringResources.os_gdpr_user_agreement) + SPACE_CODE;
            String privacyPolicy = getString(OsStringResources.os_gdpr_privacy_policy) + SPACE_CODE;
            mAnnouncementText = getClickableHtml(getString(OsStringResources.os_gdpr_privacy_announcement,
                    userAgreement, privacyPolicy));
        }
        mTitleText = PrivacyUtils.stripTrailingPunctuation(mTitleText.toString());
        mAgreeText = PrivacyUtils.stripTrailingPunctuation(mAgreeText.toString());
        mCancelText = PrivacyUtils.stripTrailingPunctuation(mCancelText.toString());

        // Add CJK spacing unless the config keeps the text as is
        if (mGdprConfig != null) {
            if (!mGdprConfig.keepTitleAsIs()) {
                mTitleText = PrivacyUtils.addCjkSpacing(mTitleText.toString());
            }
            if (!mGdprConfig.keepContentAsIs()) {
                mContentText = PrivacyUtils.addCjkSpacing(mContentText.toString());
            }
            if (!mGdprConfig.keepAgreeTextAsIs()) {
                mAgreeText = PrivacyUtils.addCjkSpacing(mAgreeText.toString());
            }
            if (!mGdprConfig.keepCancelTextAsIs()) {
                mCancelText = PrivacyUtils.addCjkSpacing(mCancelText.toString());
            }
        }
    }

    /**
     * Refers to the fragment weakly; a click after the fragment is collected does nothing.
     */
    public static class MyOnclickListener implements View.OnClickListener {
        private final WeakReference<PrivacyDialogFragment> mFather;

        public MyOnclickListener(PrivacyDialogFragment father) {
            mFather = new WeakReference<PrivacyDialogFragment>(father);
        }

        @Override
        public void onClick(View v) {
            PrivacyDialogFragment father = mFather.get();
            if (father != null) {
                if (v.getId() == ViewIds6.mbtnCancel) {
                    // isScreenPin shows a toast as a side effect, so it is only evaluated when pin
                    // dismissal is not allowed, and a refused cancel leaves the dialog open
                    // without a callback.
                    if (!father.mPinCancelDismissEnable && father.isScreenPin()) {
                        return;
                    }
                    father.dismissAllowingStateLoss();
                    if (mCallback != null) {
                        // false marks a button rejection, while the back key passes true; agree,
                        // by contrast, reports onAgreed with no onDismissed.
                        mCallback.onRejected(father.mAttachedActivity, false);
                        mCallback.onDismissed(father.mAttachedActivity);
                    }
                } else if (v.getId() == ViewIds6.mbtnOk) {
                    father.dismissAllowingStateLoss();
                    if (mCallback != null) {
                        mCallback.onAgreed(father.mAttachedActivity);
                    }
                }
            }
        }
    }

    /**
     * Requires a non-null mGdprConfig, which getClickableHtmlFromApp checks before calling it.
     */
    private boolean hasCusAgreement(String html) {
        return !TextUtils.isEmpty(mGdprConfig.getAgreementText())
                && html.contains(mGdprConfig.getAgreementText());
    }

    private boolean hasCusPolicy(String html) {
        return !TextUtils.isEmpty(mGdprConfig.getPolicyText())
                && html.contains(mGdprConfig.getPolicyText());
    }

    private CharSequence getClickableHtmlFromApp(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        if (mGdprConfig == null) {
            return html;
        }
        if (hasCusAgreement(html)) {
            // Every literal occurrence of the agreement text gets a zero-width space appended.
            html = html.replace(mGdprConfig.getAgreementText(),
                    mGdprConfig.getAgreementText() + SPACE_CODE);
        }
        if (hasCusPolicy(html)) {
            html = html.replace(mGdprConfig.getPolicyText(),
                    mGdprConfig.getPolicyText() + SPACE_CODE);
        }
        SpannableString spannable = new SpannableString(html);
        // The checks are repeated on the changed string, since the spans must index into the text
        // that is returned.
        if (hasCusAgreement(html)) {
            setLinkClickable(spannable, html, mGdprConfig.getAgreementText(),
                    USER_AGREEMENT_INDEX);
        }
        if (hasCusPolicy(html)) {
            setLinkClickable(spannable, html, mGdprConfig.getPolicyText(),
                    PRIVACY_AGREEMENT_INDEX);
        }
        return spannable;
    }

    /**
     * Both resource link words must occur in html; otherwise indexOf returns -1 and setSpan
     * rejects the negative start.
     */
    private CharSequence getClickableHtml(String html) {
        SpannableString spannable = new SpannableString(html);
        setLinkClickable(spannable, html, getString(OsStringResources.os_gdpr_user_agreement),
                USER_AGREEMENT_INDEX);
        setLinkClickable(spannable, html, getString(OsStringResources.os_gdpr_privacy_policy),
                PRIVACY_AGREEMENT_INDEX);
        return spannable;
    }

    /**
     * Marks only the first occurrence of spanText. The exclusive-exclusive flag keeps text
     * inserted at either edge outside the span.
     */
    private void setLinkClickable(Spannable spannable, String html, String spanText,
            int spanType) {
        int start = html.indexOf(spanText);
        int end = start + spanText.length();
        spannable.setSpan(new AgreementSpan(this, spanType), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Clickable link that reports to the static callback by its type and draws itself in the
     * normal or pressed colour, according to the flag LinkTouchMethod sets; the fragment is held
     * weakly only for the theme lookup.
     */
    public static class AgreementSpan extends ClickableSpan {
        public final WeakReference<PrivacyDialogFragment> fragmentRef;
        public boolean pressed;
        public final int spanType;

        public AgreementSpan(PrivacyDialogFragment fragment, int spanType) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.spanType = spanType;
        }

        @Override
        public void onClick(View widget) {
            // After release the callback is null and link taps are ignored.
            if (mCallback == null) {
                return;
            }
            if (spanType == USER_AGREEMENT_INDEX) {
                mCallback.onUserAgreementClick(widget);
            } else if (spanType == PRIVACY_AGREEMENT_INDEX) {
                mCallback.onPrivacyPolicyClick(widget);
            }
        }

        public boolean isPressed() {
            return pressed;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        /**
         * Runs on every redraw. It reads the colour, font family and weight straight from the
         * custom style (not the theme), falling back to the blue and white colours and a weight of
         * 550. A missing font family gives the default typeface, the weight is applied only on API
         * 28 and above, and the underline is always removed.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            PrivacyDialogFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Context context = fragment.mContext;
            final int[] ATTRS = {
                    AttrRes.contentLinkTextColor,
                    AttrRes.contentLinkTextPressColor,
                    AttrRes.contentLinkTextFont,
                    AttrRes.contentLinkTextWeight};
            TypedArray ta = context.obtainStyledAttributes(fragment.mCustomThemeResId, ATTRS);
            int nomalColor = ta.getColor(0,
                    context.getResources().getColor(ColorRes2.os_gdpr_blue));
            int pressColor = ta.getColor(1,
                    context.getResources().getColor(ColorRes2.os_gdpr_white));
            String fontFamily = ta.getString(2);
            int fontWeight = ta.getInt(3, 550);
            Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, fontWeight, false);
            }
            ds.setTypeface(typeface);
            // The pressed flag toggled by LinkTouchMethod picks the colour, so an invalidate after
            // each toggle repaints the link.
            int color = pressed ? pressColor : nomalColor;
            ds.setColor(color);
            ds.setUnderlineText(false);
            ta.recycle();
        }
    }

    /**
     * One instance is set per announcement view in onCreateDialog, and activeSpan tracks the link
     * held down between press and release.
     */
    public static class LinkTouchMethod extends LinkMovementMethod {
        public AgreementSpan activeSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();
            int off = getOffset(widget, event);
            final AgreementSpan[] links = buffer.getSpans(off, off, AgreementSpan.class);
            AgreementSpan clickSpan = links.length > 0 ? links[0] : null;
            switch (action) {
                // A press on a link is consumed without calling super; the click itself comes from
                // super on ACTION_UP, which fires only if the release lands on a clickable span.
                case MotionEvent.ACTION_DOWN:
                    if (clickSpan != null) {
                        activeSpan = clickSpan;
                        clickSpan.setPressed(true);
                        widget.invalidate();
                        return true;
                    }
                    break;
                // While a link is held, the pressed state follows whether the finger is within the
                // span, end inclusive; for a span covering 10 to 15, moving to offset 20 turns it
                // back to the normal colour.
                case MotionEvent.ACTION_MOVE:
                    if (activeSpan != null) {
                        int spanStart = buffer.getSpanStart(activeSpan);
                        int spanEnd = buffer.getSpanEnd(activeSpan);
                        boolean isTouched = off >= spanStart && off <= spanEnd;
                        if (activeSpan.isPressed() != isTouched) {
                            activeSpan.setPressed(isTouched);
                            widget.invalidate();
                        }
                        return true;
                    }
                    break;
                // The pressed state is cleared before super runs, so a release over the link is
                // redrawn in the normal colour as its click is dispatched.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (activeSpan != null) {
                        activeSpan.setPressed(false);
                        widget.invalidate();
                        activeSpan = null;
                    }
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(widget, buffer, event);
        }

        /**
         * Converts touch coordinates into layout coordinates by removing the total padding and
         * adding the scroll, then maps them to a line and a character offset. Example: x=100 with
         * paddingLeft 20 and scrollX 0 gives 80.
         */
        public final int getOffset(TextView widget, MotionEvent event) {
            int x = (int) (event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX());
            int y = (int) (event.getY() - widget.getTotalPaddingTop() + widget.getScrollY());

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            return layout.getOffsetForHorizontal(line, x);
        }
    }

    /**
     * Acts only on the release of a non-repeated back key press; other keys and the key-down event
     * return false and go through the dialog's own handling.
     */
    public static class DismissKeyListener implements DialogInterface.OnKeyListener {
        public final WeakReference<PrivacyDialogFragment> fragmentRef;

        public DismissKeyListener(PrivacyDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            PrivacyDialogFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP
                    && event.getRepeatCount() == 0) {
                // In lock task mode without pin dismissal, the back release is consumed so the
                // dialog stays open, and isScreenPin has already shown a hint toast.
                if (!fragment.mPinCancelDismissEnable && fragment.isScreenPin()) {
                    // if is pin mode, don't allow to cancel dialog by back key.
                    return true;
                }
                fragment.dismissAllowingStateLoss();
                if (mCallback != null) {
                    // true marks a rejection by the back key, unlike the cancel button's false.
                    mCallback.onRejected(fragment.mAttachedActivity, true);
                    mCallback.onDismissed(fragment.mAttachedActivity);
                }
            }
            return false;
        }
    }

    /**
     * Any lock task state other than none counts as pinned, and each true result also shows a
     * toast whose wording depends on the navigation mode.
     */
    private boolean isScreenPin() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {
            if (isGestureNavigationBarOn(mContext)) {
                Toast.makeText(mContext, OsStringResources.os_gdpr_tip_screen_pin_gesture, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, OsStringResources.os_gdpr_tip_screen_pin, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Compares the secure navigation mode setting with GESTURE_NAVIGATION; when the setting is
     * absent, it defaults to 0 and the result is false.
     */
    public static boolean isGestureNavigationBarOn(Context context) {
        int navigationMode = Settings.Secure.getInt(context.getContentResolver(),
                NAVIGATION_MODE,
                0);
        return navigationMode == GESTURE_NAVIGATION;
    }

    /**
     * Bidi takes the base direction from the first strong character and defaults to LTR when there
     * is none, so a title of only digits counts as LTR.
     */
    private boolean isStringDirectionLTR(String string) {
        return new Bidi(string, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
    }

    /**
     * Adjusts the dialog window once the fragment starts, and only if the base class has a dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            DisplayUtil.adjustDialogWindow(mContext, mDialog);
        }
    }

    /**
     * Adjusts paddings, margins, button arrangement, corner radius and divider visibility. Two
     * switches apply: the OS 15 check, which takes precedence for the button row, and the
     * small-window check. Views found missing are skipped where the code checks for null.
     */
    public void compatOSRules(View rootView) {
        // const
        Context context = rootView.getContext();
        final boolean isOS15 = DisplayUtil.isOsVersion("15");
        final boolean isSmallWindow = DisplayUtil.isSmallWindow(rootView.getContext());

        // view
        View btnParentView = rootView.findViewById(ViewIds6.rl_button);
        View title = rootView.findViewById(ViewIds6.rl_title);
        View content = rootView.findViewById(ViewIds6.ll_content);
        View dailogView = rootView.findViewById(ViewIds6.os_gdpr_dialog);
        View msgView = rootView.findViewById(ViewIds6.tv_announcement);

        // resource
        Resources res = context.getResources();
        Resources widgetRes = rootView.getContext().getResources();

        // btn parent
        if (btnParentView != null) {
            // OS 15 sets all four paddings of the row from resources; otherwise only top and
            // bottom change, and left and right are kept.
            if (isOS15) {
                // all sides
                btnParentView.setPadding(res.getDimensionPixelOffset(DimenResIds.os_dimen_rl_title_margin_os15),
                        res.getDimensionPixelOffset(DimenResIds.os_dimen_small_dialog_top_bottom_inset),
                        res.getDimensionPixelOffset(DimenResIds.os_dimen_rl_title_margin_os15),
                        res.getDimensionPixelOffset(DimenResIds.os_dimen_small_dialog_top_bottom_inset));
            } else {
                btnParentView.setPadding(btnParentView.getPaddingLeft(),
                        widgetRes.getDimensionPixelOffset(DimenResIds.os_dimen_rl_button_padding_top),
                        btnParentView.getPaddingRight(),
                        widgetRes.getDimensionPixelOffset(DimenResIds.os_dimen_rl_button_padding_bottom));
            }
        }

        // btn
        if (btnParentView instanceof LinearLayout) {
            // The button rearrangement needs a LinearLayout parent; any other container keeps its
            // layout.
            LinearLayout parent = (LinearLayout) btnParentView;
            View btnCancel = rootView.findViewById(ViewIds6.mbtnCancel);
            View btnOk = rootView.findViewById(ViewIds6.mbtnOk);


            if (isOS15) {
                // OK btn margin start
                if (btnOk.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) btnOk.getLayoutParams())
                            .setMarginStart(
                                    res.getDimensionPixelOffset(DimenResIds.os_gdpr_btn_space_os15));
                }
                // msg padding
                msgView.setPadding(msgView.getPaddingLeft(), msgView.getPaddingTop(),
                        msgView.getPaddingRight(), 0);
                // elevation
                if (dailogView != null) {
                    dailogView.setElevation(0);//可以去除边框
                }
            } else if (isSmallWindow) {
                // btn orientation
                parent.setOrientation(LinearLayout.VERTICAL);
                // Removing and re-adding puts OK above Cancel whatever the layout's order,
                // stacking them because the small-window branch has set the orientation to
                // vertical.
                parent.removeAllViews();
                parent.addView(btnOk);
                parent.addView(btnCancel);
                LinearLayout.LayoutParams paramsCancelBtn
                        = (LinearLayout.LayoutParams) btnCancel.getLayoutParams();
                LinearLayout.LayoutParams paramsAgreeBtn
                        = (LinearLayout.LayoutParams) btnOk.getLayoutParams();
                // btn width
                paramsCancelBtn.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // In the stacked layout both buttons fill the row width, and the OK button's
                // bottom margin below provides the gap between them.
                paramsAgreeBtn.width = LinearLayout.LayoutParams.MATCH_PARENT;

                paramsAgreeBtn.bottomMargin = res.getDimensionPixelOffset(
                        DimenResIds.os_dimen_small_dialog_button_space);

                // msg padding
                TextView textView = rootView.findViewById(ViewIds6.tv_announcement);
                // Only the bottom padding of the announcement changes; the other three keep their
                // values.
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(),
                        textView.getPaddingRight(), res.getDimensionPixelOffset(
                                DimenResIds.os_dimen_dialog_announcement_bottom_sh));
            } else {
                // OK btn margin start
                if (btnOk.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) btnOk.getLayoutParams()).setMarginStart(
                            res.getDimensionPixelOffset(DimenResIds.os_gdpr_btn_space));
                }
            }
        }

        // dialog background corner radius
        Drawable drawable = rootView.getBackground();
        // Rounds the corners only when the background is the InsetDrawable set by
        // adjustDrawableInset wrapping a GradientDrawable; the fold and small-window backgrounds
        // are set by resource instead.
        if (drawable instanceof InsetDrawable) {
            Drawable cu = ((InsetDrawable) drawable).getDrawable();
            if (cu instanceof GradientDrawable) {
                ((GradientDrawable) cu).setCornerRadius(
                        widgetRes.getDimensionPixelOffset(DimenResIds.os_gdpr_dialog_bg_radius_os14));
            }
        }

        // spilt line
        View view = rootView.findViewById(ViewIds6.ll_spilt_line);
        // The divider is hidden whenever the layout has one.
        if (view != null) view.setVisibility(View.GONE);

        // title
        if (title != null) {
            // The cast assumes the title's parent uses margin layout params. OS 15 then overrides
            // the top, bottom, start and end margins set just above.
            ViewGroup.MarginLayoutParams titleParams
                    = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
            titleParams.bottomMargin = widgetRes.getDimensionPixelOffset(
                    DimenResIds.os_dimen_rl_title_margin_bottom);
            titleParams.topMargin = widgetRes.getDimensionPixelOffset(
                    DimenResIds.os_dimen_rl_title_margin_top);
            if (isOS15) {
                titleParams.topMargin = widgetRes.getDimensionPixelOffset(
                        DimenResIds.os_dimen_rl_title_margin_os15);
                titleParams.setMarginStart(
                        widgetRes.getDimensionPixelOffset(DimenResIds.os_dimen_rl_title_margin_os15));
                titleParams.bottomMargin = widgetRes.getDimensionPixelOffset(
                        DimenResIds.os_dimen_small_dialog_top_bottom_inset);
                titleParams.setMarginEnd(widgetRes.getDimensionPixelOffset(
                        DimenResIds.os_dimen_rl_title_margin_end_os15));
            }
        }

        // content
        if (content != null && isOS15) {
            // content margin
            if (content.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) content.getLayoutParams())
                        .setMarginStart(res.getDimensionPixelOffset(DimenResIds.os_content_ext_os15));
                ((ViewGroup.MarginLayoutParams) content.getLayoutParams())
                        .setMarginEnd(res.getDimensionPixelOffset(DimenResIds.os_content_ext_os15));
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Stores the activity handed to all callbacks; onAttach(Context) covers the theme.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAttachedActivity = activity;
    }

    /**
     * The pin flag is read only when cancel or back is pressed, so storing it after show() is in
     * time; the manager and tag are kept for the re-show after a rebuild.
     */
    public void show(FragmentManager manager, String tag, boolean isPinCancelDismiss) {
        show(manager, tag);
        mPinCancelDismissEnable = isPinCancelDismiss;
        mFragmentManager = manager;
        mTag = tag;
    }

    /**
     * Texts, link words and offsets are read from the config when the dialog is built, so it must
     * be set before showing; it returns this for chaining.
     */
    public PrivacyDialogFragment setGdprConfig(PrivacyUtils.GdprConfig gdprConfig) {
        this.mGdprConfig = gdprConfig;
        return this;
    }

    /**
     * A null argument keeps the current callback, and a no-op one is installed only when none is
     * set. For example, setCallback(null) first gives NoOpCallback, and a later setCallback(x)
     * replaces it.
     */
    public static void setCallback(GdprCallback callback) {
        if (callback != null) {
            mCallback = callback;
        }
        if (mCallback == null) {
            mCallback = new NoOpCallback();
        }
    }

    /**
     * Returns null before any setCallback and after release.
     */
    public static GdprCallback getCallback() {
        return mCallback;
    }

    /**
     * Clears the shared callback for every instance; button, back key and link events are then
     * ignored until setCallback runs again.
     */
    public static void release() {
        mCallback = null;
    }

    /**
     * Created only by setCallback, through its private constructor, so the static field is not
     * left null; only onAgreed and onDismissed are overridden, with empty bodies, and the other
     * callbacks come from CallbackAdapter.
     */
    public static class NoOpCallback extends CallbackAdapter {
        private NoOpCallback() {
        }

        @Override
        public void onAgreed(Activity activity) {
            // Empty implementation
        }

        @Override
        public void onDismissed(Activity activity) {
            // Empty implementation
        }
    }
}
