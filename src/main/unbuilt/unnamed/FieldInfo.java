/*
 * Member reference entry that ConstantMemberRef reads from a DataInputStream; getConstantName
 * reports it as "Field".
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class FieldInfo extends ConstantMemberRef {
   public FieldInfo(DataInputStream stream, int index) throws IOException {
      super(stream, index);
   }

   @Override
   public String getConstantName() {
      return "Field";
   }
}
