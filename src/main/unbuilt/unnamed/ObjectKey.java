/*
 * Wraps a non-null object as a cache key: equality and hash code delegate to the wrapped object,
 * and the digest receives its toString bytes in CHARSET.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(Object object) {
        this.object = Preconditions3.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;

            return object.equals(other.object);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Keys that are equal but print differently would digest differently, so the wrapped
        // type's toString must agree with its equals.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }
}
