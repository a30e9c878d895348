/*
 * Keeps an offscreen image and its canvas and reuses them across calls to update. update makes a
 * new image only when the current one is absent, too small or of another config. It then points
 * the shared drawScope at the cached canvas, fills it via draw, runs the caller's block, and puts
 * back the density, direction, canvas and size the scope had before. drawInto paints the cached
 * image into another PaintScope and needs update to have run first.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function1;

public final class CachedDrawer {

    // 布局方向
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    // 画布大小
    public long size = Constraints2.Companion.getZero();
    // 缓存图像配置
    public int cacheKey = BitmapConfigs.Companion.getDefault();
    // 缓存图像
    public CameraDevice2 cachedImage;
    // 画布
    public CameraSession canvas;
    // 像素密度
    public Density2 density;

    public final CanvasDrawHolder drawScope = new CanvasDrawHolder();

    public final void draw(PaintScope sk) {
        PaintScope.drawRectDefault(sk, ThemeColors.Companion.getFill(), 0L, 0L, 0.0F, null, null, androidx.compose.ui.graphics.ue.ua.ua(), 62, null);
    }

    public final void update(int cacheKey, long size, Density2 sizeDensity, LayoutDirection layoutDirection, Function1<? super PaintScope, EmptyResult> block) {
        this.density = sizeDensity;
        this.layoutDirection = layoutDirection;
        CameraDevice2 cachedImage = this.cachedImage;
        CameraSession canvas = this.canvas;
        // 图像缺失、尺寸不足或配置不同时重新创建
        if (cachedImage == null || canvas == null || (int) (size >> 32) > cachedImage.getWidth()
                || (int) (size & 4294967295L) > cachedImage.getHeight() || !BitmapConfigs.isSame(this.cacheKey, cacheKey)) {
            // A size of 0x0000006400000032 decodes to width 100 (upper half) and height 50 (lower
            // half).
            cachedImage = Bitmaps2.createWithDefaults((int) (size >> 32), (int) (4294967295L & size), cacheKey, false, null, 24, null);
            canvas = Canvases.fromImage(cachedImage);
            this.cachedImage = cachedImage;
            this.canvas = canvas;
            this.cacheKey = cacheKey;
        }

        this.size = size;
        CanvasDrawHolder drawScope = this.drawScope;
        long canvasSize = SizeUtils.toSize(size);
        // Takes a snapshot of the scope's current density, direction, canvas and size, so they can
        // be restored once this render is done.
        CanvasDrawHolder.Scope previous = drawScope.begin();
        Density2 previousDensity = previous.getDensity();
        LayoutDirection previousDirection = previous.getLayoutDirection();
        CameraSession previousCanvas = previous.getCanvas();
        long previousSize = previous.getSize();

        CanvasDrawHolder.Scope current = drawScope.begin();
        current.setDensity(sizeDensity);
        current.setLayoutDirection(layoutDirection);
        current.setCanvas(canvas);
        current.setSize(canvasSize);
        // draw runs before block inside the same render pass, so the caller's drawing lands on top
        // of the fill.
        canvas.startRender();
        this.draw(drawScope);
        block.invoke(drawScope);
        canvas.endRender();

        // Restores the snapshot taken above, leaving drawScope as it was before this update.
        CanvasDrawHolder.Scope restored = drawScope.begin();
        restored.setDensity(previousDensity);
        restored.setLayoutDirection(previousDirection);
        restored.setCanvas(previousCanvas);
        restored.setSize(previousSize);
        cachedImage.prepareToDraw();
    }

    public final void drawInto(PaintScope target, float alpha, androidx.compose.ui.graphics.uf colorFilter) {

        final CameraDevice2 img = cachedImage;
        // Calling this before any update has created an image raises an illegal-state error.
        if (img == null) {
            ComposeChecks.throwIllegalState("drawCachedImage must be invoked first before attempting to draw the result into another destination");
        }
        // The size stored by the latest update is passed along with the image, because a reused
        // image can be larger than what was last drawn.
        PaintScope.drawImageDefault(target,
                img,
                0L,
                size,
                0L,
                0L,
                alpha,
                null,
                colorFilter,
                0,
                0,
                858,
                null
        );
    }

    public final CameraDevice2 getCachedImage() {
        return this.cachedImage;
    }
}
