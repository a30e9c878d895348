/*
 * Static helpers that forward paging data and their other arguments unchanged to the Paging
 * library's PagingDataTransforms functions with the same names.
 */
package unnamed;

import androidx.paging.PagingData;
import androidx.paging.PagingDataTransforms__PagingDataTransformsKt;
import androidx.paging.TerminalSeparatorType;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class iw8 {
    /**
     * The two-argument function is passed through as given, so its meaning is set by the library
     * function that is called.
     */
    public static final PagingData uc(PagingData pagingData, Function2 predicate) {
        return PagingDataTransforms__PagingDataTransformsKt.uc(pagingData, predicate);
    }

    /**
     * The TerminalSeparatorType and the three-argument generator are forwarded together, with no
     * checks or defaults applied here.
     */
    public static final PagingData ua(PagingData pagingData, TerminalSeparatorType terminalSeparatorType, Function3 generator) {
        return PagingDataTransforms__PagingDataTransformsKt.ua(pagingData, terminalSeparatorType, generator);
    }

    /**
     * The extra int and Object are passed through untouched, so any default handling happens in
     * the called library function.
     */
    public static PagingData ub(PagingData pagingData, TerminalSeparatorType terminalSeparatorType, Function3 function3, int i, Object obj) {
        return PagingDataTransforms__PagingDataTransformsKt.ub(pagingData, terminalSeparatorType, function3, i, obj);
    }
}
