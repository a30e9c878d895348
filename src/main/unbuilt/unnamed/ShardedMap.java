package unnamed;

/**
 * Map whose entries are held in eight shards.
 *
 * @param <K> The type of keys maintained by this map
 * @param <V> The type of mapped values
 */
public final class ShardedMap<K, V> extends AbstractShardedMap<K, V, V> {

    public ShardedMap(MapConfig<K, V> config) {
        super(config, createShards());
    }

    @SuppressWarnings("unchecked")
    private static <K, V> Shard<K, V, V>[] createShards() {
        // The shard count is fixed at eight; each shard is a separate HashShard.
        Shard<K, V, V>[] shards = new Shard[8];
        for (int i = 0; i < 8; i++) {
            shards[i] = new HashShard<>();
        }
        return shards;
    }
}
