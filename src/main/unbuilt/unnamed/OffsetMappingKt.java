/*
 * Validates OffsetMapping results for transformed text. transformWithMapping runs a transformer,
 * checks both mapping directions over a bounded set of offsets, and wraps the mapping in an
 * IndexRemapper that carries both lengths. The two check functions pass any result outside [0,
 * length] to Logger.reportError instead of returning a value.
 */
package unnamed;

public final class OffsetMappingKt {
   /**
    * Identity mapping wrapped with both lengths 0, for empty text.
    */
   public static final OffsetMapping EmptyOffsetMapping = new IndexRemapper(OffsetMapping.Companion.getIdentity(), 0, 0);

   /**
    * Thin wrapper around the check below; the first argument is the mapped result being tested,
    * not the input offset.
    */
   public static final void assertOriginalToTransformed(int transformedOffset, int transformedLength, int originalOffset) {
      checkOriginalToTransformed(transformedOffset, transformedLength, originalOffset);
   }

   public static final void assertTransformedToOriginal(int originalOffset, int originalLength, int transformedOffset) {
      checkTransformedToOriginal(originalOffset, originalLength, transformedOffset);
   }

   public static final TransformedText transformWithMapping(TextTransformer transformer, androidx.compose.ui.text.ub text) {
      TransformedText transformed = transformer.transform(text);
      // Mask 2 makes the $default helper use 100 as extraItems, so each direction checks at most
      // its first 100 offsets plus the end offset.
      updateMappings$default(transformed, text.length(), 0, 2, null);
      return new TransformedText(transformed.getText(), new IndexRemapper(transformed.getOffsetMapping(), text.length(), transformed.getText().length()));
   }

   public static final OffsetMapping getEmptyOffsetMapping() {
      return EmptyOffsetMapping;
   }

   /**
    * For originalLength 300 and extraItems 100, original offsets 0 to 99 and 300 are checked and
    * 100 to 299 are skipped; for length 5, every offset from 0 to 5 is checked.
    */
   public static final void updateMappings(TransformedText transformed, int originalLength, int extraItems) {
      int transformedLength = transformed.getText().length();
      int safeUntil = Math.min(originalLength, extraItems);
      int transformedOffset = 0;

      for (int originalOffset = 0; originalOffset < safeUntil; originalOffset++) {
         checkOriginalToTransformed(transformed.getOffsetMapping().originalToTransformed(originalOffset), transformedLength, originalOffset);
      }

      // The end offset is checked on its own because the loop stops before it and it is a valid
      // caret position.
      checkOriginalToTransformed(transformed.getOffsetMapping().originalToTransformed(originalLength), transformedLength, originalLength);
      int transformedUntil = Math.min(transformedLength, extraItems);

      for (; transformedOffset < transformedUntil; transformedOffset++) {
         checkTransformedToOriginal(transformed.getOffsetMapping().transformedToOriginal(transformedOffset), originalLength, transformedOffset);
      }

      checkTransformedToOriginal(transformed.getOffsetMapping().transformedToOriginal(transformedLength), originalLength, transformedLength);
   }

   public static void updateMappings$default(TransformedText transformed, int originalLength, int extraItems, int mask, Object marker) {
      // Bit 1 of mask marks an omitted extraItems and substitutes 100.
      updateMappings(transformed, originalLength, (mask & 2) != 0 ? 100 : extraItems);
   }

   /**
    * Bounds are inclusive: with transformedLength 4 and originalOffset 3, a result of 4 passes and
    * 5 is reported as "3 -> 5 is not in range of transformed text [0, 4]".
    */
   public static final void checkOriginalToTransformed(int transformedOffset, int transformedLength, int originalOffset) {
      if (!(transformedOffset >= 0 && transformedOffset <= transformedLength)) {
         Logger.reportError("OffsetMapping.originalToTransformed returned invalid mapping: " + originalOffset + " -> " + transformedOffset + " is not in range of transformed text [0, " + transformedLength + "]");
      }
   }

   /**
    * Same inclusive test in the other direction: with originalLength 3, a result of 3 passes and
    * -1 is reported.
    */
   public static final void checkTransformedToOriginal(int originalOffset, int originalLength, int transformedOffset) {
      if (!(originalOffset >= 0 && originalOffset <= originalLength)) {
         Logger.reportError("OffsetMapping.transformedToOriginal returned invalid mapping: " + transformedOffset + " -> " + originalOffset + " is not in range of original text [0, " + originalLength + "]");
      }
   }
}
