/*
 * Draws Android EdgeEffect overscroll effects on top of a node's content. draw renders the
 * content, then, for each edge edgeState reports, rotates and shifts the native canvas so the
 * effect's origin sits at that edge before letting it draw. The scope size is a packed long with
 * width in the high 32 bits and height in the low 32 bits, and translations are packed the same
 * way before drawEdge unpacks them. If any EdgeEffect.draw returns true, meaning it needs more
 * frames, overscrollEffect.uj() is called once at the end.
 */
package unnamed;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect;

public final class EdgeEffectDrawer extends DelegatingElement implements DrawNode {
    public final EdgeEffects edgeState;

    public final AndroidEdgeEffectOverscrollEffect overscrollEffect;

    public final EdgeOffsets offsetProvider;

    public EdgeEffectDrawer(ElementNode node, AndroidEdgeEffectOverscrollEffect overscrollEffect, EdgeEffects edgeState, EdgeOffsets offsetProvider) {
        this.overscrollEffect = overscrollEffect;
        this.edgeState = edgeState;
        this.offsetProvider = offsetProvider;
        delegateTo(node);
    }

    @Override
    public void draw(ContentDrawEnvironment scope) {
        this.overscrollEffect.up(scope.getSize());
        // An empty size skips the edge effects and draws only the content; up() above has still
        // received that size.
        if (SizeHelper.isEmpty(scope.getSize())) {
            scope.drawContent();
            return;
        }
        scope.drawContent();
        this.overscrollEffect.ui().getValue();
        Canvas canvas = NativeCanvasAccess.toNativeCanvas(scope.getDrawContext().getCanvas());
        boolean zUp = false;
        if (this.edgeState.hasLeftEffect()) {
            zUp = drawLeftEdge(scope, this.edgeState.getLeftEffect(), canvas);
        }
        if (this.edgeState.hasTopEffect()) {
            // The draw call sits before || so it always runs; writing zUp || drawTopEdge would
            // skip this edge once an earlier one returned true.
            zUp = drawTopEdge(scope, this.edgeState.getTopEffect(), canvas) || zUp;
        }
        if (this.edgeState.hasRightEffect()) {
            zUp = drawRightEdge(scope, this.edgeState.getRightEffect(), canvas) || zUp;
        }
        if (this.edgeState.hasBottomEffect()) {
            zUp = drawBottomEdge(scope, this.edgeState.getBottomEffect(), canvas) || zUp;
        }
        if (zUp) {
            this.overscrollEffect.uj();
        }
    }

    public final boolean drawBottomEdge(DrawEnvironment scope, EdgeEffect edgeEffect, Canvas canvas) {
        float fC1 = scope.toPx(this.offsetProvider.bottomOffset());
        // After the 180 degree rotation, translating by (-width, -height + offset) puts the origin
        // at the bottom-right corner; for a 400x800 size with offset 0 that is (400, 800) in
        // unrotated space.
        float x = -Float.intBitsToFloat((int) (scope.getSize() >> 32));
        float y = (-Float.intBitsToFloat((int) (scope.getSize() & 4294967295L))) + fC1;
        return drawEdge(180.0f, OffsetConstants.fromBits(((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L)), edgeEffect, canvas);
    }

    public final boolean drawLeftEdge(DrawEnvironment scope, EdgeEffect edgeEffect, Canvas canvas) {
        float x = -Float.intBitsToFloat((int) (scope.getSize() & 4294967295L));
        float y = scope.toPx(this.offsetProvider.leftOffset(scope.getLayoutDirection()));
        return drawEdge(270.0f, OffsetConstants.fromBits(((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L)), edgeEffect, canvas);
    }

    public final boolean drawRightEdge(DrawEnvironment scope, EdgeEffect edgeEffect, Canvas canvas) {
        // A 90 degree rotation maps the translation (0, -width + offset) to (width - offset, 0) in
        // unrotated space, which is the top-right corner when offset is 0; width is rounded to an
        // int first.
        float y = -(float) MathHelper.roundToInt(Float.intBitsToFloat((int) (scope.getSize() >> 32))) + scope.toPx(this.offsetProvider.rightOffset(scope.getLayoutDirection()));
        return drawEdge(90.0f, OffsetConstants.fromBits(((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(y) & 4294967295L)), edgeEffect, canvas);
    }

    public final boolean drawTopEdge(DrawEnvironment scope, EdgeEffect edgeEffect, Canvas canvas) {
        float y = scope.toPx(this.offsetProvider.topOffset());
        return drawEdge(0.0f, OffsetConstants.fromBits(((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(y) & 4294967295L)), edgeEffect, canvas);
    }

    public final boolean drawEdge(float f, long j, EdgeEffect edgeEffect, Canvas canvas) {
        int iSave = canvas.save();
        canvas.rotate(f);
        canvas.translate(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        boolean zDraw = edgeEffect.draw(canvas);
        canvas.restoreToCount(iSave);
        return zDraw;
    }
}
