/*
 * Draws Android overscroll EdgeEffects around composable content. On each draw it finds which
 * sides of edgeEffectState are pulling or releasing and records those effects, then the content,
 * into a cached RenderNode. That node is widened by spacing on an axis with no active effect, then
 * replayed onto the hardware canvas shifted back so the content keeps its place. Absorbing effects
 * feed their distance into the opposite side's effect.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.widget.EdgeEffect;

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.unit.LayoutDirection;

public final class EdgeEffectDrawNode extends DelegatingModifierNode implements DrawingModifierNode {

    public final AndroidEdgeEffectOverscrollEffect overscrollEffect;

    public final EdgeEffectState edgeEffectState;

    /**
     * Created lazily by getOrCreateRenderNode and reused by every later draw.
     */
    public RenderNode cachedRenderNode;

    public EdgeEffectDrawNode(DelegatableModifierNode node, AndroidEdgeEffectOverscrollEffect overscrollEffect, EdgeEffectState edgeEffectState) {
        super();
        this.overscrollEffect = overscrollEffect;
        this.edgeEffectState = edgeEffectState;
        delegate(node);
    }

    public final boolean drawTop(EdgeEffect effect, Canvas canvas) {
        return drawRotated(0.0F, effect, canvas);
    }

    public final boolean drawLeft(EdgeEffect effect, Canvas canvas) {
        return drawRotated(270.0F, effect, canvas);
    }

    public final boolean drawRight(EdgeEffect effect, Canvas canvas) {
        return drawRotated(90.0F, effect, canvas);
    }

    public final boolean drawBottom(EdgeEffect effect, Canvas canvas) {
        return drawRotated(180.0F, effect, canvas);
    }

    /**
     * Rotates about the canvas origin by the side's angle (top 0, right 90, bottom 180, left 270)
     * and restores the earlier save count, skipping the save for 0. EdgeEffect.draw returns true
     * while the effect still needs frames.
     */
    public final boolean drawRotated(float degrees, EdgeEffect effect, Canvas canvas) {
        boolean effectDrawn = false;
        if (degrees == 0.0F) {
            effectDrawn = effect.draw(canvas);
        } else {
            int count = canvas.save();
            canvas.rotate(degrees);
            effectDrawn = effect.draw(canvas);
            canvas.restoreToCount(count);
        }
        return effectDrawn;
    }

    public final RenderNode getOrCreateRenderNode() {
        RenderNode renderNode = this.cachedRenderNode;
        if (renderNode == null) {
            renderNode = RenderNodeCompat.create("AndroidEdgeEffectOverscrollEffect");
            this.cachedRenderNode = renderNode;
        }
        return renderNode;
    }

    public final boolean hasHorizontalEdges() {
        return (edgeEffectState.isLeftPulling() || edgeEffectState.isRightPulling()) || edgeEffectState.isRightReleasing() || edgeEffectState.isLeftReleasing();
    }

    public final boolean hasVerticalEdges() {
        return (edgeEffectState.isTopPulling() || edgeEffectState.isBottomPulling()) || edgeEffectState.isBottomReleasing() || edgeEffectState.isTopReleasing();
    }

    /**
     * Effects are recorded before the content, so the content draws over them, and endRecording
     * runs only after the draw context is restored.
     */
    @Override
    public void draw(ContentDrawingScope scope) {
        overscrollEffect.up(scope.getSize());
        Canvas nativeCanvas = CanvasAdapters.getNativeCanvas(scope.getDrawContext().getCanvas());
        // Read so that this draw pass observes the effect's state
        overscrollEffect.ui().getValue();
        // An empty size or a software canvas skips the effects. The software path also resets the
        // state, because drawRenderNode needs a hardware-accelerated canvas.
        if (SizeUtils.isEmpty(scope.getSize())) {
            scope.drawContent();
            return;
        }
        if (!nativeCanvas.isHardwareAccelerated()) {
            edgeEffectState.reset();
            scope.drawContent();
            return;
        }
        float spacingPx = scope.toPx(EdgeEffectDefaults.getSpacing());
        EdgeEffectState state = this.edgeEffectState;
        boolean scaleHorizontalAxis = hasVerticalEdges();
        boolean scaleVerticalAxis = hasHorizontalEdges();
        // scaleHorizontalAxis means top or bottom effects are active, and scaleVerticalAxis means
        // left or right ones are. With only top or bottom active, a 1000 px wide canvas and 8 px
        // spacing give a 1016 px wide node. With nothing active, the content draws directly.
        if (scaleHorizontalAxis && scaleVerticalAxis) {
            getOrCreateRenderNode().setPosition(0, 0, nativeCanvas.getWidth(), nativeCanvas.getHeight());
        } else if (scaleHorizontalAxis) {
            getOrCreateRenderNode().setPosition(0, 0, nativeCanvas.getWidth() + (MathUtils.roundToInt(spacingPx) * 2), nativeCanvas.getHeight());
        } else if (scaleVerticalAxis) {
            getOrCreateRenderNode().setPosition(0, 0, nativeCanvas.getWidth(), nativeCanvas.getHeight() + (MathUtils.roundToInt(spacingPx) * 2));
        } else {
            scope.drawContent();
            return;
        }
        RecordingCanvas renderNodeCanvas = getOrCreateRenderNode().beginRecording();
        boolean invalidate = false;
        // Right and bottom pulls, like left and top releases, are drawn and finished at once
        // without affecting invalidate.
        if (state.isRightPulling()) {
            EdgeEffect rightPullEffect = state.getRightPullEffect();
            drawRight(rightPullEffect, renderNodeCanvas);
            rightPullEffect.finish();
        }
        if (state.isLeftPulling()) {
            EdgeEffect leftPullEffect = state.getLeftPullEffect();
            invalidate |= drawLeft(leftPullEffect, renderNodeCanvas);
            // While left absorbs, its distance pulls the right effect at 1 minus the float in the
            // low 32 bits of uh(); top feeds bottom below with the high-32-bit float as it is.
            if (state.isLeftAbsorbing()) {
                EdgeEffectHelper.INSTANCE.onPull(state.getRightPullEffect(), EdgeEffectHelper.INSTANCE.getDistance(leftPullEffect), 1 - Float.intBitsToFloat((int) (overscrollEffect.uh() & 4294967295L)));
            }
        }
        if (state.isBottomPulling()) {
            EdgeEffect bottomPullEffect = state.getBottomPullEffect();
            drawBottom(bottomPullEffect, renderNodeCanvas);
            bottomPullEffect.finish();
        }
        if (state.isTopPulling()) {
            EdgeEffect topPullEffect = state.getTopPullEffect();
            invalidate |= drawTop(topPullEffect, renderNodeCanvas);
            if (state.isTopAbsorbing()) {
                EdgeEffectHelper.INSTANCE.onPull(state.getBottomPullEffect(), EdgeEffectHelper.INSTANCE.getDistance(topPullEffect), Float.intBitsToFloat((int) (overscrollEffect.uh() >> 32)));
            }
        }
        if (state.isLeftReleasing()) {
            EdgeEffect leftReleaseEffect = state.getLeftReleaseEffect();
            drawLeft(leftReleaseEffect, renderNodeCanvas);
            leftReleaseEffect.finish();
        }
        if (state.isRightReleasing()) {
            EdgeEffect rightReleaseEffect = state.getRightReleaseEffect();
            invalidate |= drawRight(rightReleaseEffect, renderNodeCanvas);
            // Right release feeds the left release effect with the low-bits float, and bottom
            // below feeds top with 1 minus the high-bits float.
            if (state.isRightAbsorbing()) {
                EdgeEffectHelper.INSTANCE.onPull(state.getLeftReleaseEffect(), EdgeEffectHelper.INSTANCE.getDistance(rightReleaseEffect), Float.intBitsToFloat((int) (overscrollEffect.uh() & 4294967295L)));
            }
        }
        if (state.isTopReleasing()) {
            EdgeEffect topReleaseEffect = state.getTopReleaseEffect();
            drawTop(topReleaseEffect, renderNodeCanvas);
            topReleaseEffect.finish();
        }
        if (state.isBottomReleasing()) {
            EdgeEffect bottomReleaseEffect = state.getBottomReleaseEffect();
            invalidate |= drawBottom(bottomReleaseEffect, renderNodeCanvas);
            if (state.isBottomAbsorbing()) {
                EdgeEffectHelper.INSTANCE.onPull(state.getTopReleaseEffect(), EdgeEffectHelper.INSTANCE.getDistance(bottomReleaseEffect), 1 - Float.intBitsToFloat((int) (overscrollEffect.uh() >> 32)));
            }
        }
        // invalidate is true if any tracked effect is still animating, and only then is uj()
        // called.
        if (invalidate) {
            overscrollEffect.uj();
        }
        // Inner offsets: x is spacing unless left or right is active, and y is spacing unless top
        // or bottom is. In the 1000 px example x is 8 and y is 0, so the content sits at 8..1008
        // in the node.
        float scaleHorizontalAxis2 = scaleVerticalAxis ? 0.0F : spacingPx;
        if (scaleHorizontalAxis) {
            spacingPx = 0.0F;
        }
        // The current context is kept in density, layoutDirection, canvas, size2 and layer. It is
        // then pointed at the recording canvas, wrapped as previousCanvas, with the scope's
        // density, direction and size and no layer, so drawContent renders into the node.
        LayoutDirection previousDrawDirection = scope.getLayoutDirection();
        ComposeCanvas previousCanvas = CanvasAdapters.wrapCanvas(renderNodeCanvas);
        long previousSize = scope.getSize();
        ScreenDensity density = scope.getDrawContext().getDensity();
        LayoutDirection layoutDirection = scope.getDrawContext().getLayoutDirection();
        ComposeCanvas canvas = scope.getDrawContext().getCanvas();
        long size2 = scope.getDrawContext().getSize();
        GraphicsLayer layer = scope.getDrawContext().getLayer();
        DrawingContext drawContext = scope.getDrawContext();
        drawContext.setDensity(scope);
        drawContext.setLayoutDirection(previousDrawDirection);
        drawContext.setCanvas(previousCanvas);
        drawContext.setSize(previousSize);
        drawContext.setLayer(null);
        previousCanvas.save();
        try {
            // The translate is undone on both the normal and the throwing path, and finally
            // restores the canvas and the original context either way.
            scope.getDrawContext().getTransform().translate(scaleHorizontalAxis2, spacingPx);
            try {
                scope.drawContent();
            } catch (Throwable ex) {
                scope.getDrawContext().getTransform().translate(-scaleHorizontalAxis2, -spacingPx);
                throw ex;
            }
            scope.getDrawContext().getTransform().translate(-scaleHorizontalAxis2, -spacingPx);
        } finally {
            previousCanvas.restore();
            DrawingContext restoredContext = scope.getDrawContext();
            restoredContext.setDensity(density);
            restoredContext.setLayoutDirection(layoutDirection);
            restoredContext.setCanvas(canvas);
            restoredContext.setSize(size2);
            restoredContext.setLayer(layer);
        }
        getOrCreateRenderNode().endRecording();
        int count = nativeCanvas.save();
        // Negating the offsets cancels the inner translate; the example node lands at x -8,
        // putting the content back at 0..1000.
        nativeCanvas.translate(-scaleHorizontalAxis2, -spacingPx);
        nativeCanvas.drawRenderNode(getOrCreateRenderNode());
        nativeCanvas.restoreToCount(count);
    }
}
