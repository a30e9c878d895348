/*
 * Builds GdprDialog instances through a Builder that records optional settings and applies them in
 * create. createBuilder attaches the context, and each Builder starts with the
 * StyleRes2.host_dialog theme. GdprDialog sends back presses to its key listener instead of
 * Dialog's default handling. It wraps cancel and dismiss listeners in adapters that hold them only
 * weakly, so callers must keep their own reference. In create, gravity from orientation on large
 * or foldable screens comes first, then content, touch-outside cancelling, full width, explicit
 * gravity and overlay window type.
 */
package com.transsion.transsion_gdpr;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import unnamed.StyleRes2;
import unnamed.DisplayUtil;

public class DialogUtil {

    public static Builder createBuilder(Context context) {
        final Builder builder = new Builder();
        Builder.setContext(builder, context);
        return builder;
    }

    public static class GdprDialog extends Dialog {

        private DialogInterface.OnKeyListener mKeyListener;

        public GdprDialog(Context context) {
            super(context);
        }

        public GdprDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public GdprDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        /**
         * Super is not called, so back never cancels the dialog here: with no key listener it does
         * nothing, and with one the listener gets a synthetic ACTION_UP back-key event.
         */
        @Override
        public void onBackPressed() {
            if (null != mKeyListener) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                mKeyListener.onKey(this, KeyEvent.KEYCODE_BACK, event);
            }
        }

        /**
         * Only a weak reference to the listener is stored, so a listener that nothing else holds
         * may be collected and then silently skipped.
         */
        @Override
        public void setOnCancelListener(OnCancelListener listener) {
            super.setOnCancelListener(new WeakCancelListener(listener));
        }

        @Override
        public void setOnDismissListener(OnDismissListener listener) {
            super.setOnDismissListener(new WeakDismissListener(listener));
        }

        @Override
        public void setOnKeyListener(OnKeyListener onKeyListener) {
            super.setOnKeyListener(onKeyListener);
            // Kept so onBackPressed can call the same listener directly.
            this.mKeyListener = onKeyListener;
        }
    }

    /**
     * Forwards onDismiss only while the wrapped listener is still reachable elsewhere; once it has
     * been collected the event is dropped.
     */
    public static class WeakDismissListener implements DialogInterface.OnDismissListener {

        public final WeakReference<DialogInterface.OnDismissListener> listener;

        public WeakDismissListener(DialogInterface.OnDismissListener listener) {
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            DialogInterface.OnDismissListener target = listener.get();
            if (target != null) {
                target.onDismiss(dialogInterface);
            }
        }
    }

    /**
     * Same weak forwarding as WeakDismissListener, for cancel events.
     */
    public static class WeakCancelListener implements DialogInterface.OnCancelListener {

        public final WeakReference<DialogInterface.OnCancelListener> listener;

        public WeakCancelListener(DialogInterface.OnCancelListener listener) {
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            DialogInterface.OnCancelListener target = listener.get();
            if (target != null) {
                target.onCancel(dialogInterface);
            }
        }
    }

    public static class Builder {
        public Context context;
        public boolean overlay;
        public boolean fullWidth;
        /**
         * The boxed fields use null to mean the setting is left at the dialog's default and create
         * skips it.
         */
        public Integer themeResId;
        public Integer gravity;
        public Integer contentLayoutId;
        public Boolean cancelOnTouchOutside;
        public View contentView;

        public Builder() {
            this.themeResId = StyleRes2.host_dialog;
        }

        /**
         * Static helper that assigns the builder's context and returns that context, not the
         * builder, so it cannot be chained.
         */
        public static Context setContext(Builder builder, Context context) {
            builder.context = context;
            return context;
        }

        /**
         * Each call builds a new dialog from the current field values; context must already be set
         * through createBuilder.
         */
        public Dialog create() {
            Dialog dialog = new GdprDialog(context, this.themeResId);
            // On large or foldable screens, landscape centres the window and portrait pins it to
            // the bottom; an explicit gravity set later overrides this.
            if (DisplayUtil.isLargeScreen() || DisplayUtil.isFoldable()) {
                Configuration configuration = context.getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape mode
                    dialog.getWindow().setGravity(Gravity.CENTER);
                } else {
                    // Portrait mode
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                }
            }
            // A layout id takes precedence over a content view when both are set.
            if (contentLayoutId != null) {
                dialog.setContentView(contentLayoutId);
            } else if (contentView != null) {
                dialog.setContentView(contentView);
            }

            if (cancelOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            }

            // Full width applies on any screen that is not large, and on foldables even when
            // large. For example, a large non-foldable screen gives !true || false = false, so it
            // keeps the default width.
            if (fullWidth && (!DisplayUtil.isLargeScreen() || DisplayUtil.isFoldable())) {
                applyFullWidth(dialog);
            }
            if (gravity != null) {
                setGravity2(dialog, gravity);
            }
            // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT below
            // it; either type needs the draw-over-other-apps permission when shown.
            if (overlay) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            return dialog;
        }

        public Builder setCancelOnTouchOutside(Boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public final void setGravity2(Dialog dialog, int gravity) {
            dialog.getWindow().setGravity(gravity);
        }

        public Builder enableFullWidth() {
            this.fullWidth = true;
            return this;
        }

        /**
         * Zeroes the decor padding and sets width to FILL_PARENT (the same value as MATCH_PARENT)
         * with wrap-content height, so the window spans the full width.
         */
        public final void applyFullWidth(Dialog dialog) {
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }
}
