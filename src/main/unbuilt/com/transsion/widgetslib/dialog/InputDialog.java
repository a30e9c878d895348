/*
 * Builds an input dialog on top of a PromptDialog by inflating an edit-text layout into the
 * builder as its custom view, then exposing chainable setters that forward to the builder or
 * change the edit text. Configuration must happen before create or show, because create reads the
 * soft-input flag and the fragment flag and builds a fresh dialog each time it is called. On
 * create, the fold engine is attached to the window and picks the soft-input mode, and an optional
 * layout listener focuses the field and raises the keyboard once per showing. NumberTextWatcher
 * instances keep the positive button's enabled state, the length counter and the error text in
 * step with edits. dismissOprate undoes the per-showing state so the same InputDialog can be shown
 * again.
 */
package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.transsion.widgetslib.util.Utils;
import com.transsion.widgetslib.widget.editext.ExtendedEditText;
import com.transsion.widgetslib.widget.editext.OSMaterialEditText;

import java.lang.ref.WeakReference;

import unnamed.ColorRes;
import androidx.core.content.ContextCompat;
import unnamed.DrawableRes;
import unnamed.FoldEngineWrapper;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;

public class InputDialog implements View.OnFocusChangeListener {
    /**
     * Delay in milliseconds before asking for the keyboard, used by both the layout-listener path
     * in create and showSoftInput.
     */
    public static final int SHOW_INPUT_DELAY = 200;
    /**
     * Stays null until initPasswordHideMode runs; setPasswordHideMode creates it on first use.
     */
    PasswordToggleListener mPasswordListener;
    /**
     * True while the password is shown as plain text; the eye-icon click passes this value so the
     * next click hides the text.
     */
    boolean mIsPasswordChecked;
    private PromptDialog.PromptDialogBuilder mBuilder;
    private DialogInterface.OnDismissListener mDismissListener;
    private EditTextHandler mSoftInputHandler;
    private View mInputView;
    private Context mContext;
    private ExtendedEditText mEditText;
    private OSMaterialEditText mOSMaterialEditText;
    private TextView mNumText;
    private TextView mErrorText;
    private View mRootLayout;

    private int mErrorColor;
    private int mNormalColor;
    private int mActiveColor;
    /**
     * Read only inside create, so it has no effect once the dialog is built.
     */
    private boolean mShowSoftInput;
    /**
     * Guards the global layout listener so focus and keyboard are requested once per showing;
     * dismissOprate resets it.
     */
    private boolean mShow;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener;
    private String mTipInputMax;
    /**
     * When true, the positive button is disabled whenever the text is empty.
     */
    private boolean needEmptyUnable = true;
    private FoldEngineWrapper mInputDialogFoldEngineWrapper;
    /**
     * When true, create installs no dismiss listener, so dismissOprate and mDismissListener run
     * only if the caller invokes dismissOprate itself.
     */
    private boolean mAppDialogFragment;

    public InputDialog(Context context) {
        this(context, false);
    }

    public InputDialog(Context context, boolean isFullScreen) {
        mBuilder = new PromptDialog.PromptDialogBuilder(context, isFullScreen);
        mContext = mBuilder.getContext();
        mBuilder.setInputDialog(true);

        // Colors are resolved before initView because the NumberTextWatcher that initView creates
        // copies mNormalColor and mActiveColor in its constructor.
        mErrorColor = ContextCompat.getColor(mContext, ColorRes.os_red_basic_color);
        mNormalColor = ContextCompat.getColor(mContext, ColorRes.os_gray_secondary_color);
        mActiveColor = ContextCompat.getColor(mContext, ColorRes.os_fill_primary_color);
        if (mInputView == null) {
            addInputView();
        }

        initView();
        // Created after initView so it captures the real edit text; the handler keeps only a weak
        // reference to it.
        mSoftInputHandler = new EditTextHandler(mEditText);
        mInputDialogFoldEngineWrapper = new FoldEngineWrapper();
    }

    private void addInputView() {
        // Inflated with no parent, and the builder owns placing it in the dialog.
        mInputView = LayoutInflater.from(mContext).inflate(LayoutRes.os_input_dialog_layout, null);
        mBuilder.setCustomView(mInputView);
    }

