/*
 * Stand-in for com.zhpan.bannerview.BannerViewPager (the BannerViewPager library, not served by
 * Maven Central): a ViewPager2 carousel whose side pages show at the edges (reveal width and page
 * margin) at a smaller scale. Auto play, looping and the indicator colours are kept as settings
 * only: pages don't turn by themselves, don't wrap around and no indicator is drawn.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout implements DefaultLifecycleObserver {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private int pageMargin;
    private int leftReveal;
    private int rightReveal;
    private float minScale = 1f;
    private boolean autoPlay;
    private boolean canLoop;
    private int indicatorNormalColor;
    private int indicatorCheckedColor;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setPageClickListener(pageClickListener);
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorNormalColor = normalColor;
        indicatorCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    /**
     * dispatchWhenScroll is ignored, so clicks reach the listener whether or not the pager is
     * scrolling, where the library lets this flag decide.
     */
    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener, boolean dispatchWhenScroll) {
        pageClickListener = listener;
        if (adapter != null) adapter.setPageClickListener(listener);
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int leftRevealWidth, int rightRevealWidth) {
        leftReveal = leftRevealWidth;
        rightReveal = rightRevealWidth;
        return this;
    }

    /** Side pages are drawn at minScale; the padding is kept above and below each page. */
    public BannerViewPager<T> setPageStyle(int verticalPadding, float minScale) {
        this.minScale = minScale;
        viewPager.setPadding(viewPager.getPaddingLeft(), verticalPadding, viewPager.getPaddingRight(), verticalPadding);
        return this;
    }

    /** Shows the items with the adapter set before, from the first page. */
    public void create(List<? extends T> data) {
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        pages.setPadding(leftReveal + pageMargin, 0, rightReveal + pageMargin, 0);
        pages.setClipToPadding(false);
        viewPager.setOffscreenPageLimit(1);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        transformer.addTransformer((page, position) -> {
            float scale = minScale + (1f - minScale) * (1f - Math.min(1f, Math.abs(position)));
            page.setScaleY(scale);
        });
        viewPager.setPageTransformer(transformer);
        viewPager.setAdapter(adapter);
        if (adapter != null) adapter.setData(data);
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }
}
