/*
 * Builds a bottom bar of tappable items in a horizontal container, filled either from a menu
 * resource or from parallel icon and title arrays, and fades the whole bar in and out by animating
 * its alpha. The constructor reads styled attributes for colors, item limits and orientation, and
 * may inflate a menu. setMenu or changeItems then clears the container, sets side padding from the
 * item count and adds one inflated view per item. In action-bar mode, items past the visible limit
 * go into a list popup opened by a trailing more item, and the enable flags for those rows live in
 * mMenuEnables. The shared fields mFootItemViews, mSelectedIndex, mShow and mAnim tie together
 * selection, badges, enable state and showing or hiding.
 */
package com.transsion.widgetslib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.view.menu.MenuBuilder;

import com.transsion.widgetslib.blur.DynamicBlur;
import com.transsion.widgetslib.util.Utils;
import com.transsion.widgetslib.view.BadgeView;
import com.transsion.widgetscore.utils.EaseCubicInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.lormetia.translatf.R;
import androidx.core.content.ContextCompat;
import unnamed.HiosColorRes;
import unnamed.StyleableRes;
import unnamed.Logger2;
import unnamed.StringResourceIds;
import unnamed.AttrRes;
import unnamed.DrawableIds;
import unnamed.DimenRes;
import unnamed.TextFitUtils;
import unnamed.FootItemUtils;
import unnamed.StyleIds;
import unnamed.ViewIds;

public class FootOperationBar extends RelativeLayout {
    private static final String TAG = "FootOperationBar";

    /**
     * Duration in milliseconds of the whole-bar alpha fade used by openAnimator and closeAnimator.
     */
    private static final int ANIM_TIME = 150;
    /**
     * Default upper limit on action-bar tabs before the overflow goes to the popup. The
     * constructor raises any styled value below DEFAULT_MIN_VISIBLE_TAB_COUNT to that minimum.
     */
    private static final int DEFAULT_MAX_VISIBLE_TAB_COUNT = 5;
    private static final int DEFAULT_MIN_VISIBLE_TAB_COUNT = 3;
    /**
     * Letter-spacing values in ems that adjustTextItem tries: 0 first, then the tighter -0.05 only
     * if the title does not fit at 0.
     */
    private static final float MIN_LETTER_SPACING = -0.05f;
    private static final float MAX_LETTER_SPACING = 0f;
    private Context mContext;
    private MenuBuilder mMenuBuilder;
    private LinearLayout mContainer;
    private ListPopupWindow mPopup;
    private FootPopupAdapter mPopAdapter;
    /**
     * Time of the last tap recorded by isFastClick. Set mClickInterval to 0 to turn the filter off
     * completely.
     */
    private long mLastClickTime = 0;
    private long mClickInterval = 0; //吧快速点击的间隔
    /**
     * mShow is the target state and is set before the fade starts. mAnim blocks further open and
     * close calls until the running fade clears it.
     */
    private boolean mShow = false;//菜单栏是否展示
    private boolean mAnim = false;//菜单栏动画是否执行
    /**
     * Read only by MyOnPreDrawListener, so it matters at the first draw or when that listener is
     * registered again.
     */
    private boolean mInitShow = false; //是否初始化展示  默认 false
    /**
     * When false, no tint lists are applied to icons or titles and the selection animations are
     * skipped, so items keep the colors from their layout.
     */
    private boolean needChangeImgColor = true; // needChangeImgColor default value equals true
    /**
     * Root views of the real items in container order. The more item is not in this list, so
     * selection, badges and letter spacing never touch it.
     */
    private List<View> mFootItemViews = new ArrayList<>();
    /**
     * One enable flag per popup row, with index 0 at the first overflowed item. It stays null
     * until a popup has been built.
     */
    private boolean[] mMenuEnables;
    /**
     * Popup row titles. The list is non-empty only while overflow exists, and getItemCount relies
     * on that to stop counting the more item as a real item.
     */
    private List<String> mPopupItems;
    private int mTintColor = Color.WHITE; // 控件Icon着色颜色
    /**
     * Bar background color, set by initDefaultParameter or setContainerBackgroundColor.
     * setContainerBgColor also takes the translucent blur color from it.
     */
    private int mBgColor;
    private DynamicBlur mDynamicBlur;
    /**
     * Fraction from 0 to 1 that scales mBgColor's alpha for the blur background. setBlurAlp maps 0
     * to 255 into this range.
     */
    private float mBlurAlp = 0.8f;
    private int mMoreIconRes;
    @DrawableRes
    private int mItemBackgroundRes;
    /**
     * Tap target of the trailing more item in action-bar mode. It is disabled while the bar fades
     * out and enabled again when the fade ends.
     */
    private View mMoreView;
    /**
     * Number of direct tabs while overflow exists. Indexes below it are container tabs; higher
     * indexes map to popup rows at index minus this value.
     */
    private int mVisibleTabCount;
    private OnFootOptBarClickListener mItemClickListener;
    /**
     * Index into mFootItemViews of the selected tab, or -1 when no tab is selected.
     */
    private int mSelectedIndex = -1;
    /**
     * These three flags record whether the layout set the matching color explicitly rather than
     * taking the theme default.
     */
    private boolean mHaveTextColor;
    private boolean mHaveClickImageTintColor;
    private boolean mHaveNormalImageTintColor;
    private int mTextColor;
    private int mClickTextColor;
    private int mMaxVisibleTabCount;
    /**
     * Height cap in pixels for the popup; 0 means no cap.
     */
    private int mPopupMaxHeight;
    private int mNormalImageTintColor;
    private int mClickImageTintColor;
    private boolean mIsLandscape;
    /**
     * Item count last passed to setContainerWidth. adaptSafeInsets doubles the side margin when it
     * is 2.
     */
    private int mCurrentItemCount;
    private final MyOnPreDrawListener mMyOnPreDrawListener;
    /**
     * Touch-area sizes in pixels: a 12dp inset from the item edges when the delegate spans the
     * item, and 6dp of growth on each side when it widens the tab's own bounds.
     */
    private final int mTabParentHitDelegateInsert, mTabHitDelegateExpend;
    /**
     * Orientation last seen while the bar was shown, so a rotation can register the pre-draw
     * listener again.
     */
    private int mOrientation;
    private boolean isFootActionBar = false;// 当前导航折叠栏是作为Actionbar使用（没有点击动画和点击之后的选中状态）

    public FootOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates the root layout into this view, which must happen before the container lookup
        // on the next line.
        LayoutInflater.from(context).inflate(R.layout.os_foot_opt_bar_root, this);
        mContainer = findViewById(ViewIds.os_foot_opt_bar_container);
        mPopupItems = new ArrayList<>();
        // ta stays open until the end of the constructor because the menu and init-show attributes
        // are read after the defaults are computed.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.FootOperationBar);
        isFootActionBar = ta.getBoolean(StyleableRes.FootOperationBar_isFootActionBar, false);
        needChangeImgColor = ta.getBoolean(StyleableRes.FootOperationBar_foot_need_change_img_color, true);
        mItemBackgroundRes = ta.getResourceId(StyleableRes.FootOperationBar_foot_item_background,
                DrawableIds.os_foot_option_bar_item_bg);
        mTintColor = ta.getColor(StyleableRes.FootOperationBar_foot_item_icon_tint,
                Utils.getAttrColor(mContext, AttrRes.os_icon_secondary, HiosColorRes.os_icon_secondary_hios));
        // A second lookup against the theme supplies the fallback click-text color and the more
        // icon. Indexes 0 and 1 follow the order of the attribute array.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{AttrRes.os_platform_basic_color, AttrRes.os_foot_more});
        int basicColor = typedArray.getColor(0, getResources().getColor(HiosColorRes.os_platform_basic_color_hios));
        mMoreIconRes = typedArray.getResourceId(1, DrawableIds.os_ic_foot_more_hios);
        typedArray.recycle();
        // Action bars take their pressed colors from the normal text and icon colors at 20% alpha.
        // (int)(0.2 * 255) is 51, so white text becomes argb(51, 255, 255, 255).
        if (isFootActionBar) {// Actionbar
            mTextColor = Utils.getAttrColor(mContext, AttrRes.os_text_primary, HiosColorRes.os_text_primary_hios);
            mNormalImageTintColor = Utils.getAttrColor(mContext, AttrRes.os_icon_secondary, HiosColorRes.os_icon_secondary_hios);
            mClickTextColor = Color.argb((int) (0.2f * 255.0f), Color.red(mTextColor), Color.green(mTextColor), Color.blue(mTextColor));
            mClickImageTintColor = Color.argb((int) (0.2f * 255.0f), Color.red(mNormalImageTintColor), Color.green(mNormalImageTintColor), Color.blue(mNormalImageTintColor));
        } else {// 普通fob
            // Plain tab bars use the accent color for both the selected icon and the selected
            // text.
            mNormalImageTintColor = Utils.getAttrColor(mContext, AttrRes.os_comp_color_tab_icon, HiosColorRes.os_comp_color_tab_icon_hios);
            mClickImageTintColor = Utils.getAccentColor(mContext);
            mTextColor = Utils.getAttrColor(mContext, AttrRes.os_text_info, HiosColorRes.os_text_info_hios);
            mClickTextColor = mClickImageTintColor;
        }

