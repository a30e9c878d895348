/*
 * Dialog whose dismiss also releases the loading view it holds, then clears the field so a later
 * dismiss skips the release.
 */
package com.transsion.widgetslib.dialog;

import android.app.Dialog;
import android.content.Context;

import com.transsion.widgetslib.view.OSLoadingView;

public class OSLoadingDialog extends Dialog {

    private OSLoadingView mOsLoading;

    private OSLoadingDialog(Context context) {
        super(context);
    }

    private OSLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first and the view released after.
        super.dismiss();
        if (mOsLoading != null) {
            mOsLoading.release();
            mOsLoading = null;
        }
    }
}
