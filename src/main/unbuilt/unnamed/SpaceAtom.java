/*
 * Describes a space in a formula layout and turns it into a drawable box. A single-unit space uses
 * one unit code: createBox picks a box from ColorPalette.tonalColor by the code's magnitude, and
 * flips its width when the code is negative. A three-scale space instead multiplies each scale by
 * its unit's size from the unitConverters table. parseDimension and lookupUnit turn text such as
 * 3.5mm into a unit code and a number, through unitCodes, which maps suffixes to indices into
 * unitConverters. validateUnit checks an index before it is used for lookups.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.scilab.forge.jlatexmath.InvalidUnitException;

public class SpaceAtom extends SpriteFactory {

    /**
     * Only this constructor and the no-argument one set usesSingleUnit. The three-scale
     * constructor leaves it false, which selects the scaled branch of createBox.
     */
    public SpaceAtom(int unit) {
        usesSingleUnit = true;
        this.unit = unit;
    }
    public float scaleX;
    public float scaleY;
    public float scaleZ;
    public int unitX;
    public int unitY;
    public int unitZ;
    public int unit;
    public boolean usesSingleUnit;

    /**
     * unit keeps its default 0, so createBox takes the branch built from env.getSpace().
     */
    public SpaceAtom() {
        usesSingleUnit = true;
    }

    public SpaceAtom(int unit, float sx, float sy, float sz) throws InvalidUnitException {
        // One validation covers all three axes, because they share the same unit.
        validateUnit(unit);
        unitX = unit;
        unitY = unit;
        unitZ = unit;
        scaleX = sx;
        scaleY = sy;
        scaleZ = sz;
    }

    public static void validateUnit(int u) throws InvalidUnitException {
        // Accepts 0 through unitConverters.length - 1, which is 0 to 13 for the 14 converters
        // below.
        if (u < SpaceAtom.unitConverters.length && u >= 0) {
            return;
        } else {
            throw new InvalidUnitException();
        }
    }

    /**
     * There is no bounds check here: an index outside the table throws
     * ArrayIndexOutOfBoundsException, so callers must validate first.
     */
    public static float lookupDefaultUnit(int u, Context2 box) {
        return SpaceAtom.unitConverters[u].convert(box);
    }

    public interface UnitConverter {
        float convert(Context2 box);
    }

    /**
     * Entry i gives the size of one unit with code i for the given box, so indices must stay in
     * step with the values in unitCodes. Code 13 has no text suffix in unitCodes and is reachable
     * only by index.
     */
    public static UnitConverter[] unitConverters =
            new UnitConverter[]{
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return box.getFont().getEmSize(box.getStyle());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return box.getFont().getXHeight(box.getStyle(), box.getLastFontId());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            // Example: with box.getSize() at 2, one unit of code 2 is 0.5, so a
                            // scale of 3 gives 1.5.
                            return (1f / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return (TexFormula.pixelsPerPoint / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return (TexFormula.pixelsPerPoint * 12 / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            TexFont metrics = box.getFont();
                            int fs = box.getStyle();
                            // Code 5, the one mapped from mu, is the quad of the font from
                            // getMuFontId divided by 18.
                            float scriptsize = metrics.getQuad(fs, metrics.getMuFontId());
                            return scriptsize / 18f;
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return (TexFormula.pixelsPerPoint * 28.346457f / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return (TexFormula.pixelsPerPoint * 2.8346457f / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return (TexFormula.pixelsPerPoint * 72f / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return (TexFormula.pixelsPerPoint * 65536f / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return (TexFormula.pixelsPerPoint * 0.996264f / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return (TexFormula.pixelsPerPoint * 1.0660349f / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return (TexFormula.pixelsPerPoint * 12.792419f / box.getSize());
                        }
                    },
                    new UnitConverter() {
                        @Override
                        public float convert(Context2 box) {
                            return box.getFont().getRuleThickness(box.getStyle());
                        }
                    }
            };

    /**
     * Returns {unit, value} with the unit code stored as a float, or the one-element {NaN} when no
     * number can be read. Null gives {2, 0}.
     */
    public static float[] parseDimension(String dimen) {
        if (dimen == null) {
            return new float[]{2, 0};
        }
        int unitIndex = 0;
        // The number part runs up to the first letter, so a leading minus or a decimal point stays
        // in it. For 3.5mm the scan stops at index 3.
        while (unitIndex < dimen.length()
                && !Character.isLetter(dimen.charAt(unitIndex))) {
            unitIndex++;
        }

        float val;

        try {
            // Text starting with a letter, such as mm alone, leaves an empty number part;
            // parseFloat then throws, giving {NaN}.
            val = Float.parseFloat(dimen.substring(0, unitIndex));
        } catch (NumberFormatException e) {
            return new float[]{Float.NaN};
        }

        int unit;

        // A bare number such as 12 uses code 2, giving {2, 12}.
        if (unitIndex == dimen.length()) {
            unit = 2;
        } else {
            // The suffix is lowercased, so MM and mm both give code 7. An unknown suffix, such as
            // e5pt from 1e5pt, falls back to code 2.
            dimen = dimen.substring(unitIndex).toLowerCase();
            unit = lookupUnit(dimen);
        }

        return new float[]{unit, val};
    }

    public static int lookupUnit(String dimen) {
        Integer un = unitCodes.get(dimen);
        if (un == null) {
            return 2;
        } else {
            return un;
        }
    }

    public static Map<String, Integer> unitCodes;

    static {
        unitCodes = new HashMap<String, Integer>();

        // Several spellings share a code: px, pix and pixel give 2, and pica and pc give 4. Every
        // value must be a valid index into unitConverters.
        unitCodes.put("em", 0);
        unitCodes.put("ex", 1);
        unitCodes.put("px", 2);
        unitCodes.put("pix", 2);
        unitCodes.put("pixel", 2);
        unitCodes.put("pt", 10);
        unitCodes.put("bp", 3);
        unitCodes.put("pica", 4);
        unitCodes.put("pc", 4);
        unitCodes.put("mu", 5);
        unitCodes.put("cm", 6);
        unitCodes.put("mm", 7);
        unitCodes.put("in", 8);
        unitCodes.put("sp", 9);
        unitCodes.put("dd", 11);
        unitCodes.put("cc", 12);
    }

    @Override
    public BaseDrawable createBox(Context2 env) {
        if (usesSingleUnit) {
            int unit = this.unit;
            // Code 0 builds its box from env.getSpace() rather than from ColorPalette.
            if (unit == 0) {
                return new LayoutHelperStub(env.getSpace(), 0, 0, 0);
            }
            // The sign only sets the width direction; the magnitude picks the box. A code of -2
            // gets the same box as 2, then has its width negated.
            if (unit < 0) {
                unit = -unit;
            }
            // Magnitudes 1 and 2 have their own arguments; any other magnitude, such as 5, gets
            // tonalColor(3, 1, env).
            BaseDrawable drawable = unit == 1 ? ColorPalette.tonalColor(7, 1, env)
                    : unit == 2 ? ColorPalette.tonalColor(2, 1, env)
                    : ColorPalette.tonalColor(3, 1, env);
            // The field is checked rather than the local, because the local copy was made positive
            // above.
            if (this.unit < 0) {
                drawable.negateWidth();
            }

            return drawable;
        } else {
            // Each axis scales by its own converter: with scaleX 2 and a unit worth 0.5 for this
            // env, the first value is 1. The last argument is always 0.
            return new LayoutHelperStub(scaleX * lookupDefaultUnit(unitX, env),
                    scaleY * lookupDefaultUnit(unitY, env),
                    scaleZ * lookupDefaultUnit(unitZ, env),
                    0);
        }
    }
}
