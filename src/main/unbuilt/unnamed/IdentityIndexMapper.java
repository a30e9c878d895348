/*
 * IndexMapper that returns the index unchanged and ignores the string.
 */
package unnamed;

public final class IdentityIndexMapper implements IndexMapper {
    @Override
    public final int mapIndex(int i, String str) {
        return i;
    }
}
