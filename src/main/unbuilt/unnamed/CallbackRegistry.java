/*
 * Wraps a Route and Subscriber in a Subscription and hands it to the shared TaskExecutor instance
 * to run, whether or not the list also keeps it.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CallbackRegistry {
    public TaskExecutor2 bus = TaskExecutor.getInstance();
    /**
     * Add calls from several threads are serialized; iterating still needs a lock on the list
     * itself.
     */
    public List<Subscription> subscriptions = Collections.synchronizedList(new LinkedList<>());

    public void subscribe(Route route, Subscriber action) {
        Subscription subscription = new Subscription(route, action);
        // Only subscriptions whose route has keys are kept in the list.
        if (route.getConfig().getKeys() != null) {
            this.subscriptions.add(subscription);
        }
        this.bus.execute(subscription);
    }
}
