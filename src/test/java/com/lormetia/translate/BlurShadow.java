package com.lormetia.translate;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for RenderScript's blur, which Robolectric runs as no-ops (the output stays a plain copy of the input):
 * forEach blurs the input allocation's bitmap into the output's, its pixels premultiplied as the intrinsic reads them, by a Gaussian of the set radius (sigma 0.4 r + 0.6,
 * as the intrinsic takes it), edges clamped. Named in robolectric.properties.
 */
@Implements(ScriptIntrinsicBlur.class)
public class BlurShadow {
    @RealObject private ScriptIntrinsicBlur real;
    private float radius;

    @Implementation
    protected void setRadius(float radius) {
        this.radius = radius;
    }

    @Implementation
    protected void forEach(Allocation out) {
        Bitmap from = ReflectionHelpers.getField(ReflectionHelpers.getField(real, "mInput"), "mBitmap");
        Bitmap to = ReflectionHelpers.getField(out, "mBitmap");
        int w = from.getWidth(), h = from.getHeight(), r = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        double[] kernel = new double[2 * r + 1];
        for (int i = -r; i <= r; i++) kernel[i + r] = Math.exp(-i * i / (2 * sigma * sigma));
        int[] pixels = new int[w * h];
        from.copyPixelsToBuffer(IntBuffer.wrap(pixels));
        to.copyPixelsFromBuffer(IntBuffer.wrap(pass(pass(pixels, w, h, kernel, 1, w), h, w, kernel, w, 1)));
    }

    /** One direction of the blur: [lines] lines of [length] pixels, [step] apart along a line, [lineStep] between lines. */
    private static int[] pass(int[] src, int length, int lines, double[] kernel, int step, int lineStep) {
        int r = kernel.length / 2;
        int[] dst = new int[src.length];
        for (int line = 0; line < lines; line++) {
            for (int at = 0; at < length; at++) {
                double[] sum = new double[5];
                for (int i = -r; i <= r; i++) {
                    int p = src[line * lineStep + Math.min(Math.max(at + i, 0), length - 1) * step];
                    for (int c = 0; c < 4; c++) sum[c] += kernel[i + r] * (p >>> (8 * c) & 0xff);
                    sum[4] += kernel[i + r];
                }
                int v = 0;
                for (int c = 0; c < 4; c++) v |= (int) Math.round(sum[c] / sum[4]) << (8 * c);
                dst[line * lineStep + at * step] = v;
            }
        }
        return dst;
    }
}
