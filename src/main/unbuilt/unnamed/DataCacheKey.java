/*
 * Cache key that combines a source key with a signature; the digest, equals and hashCode all use
 * both parts, so two keys match only when both parts match.
 */
package unnamed;

import java.security.MessageDigest;

public final class DataCacheKey implements CacheKey {
    public final CacheKey signature;
    public final CacheKey sourceKey;

    public DataCacheKey(CacheKey sourceKey, CacheKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Order is part of the key: the source key's bytes go first and the signature's second,
        // and swapping them changes the digest.
        sourceKey.updateDigest(messageDigest);
        signature.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey pd = (DataCacheKey) o;
            return sourceKey.equals(pd.sourceKey) && signature.equals(pd.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null; a null field throws NullPointerException here and in
        // equals.
        return (sourceKey.hashCode() * 31) + signature.hashCode();
    }

    public String toString() {
        return "DataCacheKey{sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }
}
