/*
 * ObjectPool of PooledItem, given Integer.MAX_VALUE and a factory that builds each item with the
 * no-argument constructor.
 */
package unnamed;

public class PooledItemPool extends ObjectPool<PooledItem> {
    public PooledItemPool() {
        super(Integer.MAX_VALUE, new ObjectPool.Factory<PooledItem>() {
            @Override
            public PooledItem create() {
                return new PooledItem();
            }
        });
    }

}
