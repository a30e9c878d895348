/*
 * Applies the outcome of one config fetch to the listener of its DeferredRequest and reports
 * success or failure to the optional options callback. It then decrements the pending-task counter
 * that ConfigLoader keeps per owner, whatever the result code was.
 */
package unnamed;

import athena.AthenaLog;

/**
 * 处理配置拉取结果的任务
 */
public class ConfigUpdateTask implements Runnable {
    public final DeferredRequest owner;
    public final FetchResult result;

    public ConfigUpdateTask(DeferredRequest owner, FetchResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {

        boolean isSuccess = true;

        // Code 0 applies the fetched string and sets the next update timeoutMillis from now. Code
        // 1 only reschedules and counts as a failure. Any other code increments the retry count
        // and leaves the schedule unchanged.
        switch (result.code) {
            case 0:
                AthenaLog.logger.debug("appConfig = " + (String) result.data);
                ConfigLoader.applyConfig(owner.owner, owner.listener, (String) result.data);
                AppConfigNotifier.notifyUpdated();
                owner.listener.setFlags(owner.flags);
                owner.listener.setNextUpdateTime(System.currentTimeMillis() + owner.timeoutMillis);
                break;
            case 1:
                owner.listener.setFlags(owner.flags);
                owner.listener.setNextUpdateTime(System.currentTimeMillis() + owner.timeoutMillis);
                isSuccess = false;
                break;
            default:
                owner.listener.setRetryCount(owner.listener.getRetryCount() + 1);
                isSuccess = false;
                break;
        }

        if (null != owner.options) {
            owner.options.onResult(owner.listener.getKey(), isSuccess);
        }

        // 任务结束，不管失败还是成功，递减计数
        ConfigLoader.pendingCount(owner.owner).decrementAndGet();
    }
}
