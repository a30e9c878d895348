/*
 * Constant pool entry at an index whose padding output is the word padding.
 */
package unnamed;

import java.io.PrintWriter;

public class PaddingSection extends ConstantPoolEntry {
  public PaddingSection(int index) {
    super(index);
  }

  @Override
  public void writePadding(PrintWriter writer) {
    writer.println("padding");
  }
}
