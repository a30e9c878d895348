/*
 * Reads one transform object from a Lottie JsonReader into an AnimatableShape. parse loops over
 * the keys and sends each recognised one, with the composition, to AnimatableValueParser or
 * AnimatableParser. It then sets to null every field its isDefault helper judges neutral. NAMES
 * and KEY_NAME, built once in the static block, are the key lists the two switches match against.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class LayerParser {
    public static final JsonReader.ua NAMES;
    public static final JsonReader.ua KEY_NAME;
    
    /**
     * Each isDefault helper returns true for null, or when isAnimated() is true and the first
     * keyframe's start value is the neutral one, and a true result makes parse drop that field.
     * When isAnimated() is true, index 0 is read without a check, so the keyframe list needs at
     * least one entry.
     */
    public static boolean isDefaultPosition(final AnimatableRotationValue animatable) {
        return animatable == null || (animatable.isAnimated() && ((PointF) ((Keyframe)animatable.getKeyframes().get(0)).startValue).equals(0.0f, 0.0f));
    }
    
    /**
     * An AnimatableSplitPathValue is never judged default, even when it starts at (0, 0).
     */
    public static boolean isDefaultSplitPosition(final AnimatablePathValue<PointF, PointF> value) {
        return value == null || (!(value instanceof AnimatableSplitPathValue) && value.isAnimated() && ((PointF) ((Keyframe)value.getKeyframes().get(0)).startValue).equals(0.0f, 0.0f));
    }
    
    /**
     * isDefaultRotation and isDefaultOpacity run this same test: a first start value of exactly
     * 0.0f.
     */
    public static boolean isDefaultFloat(final FloatAnimation keyframeAnimation) {
        return keyframeAnimation == null || (keyframeAnimation.isAnimated() && (
            (Float) ((Keyframe) keyframeAnimation.getKeyframes().get(0)).startValue).floatValue() == 0.0f);
    }
    
    /**
     * Scale is neutral at (1, 1), so a scale starting at (0, 0) is kept.
     */
    public static boolean isDefaultScale(final AnimatableScaleValue value) {
        return value == null || (value.isAnimated() && ((ScaleValue) ((Keyframe)value.getKeyframes().get(0)).startValue).equals(1.0f, 1.0f));
    }

    public static boolean isDefaultRotation(final FloatAnimation keyframeAnimation) {
        return keyframeAnimation == null || (keyframeAnimation.isAnimated() && (
                (Float) ((Keyframe) keyframeAnimation.getKeyframes().get(0)).startValue).floatValue() == 0.0f);
    }

    public static boolean isDefaultOpacity(final FloatAnimation keyframeAnimation) {
        return keyframeAnimation == null || (keyframeAnimation.isAnimated() && (
                (Float) ((Keyframe) keyframeAnimation.getKeyframes().get(0)).startValue).floatValue() == 0.0f);
    }
    
    /**
     * Fields of the result are null when their key is absent or its value is neutral. A key seen
     * twice keeps its last value, because each case only assigns.
     */
    public static AnimatableShape parse(final JsonReader reader, final LottieComposition2 composition) throws IOException {
        final Float zero = 0.0f;
        // The same flag guards the closing call after the loop, so the opening and closing calls
        // are made together or not at all.
        final boolean isObject = reader.d() == JsonReader.Token.BEGIN_OBJECT;
        if (isObject) {
            reader.ug();
        }
        AnimatableRotationValue anchorPoint = null;
        AnimatablePathValue<PointF, PointF> position = null;
        FloatAnimation rotation = null;
        AnimatableScaleValue scale = null;
        FloatAnimation startOpacity = null;
        FloatAnimation endOpacity = null;
        FloatAnimation skew = null;
        FloatAnimation skewAngle = null;
        AnimatableTransformValue transform = null;
        while (reader.uj()) {
            switch (reader.o(LayerParser.NAMES)) {
                case 0: {
                    reader.ug();
                    // Inside the anchor entry, only the KEY_NAME match sets anchorPoint; every
                    // other inner key goes to the default branch.
                    while (reader.uj()) {
                        switch (reader.o(LayerParser.KEY_NAME)) {
                            case 0: {
                                anchorPoint = AnimatableValueParser.parseAnchor(reader, composition);
                                continue;
                            }
                            default: {
                                reader.s();
                                reader.u();
                                continue;
                            }
                        }
                    }
                    reader.ui();
                    continue;
                }
                case 1: {
                    position = AnimatableValueParser.parsePosition(reader, composition);
                    continue;
                }
                case 2: {
                    scale = AnimatableParser.parseScale(reader, composition);
                    continue;
                }
                case 3: {
                    // 3D rotation is reported, then read as plain rotation
                    composition.addWarning("Lottie doesn't support 3D layers.");
                }
                case 4: {
                    rotation = AnimatableParser.parseFloat(reader, composition, false);
                    // The keyframe list is changed in place. An empty list gets a keyframe built
                    // from zero, zero, null, 0.0f and the end frame, and a first entry with a null
                    // start value is replaced by such a keyframe. With an end frame of 60, the
                    // arguments are 0, 0, null, 0.0f and 60.0f.
                    if (!rotation.getKeyframes().isEmpty()) {
                        if (((Keyframe)rotation.getKeyframes().get(0)).startValue == null) {
                            rotation.getKeyframes().set(0, new Keyframe<>(composition, zero, zero, null, 0.0f, Float.valueOf(composition.getEndFrame())));
                        }
                        continue;
                    }
                    rotation.getKeyframes().add((Keyframe)new Keyframe<Float>(composition, zero, zero, null, 0.0f, Float.valueOf(composition.getEndFrame())));
                    continue;
                }
                case 5: {
                    transform = AnimatableParser.parseTransform(reader, composition);
                    continue;
                }
                case 6: {
                    startOpacity = AnimatableParser.parseFloat(reader, composition, false);
                    continue;
                }
                case 7: {
                    endOpacity = AnimatableParser.parseFloat(reader, composition, false);
                    continue;
                }
                case 8: {
                    skew = AnimatableParser.parseFloat(reader, composition, false);
                    continue;
                }
                case 9: {
                    skewAngle = AnimatableParser.parseFloat(reader, composition, false);
                    continue;
                }
                default: {
                    reader.s();
                    reader.u();
                    continue;
                }
            }
        }
        if (isObject) {
            reader.ui();
        }
        // Defaults are checked only after the whole object is read, so key order in the input does
        // not matter. startOpacity, endOpacity and transform are kept exactly as parsed.
        if (isDefaultPosition(anchorPoint)) {
            anchorPoint = null;
        }
        if (isDefaultSplitPosition(position)) {
            position = null;
        }
        if (isDefaultFloat(rotation)) {
            rotation = null;
        }
        if (isDefaultScale(scale)) {
            scale = null;
        }
        // skew and skewAngle use isDefaultOpacity and isDefaultRotation, whose test is the same
        // 0.0f start check used for rotation.
        if (isDefaultOpacity(skew)) {
            skew = null;
        }
        if (isDefaultRotation(skewAngle)) {
            skewAngle = null;
        }
        // scale comes before rotation in this argument list, the reverse of their declaration
        // order.
        return new AnimatableShape(anchorPoint, position, scale, rotation, transform, startOpacity, endOpacity, skew, skewAngle);
    }
    
    static {
        // parse's outer switch has one case, 0 to 9, for each of these ten names in list order: rz
        // at 3 falls into r at 4, and o at 5 fills transform. Changing this list means changing
        // those cases too.
        NAMES = JsonReader.ua.ua("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
        KEY_NAME = JsonReader.ua.ua("k");
    }
}
