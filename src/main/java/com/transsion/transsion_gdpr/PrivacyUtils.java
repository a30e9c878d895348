/*
 * Static entry points for the privacy dialog, plus text helpers. setCallback, release and
 * showPrivacyDialog delegate to PrivacyDialogFragment, and the dialog is shown under a fixed tag.
 * GdprConfig carries the texts, flags and layout values for the privacy UI; a new config has text
 * size 0 and theme id -1. The string helpers trim one trailing sentence mark while keeping a
 * three-dot ellipsis, and insert spaces where CJK ideographs meet other letters or digits.
 */
package com.transsion.transsion_gdpr;

import android.app.FragmentManager;
import android.text.TextUtils;

import unnamed.GdprCallback;

public class PrivacyUtils {

    /**
     * Sentence-ending marks from several scripts that stripTrailingPunctuation removes from the
     * end.
     */
    public static final char[] punctuationChars = {'.', '。', '።', '।', '۔'};

    /**
     * Set the privacy policy callback listener.
     *
     * @param callback {@link GdprCallback}
     */
    public static void setCallback(GdprCallback callback) {
        PrivacyDialogFragment.setCallback(callback);
    }

    /**
     * Release resources.
     */
    public static void release() {
        PrivacyDialogFragment.release();
    }

    /**
     * Privacy policy configuration data class.
     */
    public static class GdprConfig {
        public String appName, title, announcementText, policyText, agreementText, cancelButtonText, agreeButtonText;
        public float textSize;
        public boolean privacyRequired, showTitle, fullScreen, cancelable;
        public int themeResId;
        public String content;
        public int dialogTopInset;
        public float windowOffsetY;
        public boolean keepTitleAsIs, keepContentAsIs, keepAgreeTextAsIs, keepCancelTextAsIs;

        public GdprConfig() {
            this.textSize = 0;
            this.themeResId = -1;
        }

        public String getAnnouncementText() {
            return announcementText;
        }

        public String getPolicyText() {
            return policyText;
        }

        public String getAgreementText() {
            return agreementText;
        }

        public String getTitle() {
            return title;
        }

        public boolean isPrivacyRequired() {
            return privacyRequired;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public boolean isFullScreen() {
            return fullScreen;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public float getTextSize() {
            return textSize;
        }

        public String getCancelButtonText() {
            return cancelButtonText;
        }

        public String getAgreeButtonText() {
            return agreeButtonText;
        }

        public String getAppName() {
            return appName;
        }

        public int getThemeResId() {
            return themeResId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getContent() {
            return content;
        }

        public int getDialogTopInset() {
            return dialogTopInset;
        }

        public float getWindowOffsetY() {
            return windowOffsetY;
        }

        public boolean keepTitleAsIs() {
            return keepTitleAsIs;
        }

        public boolean keepContentAsIs() {
            return keepContentAsIs;
        }

        public boolean keepAgreeTextAsIs() {
            return keepAgreeTextAsIs;
        }

        public boolean keepCancelTextAsIs() {
            return keepCancelTextAsIs;
        }
    }

    /**
     * Removes at most one trailing mark; null or empty input is returned unchanged.
     */
    public static String stripTrailingPunctuation(String policyContent) {
        if (TextUtils.isEmpty(policyContent)) {
            return policyContent;
        }

        int lengthOrIndex = policyContent.length() - 1;
        char lastChar = policyContent.charAt(lengthOrIndex);

        // A final '.' is dropped unless the two characters before it are also dots, so "Agree..."
        // stays and "Agree." becomes "Agree". Strings shorter than three characters fall to the
        // loop, which also trims '.', so "a." becomes "a".
        if (lastChar == '.' && lengthOrIndex >= 2) {
            boolean isEllipsis = false;
            if (policyContent.charAt(lengthOrIndex - 1) == '.' && policyContent.charAt(lengthOrIndex - 2) == '.') {
                isEllipsis = true;
            }
            if (isEllipsis) {
                // an ellipsis is kept as it is
            } else {
                policyContent = policyContent.substring(0, lengthOrIndex);
            }
        } else {
            // Any other listed mark at the end is removed once; other endings are left alone.
            for (char ignore : punctuationChars) {
                if (lastChar == ignore) {
                    // last char is punctuation, trim it
                    policyContent = policyContent.substring(0, lengthOrIndex);
                    break;
                }
            }
        }
        return policyContent;
    }

    /**
     * Showing privacy policy dialog.
     *
     * @param fm {@link FragmentManager}
     */
    public static void showPrivacyDialog(FragmentManager fm, GdprConfig gdprConfig) {
        // A new fragment is created on every call and configured before it is shown.
        PrivacyDialogFragment dialogFragment = PrivacyDialogFragment.newInstance()
                .setGdprConfig(gdprConfig);
        dialogFragment.show(fm, "privacy_fragment_tag", true);
    }

    /**
     * Adds one space at each boundary between a CJK ideograph and a non-CJK letter or digit, in
     * either direction. For example, "A中1" becomes "A 中 1". Existing spaces and punctuation break
     * the pairing, so "A 中" is unchanged.
     */
    public static String addCjkSpacing(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        boolean lastCharCjk = false;
        boolean lastCharLetter = false;

        StringBuilder fixed = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            char currentChar = input.charAt(i);
            boolean currentCharCjk = isCjkChar(currentChar);
            // CJK ideographs also pass isLetterOrDigit, so they are excluded here to keep the two
            // flags mutually exclusive.
            boolean currentCharLetter = Character.isLetterOrDigit(currentChar) && !currentCharCjk;

            if (currentCharCjk && lastCharLetter) {
                fixed.append(' ');
            } else if (currentCharLetter && lastCharCjk) {
                fixed.append(' ');
            }

            fixed.append(currentChar);

            lastCharCjk = currentCharCjk;
            lastCharLetter = currentCharLetter;
        }

        return fixed.toString();
    }

    /**
     * Tests single UTF-16 units against the unified, Extension A and compatibility ideograph
     * ranges; kana, Hangul and ideographs outside the BMP are not counted.
     */
    public static boolean isCjkChar(char c) {
        return (c >= 0x4E00 && c <= 0x9FFF) || // Common
                (c >= 0x3400 && c <= 0x4DBF) || // Rare and old
                (c >= 0xF900 && c <= 0xFAFF);   // Compatibility Ideographs
    }
}
