/*
 * Lays out two OSBigButton children from an inflated layout and applies the text, style mode and
 * enabled state given as XML attributes. Each button reports its measure to a callback that tests
 * whether its text fits on one line at its maximum text size. If either text overflows,
 * judgeButtonLayout switches the inner LinearLayout to vertical. While vertical, it switches back
 * to horizontal once both texts fit in half of the available width. The orientation changes are
 * posted to the message queue, and mIsVertical records which orientation was last applied.
 */
package com.transsion.widgetslib.widget.autoadjust;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.transsion.widgetslib.view.OSBigButton;

import androidx.core.content.ContextCompat;
import unnamed.DrawableRes;
import unnamed.HiosColorRes;
import unnamed.LayoutRes;
import unnamed.IdRes;
import unnamed.StyleableRes;

public class OSMediumButton extends LinearLayout {

    private OSBigButton mFirstButton;
    private OSBigButton mSecondButton;

    private LinearLayout mRootLayout;
    private View mOccupyingSpace;
    private boolean mIsVertical;
    /**
     * Set by the measure callbacks and reset to false once a switch to vertical has been posted,
     * so a later measure must find the overflow again.
     */
    private boolean mIsLeftButtonOverLimit;
    private boolean mIsRightButtonOverLimit;

    public OSMediumButton(Context context) {
        this(context, null);
    }

