/*
 * A CallNode carrying a done flag fixed at construction; toString labels it TaskListItem with that
 * flag.
 */
package unnamed;

public class CheckBoxNode extends CallNode {

    public final boolean done;

    public CheckBoxNode(boolean done) {
        this.done = done;
    }

    @Override public String toString() {
        return "TaskListItem{" +
                "isDone=" + done +
                '}';
    }

    public boolean isDone() {
        return done;
    }
}
