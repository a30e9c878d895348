/*
 * Adds a pull-to-refresh header to a scroll container. Every touch event goes to a
 * DampingHeaderHelper before normal scrolling, and once inflated the single child is moved into a
 * vertical LinearLayout beneath an inflated header view. Most public methods forward to that
 * helper, which holds the refresh state, loading view, listener and text color. The helper is
 * built in each constructor, so it exists before any touch, inflate or detach call reaches it.
 */
package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.transsion.widgetslib.view.OSLoadingView;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;

import com.lormetia.translatf.R;

public class OSDampingLayout extends OverBoundNestedScrollView implements DampingRefreshView{

    public OSDampingLayout(Context context) {
        super(context);
        initHeaderHelper();
    }

    public OSDampingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderHelper();
    }

    public OSDampingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeaderHelper();
    }

    public interface OnRefreshListener{
    }

    /**
     * Holds all refresh state; the forwarding methods rely on the constructors having set it.
     */
    private DampingHeaderHelper mHeaderHelper;

    /**
     * A later call replaces the helper with a fresh one that has not been given the header from
     * onFinishHeaderInflate.
     */
    public void initHeaderHelper(){
        mHeaderHelper = new DampingHeaderHelper(getContext());
    }

    public void abortRefreshing() {
        mHeaderHelper.abortRefreshing();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every event, including ones the scroll view goes on to intercept, while
        // the returned result is still the scroll view's own.
        mHeaderHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public DampingHeaderHelper getHeaderHelper() {
        return mHeaderHelper;
    }

    @Override
    public OSLoadingView getLoadingView() {
        return mHeaderHelper.getLoadingView();
    }

    public boolean isRefreshing() {
        return mHeaderHelper.isRefreshing();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHeaderHelper.onDetachedFromWindow();

    }
    public void onFinishHeaderInflate(View header) {
        mHeaderHelper.onFinishHeaderInflate(header);
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only exactly one child is wrapped; with zero or several children no header is inflated
        // and the layout stays as declared.
        if (getChildCount() != 1) {
            return;
        }
        // Wrap the single child in a vertical layout below the refresh header
        View child = getChildAt(0);
        // The child stops scrolling on its own, so the outer view handles all scrolling and
        // over-scroll that drive the header.
        child.setNestedScrollingEnabled(false);
        child.setVerticalScrollBarEnabled(false);
        // Makes the wrapper stretch to at least the view's height even when the content is short,
        // so it can still be pulled.
        setFillViewport(true);
        // The child's own layout params are reused for the wrapper so it takes the child's place,
        // and the child must be removed before it can be added to the new parent.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        removeView(child);
        View header = inflate(getContext(), R.layout.os_damping_layout_title2, null);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(header);
        linearLayout.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(linearLayout, lp);
        // The helper receives the header only after it is attached inside the wrapper.
        onFinishHeaderInflate(header);
    }
    public void onOverScrollUpdated(float overScrollTop) {
        mHeaderHelper.onOverScrollUpdated(overScrollTop);
    }
    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mHeaderHelper.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void setTextColor(int color) {
        mHeaderHelper.setTextColor(color);
    }
}