    private void initView() {
        mOSMaterialEditText = (OSMaterialEditText) mInputView.findViewById(IdRes.input_edit_text);
        mEditText = mOSMaterialEditText.getEditText();
        mEditText.setOnFocusChangeListener(this);
        // A maxLength of 0 means this watcher only manages the positive button and clears errors;
        // it never writes the counter.
        mEditText.addTextChangedListener(new NumberTextWatcher(this, 0));
        mTipInputMax = mContext.getString(StringResourceIds.os_dialog_input_tip_max);
        mRootLayout = mOSMaterialEditText.getRootLayout();
    }

    /**
     * The work is posted so that it runs after layout, when getWidth returns the measured width.
     * For example, with a width of 600 and paddings of 24 each, the hint is cut to 552 pixels with
     * a trailing ellipsis. A null or empty hint leaves the current hint unchanged.
     */
    private void transHintEllipsizeString(final CharSequence sequence) {
        if (mEditText != null && !TextUtils.isEmpty(sequence)) {
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    int editTextMaxLength = mEditText.getWidth() - mEditText.getPaddingStart() - mEditText.getPaddingEnd();
                    CharSequence hint = TextUtils.ellipsize(sequence, mEditText.getPaint(), editTextMaxLength, TextUtils.TruncateAt.END);
                    mEditText.setHint(hint.toString());
                }
            });
        }
    }

    public PromptDialog create() {
        // Each call builds a new dialog from the builder and attaches the fold engine to that
        // dialog's window.
        PromptDialog promptDialog = mBuilder.build();
        mInputDialogFoldEngineWrapper.attachWindow(promptDialog.getWindow());
        promptDialog.setOnPromptDialogStatusChangedListener(new PromptDialog.PromptDialogStatusListener() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                mInputDialogFoldEngineWrapper.handleConfigurationChanged(configuration);
            }

            @Override
            public void onShow() {
                mInputDialogFoldEngineWrapper.handleShow();
            }

            @Override
            public void onHide() {
                mInputDialogFoldEngineWrapper.handleHide();
            }
        });

        Window window = promptDialog.getWindow();
        // ADJUST_NOTHING is used when the fold engine wants to pan; otherwise ADJUST_RESIZE lets
        // the window shrink above the keyboard.
        window.setSoftInputMode(mInputDialogFoldEngineWrapper.shouldPan() ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (mShowSoftInput && mEditText != null) {
            if (mEditText.getText().length() != 0) {
                // Places the cursor after any preset text, so typing appends.
                mEditText.setSelection(mEditText.getText().length());
            }
            // Global layout fires on every layout pass, so mShow limits the focus request and the
            // keyboard request to the first pass.
            mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!mShow) {
                        mShow = true;
                        mEditText.requestFocus();
                        // The keyboard is requested 200 ms after focus, not in the same layout
                        // callback.
                        mEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(mEditText, 0);
                            }
                        }, SHOW_INPUT_DELAY);
                    }
                }
            };
            // Removed again in dismissOprate; without that removal a later showing would stack
            // listeners.
            mEditText.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalListener);
        }
        // Dialog fragments handle dismissal themselves, so they are expected to call
        // dismissOprate.
        if (!mAppDialogFragment) {
            promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dismissOprate(dialogInterface);
                }
            });
        }
        return promptDialog;
    }

    /**
     * Cleanup on dismiss: releases the fold engine, detaches the layout listener, notifies the
     * caller's listener, then drops every text watcher and restores the empty-text watcher.
     * Watchers added by setInputNum or setTextWatcher must be added again before reuse.
     */
    public void dismissOprate(DialogInterface dialogInterface) {
        // Releases the fold engine first, since create attaches it again on the next build.
        mInputDialogFoldEngineWrapper.release();
        if (mGlobalListener != null && mEditText != null && mEditText.getViewTreeObserver() != null) {
            // Clearing the field lets the next create register a fresh listener.
            mEditText.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalListener);
            mGlobalListener = null;
        }
        if (mDismissListener != null) {
            // The caller's listener runs before the watchers are reset, so it still sees the
            // watchers it added.
            mDismissListener.onDismiss(dialogInterface);
        }
        if (mEditText != null) {
            mEditText.clearTextChangedListeners();
            mEditText.addTextChangedListener(new NumberTextWatcher(this, 0));
        }
        // Lets the layout listener request focus and the keyboard again on the next showing.
        mShow = false;
    }

    /**
     * Reads the button from the dialog held by the builder; the callers here treat null as no
     * positive button.
     */
    public Button getButton(int whichButton) {
        return mBuilder.dialog.getButton(whichButton);
    }

    public boolean getNeedEmptyUnable() {
        return needEmptyUnable;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public TextView getmErrorText() {
        return mErrorText;
    }

    public OSMaterialEditText getmOSMaterialEditText() {
        return mOSMaterialEditText;
    }

    /**
     * Set the password hide mode
     */
    public void initPasswordHideMode() {
        // The listener argument means the text is currently visible. True switches to password
        // masking and the no-eye icon; false shows plain text with the eye icon. updateType
        // refreshes the field after each icon change.
        final InputDialog dialog = InputDialog.this;
        dialog.mPasswordListener = new PasswordToggleListener() {
            @Override
            public void onPasswordVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    dialog.mIsPasswordChecked = false;
                    dialog.mOSMaterialEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    dialog.mOSMaterialEditText.mRightImageDrawable = dialog.mContext.getDrawable(DrawableRes.os_ic_inputtext_noeye);
                    mOSMaterialEditText.updateType();
                } else {
                    dialog.mIsPasswordChecked = true;
                    dialog.mOSMaterialEditText.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    dialog.mOSMaterialEditText.mRightImageDrawable = dialog.mContext.getDrawable(DrawableRes
                            .os_ic_inputtext_eye);
                    mOSMaterialEditText.updateType();
                }
                CharSequence text = mOSMaterialEditText.getEditText().getText();
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mOSMaterialEditText.getEditText().setSelection(text.length());
            }
        };
        mOSMaterialEditText.getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state, so each click flips between hidden and shown.
                dialog.mPasswordListener.onPasswordVisibilityChanged(dialog.mIsPasswordChecked);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (getButton(DialogInterface.BUTTON_POSITIVE) == null) {
            return;
        }
        if (needEmptyUnable) {
            getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mEditText.getText().toString().length() > 0);
        }
    }

    public void removeTextWatcher(TextWatcher textWatcher) {
        mEditText.removeTextChangedListener(textWatcher);
    }

    /**
     * Stores the flag in the fold engine and returns this for chaining.
     */
    public InputDialog requireHungStatus(boolean mHungStatus) {
        mInputDialogFoldEngineWrapper.setMRequireHungStatus(mHungStatus);
        return this;
    }

    public InputDialog setAppDialogFragment(boolean appDialogFragment) {
        this.mAppDialogFragment = appDialogFragment;
        return this;
    }

    public InputDialog setAutoDismiss(boolean autoDismiss) {
        mBuilder.setAutoDismiss(autoDismiss);
        return this;
    }

    public InputDialog setCancelable(boolean cancelable) {
        mBuilder.setCancelable(cancelable);
        return this;
    }

    public InputDialog setCanceledOnTouchOutside(boolean canceled) {
        mBuilder.setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * Passing 0 clears the error, as does the CharSequence overload with an empty string.
     */
    public InputDialog setError(int error) {
        // mErrorText is fetched again after each setError so the getter returns the view the edit
        // text currently uses.
        mOSMaterialEditText.setError(error != 0 ? mContext.getResources().getString(error) : "");
        mErrorText = mOSMaterialEditText.getErrorText();
        boolean isError;
        if (error != 0) {
            isError = true;
        } else {
            isError = false;
        }
        setOSMaterialEditTextError(isError);
        return this;
    }

    public InputDialog setError(CharSequence error) {
        mOSMaterialEditText.setError(error);
        mErrorText = mOSMaterialEditText.getErrorText();
        // Null or empty text turns the error line off; any other text turns it on.
        boolean isError = TextUtils.isEmpty(error) ? false : true;
        setOSMaterialEditTextError(isError);
        return this;
    }

    public InputDialog setGetInputPositiveButton(int textId, InputPositiveListener listener) {
        return setGetInputPositiveButton(mContext.getText(textId), listener);
    }

    public InputDialog setGetInputPositiveButton(CharSequence text, final InputPositiveListener listener) {
        mBuilder.setPositiveButton(text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        return this;
    }

    public void setHasContent(boolean hasContent) {
        mOSMaterialEditText.updateUnderlineView(hasContent, false);
    }

    public InputDialog setInput(InputCallback callback) {
        return setInput(null, null, callback);
    }

    public InputDialog setInput(CharSequence defaultText, CharSequence hint,
                                InputCallback callback) {
        // TextView turns a null text into an empty string, so setInput(callback) clears the field.
        mEditText.setText(defaultText);
        transHintEllipsizeString(hint);
        if (callback != null) {
            // The callback runs before the posted hint truncation, so it sees the hint as it was
            // before this call.
            callback.onInputReady(mEditText);
        }
        return this;
    }

    public InputDialog setInputNum(CharSequence defaultText, CharSequence hint, int maxLength,
                                   InputNumCallback callback) {
        // Truncates preset text to maxLength. With maxLength 5, "abcdefg" becomes "abcde", while
        // "abc" and "abcde" stay as they are.
        if (defaultText.toString().length() < maxLength) {
            // This text is set before the counting watcher below is added, so only the watchers
            // already attached react to it.
            mEditText.setText(defaultText);
        } else {
            mEditText.setText(defaultText.toString().substring(0, maxLength));
        }
        transHintEllipsizeString(hint);
        mOSMaterialEditText.setInputNum(maxLength, null);
        mNumText = mOSMaterialEditText.getNumText();
        // This adds to the initView watcher rather than replacing it; both run on every edit until
        // dismissOprate clears them.
        mEditText.addTextChangedListener(new NumberTextWatcher(this, maxLength));
        if (callback != null) {
            callback.onNumInputReady(mEditText, mNumText);
        }
        return this;
    }

    public InputDialog setInputText(int stringResId) {
        // Adds another plain watcher before setting the text, so the new text updates the positive
        // button's state.
        mEditText.addTextChangedListener(new NumberTextWatcher(this, 0));
        mEditText.setText(mContext.getResources().getString(stringResId));
        return this;
    }

    public InputDialog setInputText(String inputText) {
        mEditText.addTextChangedListener(new NumberTextWatcher(this, 0));
        mEditText.setText(inputText);
        return this;
    }

    public InputDialog setMessage(int msgId) {
        setMessage(msgId, 0);
        return this;
    }

    /**
     * An align of 0 is what the single-argument overloads pass.
     */
    public InputDialog setMessage(int msgId, int align) {
        mBuilder.setMessage(msgId, align);
        return this;
    }

    public InputDialog setMessage(CharSequence message) {
        setMessage(message, 0);
        return this;
    }

    public InputDialog setMessage(CharSequence message, int align) {
        mBuilder.setMessage(message, align);
        return this;
    }

    public InputDialog setNeedEmptyUnable(boolean isEmptyUnable) {
        needEmptyUnable = isEmptyUnable;
        return this;
    }

    public InputDialog setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        return setNegativeButton(mContext.getText(textId), listener);
    }

    public InputDialog setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
        return this;
    }

    public void setOSMaterialEditTextError(boolean isError) {
        if (mOSMaterialEditText != null) {
            mOSMaterialEditText.setErrorLine(isError);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Invoked from dismissOprate, after the fold engine is released and the layout listener is
        // removed, and before the watchers are cleared.
        mDismissListener = onDismissListener;
    }

    /**
     * Set the password hide mode
     */
    public InputDialog setPasswordHideMode() {
        // Hides the text, since false means the password is not shown.
        this.setPasswordHideMode(false);
        return this;
    }

    /**
     * Whether to show the password
     *
     * @param isShow whether the password is shown
     */
    public InputDialog setPasswordHideMode(boolean isShow) {
        if (mPasswordListener == null) {
            // Builds the toggle listener and eye-icon click handler on first use.
            initPasswordHideMode();
        }
        // Negated because the listener's argument means the text is currently visible: isShow true
        // passes false, which switches to plain text.
        mPasswordListener.onPasswordVisibilityChanged(!isShow);
        return this;
    }

    public InputDialog setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        return setPositiveButton(mContext.getText(textId), listener);
    }

    public InputDialog setPositiveButton(CharSequence text,
                                         final DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
        return this;
    }

    public InputDialog setShowSoftInput(boolean showSoftInput) {
        // Must be set before create or show, the only place this flag is read.
        mShowSoftInput = showSoftInput;
        return this;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Watchers added here are removed by dismissOprate and must be added again before the
        // dialog is reused.
        mEditText.addTextChangedListener(textWatcher);
    }

    public InputDialog setTipInputMax(int tipInputMax) {
        return setTipInputMax(mContext.getString(tipInputMax));
    }

    public InputDialog setTipInputMax(String tipInputMax) {
        // Replaces the default tip loaded in initView.
        this.mTipInputMax = tipInputMax;
        return this;
    }

    public InputDialog setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public InputDialog setTitle(CharSequence title) {
        mBuilder.setTitle(title);
        return this;
    }

    public PromptDialog show() {
        // Builds a new dialog through create each time, so repeated calls produce separate
        // dialogs.
        PromptDialog promptDialog = create();
        promptDialog.show();
        return promptDialog;
    }

    public void showSoftInput() {
        // Runs on the main looper after 200 ms, and does nothing if the edit text has been
        // collected by then.
        mSoftInputHandler.postDelayed(() -> {
            WeakReference<EditText> editTextWR = mSoftInputHandler.getEditTextWR();
            if (editTextWR != null && editTextWR.get() != null) {
                Utils.showSoftInput(editTextWR.get());
            }
        }, SHOW_INPUT_DELAY);
    }

    public interface InputCallback {
        void onInputReady(EditText editText);
    }

    public interface InputNumCallback {
        void onNumInputReady(EditText editText, TextView tipText);
    }

    public interface InputPositiveListener {
    }

    public interface PasswordToggleListener {
        void onPasswordVisibilityChanged(boolean passwordChecked);
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it. The
     * weak reference keeps a pending message from holding the edit text.
     */
    public static class EditTextHandler extends Handler {
        public WeakReference<EditText> editTextRef;

        public EditTextHandler(EditText editText) {
            super(Looper.getMainLooper());
            editTextRef = new WeakReference<>(editText);
        }

        public WeakReference<EditText> getEditTextWR() {
            return editTextRef;
        }
    }

    /**
     * Holds the dialog weakly so the text listener on the edit text does not keep the dialog
     * alive. The colors are copied once at construction, so later color changes on the dialog do
     * not reach existing watchers.
     */
    public static class NumberTextWatcher implements TextWatcher {
        public WeakReference<InputDialog> dialogRef;
        public int maxLength;
        public int normalColor;
        public int activeColor;

        public NumberTextWatcher(InputDialog dialog, int maxLength) {
            if (dialog != null) {
                this.dialogRef = new WeakReference<InputDialog>(dialog);
                this.maxLength = maxLength;
                this.normalColor = dialogRef.get().mNormalColor;
                this.activeColor = dialogRef.get().mActiveColor;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            InputDialog dialog = dialogRef.get();
            // Returns once the dialog has been collected.
            if (dialog == null) {
                return;
            }

            // Uses the same rule as onFocusChange: non-empty text enables the button, but only
            // when needEmptyUnable is set.
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null && dialog.getNeedEmptyUnable()) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(editable.toString().length() > 0);
            }
            // mNumText exists only after setInputNum, so watchers added without it skip the
            // counter.
            if (dialog.mNumText != null && dialog.mNumText.getVisibility() == View.VISIBLE) {
                int length = editable.length();
                // With maxLength 20, a length of 7 shows "7/20" and a length of 20 shows "20/20".
                // A length above the maximum leaves the label unchanged, and with maxLength 0
                // neither branch runs.
                if (length < maxLength) {
                    dialog.mNumText.setText(new StringBuilder().append(String.format("%d", length)).append("/")
                            .append(String.format("%d", maxLength)));
                } else if (length == maxLength && length != 0) {
                    dialog.mNumText.setText(new StringBuilder().append(String.format("%d", maxLength)).append("/")
                            .append(String.format("%d", maxLength)));
                }
            }
            if (dialog.getmOSMaterialEditText() != null) {
                // Every edit clears the error message. This calls the view's setError directly, so
                // setOSMaterialEditTextError is not called and the error line is left as it was.
                dialog.getmOSMaterialEditText().setError("");
            }
        }
    }
}
