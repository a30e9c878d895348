/*
 * Compares two object arrays deeply and null-safely, treating them as equal when they are the same
 * reference or equal element by element. Nested object arrays are compared recursively and
 * primitive arrays by content through java.util.Arrays.equals. ValueHolderA to ValueHolderD are
 * compared by passing their value fields to the matching ValueEquality method, and anything else
 * falls back to equals. The comparison stops at the first unequal element.
 */
package unnamed

open class ArrayExtensions : ArrayBase() {
    companion object {
        
        @JvmStatic
        fun <T> contentDeepEquals(os: Array<T>?, os1: Array<T>?): Boolean {
            // The same reference, including two nulls, counts as equal, while exactly one null
            // does not.
            if (os === os1) return true
            if (os == null || os1 == null) return false
            
            if (os.size != os1.size) return false
            
            for (i in os.indices) {
                val e1 = os[i]           
                val e2 = os1[i]          
                val eq: Boolean = when {
                    e1 === e2 -> true    
                    e1 == null || e2 == null -> false  
                    
                    e1 is Array<*> && e2 is Array<*> -> contentDeepEquals(e1 as Array<T>, e2 as Array<T>)
                    // Primitive arrays match only when both have the same kind. So [intArrayOf(1,
                    // 2)] equals another [intArrayOf(1, 2)], but against [longArrayOf(1, 2)] it
                    // falls to equals, which for arrays is reference identity, and returns false.
                    e1 is ByteArray && e2 is ByteArray -> java.util.Arrays.equals(e1, e2)
                    e1 is ShortArray && e2 is ShortArray -> java.util.Arrays.equals(e1, e2)
                    e1 is IntArray && e2 is IntArray -> java.util.Arrays.equals(e1, e2)
                    e1 is LongArray && e2 is LongArray -> java.util.Arrays.equals(e1, e2)
                    // For floats and doubles, Arrays.equals compares bit patterns, so NaN equals
                    // NaN while 0.0 and -0.0 differ.
                    e1 is FloatArray && e2 is FloatArray -> java.util.Arrays.equals(e1, e2)
                    e1 is DoubleArray && e2 is DoubleArray -> java.util.Arrays.equals(e1, e2)
                    e1 is CharArray && e2 is CharArray -> java.util.Arrays.equals(e1, e2)
                    e1 is BooleanArray && e2 is BooleanArray -> java.util.Arrays.equals(e1, e2)
                    // A holder is compared by value only against a holder of the same letter;
                    // mixed holders fall to equals.
                    e1 is ValueHolderA && e2 is ValueHolderA -> ValueEquality.equalsA(e1.value, e2.value)
                    e1 is ValueHolderB && e2 is ValueHolderB -> ValueEquality.equalsB(e1.value, e2.value)
                    e1 is ValueHolderC && e2 is ValueHolderC -> ValueEquality.equalsC(e1.value, e2.value)
                    e1 is ValueHolderD && e2 is ValueHolderD -> ValueEquality.equalsD(e1.value, e2.value)
                    else -> e1 == e2     
                }
                
                if (!eq) return false
            }
            return true
        }
    }
}
