/*
 * Runs once a service connection delivers its binder: it stores the unwrapped binder on the held
 * service, sets the bound and connecting flags, then drains the service's queue of waiting tasks.
 */
package unnamed;

import android.os.IBinder;

import java.util.List;

/**
 * 服务绑定完成后的刷新任务
 * 保存绑定得到的 binder，并执行所有待处理的任务
 */
public final class BinderFlushTask extends BaseTask {

    public final ServiceHolder holder;  // 持有服务的引用
    public final IBinder binder;        // 服务绑定后的 IBinder 对象

    public BinderFlushTask(ServiceHolder holder, IBinder iBinder) {
        this.holder = holder;
        this.binder = iBinder;
    }

    /**
     * 执行刷新操作
     * 1. 将转换后的 binder 设置到服务中
     * 2. 标记服务已绑定
     * 3. 将连接状态设置为 false
     * 4. 执行并清空所有待处理的任务
     */
    @Override
    public final void flush() {
        ServiceStates.setBinder(holder.service, BinderUtils.unwrap(binder));
        ServiceStates.markBound(holder.service);
        ServiceStates.setConnecting(holder.service, false);

        // Tasks run in list order on the calling thread, after the binder and flags are set; the
        // list is cleared only after all of them finish, so a throwing task leaves it uncleared.
        for (Runnable next : (List<Runnable>) ServiceStates.getPendingTasks(holder.service)) {
            next.run();
        }

        ServiceStates.getPendingTasks(holder.service).clear();
    }
}
