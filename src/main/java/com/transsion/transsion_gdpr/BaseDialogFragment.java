/*
 * Base for dialog fragments whose subclasses build their dialog from a multi-window flag instead
 * of saved state. The platform onCreateDialog is final here: it passes whether the host activity
 * is in multi-window mode, or false when there is no activity, and stores the result in mDialog.
 * show first removes any fragment already registered under the same tag, then adds this one and
 * commits at once, allowing state loss.
 */
package com.transsion.transsion_gdpr;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

public abstract class BaseDialogFragment extends DialogFragment {

    protected Dialog mDialog;

    /**
     * Subclasses return the dialog to display; the sealed override below keeps it in mDialog.
     */
    public abstract Dialog onCreateDialog(boolean isInMultiWindowMode);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        if (activity != null) {
            mDialog = onCreateDialog(activity.isInMultiWindowMode());
        } else {
            mDialog = onCreateDialog(false);
        }
        return mDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Fragment fragment = manager.findFragmentByTag(tag);
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.add(this, tag);
            // When the manager is already destroyed the transaction is never committed; an
            // IllegalStateException from the lookup or commit is swallowed and nothing is shown.
            if (!manager.isDestroyed()) {
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
        }
    }
}