    public OSMediumButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSMediumButton(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the attribute loop, because the loop writes to the buttons that init
        // looks up.
        init();

        TypedArray t = context.obtainStyledAttributes(attrs,
                StyleableRes.MediumButton);
        // Only attributes actually present in XML are visited, so absent ones leave the inflated
        // defaults in place.
        int count = t.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = t.getIndex(i);
            if (index == StyleableRes.MediumButton_first_text) {
                String firstText = t
                        .getString(index);
                mFirstButton.setText(firstText);
            } else if (index == StyleableRes.MediumButton_second_text) {
                String secondText = t
                        .getString(index);
                mSecondButton.setText(secondText);
            } else if (index == StyleableRes.MediumButton_style_mod) {
                // Modes 1 and 2 share the gray background and differ only in color selector, and
                // mode 3 uses the outline background; any other value, including the default 0,
                // changes nothing.
                switch (t.getInt(index, 0)) {
                    case 1:
                        mFirstButton.setTextColor(ContextCompat.getColorStateList(context, HiosColorRes.os_platform_basic_color_selector));
                        mFirstButton.setBackgroundResource(DrawableRes.os_btn_big_gray);

                        mSecondButton.setTextColor(ContextCompat.getColorStateList(context, HiosColorRes.os_platform_basic_color_selector));
                        mSecondButton.setBackgroundResource(DrawableRes.os_btn_big_gray);
                        break;
                    case 2:
                        mFirstButton.setTextColor(ContextCompat.getColorStateList(context, HiosColorRes.os_platform_red_color_selector));
                        mFirstButton.setBackgroundResource(DrawableRes.os_btn_big_gray);

                        mSecondButton.setTextColor(ContextCompat.getColorStateList(context, HiosColorRes.os_platform_red_color_selector));
                        mSecondButton.setBackgroundResource(DrawableRes.os_btn_big_gray);
                        break;
                    case 3:
                        mFirstButton.setTextColor(ContextCompat.getColorStateList(context, HiosColorRes.os_button_on_color_outline_selector));
                        mFirstButton.setBackgroundResource(DrawableRes.os_btn_big_outline_white);

                        mSecondButton.setTextColor(ContextCompat.getColorStateList(context, HiosColorRes.os_button_on_color_outline_selector));
                        mSecondButton.setBackgroundResource(DrawableRes.os_btn_big_outline_white);
                        break;
                }
            } else if (index == StyleableRes.MediumButton_first_enable) {
                mFirstButton.setEnabled(t.getBoolean(index, true));
            } else if (index == StyleableRes.MediumButton_second_enable) {
                mSecondButton.setEnabled(t.getBoolean(index, true));
            }
        }
        // Returns the TypedArray to the framework; it must not be read after this.
        t.recycle();
    }

    private void init() {
        // Inflates with this view as the parent, so the layout's views become children of this
        // LinearLayout.
        inflate(getContext(), LayoutRes.os_view_auto_adjust_double_botton_layout_base, this);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        mFirstButton = findViewById(IdRes.os_auto_aj_left_btn);
        mSecondButton = findViewById(IdRes.os_auto_aj_right_btn);

        mRootLayout = findViewById(IdRes.os_auto_aj_linear_layout);
        mOccupyingSpace = findViewById(IdRes.os_auto_aj_occupation);

        // Posted, so the initial horizontal orientation is applied after construction has
        // finished.
        post(() -> updateLayoutToHorizontal());

        mFirstButton.setMaxTextLine(1);
        mSecondButton.setMaxTextLine(1);

        // Sets the maximum height equal to the minimum, and on the next lines the minimum text
        // size equal to the maximum, so neither value has a range left to vary over.
        mFirstButton.setMaxButtonHeightDp(mFirstButton.getMinButtonHeightDp());
        mSecondButton.setMaxButtonHeightDp(mSecondButton.getMinButtonHeightDp());

        mFirstButton.setMinTextSizeSp(mFirstButton.getMaxTextSizeSp());
        mSecondButton.setMinTextSizeSp(mSecondButton.getMaxTextSizeSp());

        OSMediumButton button = this;
        // Each callback refreshes only its own button's overflow flag, tested at maximum text
        // size, minimum letter spacing and one line, and then re-evaluates the layout from both
        // flags.
        mFirstButton.registerOnMeasureListener((width, height) -> {
            mIsLeftButtonOverLimit = !mFirstButton.isTextFullyVisibleInButton(mFirstButton.getText(),
                    mFirstButton.getMaxTextSizeSp(),
                    mFirstButton.getMinLetterSpacing(), 1);
            button.judgeButtonLayout();
        });

        mSecondButton.registerOnMeasureListener((width, height) -> {
            mIsRightButtonOverLimit = !mSecondButton.isTextFullyVisibleInButton(mSecondButton.getText(),
                    mSecondButton.getMaxTextSizeSp(),
                    mSecondButton.getMinLetterSpacing(), 1);
            button.judgeButtonLayout();
        });
    }

    public OSBigButton getFirstButton() {
        return mFirstButton;
    }

    public OSBigButton getSecondButton() {
        return mSecondButton;
    }

    /**
     * One overflowing button is enough to go vertical, while going back to horizontal needs both
     * texts to fit; an overflow while already vertical changes nothing and leaves the flags set.
     */
    public void judgeButtonLayout() {
        if (mIsLeftButtonOverLimit || mIsRightButtonOverLimit) {
            if (!mIsVertical) {
                // Posted, so the orientation change and the relayout it causes run after the
                // current measure pass rather than inside it.
                post(() -> updateLayoutToVertical());
                mIsLeftButtonOverLimit = false;
                mIsRightButtonOverLimit = false;
            }
        } else {
            if (mIsVertical) {
                // Example: a first button 300 px wide with 20 px padding on each side and a 10 px
                // spacer gives useSpace 50 and maxVisibleRectWidth 300 - 50 - 10 = 240, so each
                // text is tested against 120 px.
                int useSpace = mFirstButton.getPaddingLeft() +
                        mFirstButton.getPaddingRight() +
                        mOccupyingSpace.getWidth();
                int maxVisibleRectWidth = mFirstButton.getWidth() -
                        useSpace - mOccupyingSpace.getWidth();
                boolean isTextNotChange = mFirstButton.isTextFullyVisibleInButton
                        (mFirstButton.getText(), mFirstButton.getMaxTextSizeSp(),
                                mFirstButton.getMinLetterSpacing(), 1, maxVisibleRectWidth / 2)
                        && mSecondButton.isTextFullyVisibleInButton
                        (mSecondButton.getText(), mSecondButton.getMaxTextSizeSp(),
                                mSecondButton.getMinLetterSpacing(), 1, maxVisibleRectWidth / 2);
                if (isTextNotChange) {
                    //It can be changed to horizontal layout, with only one line and the font size remains unchanged as the maximum.
                    post(() -> updateLayoutToHorizontal());
                }
            }
        }
    }

    public void updateLayoutToHorizontal() {
        // The flag is updated together with the orientation, because judgeButtonLayout reads it to
        // decide which switch to post.
        mIsVertical = false;
        mRootLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void updateLayoutToVertical() {
        mIsVertical = true;
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
    }
}
