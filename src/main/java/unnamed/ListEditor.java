/*
 * Position-based list edits: insert, delete, move, and a check before moving.
 */
package unnamed;

public interface ListEditor {
    void insert(int position, int data);

    void delete(int position);

    void move(int fromPosition, int toPosition);

    boolean canMove(int fromPosition, int toPosition);
}
