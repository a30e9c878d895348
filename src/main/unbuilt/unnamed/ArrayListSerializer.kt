/*
 * Builds lists element by element in an ArrayList and returns that builder itself as the result.
 * toBuilder reuses an incoming ArrayList instead of copying it.
 */
package unnamed

class ArrayListSerializer<E>(
    element: KSerializer<E>
) : CollectionSerializer<E, List<E>, ArrayList<E>>(element) {
    override val descriptor: SerialDescriptor = ArrayListSerialDescriptor(element.descriptor)

    override fun ArrayList<E>.toResult(): List<E> = this
    override fun builder(): ArrayList<E> = arrayListOf()
    override fun ArrayList<E>.builderSize(): Int = size
    override fun ArrayList<E>.ensureBuilderCapacity(capacity: Int) { ensureCapacity(capacity) }
    override fun ArrayList<E>.insert(index: Int, value: E) { add(index, value) }
    override fun List<E>.toBuilder(): ArrayList<E> = this as? ArrayList<E> ?: ArrayList(this)
}
