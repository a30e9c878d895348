/*
 * Converts between sp text units and dp using the font scale. A linear scale simply multiplies or
 * divides by the scale. A nonlinear scale uses a lookup table when one exists and falls back to
 * plain multiplication or division otherwise.
 */
package unnamed;

public interface FontScaleConverter {
    float getFontScale();

    default float toDp(long j) {
        // A value whose unit is not sp is reported through throwIllegalState. For example, 10 sp
        // at a linear scale of 1.5 gives 15 dp.
        if (!TextUnitKind.areEqual(TextUnitValue.getType(j), TextUnitKind.Companion.getSp())) {
            ThrowHelpersKt.throwIllegalState("Only Sp can convert to Px");
        }
        NonLinearScales scales = NonLinearScales.INSTANCE;
        if (!scales.isNonLinear(getFontScale())) {
            return DpValue.create(TextUnitValue.getValue(j) * getFontScale());
        }
        ScaleTable table = scales.converterFor(getFontScale());
        float value = TextUnitValue.getValue(j);
        if (table == null) {
            return DpValue.create(value * getFontScale());
        }
        return DpValue.create(table.spToDp(value));
    }

    default long toSp(float f) {
        NonLinearScales scales = NonLinearScales.INSTANCE;
        if (!scales.isNonLinear(getFontScale())) {
            return SpUnits.create(f / getFontScale());
        }
        ScaleTable table = scales.converterFor(getFontScale());
        return SpUnits.create(table != null ? table.dpToSp(f) : f / getFontScale());
    }
}
