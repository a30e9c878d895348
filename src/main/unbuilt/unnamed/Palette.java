/*
 * Exposes four preset Palette values through the Presets singleton. PaletteFactory creates all
 * four once, when Presets is initialized.
 */
package unnamed;

public interface Palette {
  public static final Presets INSTANCE = Presets.SINGLETON;

  public static final class Presets {
    public static final Presets SINGLETON;

    public static final Palette PRIMARY;
    public static final Palette ALTERNATE;
    public static final Palette SECONDARY;
    public static final Palette TERTIARY;

    public final Palette getPrimary() {
      return PRIMARY;
    }

    public final Palette getTertiary() {
      return TERTIARY;
    }

    public final Palette getSecondary() {
      return SECONDARY;
    }

    static {
      // ALTERNATE is set here but has no getter, so it is read only through the field.
      Presets presets = new Presets();
      SINGLETON = presets;
      PRIMARY = PaletteFactory.primaryPalette();
      ALTERNATE = PaletteFactory.alternatePalette();
      SECONDARY = PaletteFactory.secondaryPalette();
      TERTIARY = PaletteFactory.tertiaryPalette();
    }
  }
}
