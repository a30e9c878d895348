/*
 * Dims a touched view to 0.15 alpha on press and brings it back to full alpha on release or
 * cancel, or once the finger has dragged outside the view's on-screen bounds.
 */
package com.lormetia.translate.ui.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class PressAlphaTouchListener implements View.OnTouchListener {
    /**
     * Reset on each press and set by the first move outside the bounds; alpha is restored on the
     * move after that one.
     */
    private boolean isOut = false;

    public PressAlphaTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 手指按下
                view.setAlpha(0.15f);
                isOut = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: // 手指抬起
                view.setAlpha(1);
                break;
            case MotionEvent.ACTION_MOVE: // 手指移动
                if (isOut) {
                    view.setAlpha(1);
                } else {
                    // Raw coordinates and getLocationOnScreen are both screen-relative, so the
                    // bounds test holds wherever the view sits.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    Rect rect = new Rect(
                            location[0],
                            location[1],
                            location[0] + view.getWidth(),
                            location[1] + view.getHeight()
                    );
                    if (!rect.contains(x, y)) {
                        isOut = true;
                    }
                }
                break;
            default:
                break;
        }

        // Never consumes the event, so the view's own click handling still runs.
        return false;
    }
}
