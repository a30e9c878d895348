/*
 * Wraps an ImmersionBar instance for an activity, dialog or fragment host and forwards lifecycle
 * and configuration events to it. run reads bar measurements from the host activity and pushes
 * them into the callback, together with notch presence and height. The callback field must be set
 * before run is called. onDestroy releases the bar, so later calls do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.NotchUtils;

public class ImmersionBarDelegate implements Runnable {
    public com.gyf.immersionbar.uc immersionBar;

    public ViewConfigurator callback;
    public int notchHeight;

    /**
     * Any other host type leaves immersionBar null, which turns run, onResume and the
     * configuration methods into no-ops.
     */
    public ImmersionBarDelegate(Object host) {
        if (host instanceof Activity) {
            if (immersionBar == null) {
                immersionBar = new com.gyf.immersionbar.uc((Activity) host);
            }
        } else if (host instanceof Fragment) {
            if (immersionBar == null) {
                // DialogFragment is tested before Fragment because it is a subclass, so dialogs
                // get their own constructor overload.
                if (host instanceof DialogFragment) {
                    immersionBar = new com.gyf.immersionbar.uc((DialogFragment) host);
                } else {
                    immersionBar = new com.gyf.immersionbar.uc((Fragment) host);
                }
            }
        } else if (host instanceof android.app.Fragment) {
            if (immersionBar == null) {
                if (host instanceof android.app.DialogFragment) {
                    immersionBar = new com.gyf.immersionbar.uc((android.app.DialogFragment) host);
                } else {
                    immersionBar = new com.gyf.immersionbar.uc((android.app.Fragment) host);

                }
            }
        }

    }

    public ImmersionBarDelegate(Activity activity, Dialog dialog) {
        if (immersionBar == null) {
            immersionBar = new com.gyf.immersionbar.uc(activity, dialog);
        }
    }


    @Override
    public void run() {
        if (immersionBar == null || immersionBar.ur() == null)
            return;
        Activity activity = immersionBar.ur();
        com.gyf.immersionbar.ua barParams = new com.gyf.immersionbar.ua(activity);
        callback.setRepeatCount(barParams.uj());
        callback.setClickable(barParams.ul());
        callback.setDuration(barParams.ud());
        callback.setMaxLines(barParams.ug());
        callback.setGravity(barParams.ua());

        boolean isNotchScreen = NotchUtils.hasNotchScreen(activity);
        callback.setChecked(isNotchScreen);
        // notchHeight is looked up only while it is still 0, so setIconRes runs once per delegate
        // unless the lookup itself returns 0.
        if (isNotchScreen && notchHeight == 0) {
            notchHeight = NotchUtils.getNotchHeight(activity);
            callback.setIconRes(notchHeight);
        }
    }

    public final void checkConfiguration(Configuration config) {
        if (immersionBar != null && immersionBar.k()) {
            immersionBar.ut().getClass();
        }
    }

    public com.gyf.immersionbar.uc getImmersionBar() {
        return this.immersionBar;
    }

    public void onConfigurationChanged(Configuration configuration) {
        checkConfiguration(configuration);
    }

    /**
     * The bar's r is given the new configuration before checkConfiguration runs.
     */
    public void updateConfiguration(Configuration config) {
        if (immersionBar != null) {
            immersionBar.r(config);
            checkConfiguration(config);
        }
    }

    /**
     * Clearing both fields makes a later run return early instead of calling the null callback.
     */
    public void onDestroy() {
        this.callback = null;
        if (immersionBar != null) {
            immersionBar.s();
            immersionBar = null;
        }
    }

    public void onResume() {
        if (immersionBar != null) {
            immersionBar.t();
        }
    }
}
