/*
 * A queued request that, when executed, creates a result holder, posts a config update task at the
 * front of the handler's queue, and returns the holder at once.
 */
package unnamed;

public class DeferredRequest extends QueuedRequest {
   public final long timeoutMillis;
   public final RequestClient owner;
   public final RequestOptions options;
   public final int flags;
   public final RequestCallback listener;

   public DeferredRequest(RequestClient owner, int waitFlags, String path, long timeoutMillis,
           RequestCallback listener, int flags, long timeout, RequestOptions options) {
      // The superclass receives the timeoutMillis argument, while this class's timeoutMillis field
      // stores the separate timeout argument.
      super(waitFlags, path, timeoutMillis);
      this.timeoutMillis = timeout;
      this.owner = owner;
      this.options = options;
      this.flags = flags;
      this.listener = listener;
   }

   @Override
   public Object execute() {
      ResultHolder<String> promise = super.createResult();
      // Posting at the front makes the task run ahead of any messages already waiting on that
      // handler.
      handler.postAtFrontOfQueue(new ConfigUpdateTask(this, promise));
      return promise;
   }
}
