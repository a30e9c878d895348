/*
 * Gives a RecyclerView the same pull-to-refresh header helper, with its minimum height set to 1.
 * Touch events reach the helper before normal dispatch. Setting a DampingAdapter registers this
 * view with the adapter and posts the view as a Runnable. Later, run makes the header span the
 * full width: in a grid by wrapping the span lookup, and in a staggered grid by marking the
 * header's layout params as full span.
 */
package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.transsion.widgetslib.view.OSLoadingView;

import unnamed.DampingAdapter;

public class OSRefreshRecyclerView extends RecyclerView implements Runnable, DampingRefreshView{

    public OSRefreshRecyclerView(Context context) {
        super(context);
        initHeaderHelper();
    }

    public OSRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderHelper();
    }

    public OSRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeaderHelper();
    }

    private DampingHeaderHelper mHeaderHelper;

    public void initHeaderHelper(){
        mHeaderHelper = new DampingHeaderHelper(getContext());
        // Unlike OSDampingLayout, which keeps the helper's default, this view sets the header's
        // minimum height to 1.
        mHeaderHelper.setMinHeight(1);
    }

    public void abortRefreshing() {
        mHeaderHelper.abortRefreshing();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees each event before the RecyclerView handles it; the result is still the
        // RecyclerView's.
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
    public void onOverScrollUpdated(float overScrollTop) {
        mHeaderHelper.onOverScrollUpdated(overScrollTop);
    }
    @Override
    public void setOnRefreshListener(OSDampingLayout.OnRefreshListener onRefreshListener) {
        mHeaderHelper.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void setTextColor(int color) {
        mHeaderHelper.setTextColor(color);
    }

    /**
     * Lets the refresh header span the full width in grid and staggered grid layouts.
     */
    private DampingAdapter mDampingAdapter;
    /**
     * The wrapper this view last installed on a GridLayoutManager.
     */
    private GridLayoutManager.SpanSizeLookup mHeaderSpanLookup;
    /**
     * The lookup that the installed wrapper delegates non-header positions to.
     */
    private GridLayoutManager.SpanSizeLookup mOriginalSpanLookup;
    @Override
    public void run() {
        Adapter<?> adapter = getAdapter();
        // Does nothing until a DampingAdapter has been set and an adapter is present.
        if (mDampingAdapter != null && adapter != null) {
            LayoutManager manager = getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) manager;
                final int spanCount = layoutManager.getSpanCount();
                final GridLayoutManager.SpanSizeLookup currentLookup = layoutManager.getSpanSizeLookup();
                // If the current lookup is the wrapper from an earlier run, the saved original is
                // used instead, so repeated runs replace the wrapper rather than nesting wrappers.
                final GridLayoutManager.SpanSizeLookup spanSizeLookup =
                        currentLookup == mHeaderSpanLookup ? mOriginalSpanLookup : currentLookup;
                mOriginalSpanLookup = spanSizeLookup;
                mHeaderSpanLookup = new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        // With spanCount 3 and header count 1, a position whose view type is 145
                        // takes all 3 columns, while position 4 asks the original lookup about
                        // position 3. The span count is captured here, so a later change to it is
                        // not seen by this wrapper.
                        return adapter.getItemViewType(position) == 145
                                ? spanCount
                                : spanSizeLookup.getSpanSize(position - mDampingAdapter.getHeaderCount());
                    }

                };
                layoutManager.setSpanSizeLookup(mHeaderSpanLookup);
            }
            // Only children already laid out when run executes are checked. getChildAt returns
            // null past the child count, which the null check skips.
            if (manager instanceof StaggeredGridLayoutManager) {
                int count = adapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (mHeaderHelper != null && child != null && child == mHeaderHelper.getLayoutHeader()) {
                        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
                        if (lp != null) {
                            lp.setFullSpan(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter is set first so that run finds it through getAdapter.
        super.setAdapter(adapter);
        if (adapter instanceof DampingAdapter) {
            mDampingAdapter = (DampingAdapter) adapter;
            mDampingAdapter.setRefreshLayout(this);
            // Posting defers the span setup to a later pass on the UI thread, so a layout manager
            // set after the adapter is still picked up by run.
            post(this);
        }
    }
}
