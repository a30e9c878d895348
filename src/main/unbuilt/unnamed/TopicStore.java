/*
 * Keeps one shared TopicStore that holds pending topic operations in an OperationQueue stored in
 * SharedPreferences under topic_operation_queue, with comma separators. getInstance reuses the
 * store while its weak reference still resolves, and otherwise builds and loads a new one.
 * peekTopic and enqueueTopic convert Topics to and from strings through that queue while holding
 * the store's lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.GuardedBy;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class TopicStore {
  /** {@link WeakReference} to the singleton instance. */
  @GuardedBy("TopicStore.class")
  public static WeakReference<TopicStore> instance;

  public final SharedPreferences preferences;
  public final Executor executor;
  public OperationQueue operationQueue;

  public TopicStore(SharedPreferences preferences, Executor executor) {
    this.executor = executor;
    this.preferences = preferences;
  }

  /** Returns an instance for the passed in context. */
  public static synchronized TopicStore getInstance(Context c, Executor executor) {
    // Once no strong reference remains, the referent may be cleared, and the next call rebuilds
    // the store and reloads it from preferences. While the store is alive, a different executor
    // passed here is ignored.
    TopicStore ts = instance != null ? instance.get() : null;
    if (ts == null) {
      SharedPreferences preferences =
          PrefsProvider.getSharedPreferences(
              c,
              "com.google.android.gms.appid",
              Context.MODE_PRIVATE);
      ts = new TopicStore(preferences, executor);
      ts.loadQueue();
      instance = new WeakReference<TopicStore>(ts);
    }
    return ts;
  }

  /** Returns the first Topic in the queue. */
  public synchronized Topic peekTopic() {
    String topicSerialized = operationQueue.peek();
    return Topic.fromString(topicSerialized);
  }

  public final synchronized void loadQueue() {
    operationQueue = OperationQueue.load(preferences, "topic_operation_queue", ",", executor);
  }

  /** Enqueues a pending topic operation. */
  public synchronized boolean enqueueTopic(final Topic topic) {
    return operationQueue.add(topic.serialize());
  }
}
