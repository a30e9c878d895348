/*
 * Serializes an array of unsigned longs by writing each element as a long at its own index. It
 * reads each element back through UnsignedLongUtils into a LongArrayBuilder, and empty() yields a
 * zero-length holder.
 */
package unnamed

public object ULongArraySerializer :
    PrimitiveArrayCodec<UnsignedLongUtils, ValueHolderD, LongArrayBuilder>(uLongArraySerializer(UnsignedLongUtils.Companion)),
    TypeSerializer<ValueHolderD> {

    override fun writeContent(encoder: ValueWriter, content: ValueHolderD, i: Int) {
        for (index in 0 until i) {
            encoder.beginNested(descriptor, index).writeLong(content[index].toLong())
        }
    }

    override fun ValueHolderD.collectionSize(): Int = size
    override fun ValueHolderD.toBuilder(): LongArrayBuilder = LongArrayBuilder(this)
    public override fun empty(): ValueHolderD = ValueHolderD(0)

    override fun readElement(decoder: ValueReader, index: Int, builder: LongArrayBuilder, checkIndex: Boolean) {
        builder.add(UnsignedLongUtils(decoder.elementReader(descriptor, index).readLong()))
    }
}
