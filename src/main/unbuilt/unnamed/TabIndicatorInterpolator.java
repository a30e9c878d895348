/*
 * Moves a tab indicator between two tabs by easing its left and right edges on different curves.
 * Going right, the left edge follows easeInSine and the right edge follows easeOutSine, so the
 * right edge leads; going left, the curves swap. At f = 0.5, easeInSine gives about 0.29 and
 * easeOutSine about 0.71. Top and bottom keep the drawable's current bounds.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class TabIndicatorInterpolator extends com.google.android.material.tabs.ua {

    public static float easeInSine(float f) {
        return (float) (1.0 - Math.cos((f * Math.PI) / 2.0d));
    }

    public static float easeOutSine(float f) {
        return (float) Math.sin((f * Math.PI) / 2.0d);
    }

    @Override // com.google.android.material.tabs.ua
    public void ud(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF fromBounds = com.google.android.material.tabs.ua.ua(tabLayout, view);
        RectF toBounds = com.google.android.material.tabs.ua.ua(tabLayout, view2);
        float easeInSine = fromBounds.left < toBounds.left ? easeInSine(f) : easeOutSine(f);
        float easeOutSine = fromBounds.left < toBounds.left ? easeOutSine(f) : easeInSine(f);
        drawable.setBounds(
                MotionUtils.lerp((int) fromBounds.left, (int) toBounds.left, easeInSine),
                drawable.getBounds().top,
                MotionUtils.lerp((int) fromBounds.right, (int) toBounds.right, easeOutSine),
                drawable.getBounds().bottom);
    }
}
