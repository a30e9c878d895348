/*
 * Shows a privacy consent panel made of announcement text with two clickable phrases, plus cancel
 * and agree buttons. Each constructor inflates the layout under a theme read from the gdprTheme
 * attribute and renders the text from string resources. setCustomConfig then applies configured
 * button labels and texts and renders again. Agreement and policy phrases are found by substring
 * search in the announcement. Link taps go to the registered GdprCallback, or to a built-in
 * CallbackAdapter when none is set; the buttons are wired only while a callback is set.
 */
package com.transsion.transsion_gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AttrRes;
import unnamed.CallbackAdapter;
import unnamed.GdprCallback;
import unnamed.LayoutRes2;
import unnamed.OsStringResources;
import unnamed.StyleRes2;
import unnamed.ViewIds6;

public class OSPrivacyPolicyView extends RelativeLayout {

    private TextView mContentTv;
    private Button mCancelBtn, mAgreeBtn;

    private PrivacyUtils.GdprConfig mGDPRConfig;
    private GdprCallback mCallbackListener;

    /**
     * Fallback for link taps when no callback is registered; its agree and disagree handlers are
     * empty, and its link handlers come from CallbackAdapter.
     */
    private final CallbackAdapter mDefaultCallback = new CallbackAdapter() {
        @Override
        public void onAgree(Activity activity) {
        }

        @Override
        public void onDisagree(Activity activity) {
        }
    };

    public OSPrivacyPolicyView(Context context) {
        super(context);
        init(context);
    }

    public OSPrivacyPolicyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public OSPrivacyPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Reads gdprTheme from the context theme, falling back to StyleRes2.gdprDialogContent when
        // unset; recycle returns the TypedArray to the framework.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{AttrRes.gdprTheme});
        int themeResId = typedArray.getResourceId(0, StyleRes2.gdprDialogContent);
        typedArray.recycle();

        // Inflating through a themed wrapper styles the inflated children without changing this
        // view's own context.
        Context contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
        LayoutInflater.from(contextThemeWrapper).inflate(LayoutRes2.os_gdpr_user_agreement_layout, this);
        mContentTv = findViewById(ViewIds6.contentTv);
        mCancelBtn = findViewById(ViewIds6.cancelBtn);
        mAgreeBtn = findViewById(ViewIds6.agreeBtn);

        updateUserAgreement();
    }

    /**
     * First called from init before any config exists, so the first render uses only resource
     * strings.
     */
    private void updateUserAgreement() {
        if (null != mContentTv) {
            final Resources resources = getResources();

            final String originalString;
            // For the announcement, clause and policy texts, a config value is used only when
            // non-empty; otherwise the resource string is kept.
            if (null != mGDPRConfig && !TextUtils.isEmpty(mGDPRConfig.getAnnouncementText())) {
                originalString = mGDPRConfig.getAnnouncementText();
            } else {
                originalString = resources.getString(OsStringResources.os_gdpr_privacy_announcement_splash);
            }

            SpannableString spannableString = new SpannableString(originalString);
            String main_clause = resources.getString(OsStringResources.os_gdpr_user_agreement);
            String policy_hint = resources.getString(OsStringResources.os_gdpr_privacy_policy);

            if (null != mGDPRConfig && !TextUtils.isEmpty(mGDPRConfig.getAgreementText())) {
                main_clause = mGDPRConfig.getAgreementText();
            }

            if (null != mGDPRConfig && !TextUtils.isEmpty(mGDPRConfig.getPolicyText())) {
                policy_hint = mGDPRConfig.getPolicyText();
            }

            // indexOf marks only the first occurrence, and a phrase missing from the announcement
            // gets no link. Example: in "Read the User Agreement." the clause "User Agreement"
            // gives start 9 and end 9 + 14 = 23.
            int start = originalString.indexOf(main_clause);
            if (start != -1) {
                int end = start + main_clause.length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (null != mCallbackListener) {
                            mCallbackListener.onUserAgreementClick(view);
                        } else {
                            mDefaultCallback.onUserAgreementClick(view);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Uses the theme's link colour but removes the underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The policy phrase is searched in the same original string, independently of the
            // clause span.
            start = originalString.indexOf(policy_hint);
            if (start != -1) {
                int end = start + policy_hint.length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (null != mCallbackListener) {
                            mCallbackListener.onPrivacyPolicyClick(view);
                        } else {
                            mDefaultCallback.onPrivacyPolicyClick(view);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mContentTv.setText(spannableString);
            // LinkMovementMethod is needed so the ClickableSpans receive taps.
            mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Requires init to have found both buttons; null detaches both click listeners. The handlers
     * read mCallbackListener when clicked and pass a null activity.
     */
    public void setCallbackListener(GdprCallback callback) {
        this.mCallbackListener = callback;
        if (null != callback) {
            mAgreeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallbackListener.onAgree(null);
                }
            });
            mCancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallbackListener.onDisagree(null);
                }
            });
        } else {
            mAgreeBtn.setOnClickListener(null);
            mCancelBtn.setOnClickListener(null);
        }
    }

    /**
     * gdprConfig must be non-null. An empty button label leaves the current text in place, and the
     * final call re-renders the spans using the new texts.
     */
    public void setCustomConfig(PrivacyUtils.GdprConfig gdprConfig) {
        this.mGDPRConfig = gdprConfig;

        if (!TextUtils.isEmpty(gdprConfig.getCancelButtonText())) {
            mCancelBtn.setText(gdprConfig.getCancelButtonText());
        }

        if (!TextUtils.isEmpty(gdprConfig.getAgreeButtonText())) {
            mAgreeBtn.setText(gdprConfig.getAgreeButtonText());
        }

        updateUserAgreement();
    }
}
