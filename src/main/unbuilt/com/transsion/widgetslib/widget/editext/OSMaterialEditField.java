/*
 * Combines an ExtendedEditText with an optional label, an error line and an optional character
 * counter inside an inflated layout. The constructor reads the XML attributes first, and init then
 * builds a rounded GradientDrawable background from them. While the field is attached to a window,
 * it listens to its own edit text so the counter can show the current and maximum length, with a
 * toast when the maximum is reached. setError shows or hides the error line and adds or removes a
 * colored stroke on the same background drawable.
 */
package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.transsion.widgetslib.util.Utils;

import unnamed.AttrRes;
import androidx.core.content.ContextCompat;
import unnamed.DimenRes;
import unnamed.HiosColorRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;
import unnamed.StyleableRes;

public class OSMaterialEditField extends RelativeLayout implements TextWatcher {

    private View mRootLayout;
    private ExtendedEditText mEditText;
    private TextView mErrorText;

    private String mTipInputMax;
    private TextView mNumText;
    private View mBGLayout;
    private InputNumListener mOnInputNumListener;

    /**
     * mGradientDrawable is the background of mBGLayout and carries the error stroke;
     * mBackgroundGradientDrawable is created only by showBackgroundRoundCorner and applied to
     * mRootLayout.
     */
    private GradientDrawable mGradientDrawable;
    private GradientDrawable mBackgroundGradientDrawable;

    private int mErrorColor;
    private int mNormalColor;
    /**
     * The maximum length shown by the counter: 0 until setInputNum runs, and -1 after setInputNum
     * is called with a non-positive value.
     */
    private int mTextNum;
    /**
     * When true, an empty error line stays INVISIBLE, keeping its space, instead of GONE.
     */
    private boolean mShowError;
    private Context mContext;
    private int mBGRadius;
    private String mLabelText;
    private boolean mShowBackgroundRound;

    private Toast mToast;
    private TextView mLabel;
    private int mBackgroundRoundCornerColor;

    public OSMaterialEditField(Context context) {
        this(context, null);
    }

    public OSMaterialEditField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSMaterialEditField(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Default value kept unless the os_ef_bg_color attribute is present.
        mBackgroundRoundCornerColor = ContextCompat.getColor(mContext, HiosColorRes.os_edittext_hios_bg_color);

        final TypedArray t = context.obtainStyledAttributes(attrs,
                StyleableRes.OSMaterialEditField);
        final int count = t.getIndexCount();
        for (int i = 0; i < count; i++) {
            final int index = t.getIndex(i);
            if (index == StyleableRes.OSMaterialEditField_os_ef_field_label) {
                mLabelText = t
                        .getString(index);
            } else if (index == StyleableRes.OSMaterialEditField_os_ef_show_error) {
                mShowError = t
                        .getBoolean(index, false);
            } else if (index == StyleableRes.OSMaterialEditField_os_ef_field_radius) {
                // Reached only when the attribute is present; otherwise mBGRadius stays 0 and the
                // background corners are square.
                mBGRadius = t.getDimensionPixelSize(index, Utils.dpToPx(context, 6));
            } else if (index == StyleableRes.OSMaterialEditField_os_ef_bg_color) {
                mBackgroundRoundCornerColor = t.getColor(index, ContextCompat.getColor(mContext, HiosColorRes.os_seekbar_thumbinside_color));
            } else if (index == StyleableRes.OSMaterialEditField_os_ef_show_background_round) {
                mShowBackgroundRound = t.getBoolean(index, false);
            }
        }
        t.recycle();

        // Runs after the attribute loop because init reads mShowError, mBGRadius, mLabelText and
        // mShowBackgroundRound.
        init();
    }

