/*
 * Represents one character tagged 'C': the char is read as an int from the inherited source at the
 * stored index and cast, and toString prints only that character.
 */
package unnamed;

import androidx.annotation.NonNull;

public class CharTile extends PrefixedSpan {
   public int index;

   public CharTile(int index, @NonNull SpanStyle style) {
      super('C', style);
      this.index = index;
   }

   public char getChar() {
      return (char)source.getInt(this.index);
   }

   @NonNull
   @Override
   public String toString() {
      return Character.toString(this.getChar());
   }
}
