/*
 * Process-wide runner that hands Runnables to one thread pool obtained when the single instance is
 * created; execute does nothing while that pool is null.
 */
package unnamed;

import com.transsion.core.pool.TranssionPoolExecutor;

import java.util.concurrent.ThreadPoolExecutor;

public class TaskExecutor implements TaskExecutor2 {

  public volatile static TaskExecutor instance;
  public ThreadPoolExecutor threadPool;

  public static TaskExecutor getInstance() {
    if (instance == null) {
      synchronized (TaskExecutor.class) {
        if (instance == null) {
          TaskExecutor executor = new TaskExecutor();
          // The pool is assigned before the volatile instance is published, so other threads never
          // see it unset.
          executor.threadPool = TranssionPoolExecutor.getExecutor();
          instance = executor;
        }
      }
    }
    return instance;
  }

  @Override
  public void execute(Runnable runnable) {
    if (threadPool != null) {
      if (threadPool.isShutdown()) {
        threadPool.prestartAllCoreThreads();
      }
      threadPool.execute(runnable);
    }
  }
}