    private void init() {
        inflate(mContext, LayoutRes.os_view_materal_edit_field_layout_base, this);
        mTipInputMax = mContext.getString(StringResourceIds.os_dialog_input_tip_max);
        mEditText = findViewById(IdRes.os_ef_edit_field);
        mErrorText = findViewById(IdRes.os_ef_edit_text_error_hint);
        // Reserves the error line's space from the start, so showing an error later does not shift
        // the layout.
        if (mShowError) {
            mErrorText.setVisibility(INVISIBLE);
        }
        mRootLayout = findViewById(IdRes.os_ef_second_root_layout);
        mBGLayout = findViewById(IdRes.os_ef_edit_field_bg);
        mErrorColor = ContextCompat.getColor(mContext, HiosColorRes.os_red_basic_color);
        // Color from the theme attribute, or the given fallback color if the theme does not
        // resolve it.
        mNormalColor = Utils.getAttrColor(mContext,
                AttrRes.os_fill_weakest,
                HiosColorRes.os_fill_weakest_hios);

        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(mNormalColor);
        mGradientDrawable.setCornerRadius(mBGRadius);
        mBGLayout.setBackground(mGradientDrawable);
        // The label is looked up only when there is label text; otherwise mLabel stays null, and
        // getEditTextLabel returns null.
        if (!TextUtils.isEmpty(mLabelText)) {
            mLabel = findViewById(IdRes.os_ef_edit_text_label);
            mLabel.setText(mLabelText);
            mLabel.setVisibility(VISIBLE);
        }
        // When Utils.isXos() returns true, the root gets start and end padding from a dimension
        // resource and the label gets 2 dp start and end margins.
        if (Utils.isXos()) {
            setRootPaddingRelative(getResources().getDimensionPixelSize(DimenRes.os_text_field_big_icon_magin_xos),
                    0,
                    getResources().getDimensionPixelSize(DimenRes.os_text_field_big_icon_magin_xos),
                    0);
            if (mLabel != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLabel.getLayoutParams();
                layoutParams.setMarginStart(Utils.dpToPx(mContext, 2));
                layoutParams.setMarginEnd(Utils.dpToPx(mContext, 2));
                mLabel.setLayoutParams(layoutParams);
            }
        }
        if (mShowBackgroundRound) {
            showBackgroundRoundCorner();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Does nothing until setInputNum has found the counter and made it visible.
        if (mNumText != null && mNumText.getVisibility() == VISIBLE) {
            int currentLength = s.length();
            // Example: with mTextNum 20, 5 characters show "5/20", while exactly 20 show "20/20"
            // and also show the toast.
            if (currentLength < mTextNum) {
                mNumText.setText(String.format("%d", currentLength) + "/" + String.format("%d", mTextNum));
            } else if (currentLength == mTextNum) {
                mNumText.setText(String.format("%d", mTextNum) + "/" + String.format("%d", mTextNum));
                if (!TextUtils.isEmpty(mTipInputMax)) {
                    // Created once and shown again on each later hit, so repeated hits reuse one
                    // toast instead of creating new ones.
                    if (mToast == null) {
                        mToast = Toast.makeText(mContext, mTipInputMax, Toast.LENGTH_LONG);
                    }
                    mToast.show();
                }
            }

            // Empty text shows the counter in the quaternary color, and any text shows it in the
            // secondary color.
            if (currentLength > 0) {
                mNumText.setTextColor(mContext.getColor(HiosColorRes.os_text_secondary_color));
            } else if (currentLength == 0) {
                mNumText.setTextColor(mContext.getColor(HiosColorRes.os_text_quaternary_color));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public int getBackgroundRoundCornerColor() {
        return mBackgroundRoundCornerColor;
    }

    public ExtendedEditText getEditText() {
        return mEditText;
    }

    public TextView getEditTextLabel() {
        return mLabel;
    }

    public TextView getNumText() {
        return mNumText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed on detach, so the watcher is not kept in the
        // edit text's list while the view is off-screen.
        mEditText.addTextChangedListener(this);
        // Refreshes the counter at once, so text set before attachment is counted.
        afterTextChanged(mEditText.getText());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mEditText.removeTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Stores the color only; it takes effect at the next call to showBackgroundRoundCorner.
     */
    public void setBackgroundRoundCornerColor(int color) {
        mBackgroundRoundCornerColor = color;
    }

    /**
     * Non-empty text shows the error line and a 2 px error-color stroke; null or empty text hides
     * the line and removes the stroke. Returns this so calls can be chained.
     */
    public OSMaterialEditField setError(CharSequence errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            mErrorText.setText(errorText);
            mErrorText.setVisibility(View.VISIBLE);
            updateUnderlineView(true);
        } else {
            mErrorText.setText(errorText);
            mErrorText.setVisibility(mShowError ? View.INVISIBLE : View.GONE);
            updateUnderlineView(false);
        }
        return this;
    }

    public OSMaterialEditField setInputNum(int inputNum, InputNumListener onInputNumListener) {
        // The counter view is looked up on every call, and afterTextChanged depends on this
        // assignment.
        mNumText = findViewById(IdRes.os_ef_num_text);
        if (inputNum > 0) {
            mTextNum = inputNum;
            mNumText.setVisibility(View.VISIBLE);
            // setFilters replaces every filter previously set on the edit text with this single
            // length limit.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputNum)});
            // Example: an empty field with inputNum 50 shows "0/50" at once, without waiting for a
            // text change.
            mNumText.setText(String.format("%d", mEditText.getText().length()) + "/" + String.format("%d", inputNum));
        } else {
            mTextNum = -1;
            // The non-positive branch hides the counter, but any length filter set earlier stays
            // on the edit text.
            mNumText.setVisibility(View.GONE);
        }
        return this;
    }

    public void setRootPaddingRelative(int start, int top, int end, int bottom) {
        mRootLayout.setPaddingRelative(start, top, end, bottom);
    }

    public OSMaterialEditField setTipInputMax(int id) {
        // Resolves the string resource and delegates to the String overload.
        return setTipInputMax(mContext.getString(id));
    }

    public OSMaterialEditField setTipInputMax(String str) {
        mTipInputMax = str;
        return this;
    }

    public void showBackgroundRoundCorner() {
        // A new drawable is built on each call from the color current at that moment.
        mBackgroundGradientDrawable = new GradientDrawable();
        mBackgroundGradientDrawable.setColor(mBackgroundRoundCornerColor);
        float radius = mContext.getResources().getDimension(DimenRes.os_edit_corner);
        // The eight values are x and y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners; all are set to the same radius, so every corner is rounded equally.
        float mRadius[] = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        mRadius[0] = radius;
        mRadius[1] = radius;
        mRadius[2] = radius;
        mRadius[3] = radius;
        mRadius[7] = radius;
        mRadius[6] = radius;
        mRadius[5] = radius;
        mRadius[4] = radius;
        mBackgroundGradientDrawable.setCornerRadii(mRadius);
        mRootLayout.setBackground(mBackgroundGradientDrawable);
    }

    /**
     * The stroke goes on the mBGLayout background drawable: 2 px in the error color for an error,
     * and width 0 with no color otherwise.
     */
    public void updateUnderlineView(boolean isError) {
        if (isError) {
            mGradientDrawable.setStroke(2, mErrorColor);
        } else {
            mGradientDrawable.setStroke(0, 0);
        }
    }

    /**
     * Has no methods; it appears only as the listener parameter type of setInputNum.
     */
    public interface InputNumListener {

    }
}
