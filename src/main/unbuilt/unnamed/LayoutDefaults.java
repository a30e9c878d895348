/*
 * Shared layout and text constants, held in static fields and set once in the static initializer.
 * Sizes use DpKt and font sizes use SpKt. PaddingSmall and SpacingMedium are both 8 dp. The
 * getters only return those fields, and textStyle puts the font constants together with a color
 * given by the caller.
 */
package unnamed;

public final class LayoutDefaults {
   public static final LayoutDefaults INSTANCE;
   public static final float BorderWidth;
   public static final androidx.compose.ui.text.font.up FontWeight;
   public static final float IconSpacing;
   public static final long LabelFontSize;
   public static final long LetterSpacing;
   public static final int MaxLines;
   public static final float PaddingSmall;
   public static final float SpacingMedium;
   public static final long TitleFontSize;
   public static final float ButtonHeight;
   public static final float CardWidth;
   public static final float DividerWidth;
   public static final float HairlineWidth;
   public static final float PaddingLarge;
   public static final float SheetHeight;
   public static final Colors.ColorValue ContentColor;

   public final float getSheetHeight() {
      return SheetHeight;
   }

   public final float getCardWidth() {
      return CardWidth;
   }

   public final float getDividerWidth() {
      return DividerWidth;
   }

   public final float getHairlineWidth() {
      return HairlineWidth;
   }

   public final float getSpacingMedium() {
      return SpacingMedium;
   }

   public final float getIconSpacing() {
      return IconSpacing;
   }

   public final float getPaddingLarge() {
      return PaddingLarge;
   }

   public final Colors.ColorValue getContentColor() {
      return ContentColor;
   }

   public final float getButtonHeight() {
      return ButtonHeight;
   }

   public final float getBorderWidth() {
      return BorderWidth;
   }

   public final float getPaddingSmall() {
      return PaddingSmall;
   }

   /**
    * Builds a new TextStyle on each call from the given color plus the label size, weight, letter
    * spacing, line limit and title size. Each of these goes at a fixed position among the
    * arguments, and the rest are null or zero.
    */
   public final TextStyle textStyle(long color) {
      int maxLines = MaxLines;
      long labelFontSize = LabelFontSize;
      androidx.compose.ui.text.font.up fontWeight = FontWeight;
      long titleFontSize = TitleFontSize;
      long letterSpacing = LetterSpacing;
      // 16613240 is the bit mask of the arguments left at their defaults
      return new TextStyle(color, labelFontSize, fontWeight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, maxLines, 0, titleFontSize, null, null, null, 0, 0, null, 16613240, null);
   }

   static {
      // INSTANCE is assigned before any constant, so code reached through it during this block
      // sees those constants still unset.
      LayoutDefaults defaults = new LayoutDefaults();
      INSTANCE = defaults;
      CardWidth = DpKt.constructorImpl(112);
      SheetHeight = DpKt.constructorImpl(280);
      ButtonHeight = DpKt.constructorImpl(48);
      BorderWidth = DpKt.constructorImpl(3);
      DividerWidth = DpKt.constructorImpl(4);
      ContentColor = Colors.Companion.getDefault();
      MaxLines = LineLimit.Companion.getDefault();
      IconSpacing = DpKt.constructorImpl(12);
      PaddingSmall = DpKt.constructorImpl(8);
      PaddingLarge = DpKt.constructorImpl(24);
      HairlineWidth = DpKt.constructorImpl(1);
      SpacingMedium = DpKt.constructorImpl(8);
      LabelFontSize = SpKt.intToSp(14);
      // The weight is taken from the font library's own default factory.
      FontWeight = androidx.compose.ui.text.font.up.ut.uc();
      TitleFontSize = SpKt.intToSp(20);
      LetterSpacing = SpKt.floatToSp(0.1F);
   }
}
