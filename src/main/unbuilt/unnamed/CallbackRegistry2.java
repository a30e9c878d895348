/*
 * Keeps four maps from listener keys to holder objects and dispatches in-app messaging events to
 * the holders. Each holder runs its task on its own executor, or on the registry's executor when
 * it has none. Every dispatch method walks the values of one map and submits one task per holder,
 * and clearAll empties all four maps.
 */
package unnamed;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class CallbackRegistry2 {

    public final Executor executor;
    /**
     * Keys are the listeners and values their holders; the dispatch methods read only the values.
     */
    public Map<ImpressionListener, ImpressionListenerHolder> impressionTargets = new HashMap<>();
    public Map<DismissListener, DismissListenerHolder> dismissTargets = new HashMap<>();
    public Map<com.google.firebase.inappmessaging.ua, ClickListenerHolder> clickTargets = new HashMap<>();
    public Map<MessageListener, MessageListenerHolder> errorTargets = new HashMap<>();

    public CallbackRegistry2(@ViewTargetAnnotation Executor executor) {
        this.executor = executor;
    }

    /**
     * Submits one task per holder in clickTargets, each on that holder's resolved executor.
     */
    public void dispatchError(ImageLoader2 fiamMessage, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason errorReason) {
        for (ClickListenerHolder holder : clickTargets.values()) {
            holder.resolveExecutor(executor).execute(() -> {
                holder.getClick();
                // the holder yields no listener, so the task always ends in a NullPointerException
                throw null;
            });
        }
    }

    /**
     * Walks errorTargets, submitting one task per holder on its resolved executor.
     */
    public void dispatchErrorFree(ImageLoader2 fiamMessage) {
        for (MessageListenerHolder holder : errorTargets.values()) {
            holder.resolveExecutor(executor).execute(() -> {
                holder.getMessage();
                throw null;
            });
        }
    }

    /**
     * Walks impressionTargets, submitting one task per holder on its resolved executor.
     */
    public void dispatchImpression(ImageLoader2 fiamMessage, MessageAction action) {
        for (ImpressionListenerHolder holder : impressionTargets.values()) {
            holder.resolveExecutor(executor).execute(() -> {
                holder.getImpression();
                throw null;
            });
        }
    }

    /**
     * Walks dismissTargets, submitting one task per holder on its resolved executor.
     */
    public void dispatchDismiss(ImageLoader2 fiamMessage) {
        for (DismissListenerHolder holder : dismissTargets.values()) {
            holder.resolveExecutor(executor).execute(() -> {
                holder.getDismiss();
                throw null;
            });
        }
    }

    /**
     * Emptying the maps does not cancel tasks already handed to an executor.
     */
    public void clearAll() {
        impressionTargets.clear();
        errorTargets.clear();
        clickTargets.clear();
        dismissTargets.clear();
    }

    /**
     * The getter in each of the four holder classes returns null.
     */
    public static class ImpressionListenerHolder extends CallbackTarget<ImpressionListener> {
        public ImpressionListener getImpression() {
            return null;
        }
    }

    public static class DismissListenerHolder extends CallbackTarget<DismissListener> {
        public DismissListener getDismiss() {
            return null;
        }
    }

    public static class ClickListenerHolder extends CallbackTarget<com.google.firebase.inappmessaging.ua> {
        public com.google.firebase.inappmessaging.ua getClick() {
            return null;
        }
    }

    public static class MessageListenerHolder extends CallbackTarget<MessageListener> {
        public MessageListener getMessage() {
            return null;
        }
    }

    public abstract static class CallbackTarget<T> {
        /**
         * Per-target executor; a null value means the registry's executor is used.
         */
        public Executor executor;

        /**
         * For example, a target whose executor is null gets the backup passed in, which the
         * dispatch methods supply as the registry's executor.
         */
        public Executor resolveExecutor(Executor backup) {
            return executor == null ? backup : executor;
        }
    }
}
