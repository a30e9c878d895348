/*
 * Builds animation keyframes from JSON and supplies the interpolators that ease between their
 * values. parseKeyframe chooses one of three readers: a bare static value, a keyframe object with
 * one pair of easing tangents, or one whose tangents may carry two numbers per axis and so yield
 * two interpolators. The object readers turn tangent pairs into interpolators through
 * getInterpolator, which clamps and hashes them. It shares instances through a class-level cache
 * of weak references, guarded by the class lock. A hold flag or missing tangents falls back to the
 * shared linear interpolator.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class InterpolatorFactory {

    /**
     * One shared instance for hold keyframes and keyframes without tangents; the fallback inside
     * getInterpolator creates new LinearInterpolator instances instead.
     */
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /**
     * selectName returns the index in this list: 0 t start frame, 1 s start value, 2 e end value,
     * 3 o out tangent, 4 i in tangent, 5 h hold flag, 6 to and 7 ti spatial tangents; the switch
     * cases in both object readers depend on this order.
     */
    public static JsonReader.Options KEYFRAME_NAMES = JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to",
            "ti");
    /**
     * Index 0 is x and index 1 is y in the split-tangent reader.
     */
    public static JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

    /**
     * Yields null when nothing is stored for the hash; the class lock also covers the lazy
     * creation of the cache.
     */
    public static WeakReference<Interpolator> getCachedInterpolatorRef(
            int hashCode) {
        synchronized (InterpolatorFactory.class) {
            return getInterpolatorCache().get(hashCode);
        }
    }

    /**
     * Clamps both points in place, so the caller's PointF objects are changed.
     */
    public static Interpolator getInterpolator(PointF out, PointF in) {
        // x is held to [-1, 1] and y to [-100, 100], so an out point of (1.4, 250) becomes (1,
        // 100).
        out.x = MiscUtils.clamp(out.x, -1f, 1f);
        out.y = MiscUtils.clamp(out.y, -100f, 100f);
        in.x = MiscUtils.clamp(in.x, -1f, 1f);
        in.y = MiscUtils.clamp(in.y, -100f, 100f);
        // The hash is taken after clamping, so points that clamp to the same values share one
        // cache entry.
        int hash = CurveHash.hash(out.x, out.y, in.x, in.y);
        Interpolator interpolator;

        WeakReference<Interpolator> interpolatorRef =
                LottieTrace.isPathInterpolatorCacheEnabled() ? null : getCachedInterpolatorRef(hash);

        interpolator = interpolatorRef != null ? interpolatorRef.get() : null;
        // Rebuilds on a cache miss or when the weakly held interpolator has already been
        // collected.
        if (interpolatorRef == null || interpolator == null) {

            try {
                interpolator = PathInterpolators.create(out.x, out.y, in.x, in.y);
            } catch (IllegalArgumentException e) {
                // Retries with in.x raised to at least 0 and out.x capped at 1, so an in point of
                // (-0.5, 1) is retried as (0, 1).
                if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
                    interpolator = PathInterpolators.create(Math.min(out.x, 1f), out.y, Math.max(in.x,
                            0f), in.y);
                } else {
                    // Any other rejected curve falls back to a new linear interpolator.
                    interpolator = new LinearInterpolator();
                }
            }

            if (!LottieTrace.isPathInterpolatorCacheEnabled()) {
                try {
                    // Runs only under the same check as the lookup above, and that lookup created
                    // the cache.
                    cacheInterpolator(hash, new WeakReference<>(interpolator));
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The interpolator is simply not cached.
                }
            }
        }
        return interpolator;
    }

    /**
     * text and vector together select the split-tangent reader, text alone selects the
     * single-tangent reader, and anything else, including vector alone, reads a static value,
     * which does not use composition.
     */
    public static <T> Keyframe<T> parseKeyframe(
            LottieComposition2 composition, JsonReader reader, float scale, ValueParser<T> valueParser, boolean text, boolean vector)
            throws IOException {
        if (text && vector) {
            return parseKeyframeWithSplitTangents(composition, reader, scale, valueParser);
        }if (text) {
            return parseKeyframeWithTangents(composition, reader, scale, valueParser);
        }else {
            return parseStaticKeyframe(reader, scale, valueParser);
        }
    }

    /**
     * Reads one keyframe object whose keys may arrive in any order; keys outside KEYFRAME_NAMES
     * are skipped.
     */
    public static <T> Keyframe<T> parseKeyframeWithTangents(
            LottieComposition2 composition, JsonReader reader, float scale, ValueParser<T> valueParser)
            throws IOException {
        T startValue = null;
        T endValue = null;
        Interpolator interpolator = null;
        float startFrame = 0f;
        boolean hold = false;
        PointF outTangent = null;
        PointF inTangent = null;
        PointF spatialOutTangent = null;
        PointF spatialInTangent = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(KEYFRAME_NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.parse(reader, scale);
                    break;
                case 3:
                    // Easing tangents are read with scale 1, while the spatial tangents below use
                    // the caller's scale.
                    outTangent = PointFParser.parsePoint(reader, 1f);
                    break;
                case 4:
                    inTangent = PointFParser.parsePoint(reader, 1f);
                    break;
                case 5:
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    spatialOutTangent = PointFParser.parsePoint(reader, scale);
                    break;
                case 7:
                    spatialInTangent = PointFParser.parsePoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        // A hold keeps the start value until the next keyframe, so easing has no effect and the
        // shared linear interpolator is used.
        if (hold) {
            endValue = startValue;

            interpolator = LINEAR_INTERPOLATOR;
        } else {
            // Both easing tangents are required; if either is missing, the keyframe eases
            // linearly.
            if (outTangent != null && inTangent != null) {
                interpolator = getInterpolator(outTangent, inTangent);
            } else {
                interpolator = LINEAR_INTERPOLATOR;
            }
        }

        Keyframe<T> keyframe =
                new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        // Spatial tangents are set after construction and stay null when the JSON lacks them.
        keyframe.spatialOutTangent = spatialOutTangent;
        keyframe.spatialInTangent = spatialInTangent;
        return keyframe;
    }

    /**
     * Reads the value at the reader's current position with no keyframe object around it, so the
     * keyframe holds only that one value.
     */
    public static <T> Keyframe<T> parseStaticKeyframe(
            JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
        T value = valueParser.parse(reader, scale);
        return new Keyframe<>(value);
    }

    /**
     * Works like parseKeyframeWithTangents, except that o and i may be objects whose x and y each
     * hold one or two numbers; these give two out points and two in points, and so two
     * interpolators.
     */
    public static <T> Keyframe<T> parseKeyframeWithSplitTangents(
            LottieComposition2 composition, JsonReader reader, float scale, ValueParser<T> valueParser)
            throws IOException {
        T startValue = null;
        T endValue = null;
        boolean hold = false;
        PointF outTangent = null;
        PointF inTangent = null;
        Interpolator interpolator = null;
        Interpolator interpolator2 = null;
        float startFrame = 0f;
        PointF spatialOutTangent = null;
        PointF spatialInTangent = null;
        PointF splitOutTangent1 = null;
        PointF splitOutTangent2 = null;
        PointF splitInTangent1 = null;
        PointF splitInTangent2 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(KEYFRAME_NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.parse(reader, scale);
                    break;
                case 3:
                    // An object goes to the split points; any other form is read as a single point
                    // using the caller's scale, unlike the single-tangent reader, which uses 1.
                    if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                        reader.beginObject();
                        float x1 = 0f, y1 = 0f, x2 = 0f, y2 = 0f;
                        while (reader.hasNext()) {
                            switch (reader.selectName(POINT_NAMES)) {
                                case 0:
                                    // A bare number fills both slots; an array [a, b] gives a to
                                    // the first point and b to the second, and [a] gives a to
                                    // both.
                                    if (reader.peek() == JsonReader.Token.NUMBER) {
                                        x2 = (float) reader.nextDouble();
                                        x1 = x2;
                                    } else {
                                        reader.beginArray();
                                        x1 = (float) reader.nextDouble();
                                        if (reader.peek() == JsonReader.Token.NUMBER) {
                                            x2 = (float) reader.nextDouble();
                                        } else {
                                            x2 = x1;
                                        }
                                        reader.endArray();
                                    }
                                    break;
                                case 1:
                                    if (reader.peek() == JsonReader.Token.NUMBER) {
                                        y2 = (float) reader.nextDouble();
                                        y1 = y2;
                                    } else {
                                        reader.beginArray();
                                        y1 = (float) reader.nextDouble();
                                        if (reader.peek() == JsonReader.Token.NUMBER) {
                                            y2 = (float) reader.nextDouble();
                                        } else {
                                            y2 = y1;
                                        }
                                        reader.endArray();
                                    }
                                    break;
                                default:
                                    reader.skipValue();
                            }
                        }
                        // An axis absent from the object stays 0; for example o = {x: [0.2, 0.4],
                        // y: 0.1} gives (0.2, 0.1) and (0.4, 0.1).
                        splitOutTangent1 = new PointF(x1, y1);
                        splitOutTangent2 = new PointF(x2, y2);
                        reader.endObject();
                    } else {
                        outTangent = PointFParser.parsePoint(reader, scale);
                    }
                    break;
                case 4:
                    if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                        reader.beginObject();
                        float x1 = 0f, y1 = 0f, x2 = 0f, y2 = 0f;
                        while (reader.hasNext()) {
                            switch (reader.selectName(POINT_NAMES)) {
                                case 0:
                                    if (reader.peek() == JsonReader.Token.NUMBER) {
                                        x2 = (float) reader.nextDouble();
                                        x1 = x2;
                                    } else {
                                        reader.beginArray();
                                        x1 = (float) reader.nextDouble();
                                        if (reader.peek() == JsonReader.Token.NUMBER) {
                                            x2 = (float) reader.nextDouble();
                                        } else {
                                            x2 = x1;
                                        }
                                        reader.endArray();
                                    }
                                    break;
                                case 1:
                                    if (reader.peek() == JsonReader.Token.NUMBER) {
                                        y2 = (float) reader.nextDouble();
                                        y1 = y2;
                                    } else {
                                        reader.beginArray();
                                        y1 = (float) reader.nextDouble();
                                        if (reader.peek() == JsonReader.Token.NUMBER) {
                                            y2 = (float) reader.nextDouble();
                                        } else {
                                            y2 = y1;
                                        }
                                        reader.endArray();
                                    }
                                    break;
                                default:
                                    reader.skipValue();
                            }
                        }
                        // Filled from i by the same rules as the out points above.
                        splitInTangent1 = new PointF(x1, y1);
                        splitInTangent2 = new PointF(x2, y2);
                        reader.endObject();
                    } else {
                        inTangent = PointFParser.parsePoint(reader, scale);
                    }

                    break;
                case 5:
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    spatialOutTangent = PointFParser.parsePoint(reader, scale);
                    break;
                case 7:
                    spatialInTangent = PointFParser.parsePoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        if (hold) {
            endValue = startValue;
            interpolator = LINEAR_INTERPOLATOR;
        } else {

            // Plain tangents take precedence; if o is split but i is not, or the reverse, neither
            // branch matches and the keyframe eases linearly.
            if (outTangent != null && inTangent != null) {
                interpolator = getInterpolator(outTangent, inTangent);
            } else if (splitOutTangent1 != null && splitOutTangent2 != null && splitInTangent1 != null && splitInTangent2 != null) {
                // The first interpolator uses the first entries of every axis, and the second uses
                // the second entries.
                interpolator = getInterpolator(splitOutTangent1, splitInTangent1);
                interpolator2 = getInterpolator(splitOutTangent2, splitInTangent2);
            } else {
                interpolator = LINEAR_INTERPOLATOR;
            }
        }
        Keyframe<T> keyframe;
        // Only the split branch sets interpolator2, so only that case uses the two-interpolator
        // constructor.
        if (interpolator != null && interpolator2 != null) {
            keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, interpolator2, startFrame, null);
        } else {
            keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        }

        keyframe.spatialOutTangent = spatialOutTangent;
        keyframe.spatialInTangent = spatialInTangent;

        return keyframe;
    }


    /**
     * Keyed by the clamped curve hash; entries are weak references, so an interpolator that no
     * keyframe still holds can be reclaimed and is then rebuilt on the next request.
     */
    public static IntSparseCache<WeakReference<Interpolator>> interpolatorCache;


    /**
     * Creates the cache on first use without a lock of its own; getCachedInterpolatorRef calls it
     * while holding the class lock.
     */
    public static IntSparseCache<WeakReference<Interpolator>> getInterpolatorCache() {
        if (interpolatorCache == null) {
            interpolatorCache = new IntSparseCache<>();
        }
        return interpolatorCache;
    }

    /**
     * Writes the field directly, so the cache must already have been created by
     * getInterpolatorCache.
     */
    public static void cacheInterpolator(int hashCode, WeakReference<Interpolator> interpolator) {
        synchronized (InterpolatorFactory.class) {
            interpolatorCache.put(hashCode, interpolator);
        }
    }
}
