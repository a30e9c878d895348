/*
 * Declares lookups by integer key for an int and a caller-typed object.
 */
package unnamed;

public interface ViewFinder2 {
   int getInt(int key);

   <T> T findView(int key);
}
