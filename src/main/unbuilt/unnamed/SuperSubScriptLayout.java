/*
 * Lays out a base node with an optional superscript, subscript and list of scripts, returning a
 * group of boxes. Script text is measured against a width derived from the base box and
 * repositioned by shiftBox; the base is flanked by tonal color boxes unless it is a UnitSpec.
 */
package unnamed;

import java.util.List;

public class SuperSubScriptLayout extends SpriteFactory {
   public final SpriteFactory base;
   public SpriteLoader superscript;
   public SpriteLoader subscript;
   public final List<PaddedNode> scripts;

   @Override
   public int getLeftClass() {
      return 7;
   }

   @Override
   public int getRightClass() {
      return 7;
   }

   @Override
   public BaseDrawable layout(Context2 context) {
      Metrics metrics = context.getMetrics();
      BaseDrawable box0 = this.base.layout(context);
      float padding = UnitSpec.resolveUnit(3, context) * (float)5.0F;
      float dotSize = metrics.scale(context.getDensity());
      // Example: start 10, length 20 and dotSize 2 give baseWidth max(8, 22) = 22; with padding 4,
      // maxScriptHeight = max(22 / 500 * 901 ≈ 39.6, 44 - 4 = 40) = 40.
      float baseWidth = (float)Math.max(box0.getStart() - dotSize, box0.getLength() + dotSize);
      float maxScriptHeight = (float)Math.max(baseWidth / (float)500.0F * (float)901.0F, baseWidth * (float)2.0F - padding);
      SpriteGroup output = new SpriteGroup();
      List<PaddedNode> scriptList = this.scripts;
      int n;
      BaseDrawable scriptBox;
      if (scriptList != null) {
         n = 0;

         for(int count = scriptList.size(); n < count; ++n) {
            PaddedNode scriptedSprite = this.scripts.get(n);
            SpriteFactory delegate = scriptedSprite.delegate;
            if (delegate instanceof SpriteLoader) {
               scriptBox = TextMeasurer.layoutWithinWidth(((SpriteLoader)delegate).getName(), context, maxScriptHeight);
               shiftBox(scriptBox, dotSize);
               // The measured box is stored on the script node rather than added to the output
               // group.
               scriptedSprite.padding = scriptBox;
            }
         }

         if (this.scripts.size() != 0) {
            // The base is laid out again after the scripts, and this second box is what goes into
            // the output.
            box0 = this.base.layout(context);
         }
      }

      // Output order is superscript, left tonal box, base, right tonal box, subscript.
      if (this.superscript != null) {
         scriptBox = TextMeasurer.layoutWithinWidth(this.superscript.getName(), context, maxScriptHeight);
         shiftBox(scriptBox, dotSize);
         output.add((BaseDrawable)scriptBox);
      }

      if (!(this.base instanceof UnitSpec)) {
         output.add((BaseDrawable)ColorPalette.tonalColor(4, this.base.getLeftClass(), context));
      }

      output.add((BaseDrawable)box0);
      if (!(this.base instanceof UnitSpec)) {
         output.add((BaseDrawable)ColorPalette.tonalColor(this.base.getRightClass(), 5, context));
      }

      if (this.subscript != null) {
         scriptBox = TextMeasurer.layoutWithinWidth(this.subscript.getName(), context, maxScriptHeight);
         shiftBox(scriptBox, dotSize);
         output.add((BaseDrawable)scriptBox);
      }

      return (BaseDrawable)output;
   }

   public static void shiftBox(BaseDrawable box, float padding) {
      float center = box.getStart();
      float length = box.getLength();
      // Sets start to -(length - start) / 2 - padding; e.g. start 2, length 6, padding 1 gives -(4
      // - 2) - 1 = -3.
      box.setStart(-((center + length) / (float)2.0F - center) - padding);
   }

   public SuperSubScriptLayout(SpriteFactory base, SpriteLoader superscript, List<PaddedNode> scripts, SpriteLoader subscript) {
      super();
      this.superscript = null;
      this.subscript = null;
      if (base == null) {
         base = (SpriteFactory)(new EmptySpriteFactory());
      }


      this.base = (SpriteFactory)base;
      // A script named "normaldot" is treated as absent, just like a null one.
      if (superscript != null && superscript.getName().equals("normaldot")) {
         this.superscript = null;
      } else {
         this.superscript = superscript;
      }

      if (subscript != null && subscript.getName().equals("normaldot")) {
         this.subscript = null;
      } else {
         this.subscript = subscript;
      }

      this.scripts = scripts;
   }

   public SuperSubScriptLayout(SpriteFactory base, SpriteLoader superscript, SpriteLoader subscript) {
      this(base, superscript, (List<PaddedNode>)null, subscript);
   }
}
