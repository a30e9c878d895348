/*
 * Media controller whose show call catches IllegalStateException from the base class and prints
 * its stack trace instead of passing it to the caller.
 */
package com.lormetia.translate.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

public final class HiMediaController extends MediaController {

    public static final int $stable = 8;

    public HiMediaController(Context context) {
        super(context);
    }

    public HiMediaController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HiMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    @Override
    public void show(int timeout) {
        try {
            super.show(timeout);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
