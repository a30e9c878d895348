/*
 * Abstract pair of two Positions; of builds a RangePairImpl holding them in the given order.
 */
package unnamed;

public abstract class RangePair {
    public static RangePair of(Position position, Position position2) {
        return new RangePairImpl(position, position2);
    }

    public abstract Position getFirst();

    public abstract Position getSecond();
}
