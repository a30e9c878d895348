/*
 * The constructor hands StateMachineModel two PackedIntTable objects, both built with the same
 * arguments 3, 7, 2 and 15, one over primaryTable and one over secondaryTable, plus the count 7,
 * groupTable and CharsetNames.MODEL_NAME.
 */
package unnamed;

// Packed class and state transition tables for the state machine model.
public class TransitionRules extends StateMachineModel {
    /**
     * Thirty-two pack4Bits calls of eight values each, 256 values in all; every value here lies
     * between 0 and 6.
     */
    public static int[] primaryTable = {PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2),
            PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 0, 0), PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2),
            PackedIntTable.pack4Bits(2, 2, 2, 0, 2, 2, 2, 2), PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2),
            PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2),
            PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2),
            PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2),
            PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2),
            PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2),
            PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack4Bits(0, 0, 0, 0, 0, 0, 0, 0),
            PackedIntTable.pack4Bits(0, 0, 0, 0, 0, 0, 6, 0), PackedIntTable.pack4Bits(0, 0, 0, 0, 0, 0, 0, 0),
            PackedIntTable.pack4Bits(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack4Bits(0, 3, 4, 4, 4, 4, 4, 4),
            PackedIntTable.pack4Bits(5, 5, 1, 1, 1, 1, 1, 1), PackedIntTable.pack4Bits(1, 1, 1, 1, 1, 1, 1, 1),
            PackedIntTable.pack4Bits(1, 1, 1, 1, 1, 1, 1, 1), PackedIntTable.pack4Bits(1, 1, 3, 1, 3, 3, 3, 3),
            PackedIntTable.pack4Bits(3, 3, 3, 3, 3, 3, 3, 3), PackedIntTable.pack4Bits(3, 3, 3, 3, 3, 3, 3, 3),
            PackedIntTable.pack4Bits(3, 3, 3, 3, 3, 3, 3, 3), PackedIntTable.pack4Bits(3, 3, 3, 3, 3, 3, 3, 3),
            PackedIntTable.pack4Bits(3, 3, 3, 3, 3, 3, 3, 3), PackedIntTable.pack4Bits(3, 3, 3, 3, 3, 3, 3, 3),
            PackedIntTable.pack4Bits(3, 3, 3, 3, 3, 3, 3, 0)};
    /**
     * Six pack4Bits calls of eight values each, 48 values in all, every one between 0 and 5.
     */
    public static int[] secondaryTable = {PackedIntTable.pack4Bits(1, 1, 0, 3, 3, 3, 4, 1),
            PackedIntTable.pack4Bits(1, 1, 1, 1, 1, 1, 2, 2), PackedIntTable.pack4Bits(2, 2, 2, 2, 2, 1, 0, 1),
            PackedIntTable.pack4Bits(0, 0, 0, 1, 1, 1, 1, 1), PackedIntTable.pack4Bits(5, 1, 1, 1, 0, 1, 0, 0),
            PackedIntTable.pack4Bits(0, 1, 0, 0, 0, 0, 0, 0)};
    /**
     * Seven plain, unpacked entries.
     */
    public static int[] groupTable = {0, 0, 1, 2, 2, 2, 3};
    /**
     * These arrays are public, static and not final, so reassigning any of them changes what later
     * constructions pass to the superclass.
     */
    public TransitionRules() {
        super(new PackedIntTable(3, 7, 2, 15, primaryTable), 7,
                new PackedIntTable(3, 7, 2, 15, secondaryTable), groupTable,
                CharsetNames.MODEL_NAME);
    }
}
