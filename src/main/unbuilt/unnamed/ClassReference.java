package unnamed;

import javassist.bytecode.BadBytecode;

/**
 * A class literal, referred to by its constant pool index.
 */
public class ClassReference extends PrefixedSpan {
  public int classIndex;

  /**
   * @param classIndex  the index into the constant pool
   */
  public ClassReference(int classIndex, SpanStyle spanStyle) {
    super('c', spanStyle);
    this.classIndex = classIndex;
  }

  @Override
  public String toString() {
    // Nested class separators become dots: Outer$Inner is shown as Outer.Inner.class.
    String className = resolveClassName().replace('$', '.');
    return className + ".class";
  }

  public String resolveClassName() {
    String signatureStr = constantPool.getUtf8(classIndex);
    try {
      return SignatureParser.parse(signatureStr).getClassName();
    } catch (BadBytecode ex) {
      // BadBytecode is a checked exception; it is rewrapped here so that toString can call this
      // method.
      throw new RuntimeException(ex);
    }
  }
}
