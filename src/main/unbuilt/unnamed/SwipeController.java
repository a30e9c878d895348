/*
 * Serves as the abstract base for swipe-menu controllers. It holds the swipe direction, the menu
 * view and a screen width. Subclasses supply the scroller-driven open, close and rebound motions,
 * along with touch-area and target-position logic. The menu must be non-null for the width and
 * item-count helpers to work, and `screenWidth` stays 0 until `setScreenWidth` is called.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.transsion.widgetslib.view.swipmenu.OverScroller;

/**
 * 侧滑控制抽象基类
 */
public abstract class SwipeController {

    public static final class ScrollState {
    }

    //当前的菜单视图
    public SwipeMenu menuView;
    //滚动状态
    public ScrollState state;
    //滑动的方向
    public int direction;
    //屏幕的宽度
    public int screenWidth;

    /**
     * @param dir  滑动方向
     * @param menu 菜单视图
     */
    public SwipeController(int dir, SwipeMenu menu) {
        this.direction = dir;
        this.menuView = menu;
        this.state = new ScrollState();
    }

    public abstract void scrollWithRebound(OverScroller scroller, int velocityX, int velocityY, int minX, int maxX, int duration);

    public abstract void scrollWithOffset(OverScroller scroller, int prevX, int prevY, int currentX, int currentY, int duration);

    public abstract void scrollOpen(OverScroller scroller, int startX, int duration);

    public abstract void scrollClosed(OverScroller scroller , int startX, int duration);


    public abstract Rect getTouchRect(int downX, float scrollX, int childWidth, boolean self, int scrollRange);

    public abstract int getTargetPosition(int downX, float scrollX, MotionEvent event, boolean self);

    public abstract boolean isSwipeAllowed(int position);

    public SwipeMenu getMenuView() {
        return menuView;
    }

    /**
     * The offset is the menu's total width times the direction, negated. It is true only at
     * position 0 when both the width and the direction are non-zero. For example, width 200 with
     * direction 1 gives -200, so the result is true, while a direction of 0 makes it false.
     */
    public boolean hasMenuOffset(int position) {
        int offset = -getMenuView().getMenuTotalWidth() * getDirection();
        return position == 0 && offset != 0;
    }

    public int getMenuWidth() {
        return menuView.getMenuTotalWidth();
    }

    public int getDirection() {
        return this.direction;
    }

    public int getMenuItemCount() {
        return menuView.getMenuItems().size();
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth= screenWidth;
    }
}