        // Each condition stores whether the attribute is present in its mHave flag, then lets the
        // explicit value replace the theme default chosen above.
        if (mHaveClickImageTintColor = ta.hasValue(StyleableRes.FootOperationBar_foot_click_image_color)) {// 单击效果图片色值
            mClickImageTintColor = ta.getColor(StyleableRes.FootOperationBar_foot_click_image_color, Color.WHITE);
        }
        if (mHaveNormalImageTintColor = ta.hasValue(StyleableRes.FootOperationBar_foot_normal_image_color)) {// 默认图片色值
            mNormalImageTintColor = ta.getColor(StyleableRes.FootOperationBar_foot_normal_image_color, Color.RED);
        }
        if (mHaveTextColor = ta.hasValue(StyleableRes.FootOperationBar_foot_text_color)) {//文本默认色值
            mTextColor = ta.getColor(StyleableRes.FootOperationBar_foot_text_color, mTextColor);
        }
        if (ta.hasValue(StyleableRes.FootOperationBar_foot_click_text_color)) {//文本单击色值
            mClickTextColor = ta.getColor(StyleableRes.FootOperationBar_foot_click_text_color, basicColor);
        }
        // A styled maximum below 3 is raised to 3. Values above 5 are kept here and capped to 4
        // visible tabs plus the more item in setMenu.
        mMaxVisibleTabCount = ta.getInt(StyleableRes.FootOperationBar_foot_max_visible_tab_count,
                DEFAULT_MAX_VISIBLE_TAB_COUNT);//菜单栏最多展示几个item
        if (mMaxVisibleTabCount < DEFAULT_MIN_VISIBLE_TAB_COUNT) {//菜单栏最多展示几个item（最小值）
            mMaxVisibleTabCount = DEFAULT_MIN_VISIBLE_TAB_COUNT;
        }
        mIsLandscape = ta.getBoolean(StyleableRes.FootOperationBar_foot_landscape, false);//是否以横向布局的方式展示
        // Sets the background and curved-screen padding before any items exist. onMeasure calls
        // this again on every measure pass.
        initDefaultParameter(context);
        if (ta.hasValue(StyleableRes.FootOperationBar_foot_opt_menu)) {//如果初始化有菜单，则自动填充菜单
            inflateMenu(ta.getResourceId(StyleableRes.FootOperationBar_foot_opt_menu, 0));
        }
        // Read after the menu is inflated. It only matters when the pre-draw listener runs.
        mInitShow = ta.getBoolean(StyleableRes.FootOperationBar_foot_init_show, false);//菜单栏初始化默认的展现/缩放模式
        ta.recycle();
        // 绘制前先隐藏，按需再展示
        mMyOnPreDrawListener = new MyOnPreDrawListener(this);
        getViewTreeObserver().addOnPreDrawListener(mMyOnPreDrawListener);
        setClickable(true);//不然快速点击穿透到下层
        // 12dp and 6dp converted to pixels at the current density and truncated. At density 2.75,
        // 6dp gives 16.5, which becomes 16.
        mTabParentHitDelegateInsert = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mTabHitDelegateExpend = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        mOrientation = getResources().getConfiguration().orientation;
        // Field initializers written below the constructor still run before this body, so
        // PRESS_ANIMATION_DURATION is already 100 here. The animator drives one PRESS_TIME value
        // from 0 to 1.
        mPressAnimator = ValueAnimator.ofFloat();
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(
                PRESS_TIME,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(1, 1.0f));
        mPressAnimator.setValues(holder);
        mPressAnimator.setDuration(PRESS_ANIMATION_DURATION);
    }

    ValueAnimator mPressAnimator;
    private static final String PRESS_TIME = "PRESS_TIME";
    /**
     * Delay in milliseconds before the press highlight fades in. A tap released sooner cancels the
     * fade-in, so no highlight appears.
     */
    private final int PRESS_RESPONSE_TIME = 100;
    private final int PRESS_ANIMATION_DURATION = 100;

    /**
     * When the safe-inset setting is on, gives the view equal start and end margins, doubled when
     * there are exactly two items. mCurrentItemCount is current here because setContainerWidth
     * runs before items are inflated. Views without margin layout params are left unchanged.
     */
    private void adaptSafeInsets(View view) {
        if (!Utils.isSafeInsetEnabled(getContext()) || view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            int marginValue = mContext.getResources().getDimensionPixelOffset(DimenRes.os_foot_bar_item_safe_inset);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            marginLayoutParams.setMarginStart(mCurrentItemCount == 2 ? marginValue * 2 : marginValue);
            // The end margin copies the start margin so the item stays centered.
            marginLayoutParams.setMarginEnd(marginLayoutParams.getMarginStart());
        }
    }

    /**
     * 为item添加点击事件、展示效果等
     *
     * @param v     item view
     * @param index item index
     */
    private void addItemView(View v, int index) {
        // Records the item in mFootItemViews, widens its touch area, wires the delayed press
        // highlight for tab bars, then appends the item to the container.
        mFootItemViews.add(v);
        View layoutView = v.findViewById(ViewIds.os_fob_layout);
        // The delegate is posted, so its bounds come from the item's first layout.
        expendTabTouchDelegate(layoutView, v, false);
        layoutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // no click listener is kept, so the tap is only consumed
            }
        });

        if (!isFootActionBar) {
            // 延时触发按压动画
            View press = v.findViewById(ViewIds.os_foot_opt_press);
            final Runnable longPressRunnable = () -> startAlphaAnimation(press, 1.0f);
            layoutView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The highlight fades in only if the finger stays down for
                            // PRESS_RESPONSE_TIME milliseconds.
                            postDelayed(longPressRunnable, PRESS_RESPONSE_TIME);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Removing the pending runnable before fading out stops a late fade-in
                            // from overriding the fade-out.
                            removeCallbacks(longPressRunnable);
                            startAlphaAnimation(press, 0.0f);
                            break;
                    }
                    // Returning false lets the click listener still receive the gesture.
                    return false;
                }
            });
        }
        mContainer.addView(v);
    }

    private void addItemView(MenuBuilder menu, int itemCount) {
        // Does not clear the container; callers remove the old children first. Callers pass either
        // the full menu size or mVisibleTabCount.
        mFootItemViews.clear();
        for (int i = 0; i < itemCount; i++) {
            MenuItem item = menu.getItem(i);
            // Every menu item added here must have a title, because getTitle().toString() is
            // called on it.
            View v = getMenuItem(item.getIcon(), item.getTitle().toString());
            addItemView(v, i);
        }
    }

    private void addItemView(@NonNull int[] menuImgIds, @NonNull String[] menuTitles, int itemCount) {
        // Both arrays are read by the same index and must hold at least itemCount entries.
        mFootItemViews.clear();
        for (int i = 0; i < itemCount; i++) {
            addItemView(getMenuItem(menuImgIds[i], menuTitles[i]), i);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies padding for the new configuration and closes any open popup.
        updateFootBarView();

        // If the orientation changed while the bar is shown, the listener hides the bar and shows
        // it again at the next frame. openFootOperationBar then returns at once because mShow is
        // already true, so the bar becomes visible with no fade.
        if (mShow) {
            int newOrientation = getResources().getConfiguration().orientation;
            if (mOrientation != newOrientation) {
                getViewTreeObserver().addOnPreDrawListener(mMyOnPreDrawListener);
            }
            mOrientation = newOrientation;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the normal measure, sets the background and curved padding again, then retunes the
        // letter spacing of each title.
        initDefaultParameter(getContext());

        adjustTextLayout();
    }

    /**
     * adjustTextItem reads the item root's width from the last layout. It is 0 before the first
     * layout, and a new width only affects spacing on the next measure pass.
     */
    private void adjustTextItem(TextView textView, RelativeLayout rootLayout) {
        if (textView == null || rootLayout == null) {
            return;
        }
        int containerWidth = rootLayout.getWidth();
        // 字体大小不变
        if (TextFitUtils.canFit(getContext(), textView.getText(), 2,
                textView.getTextSize(), MAX_LETTER_SPACING, 1, containerWidth)) {

            textView.setLetterSpacing(MAX_LETTER_SPACING);
            return;
        }
        // 字体间距调整
        if (TextFitUtils.canFit(getContext(), textView.getText(), 2,
                textView.getTextSize(), MIN_LETTER_SPACING, 1, containerWidth)) {
            textView.setLetterSpacing(MIN_LETTER_SPACING);
            return;
        }
        // 都不满足，字体间距不调整
        textView.setLetterSpacing(MAX_LETTER_SPACING);
    }

    private void adjustTextLayout() {
        // Loops over mFootItemViews, so the more item keeps its default spacing.
        for (int i = 0; i < mFootItemViews.size(); i++) {
            adjustTextItem((TextView) mFootItemViews.get(i).findViewById(ViewIds.os_foot_opt_bar_item_text),
                    (RelativeLayout) mFootItemViews.get(i).findViewById(ViewIds.os_foot_opt_bar_item_root_layout));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases any blur when the view leaves the window. getDynamicBlur creates a new one on
        // the next use.
        closeDynamicBlur();
    }

    private void closeAnimator() {
        // Fades alpha from 1 to 0 over ANIM_TIME. The bar is set GONE only at the end, so it stays
        // visible and takes touches while fading.
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        oa.setInterpolator(new EaseCubicInterpolator(0.33F, 0.0F, 0.66F, 1.0F));
        oa.setDuration(ANIM_TIME);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing mAnim here lets open and close calls work again. Removing the pre-draw
                // listener drops one that a rotation registered while the bar was shown.
                setVisibility(GONE);
                mAnim = false;
                if (mMoreView != null) {
                    mMoreView.setEnabled(true);
                }
                getViewTreeObserver().removeOnPreDrawListener(mMyOnPreDrawListener);
            }
        });
        oa.start();
    }

    /**
     * 扩大item的点击范围至父容器
     *
     * @param target view
     * @param parent parent
     */
    private void expendTabTouchDelegate(View target, View parent, boolean installBykey) {
        // Posted so the hit rects are read after layout. Each call replaces the parent's single
        // TouchDelegate.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                target.getHitRect(bounds);

                Rect rect = new Rect();
                parent.getHitRect(rect);

                // The delegate area covers the parent's full height. Its width is either the
                // parent inset by 12dp on each side, or the target widened by 6dp on each side.
                bounds.top = 0;
                bounds.bottom = rect.height();
                if (installBykey) {
                    bounds.left = mTabParentHitDelegateInsert;
                    bounds.right = rect.width() - mTabParentHitDelegateInsert;
                } else {
                    bounds.left -= mTabHitDelegateExpend;
                    bounds.right += mTabHitDelegateExpend;
                    // Only the widened rect is saved in the target's tag. Example at density 1: a
                    // hit rect from 40 to 140 becomes 34 to 146.
                    target.setTag(bounds);
                }
                parent.setTouchDelegate(new TouchDelegate(bounds, target));
            }
        });
    }

    /**
     * 获取填充好data和layout的view
     *
     * @param imgId icon
     * @param title title
     * @return view
     */
    private View getMenuItem(@DrawableRes int imgId, String title) {
        // Loads the drawable from the resource ID, then builds the item through the drawable
        // overload.
        return getMenuItem(mContext.getDrawable(imgId), title);
    }

    /**
     * 获取填充好data和layout的view
     *
     * @param drawable drawable
     * @param title    title
     * @return view
     */
    private View getMenuItem(Drawable drawable, String title) {
        // Inflates one item for the current mode and sets its direction, text size, tint, title
        // and padding. The caller decides where the item goes.
        View vg = null;
        if (isFootActionBar) {
            vg = FootItemUtils.inflateActionBarItem(getContext());
            // Action bars put the safe-inset margins on the item root. Tab bars put them on the
            // press highlight view.
            adaptSafeInsets(vg);
        } else {
            vg = FootItemUtils.inflateTabItem(getContext());
            adaptSafeInsets(vg.findViewById(ViewIds.os_foot_opt_press));
            // The press highlight gets a gray rectangle with 8dp corner radius. Its alpha is
            // animated by the touch listener.
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(ContextCompat.getColor(getContext(), HiosColorRes.os_gray_fifth_color));
            bgDrawable.setCornerRadius(Utils.dp2px(getContext(), 8));
            vg.findViewById(ViewIds.os_foot_opt_press).setBackground(bgDrawable);
        }
        final LinearLayout layout = vg.findViewById(ViewIds.os_fob_layout);
        // Landscape places the icon and title side by side; portrait stacks them.
        layout.setOrientation(mIsLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        final ImageView icon = vg.findViewById(ViewIds.os_foot_opt_bar_item_icon);
        TextView text = vg.findViewById(ViewIds.os_foot_opt_bar_item_text);
        if (!mIsLandscape) {
            // Reads the portrait text size in pixels and applies it as pixels, so the dimension is
            // not scaled a second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(DimenRes.os_foot_bar_item_text_size_portrait));
        }
        if (drawable != null) {
            // mutate gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            drawable.mutate();
            icon.setImageDrawable(drawable);
            setImageColorStateList(icon);
        }
        // An empty title leaves the layout's own text and color untouched.
        if (!TextUtils.isEmpty(title)) {
            text.setText(title);
            setTextColorStateList(text);
        }
        if (!isFootActionBar) {
            final View itemRoot = vg;
            // After layout, sets the spacer to the icon's measured width in portrait, or the whole
            // row's width in landscape, and to the row's height. A size of zero keeps the spacer's
            // layout value.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    Space space = itemRoot.findViewById(ViewIds.os_foot_opt_space);
                    if (space == null) {
                        return;
                    }

                    ViewGroup.LayoutParams lp = space.getLayoutParams();
                    int width = mIsLandscape ? layout.getMeasuredWidth() : icon.getMeasuredWidth();
                    if (width > 0) {
                        lp.width = width;
                    }

                    int height = layout.getMeasuredHeight();
                    if (height > 0) {
                        lp.height = height;
                    }
                    space.setLayoutParams(lp);
                }
            });
        }

        if (mIsLandscape) {
            // In landscape the title gets a 4dp start gap from the icon. In portrait it gets top
            // padding from a dimension.
            text.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())
                    , 0, 0, 0);
        } else {
            int padding = getResources().getDimensionPixelOffset(DimenRes.os_foot_bar_item_text_paddingTop);
            text.setPadding(0, padding, 0, 0);
        }

        return vg;
    }

    /**
     * Adds the background margin at top and bottom to one row height per popup entry. Example:
     * margins of 8px and 5 rows of 48px give 2*8 + 5*48 = 256px.
     */
    private int getPopupHeight() {
        int popupBgMargin = getResources().getDimensionPixelOffset(DimenRes.os_popup_menu_bg_margin);
        int itemHeight = getResources().getDimensionPixelOffset(DimenRes.os_foot_bar_popup_item_height);

        int height = 2 * popupBgMargin;
        if (mMenuEnables != null) {
            height += mMenuEnables.length * itemHeight;
        }
        return height;
    }

    /**
     * Runs from the constructor and from every onMeasure. It returns early only for a null
     * context.
     */
    private void initDefaultParameter(Context context) {
        if (context == null) {
            return;
        }

        // setBackgroundColor at the end makes getBackground non-null, so this block runs once
        // unless the background is cleared later. The divider stub is gone from the tree after it
        // is inflated.
        if (getBackground() == null) {
            if (Utils.OS_TYPES[0].equalsIgnoreCase(Utils.getOsType())) {
                mBgColor = Utils.getAttrColor(mContext, AttrRes.os_comp_color_tab_bg, HiosColorRes.os_comp_color_tab_bg_hios);
                if (!isFootActionBar) {
                    ViewStub stubView = findViewById(ViewIds.os_fob_top_line_stub);
                    if (stubView != null) {
                        stubView.inflate();
                    }
                }
            } else {
                mBgColor = Utils.getAttrColor(mContext, AttrRes.os_comp_color_tab_bg, HiosColorRes.os_comp_color_tab_bg_hios);
            }

            setBackgroundColor(mBgColor);
        }

        // On curved screens with API 30 or later, container padding follows rotation. At 90 and
        // 270 degrees only the curved side gets the offset and a minimum height is set. At 0 and
        // 180 degrees both sides get the curve offset plus the bar padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Utils.isCurvedScreen(mContext)) {
            int curseOffset;
            int minHeight;
            int rotation = mContext.getDisplay().getRotation();
            int leftPadding = mContainer.getPaddingLeft();
            int topPadding = mContainer.getPaddingTop();
            int rightPadding = mContainer.getPaddingRight();
            int bottomPadding = mContainer.getPaddingBottom();
            switch (rotation) {
                case Surface.ROTATION_90:
                    curseOffset = mContext.getResources().getDimensionPixelSize(DimenRes.os_curve_land);
                    minHeight = getResources().getDimensionPixelSize(DimenRes.os_foot_bar_min_height_curve_land);
                    setMinimumHeight(minHeight);
                    mContainer.setPadding(curseOffset, topPadding, 0, bottomPadding);
                    break;
                case Surface.ROTATION_270:
                    curseOffset = mContext.getResources().getDimensionPixelSize(DimenRes.os_curve_land);
                    minHeight = getResources().getDimensionPixelSize(DimenRes.os_foot_bar_min_height_curve_land);
                    setMinimumHeight(minHeight);
                    mContainer.setPadding(0, topPadding, curseOffset, bottomPadding);
                    break;
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    curseOffset = getResources().getDimensionPixelSize(DimenRes.os_foot_bar_padding);
                    leftPadding = mContext.getResources().getDimensionPixelSize(DimenRes.os_curve_land) + curseOffset;
                    rightPadding = leftPadding;
                    mContainer.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                    break;
                default:
                    mContainer.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                    break;
            }
        }
        // The container copies the bar's minimum height, including any curved-landscape value set
        // above.
        mContainer.setMinimumHeight(getMinimumHeight());
    }

    /**
     * 快速点击过滤
     *
     * @param currentClickIndex currentClickIndex
     * @return boolean
     */
    private boolean isFastClick(int currentClickIndex) {
        // Returns true only for a repeat tap on the selected index within mClickInterval
        // milliseconds. Example: interval 500, taps at 1000 and 1300 give 300 < 500, so the second
        // is filtered and mLastClickTime stays 1000.
        if (mClickInterval == 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeSpaceQuickClick;
        if (mSelectedIndex == currentClickIndex) {
            timeSpaceQuickClick = Math.abs(currentTime - mLastClickTime);
            if (timeSpaceQuickClick < mClickInterval) {
                return true;
            }
        }
        mLastClickTime = currentTime;
        return false;
    }

    private void openAnimator() {
        // Fades alpha from 0 to 1 over ANIM_TIME. Visibility is set when the animation starts, so
        // the bar appears at alpha 0 rather than flashing at full alpha.
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        oa.setInterpolator(new EaseCubicInterpolator(0.33F, 0.0F, 0.66F, 1.0F));
        oa.setDuration(ANIM_TIME);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnim = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(VISIBLE);
            }
        });
        oa.start();
    }

    private void popupAdjustMaxHeight() {
        int popupHeight = getPopupHeight();
        // Applies the cap only when a cap is set and the estimate from getPopupHeight is larger.
        // Otherwise the popup keeps its own height.
        if (mPopupMaxHeight > 0 && popupHeight > mPopupMaxHeight) {
            if (mPopup != null) {
                mPopup.setHeight(mPopupMaxHeight);
            }
        }
    }

    /**
     * 红点item消失动画
     *
     * @param redPoint redpoint
     */
    private void redPointHideAnim(View redPoint) {
        // Does nothing for a badge that is not visible. Otherwise it fades the badge to 0 and
        // shrinks it to half size over 150 milliseconds.
        if (redPoint.getVisibility() != VISIBLE) {
            return;
        }
        redPoint.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f)
                .setInterpolator(new EaseCubicInterpolator(0.4f, 0.0f, 1.0f, 1.0f))
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // After hiding, scale and alpha go back to 1, so the next time the badge
                        // shows it appears at normal size.
                        redPoint.setVisibility(GONE);
                        redPoint.setScaleX(1f);
                        redPoint.setScaleY(1f);
                        redPoint.setAlpha(1f);
                    }
                })
                .start();
    }

    private void resetSelectedIndex() {
        // Finds the selection again from the icons' selected state after an insert or removal
        // shifted positions. The result is -1 when no icon is selected.
        mSelectedIndex = -1;
        for (View view : mFootItemViews) {
            if (view.findViewById(ViewIds.os_foot_opt_bar_item_icon).isSelected()) {
                mSelectedIndex = mFootItemViews.indexOf(view);
                break;
            }
        }
    }

    /**
     * 使用背景模糊时，需要重新对container设置背景色
     * 区分手势或三键
     */
    private void setContainerBgColor() {
        // Scales mBgColor's alpha by mBlurAlp. Alpha 255 at 0.8 gives (int)204.0, which is 204.
        int startBgColor = (int) (Color.alpha(mBgColor) * mBlurAlp);
        final int gradientStartColor = Color.argb(startBgColor, Color.red(mBgColor), Color.green(mBgColor), Color.blue(mBgColor));
        // With gesture navigation the container gets that flat translucent color. Otherwise it
        // gets a vertical gradient from the translucent color at the top to full mBgColor at the
        // bottom.
        if (Utils.isGestureNavigation(mContext)) {
            mContainer.setBackgroundColor(gradientStartColor);
        } else {
            ShapeDrawable shape = new ShapeDrawable();
            Paint paint = shape.getPaint();
            // Posted so getMeasuredHeight returns the laid-out height that the gradient ends at.
            post(new Runnable() {
                @Override
                public void run() {
                    final int viewHeight = getMeasuredHeight();
                    Logger2.log(TAG, "setContainerBgColor, gesture navigation off, fob height: " + viewHeight);
                    LinearGradient linearGradient = new LinearGradient(0, 0, 0,
                            viewHeight,
                            gradientStartColor, mBgColor,
                            Shader.TileMode.CLAMP);
                    paint.setShader(linearGradient);
                    mContainer.setBackground(shape);
                }
            });
        }
    }

    /**
     * 根据菜单栏的item的数量设置不同的container布局
     *
     * @param itemCount itemCount
     */
    private void setContainerWidth(int itemCount) {
        // Picks equal left and right container padding from the item count and the orientation,
        // and keeps the top and bottom padding. Counts of 0 or above 5 use the default case.
        mCurrentItemCount = itemCount;
        int padding = 0;
        DisplayMetrics display = getResources().getDisplayMetrics();
        switch (itemCount) {
            case 5:
                // Each dp value is scaled by density and truncated. For example, 4 items at
                // density 2.0 give 14dp, which is 28px on each side.
                padding = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIsLandscape ? 17f : 10f, display);
                break;
            case 4:
                padding = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, display);
                break;
            case 3:
                if (!mIsLandscape) {
                    padding = mContext.getResources().getDimensionPixelSize(DimenRes.os_foot_bar_padding_3);
                } else {
                    padding = (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, display);
                }
                break;
            case 2:
                if (!mIsLandscape) {
                    padding = mContext.getResources().getDimensionPixelSize(DimenRes.os_foot_bar_padding_2);
                } else {
                    padding = (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, display);
                }
                break;
            case 1:
                padding = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIsLandscape ? 210f : 99f, display);
                break;
            default:
                padding = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIsLandscape ? 17f : 10f, display);
                // Only the default case adds the curved-edge offset to the padding.
                if (Utils.isCurvedScreen(mContext)) {
                    padding = padding + mContext.getResources().getDimensionPixelSize(DimenRes.os_curve_land);
                }
                break;
        }

        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        // Forces full width on every call, so the padding alone sets the horizontal room left for
        // items.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mContainer.setLayoutParams(lp);
        mContainer.setPadding(padding, mContainer.getPaddingTop(), padding, mContainer.getPaddingBottom());
    }

    private void setFootPopupWindow() {
        // Builds a new modal ListPopupWindow over mPopupItems, anchored to the end of the
        // container. Each call replaces the previous popup and adapter.
        mPopAdapter = new FootPopupAdapter();
        mPopup = new ListPopupWindow(getContext(), null, 0,
                StyleIds.OsFootOptPopupEdgeStyle);
        mPopup.setAdapter(mPopAdapter);
        // The content width is the widest row. The curved-screen branch below adds its offset on
        // top of this width.
        int width = Utils.measureContentWidth(mContext, mPopAdapter);
        mPopup.setContentWidth(width);
        mPopup.setModal(true);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the more item's selected state; setMenu or changeItems sets mMoreView
                // before the popup can show.
                mMoreView.setSelected(false);
            }
        });
        mPopup.setAnchorView(mContainer);
        mPopup.setDropDownGravity(Gravity.END);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Posted because getDisplay returns null until the view is attached. The popup is
                // then shifted left by the cutout's right safe inset.
                post(new Runnable() {
                    @Override
                    public void run() {
                        Display display = getDisplay();
                        if (display == null) {
                            return;
                        }
                        DisplayCutout displayCutout = display.getCutout();
                        if (displayCutout == null) {
                            return;
                        }
                        if (mPopup != null) {
                            mPopup.setHorizontalOffset(-displayCutout.getSafeInsetRight());
                        }
                    }
                });
            }
        }

        // On curved screens the content width grows by an offset that depends on rotation, and the
        // background is swapped to match that rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Utils.isCurvedScreen(mContext)) {
            int rotation = mContext.getDisplay().getRotation();
            Drawable drawable;
            int curseOffset;
            switch (rotation) {
                case Surface.ROTATION_90:
                    drawable = ContextCompat.getDrawable(mContext, DrawableIds.os_foot_opt_popup_background_curse_90);
                    curseOffset = mContext.getResources().getDimensionPixelSize(DimenRes.os_curse_offset_land);
                    width = width + curseOffset;
                    break;
                case Surface.ROTATION_270:
                    drawable = ContextCompat.getDrawable(mContext, DrawableIds.os_foot_opt_popup_background_curse_270);
                    curseOffset = mContext.getResources().getDimensionPixelSize(DimenRes.os_curse_offset_land);
                    width = width + curseOffset;
                    break;
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                default:
                    drawable = ContextCompat.getDrawable(mContext, DrawableIds.os_foot_opt_popup_background_curse_0_180);
                    curseOffset = mContext.getResources().getDimensionPixelSize(DimenRes.os_curse_offset_portrait);
                    width = width + curseOffset;
                    break;
            }
            mPopup.setContentWidth(width);
            mPopup.setBackgroundDrawable(drawable);
        }
        // Applies mPopupMaxHeight last, after the content is in place.
        popupAdjustMaxHeight();
    }

    private void setImageColorStateList(ImageView icon) {
        // A ColorStateList uses the first entry that matches, so the state entry must come before
        // the empty catch-all. Action bars tint on press; tab bars tint on selection.
        if (needChangeImgColor) {

            int state_pressed;
            if (isFootActionBar) {
                state_pressed = android.R.attr.state_pressed;
            } else {
                state_pressed = android.R.attr.state_selected;
            }
            int[][] states = new int[][]{
                    new int[]{state_pressed},
                    new int[]{},
            };

            int[] colors = new int[]{mClickImageTintColor, mNormalImageTintColor};
            icon.setImageTintList(new ColorStateList(states, colors));
        }
    }

    /**
     * 设置菜单栏item的选中状态
     *
     * @param position position
     * @param showAnim 是否展示动画
     */
    private void setItemSelectState(int position, boolean showAnim) {
        // Does nothing if the position is already selected. Without animation it sets the selected
        // state on the title and icon, and the tint lists turn that into color.
        if (mFootItemViews == null) {
            return;
        }

        if (mSelectedIndex == position) {
            return;
        }

        for (int i = 0; i < mFootItemViews.size(); i++) {
            TextView textView = mFootItemViews.get(i).findViewById(ViewIds.os_foot_opt_bar_item_text);
            OSMaskImageView imageView = mFootItemViews.get(i).findViewById(ViewIds.os_foot_opt_bar_item_icon);
            if (i == position) {
                // With animation, the new item and the previously selected item each get
                // animSelected, provided needChangeImgColor is on.
                if (showAnim) {
                    if (needChangeImgColor) {
                        imageView.animSelected();
                        FootItemUtils.animTextSelected(textView);
                    }
                } else {
                    // In action-bar mode the loop returns at the first index that would set or
                    // clear a selected state, so mSelectedIndex keeps its old value in those
                    // cases.
                    if (isFootActionBar) {
                        return;
                    }
                    textView.setSelected(true);
                    imageView.setSelected(true);
                }
            } else {
                if (isFootActionBar) {
                    return;
                }
                if (showAnim) {
                    if (needChangeImgColor) {
                        if (mSelectedIndex == i) {
                            imageView.animSelected();
                            FootItemUtils.animTextSelected(textView);
                        }
                    }
                } else {
                    textView.setSelected(false);
                    imageView.setSelected(false);
                }
            }
        }
        // Stored last, so the previous index is still readable inside the loop while it runs.
        mSelectedIndex = position;
    }

    /**
     * 根据菜单栏的item数量，是否fob，展示方向等因素重新填充菜单栏
     *
     * @param menu menu
     */
    private void setMenu(@NonNull MenuBuilder menu) {
        // Dismisses the old popup, removes all items, clears titles and selection, and drops the
        // popup before building again. mFootItemViews is cleared inside addItemView.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        mContainer.removeAllViews();
        mPopupItems.clear();
        mPopup = null;
        mSelectedIndex = -1;

        int itemCount = menu.size();
        // Padding uses the full menu size. With 7 items the default case applies, even though only
        // 5 views are shown.
        setContainerWidth(itemCount);
        // 普通底部筛选栏,则全部加载
        if (!isFootActionBar) {
            addItemView(menu, itemCount);
            return;
        }
        // ActionBar，则部分item
        if (itemCount <= Math.min(mMaxVisibleTabCount, 5)) {
            addItemView(menu, itemCount);
        } else {
            mVisibleTabCount = mMaxVisibleTabCount > 5 ? DEFAULT_MAX_VISIBLE_TAB_COUNT - 1 : mMaxVisibleTabCount - 1;
            addItemView(menu, mVisibleTabCount);
            // The more item is added straight to the container and not to mFootItemViews, so it
            // never has a selected state or a badge.
            View vg = getMenuItem(mMoreIconRes, mContext.getResources().getString(StringResourceIds.os_foot_opt_bar_more));
            mMoreView = vg.findViewById(ViewIds.os_fob_layout);
            mMoreView.setOnClickListener(new OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(View v) {
                    // Marks the more item selected while the popup is open. The popup's dismiss
                    // listener clears it.
                    mMoreView.setSelected(true);
                    mPopup.show();
                }
            });
            mContainer.addView(vg);
            setPopupItems(menu, itemCount);

        }
    }

    /**
     * Copies the titles of items from mVisibleTabCount to itemCount - 1 into the popup list, marks
     * each row enabled, then builds the popup. With 7 items and 4 tabs this gives flags 0 to 2.
     */
    private void setPopupItems(@NonNull MenuBuilder menu, int itemCount) {
        // This array is sized to the popup items only, as in the String[] variant; mVisibleTabCount
        // was set by setMenu just before.
        mMenuEnables = new boolean[itemCount - mVisibleTabCount];
        // Uses the same formula as setMenu, so the value is the one setMenu stored.
        mVisibleTabCount = mMaxVisibleTabCount > 5 ? DEFAULT_MAX_VISIBLE_TAB_COUNT - 1 : mMaxVisibleTabCount - 1;
        for (int i = mVisibleTabCount; i < itemCount; i++) {
            MenuItem item = menu.getItem(i);
            mPopupItems.add(item.getTitle().toString());
            mMenuEnables[i - mVisibleTabCount] = true;
        }

        setFootPopupWindow();
    }

    private void setPopupItems(String[] menuTitles, int itemCount) {
        // Works the same way for arrays: row i - mVisibleTabCount shows title i and starts
        // enabled.
        mMenuEnables = new boolean[itemCount - mVisibleTabCount];
        for (int i = mVisibleTabCount; i < itemCount; i++) {
            mPopupItems.add(menuTitles[i]);
            mMenuEnables[i - mVisibleTabCount] = true;
        }
        setFootPopupWindow();
    }

    private void setTextColorStateList(TextView text) {
        // Uses the same state order as the icon tint. FootItemUtils.resetTextColor runs before the
        // new ColorStateList is set.
        if (needChangeImgColor) {
            int state_pressed;
            if (isFootActionBar) {
                state_pressed = android.R.attr.state_pressed;
            } else {
                state_pressed = android.R.attr.state_selected;
            }
            int[][] states = new int[][]{
                    new int[]{state_pressed},
                    new int[]{},
            };
            int[] colors = new int[]{mClickTextColor, mTextColor};

            FootItemUtils.resetTextColor(text);
            text.setTextColor(new ColorStateList(states, colors));
        }
    }

    /**
     * Starts from the view's current alpha, so reversing a fade halfway does not jump. Each call
     * runs a linear fade of PRESS_ANIMATION_DURATION milliseconds.
     */
    private void startAlphaAnimation(View view, float alpha) {
        if (view == null) {
            return;
        }
        float start = view.getAlpha();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, alpha);
        animator.setDuration(PRESS_ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * 设置可点击效果，用于动态加载View
     *
     * @param view   view
     * @param enable enable
     */
    private void viewEnable(View view, boolean enable) {
        // Disabling dims to 40% alpha. Item roots are changed through their inner tap layout;
        // views without one, such as popup rows, are changed directly.
        if (view == null) {
            return;
        }

        View fobView = view.findViewById(ViewIds.os_fob_layout);
        if (fobView == null) {
            view.setEnabled(enable);
            view.setAlpha(enable ? 1 : 0.4f);
            return;
        }
        fobView.setEnabled(enable);
        fobView.setAlpha(enable ? 1 : 0.4f);
    }

    /**
     * 动态增加单个item
     *
     * @param menuImgId   menu icon
     * @param menuTitleId menu title
     * @param position    add position
     */
    public void addSingleItemView(@DrawableRes int menuImgId, int menuTitleId, int position) {
        // Inserts the item at the position, or appends it when the position is past the end.
        // Listeners and touch delegates are then set again for every item.
        View vg = getMenuItem(menuImgId, mContext.getResources().getString(menuTitleId));
        if (position < mFootItemViews.size()) {
            mFootItemViews.add(position, vg);
        } else {
            mFootItemViews.add(vg);
        }
        resetClickListener();
        // This check runs after the list grew by one, so a position equal to the old size uses
        // addView(vg, position), which still appends.
        if (position < mFootItemViews.size()) {
            mContainer.addView(vg, position);
        } else {
            mContainer.addView(vg);
        }
        resetSelectedIndex();
    }

    /**
     * 改变菜单栏item
     *
     * @param index   index
     * @param drawRes icon
     * @param strRes  title
     */
    public void changeFootItem(int index, @DrawableRes int drawRes, @StringRes int strRes) {
        // Resolves the string resource, then passes it on to the String overload.
        changeFootItem(index, drawRes, getResources().getString(strRes));
    }

    public void changeFootItem(int index, @DrawableRes int drawRes, String str) {
        // Loads the drawable with ContextCompat before passing it on.
        changeFootItem(index, ContextCompat.getDrawable(mContext, drawRes), str);
    }

    public void changeFootItem(int index, Drawable drawable) {
        // A null title leaves the current text unchanged.
        changeFootItem(index, drawable, null);
    }

    /**
     * 改变菜单item
     *
     * @param index    index
     * @param drawable icon
     * @param str      title
     */
    public void changeFootItem(int index, Drawable drawable, String str) {
        // Finds the item by container index, which matches tab order. A null drawable or title
        // leaves that part unchanged.
        ImageView img = getItemImageView(index);
        if (img != null && drawable != null) {
            // Setting null first makes the next call a real change even when the same drawable
            // object is passed in again.
            img.setImageDrawable(null);
            img.setImageDrawable(drawable);
        }
        TextView tv = getItemTextView(index);
        if (tv != null && str != null) {
            tv.setText(str);
        }
    }


    public void changeFootItem(int index, String str) {
        // A null drawable keeps the current icon.
        changeFootItem(index, null, str);
    }

    /**
     * 设置菜单item的可用功能
     *
     * @param index    index
     * @param textable textable
     */
    public void changeItemEnable(int index, boolean textable) {
        // Without a popup the index is a container child. With a popup, indexes below
        // mVisibleTabCount are tabs; for example, with 4 tabs, index 6 sets popup flag 2.
        if (mPopup == null) {
            viewEnable(mContainer.getChildAt(index), textable);
        } else {
            if (index < mVisibleTabCount) {
                viewEnable(mContainer.getChildAt(index), textable);
            } else {
                mMenuEnables[index - mVisibleTabCount] = textable;
                // Refreshing the adapter redraws the rows with the new flag.
                if (mPopAdapter != null) {
                    mPopAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 动态改变菜单item
     *
     * @param drawables  drawables
     * @param titleResId titleResId
     */
    public void changeItems(int[] drawables, int[] titleResId) {
        // Resolves each title resource in order, then uses the String[] overload.
        String[] titles = new String[titleResId.length];
        for (int index = 0; index < titleResId.length; index++) {
            titles[index] = mContext.getResources().getString(titleResId[index]);
        }
        changeItems(drawables, titles);
    }

    public void changeItems(int[] drawables, String[] titles) {
        // Follows the same rebuild as setMenu, using arrays. drawables.length sets the item count,
        // so titles must be at least as long.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        mContainer.removeAllViews();
        mPopupItems.clear();
        // Cleared here as well as in addItemView, so no old view stays in the list.
        mFootItemViews.clear();

        mPopup = null;
        mSelectedIndex = -1;
        int itemCount = drawables.length;
        setContainerWidth(itemCount);
        if (!isFootActionBar) {
            addItemView(drawables, titles, itemCount);
            return;
        }
        if (itemCount <= Math.min(mMaxVisibleTabCount, 5)) {
            addItemView(drawables, titles, itemCount);
        } else {
            mVisibleTabCount = mMaxVisibleTabCount > 5 ? DEFAULT_MAX_VISIBLE_TAB_COUNT - 1 : mMaxVisibleTabCount - 1;
            addItemView(drawables, titles, mVisibleTabCount);
            View vg = getMenuItem(mMoreIconRes, mContext.getResources().getString(StringResourceIds.os_foot_opt_bar_more));
            mMoreView = vg.findViewById(ViewIds.os_fob_layout);
            // Opens the popup only if one exists and is not already showing.
            mMoreView.setOnClickListener(new OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(View v) {
                    mMoreView.setSelected(true);
                    if (mPopup != null && !mPopup.isShowing()) {
                        mPopup.show();
                    }
                }
            });
            mContainer.addView(vg);
            setPopupItems(titles, itemCount);
        }
    }

    public void changeItemsEnable(boolean[] enables) {
        // Closes the popup first, then applies the flags up to the shorter of the array and
        // getItemCount. Extra flags are ignored.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }

        int count = Math.min(enables.length, getItemCount());
        for (int i = 0; i < count; i++) {
            changeItemEnable(i, enables[i]);
        }
    }

    public void closeDynamicBlur() {
        // Releases the blur and clears the reference. A second call does nothing.
        if (mDynamicBlur != null) {
            mDynamicBlur.release();
            mDynamicBlur = null;
        }
    }

    public void closeDynamicBlurWithRestoreBackground() {
        // The blur is released first, so setContainerBackgroundColor only resets the bar's own
        // background to mBgColor.
        closeDynamicBlur();
        setContainerBackgroundColor(mBgColor);
    }

    public void closeFootOperationBar() {
        // Ignored while a fade is running or when the bar is already hidden.
        if (mAnim || !mShow) {
            return;
        }
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }

        // 过滤点击MenuItem时重复性调用
        if (mMoreView != null) {
            // Blocks the more item during the fade; closeAnimator enables it again at the end.
            mMoreView.setEnabled(false);
        }

        mAnim = true;
        // mShow changes before the fade, so toggleFootOperationBar already sees the bar as hidden.
        mShow = false;
        closeAnimator();
    }

    public void enableMore(boolean enable) {
        if (mMoreView != null) {
            // Also closes the popup if the more item is disabled while the popup is open.
            viewEnable(mMoreView, enable);
            if (!enable && mPopup != null && mPopup.isShowing()) {
                mPopup.dismiss();
            }
        }
    }

    public void expendTabTouchDelegate() {
        // Makes each tab's touch area span its whole item, minus 12dp on each side.
        // restoreTabTouchDelegate goes back to the widened bounds.
        for (View v : mFootItemViews) {
            expendTabTouchDelegate(v.findViewById(ViewIds.os_fob_layout), v, true);
        }
    }

    /**
     * 获取动态模糊
     */
    public DynamicBlur getDynamicBlur() {
        // Created on first use, tied to this view, then reused until closeDynamicBlur.
        if (mDynamicBlur == null) {
            mDynamicBlur = new DynamicBlur(mContext);
            mDynamicBlur.setEraseColor(Utils.getBlurEraseColor(mContext));
            mDynamicBlur.setBlurView(this);
        }
        return mDynamicBlur;
    }

    public int getItemCount() {
        // With overflow, the last container child is the more item, so it is swapped for the popup
        // count. Example: 5 children and 3 popup titles give 5 + 3 - 1 = 7.
        return mPopupItems.size() > 0 ?
                mContainer.getChildCount() + mPopupItems.size() - 1 : mContainer.getChildCount();
    }

    public ImageView getItemImageView(int index) {
        // Looks up by container child, so the more item's index returns its icon. An index out of
        // range returns null.
        View childView = getItemView(index);
        if (childView == null) {
            return null;
        }
        return childView.findViewById(ViewIds.os_foot_opt_bar_item_icon);
    }

    public BadgeView getItemRedPoint(int index) {
        // Action bars have no badges.
        if (mFootItemViews == null || isFootActionBar) {
            return null;
        }

        int max = mFootItemViews.size() - 1;
        if (index < 0 || index > max) {
            return null;
        }

        TextView text = mFootItemViews.get(index).findViewById(ViewIds.os_foot_opt_bar_item_text);
        // On the first call the badge stub is inflated and cached in the title's tag; later calls
        // return the cached badge. Any other tag on the title makes this return null.
        Object object = text.getTag();
        if (object == null) {
            ViewStub stub = mFootItemViews.get(index).findViewById(ViewIds.os_stub_fpb_red_point);
            BadgeView redPoint = (BadgeView) stub.inflate();
            text.setTag(redPoint);
            return redPoint;
        }
        if (object instanceof BadgeView) {
            return (BadgeView) object;
        }
        return null;
    }

    public TextView getItemTextView(int index) {
        View childView = getItemView(index);
        if (childView == null) {
            return null;
        }
        return childView.findViewById(ViewIds.os_foot_opt_bar_item_text);
    }

    public View getItemView(int index) {
        return mContainer.getChildAt(index);
    }

    public int getPopupMaxHeight() {
        return mPopupMaxHeight;
    }

    public boolean hasItemRedPoint(int index) {
        // Only reads the cached badge, so it returns false without inflating one.
        if (mFootItemViews == null || isFootActionBar) {
            return false;
        }

        int max = mFootItemViews.size() - 1;
        if (index < 0 || index > max) {
            return false;
        }

        TextView textView = mFootItemViews.get(index).findViewById(ViewIds.os_foot_opt_bar_item_text);
        Object object = textView.getTag();
        if (object instanceof BadgeView) {
            BadgeView badgeView = (BadgeView) object;
            if (badgeView.getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    public void inflateMenu(@MenuRes int menuRes) {
        // Keeps the MenuBuilder so setLandscape can rebuild from it later.
        MenuInflater menuInflater = new MenuInflater(getContext());
        mMenuBuilder = new MenuBuilder(getContext());
        menuInflater.inflate(menuRes, mMenuBuilder);

        setMenu(mMenuBuilder);
    }

    public void initShow(boolean show) {
        // Only sets the flag; it takes effect the next time the pre-draw listener runs.
        mInitShow = show;
    }

    public void openFootOperationBar() {
        // Ignored while a fade is running or when the bar is already shown.
        if (mAnim || mShow) {
            return;
        }

        mAnim = true;
        mShow = true;
        openAnimator();
    }

    public void removeItemView(int index) {
        // Removes the same index from both the list and the container, so tab positions in the two
        // must match. An index at or past the list size does nothing.
        if (mFootItemViews != null && mFootItemViews.size() > index) {
            mFootItemViews.remove(mFootItemViews.get(index));
            mContainer.removeViewAt(index);
            // Tap listeners and delegates are set again for the shifted items, then layout and
            // selection are recomputed.
            resetClickListener();
            requestLayout();
            invalidate();
        } else {
            return;
        }
        resetSelectedIndex();
    }

    public void resetClickListener() {
        // Wires each item the same way addItemView does. Each call replaces the touch listener and
        // posts a new delegate.
        for (int i = 0; i < mFootItemViews.size(); i++) {
            View vg = mFootItemViews.get(i);
            View layoutView = vg.findViewById(ViewIds.os_fob_layout);
            expendTabTouchDelegate(layoutView, vg, false);
            layoutView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // no click listener is kept, so the tap is only consumed
                }
            });

            if (!isFootActionBar) {
                // 延时触发按压动画
                View press = vg.findViewById(ViewIds.os_foot_opt_press);
                final Runnable longPressRunnable = () -> startAlphaAnimation(press, 1.0f);
                layoutView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                postDelayed(longPressRunnable, PRESS_RESPONSE_TIME);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                removeCallbacks(longPressRunnable);
                                startAlphaAnimation(press, 0.0f);
                                break;
                        }
                        return false;
                    }
                });
            }
        }
    }

    public void restoreTabTouchDelegate() {
        // Puts back the 6dp-widened delegate saved in each tap layout's tag. Items whose posted
        // setup has not run yet have no tag and are skipped.
        for (View v : mFootItemViews) {
            View fobLayoutView = v.findViewById(ViewIds.os_fob_layout);
            Object object = fobLayoutView.getTag();
            if (object instanceof Rect) {
                Rect bounds = (Rect) object;
                v.setTouchDelegate(new TouchDelegate(bounds, fobLayoutView));
            }
        }
    }

    public void setAnim(boolean anim) {
        // Sets the animation-running flag directly, so open and close calls can be unblocked or
        // blocked from outside.
        mAnim = anim;
    }

    /**
     * 设置动态模糊透明度
     *
     * @param alp alp
     */
    public void setBlurAlp(int alp) {
        // Values outside 0 to 255 are ignored. For example, 204 gives 0.8. The new value is used
        // by the next setContainerBgColor.
        if (alp >= 0 && alp <= 255) {
            mBlurAlp = (alp * 1.0f) / 255;
        }
    }

    public void setClickImageTintColor(int clickImageTintColor) {
        // Keeps the current normal color and rebuilds every icon tint.
        setImageTintColor(mNormalImageTintColor, clickImageTintColor);
    }

    public void setClickInterval(long clickInterval) {
        // Set 0 to turn off the fast-click filter.
        mClickInterval = clickInterval;
    }

    public void setContainerBackground(@ColorRes int bgColor) {
        setContainerBackgroundNoOverlay(bgColor);
    }

    public void setContainerBackgroundColor(int bgColor) {
        // Stores the color and makes it the bar's background. When blur is active, it also
        // rebuilds the translucent container background from it.
        mBgColor = bgColor;
        setBackgroundColor(mBgColor);
        if (mDynamicBlur != null) {
            setContainerBgColor();
        }
    }

    public void setContainerBackgroundNoOverlay(@ColorRes int bgColor) {
        // Treats the argument as a color resource ID and resolves it before applying it.
        int color = mContext.getResources().getColor(bgColor);
        setContainerBackgroundColor(color);
    }

    public void setFootOptBarClickTextColor(int textColor) {
        // Keeps the normal text color and changes only the click color.
        setTextTintColor(mTextColor, textColor);
    }

    public void setFootOptBarTextColor(int textColor) {
        setTextTintColor(textColor, mClickTextColor);
    }

    /**
     * 设置菜单栏Icon色值
     *
     * @param normalColor normalcolor
     * @param clickColor  clickcolor
     */
    public void setImageTintColor(int normalColor, int clickColor) {
        // Rebuilds tints on every container child, including the more item. When
        // needChangeImgColor is false, the colors are only stored.
        mNormalImageTintColor = normalColor;
        mClickImageTintColor = clickColor;
        int count = mContainer.getChildCount();
        ImageView view;
        for (int i = 0; i < count; i++) {
            view = getItemImageView(i);
            setImageColorStateList(view);
        }
    }

    /**
     * 设置红点样式
     *
     * @param index        index
     * @param redPointOpen redPointOpen
     * @param redPointType redPointType
     * @param redPointNum  redPointNum
     */
    public void setItemRedPointState(int index, boolean redPointOpen, int redPointType, int redPointNum) {
        // The badge shows only when it is open and the number is positive. The type is set only
        // when it differs from the current one.
        BadgeView redPoint = getItemRedPoint(index);
        if (redPoint == null) {
            return;
        }
        if (redPoint.getRedPointType() != redPointType) {
            redPoint.setRedPointType(redPointType);
        }

        redPoint.setVisibility(redPointNum > 0 && redPointOpen ? VISIBLE : GONE);
        if (redPoint.getVisibility() == VISIBLE) {
            redPoint.setNum(redPointNum);
        }
    }

    public void setItemSelectState(int position) {
        // Selects without animation.
        setItemSelectState(position, false);
    }

    public void setLandscape(boolean isLandscape) {
        // Rebuilds only when the value changes and a menu resource was inflated. Items set through
        // changeItems are not rebuilt.
        if (mIsLandscape != isLandscape) {
            mIsLandscape = isLandscape;
            if (mMenuBuilder != null) {
                setMenu(mMenuBuilder);
            }
        }
    }

    public void setNormalImageTintColor(int normalImageTintColor) {
        setImageTintColor(normalImageTintColor, mClickImageTintColor);
    }

    public void setOnFootOptBarClickListener(OnFootOptBarClickListener listener) {
    }

    public void setPopupFullScreenMaxHeight(int maxHeight) {
        // The cap is the given height minus the bar's minimum height. For example, 2000 minus a
        // 150px dimension gives 1850. A value of 0 or less removes the cap and rebuilds any
        // existing popup.
        if (maxHeight > 0) {
            maxHeight -= getResources().getDimensionPixelOffset(DimenRes.os_foot_bar_min_height);
            setPopupMaxHeight(maxHeight);
        } else {
            mPopupMaxHeight = 0;
            if (mPopup != null) {
                if (mPopup.isShowing()) {
                    mPopup.dismiss();
                }
                setFootPopupWindow();
            }
        }
    }

    public void setPopupMaxHeight(int popupMaxHeight) {
        // Rebuilding the popup is how the new cap takes effect, since setFootPopupWindow ends with
        // popupAdjustMaxHeight. An open popup is dismissed first because it is replaced.
        mPopupMaxHeight = popupMaxHeight;
        if (mPopup != null) {
            if (mPopup.isShowing()) {
                mPopup.dismiss();
            }
            setFootPopupWindow();
        }
    }

    /**
     * @param normalColor 默认色值
     * @param clickColor  单击效果色值
     */
    public void setTextTintColor(int normalColor, int clickColor) {
        // Stores both colors and rebuilds the title tint on every container child.
        mTextColor = normalColor;
        mClickTextColor = clickColor;
        int count = mContainer.getChildCount();
        TextView view;
        for (int i = 0; i < count; i++) {
            view = getItemTextView(i);
            setTextColorStateList(view);
        }
    }

    public void setTopLineVisible(int visibility) {
        // The divider exists only after initDefaultParameter has inflated its stub; before that
        // the call does nothing.
        View topLineView = findViewById(ViewIds.os_fob_top_line);
        if (topLineView != null) {
            topLineView.setVisibility(visibility);
        }
    }

    public void toggleDynamicBlur(View blurredView) {
        // Does nothing when blur is globally disabled or the OS type is not the first listed one.
        // Otherwise it links the blurred view and applies mBgColor again, which now builds the
        // translucent container background.
        if (!Utils.blurDisabled) {
            String osType = Utils.getOsType();
            if (!Utils.OS_TYPES[0].equalsIgnoreCase(osType)) {
                return;
            }
            getDynamicBlur().setBlurredView(blurredView);
            setContainerBackgroundColor(mBgColor);
        }
    }

    public void toggleFootOperationBar() {
        // Decides from mShow, the target state, so a toggle during a fade is handled by the open
        // or close guards.
        if (mShow) {
            closeFootOperationBar();
        } else {
            openFootOperationBar();
        }
    }

    public void updateFootBarView() {
        // Counts container children, which includes the more item when overflow exists.
        setContainerWidth(mContainer.getChildCount());
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    /**
     * 传入正整数，示例：传入0，隐藏红点
     *
     * @param index        index
     * @param redPointNum  redPointNum
     */
    public void updateItemRedPointNum(int index, int redPointNum) {
        BadgeView redPoint = getItemRedPoint(index);
        if (redPoint == null) {
            return;
        }
        // Zero or a negative number fades the badge out. A positive number shows the badge and
        // sets its count.
        if (redPointNum <= 0) {
            redPointHideAnim(redPoint);
            return;
        }

        if (redPoint.getVisibility() != VISIBLE) {
            redPoint.setVisibility(VISIBLE);
        }
        redPoint.setNum(redPointNum);
    }

    /*--------------------内部类和接口------------------*/
    public class FootPopupAdapter extends BaseAdapter {

        private FootPopupAdapter() {
        }

        @Override
        public int getCount() {
            // Rows come straight from mPopupItems, so every list change must be followed by
            // setting or refreshing the adapter.
            return mPopupItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mPopupItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Row views are reused; each one's ViewHolder is stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.os_foot_opt_bar_popup_item, parent, false);
                holder = new ViewHolder();
                holder.setTextView(convertView.findViewById(ViewIds.os_foot_opt_bar_popup_item_text));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.getTextView().setText(mPopupItems.get(position));
            // Reads mMenuEnables at the same position, so the flags array must be at least as long
            // as the title list.
            viewEnable(convertView, mMenuEnables[position]);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row only closes the popup.
                    mPopup.dismiss();
                }
            });
            return convertView;
        }

        /**
         * popupWindow's item holder
         */
        public class ViewHolder {
            /**
             * Title view of one popup row, filled in getView.
             */
            private TextView textView;

            private ViewHolder() {
            }

            public TextView getTextView() {
                return textView;
            }

            public void setTextView(TextView textView) {
                this.textView = textView;
            }
        }
    }

    public interface OnFootOptBarClickListener {
    }

    /**
     * viewTreeObserver 观察器防止重复注册内存泄露
     */
    public static class MyOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        /**
         * Held weakly so the registered listener does not keep the bar alive.
         */
        private final WeakReference<FootOperationBar> mFootOperationBar;

        public MyOnPreDrawListener(FootOperationBar footOperationBar) {
            mFootOperationBar = new WeakReference<>(footOperationBar);
        }

        @Override
        public boolean onPreDraw() {
            FootOperationBar fob = mFootOperationBar.get();
            if (fob != null) {
                // Removes itself so it runs once per registration, then hides the bar. It shows
                // the bar again and calls openFootOperationBar when mInitShow or mShow is set.
                fob.getViewTreeObserver().removeOnPreDrawListener(this);
                fob.setVisibility(GONE);
                if (fob.mInitShow || fob.mShow) {
                    fob.setVisibility(VISIBLE);
                    fob.openFootOperationBar();
                }
            }
            // Returning true lets this frame draw.
            return true;
        }
    }

}
