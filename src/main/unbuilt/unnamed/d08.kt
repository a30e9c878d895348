/*
 * Holds eight constructor values, each exposed through a getter whose name differs from its
 * field's. uf is the only mutable field: ui replaces it and uj extends it.
 */
package unnamed

internal class d08(
    @JvmField val ua: a08<Any?>,
    @JvmField val ub: Any?,
    @JvmField val uc: lz1,
    @JvmField val ud: i6b,
    @JvmField val ue: md,
    @JvmField var uf: List<Pair<fw9, Any?>>,
    @JvmField val ug: p09,
    @JvmField val uh: List<d08>,
) {
    fun ua(): md = ue

    fun ub(): lz1 = uc

    fun uc(): a08<Any?> = ua

    fun ud(): List<Pair<fw9, Any?>> = uf

    fun ue(): p09 = ug

    fun uf(): List<d08> = uh

    fun ug(): Any? = ub

    fun uh(): i6b = ud

    fun ui(uf: List<Pair<fw9, Any?>>) {
        this.uf = uf
    }

    fun uj() {
        // uc is cast to CompositionImpl, and the pairs its l returns for ue are appended. The +
        // builds a new list and assigns it to uf.
        uf = uf + (uc as CompositionImpl).l(ue)
    }
}
