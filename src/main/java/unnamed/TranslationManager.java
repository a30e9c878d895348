/*
 * Runs translation requests on a fixed-size thread pool and lets callers cancel them by request
 * ID. translate wraps each request in a FutureTask that picks one of two translator engines,
 * reports failures to the callback and releases whichever engine it created. The task enters
 * pendingTasks before it is queued and leaves it when it ends; cancelTranslation looks it up
 * there.
 */
package unnamed;

import ai.onnxruntime.OrtException;

import android.util.Log;

import com.fenrivio.translate_v5.TranslateV5Manager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TranslationManager {

    public static volatile TranslationManager instance;

    public ThreadPoolExecutor executor;

    /**
     * A reused reqId replaces the earlier entry, so only the latest task with that ID can be
     * cancelled here, and whichever task ends first removes the key.
     */
    public ConcurrentHashMap<String, Future<?>> pendingTasks = new ConcurrentHashMap<String, Future<?>>();

    public TranslationManager() {
        // Core and maximum are equal and the queue is unbounded, so extra requests wait in the
        // queue instead of adding threads.
        executor = new ThreadPoolExecutor(TranslateV5Manager.INSTANCE.getMaxTasks(), TranslateV5Manager.INSTANCE.getMaxTasks(), 2, TimeUnit.HOURS, new LinkedBlockingQueue());
    }

    public static TranslationManager getInstance() {
        if (instance == null) {
            synchronized (TranslationManager.class) {
                if (instance == null) {
                    instance = new TranslationManager();
                }
            }
        }
        return instance;
    }

    public boolean cancelTranslation(String reqId) {
        Future<?> task = pendingTasks.get(reqId);
        Log.i("TranslateManager", "cancelTranslation:" + reqId + ", " + task);
        // cancel(true) interrupts a running task and returns false once it has finished or been
        // cancelled; unknown IDs also give false.
        if (task != null && task.cancel(true)) {
            // A task cancelled before it starts never runs its finally block, so the entry is
            // removed here.
            pendingTasks.remove(reqId);
            return true;
        }
        return false;
    }

    /**
     * When growing past the current max, max is set before core so core never exceeds max.
     */
    public void setThreadCount(int threadCount) {
        if (threadCount > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(threadCount);
            executor.setCorePoolSize(threadCount);
            return;
        }
        // Shrinking sets core first so max never drops below it; e.g. with both at 4,
        // setThreadCount(2) gives core 2, then max 2. A count below 1 makes ThreadPoolExecutor
        // throw IllegalArgumentException.
        executor.setCorePoolSize(threadCount);
        executor.setMaximumPoolSize(threadCount);
    }

    /**
     * 添加翻译任务（内部自动异步执行，无需手动添加到线程）
     *
     * @param sourceStr 源字符串
     * @param fromLang  源语言
     * @param toLang    目标语言
     * @param reqId     任务ID，用于增加/取消任务
     * @param callback  翻译结果回调
     * @return 任务ID
     */
    public String translate(final String sourceStr, final String fromLang, final String toLang, final String reqId, final TranslationCallback callback) throws OrtException {
        Log.i("TranslateManager", "translate reqId: " + reqId + ", " + sourceStr);
        // The task is stored before it is handed to the executor, so its removal always
        // follows the put.
        FutureTask<Void> future = new FutureTask<Void>(() -> {
            OnnxTranslator engine = null;

            NewModelTranslator engine2 =null;

            try {

                // The engine is chosen when the task runs, not when it is queued.
                if (TranslateEngine2.getInstance().isReady()){
                    engine= new OnnxTranslator();
                       Log.e("TranslateTrace", "老模型翻译" + "text:" + sourceStr + "--srcLang:" + fromLang+ "--tgtLang:" + toLang);
                    engine.translate(sourceStr, fromLang, toLang, reqId, callback);
                }else {
                    engine2 = new NewModelTranslator();
                    Log.e("TranslateTrace", "新模型翻译" + "text:" + sourceStr + "--srcLang:" + fromLang+ "--tgtLang:" + toLang);
                    engine2.translate(sourceStr, fromLang, toLang, reqId, callback);
                }
            } catch (Exception e) {
                Log.e("TranslateManager", "translate error: " + e.getMessage());
                Log.e("TranslateTrace", "error:" + e.getMessage());
                callback.onError(reqId, e);
            } finally {
                Log.i("TranslateManager", "translate reqId: " + reqId + " finished");
                Log.e("TranslateTrace", "translate reqId: " + reqId + " finished");
                pendingTasks.remove(reqId);
                if (engine != null) {
                    engine.close2();
                }
                if (engine2 != null) {
                    engine2.release();
                }
            }
        }, null);
        pendingTasks.put(reqId, future);
        executor.execute(future);
        return reqId;
    }
}
