/*
 * Same screen as CameraActivity, except it reports itself as the history variant.
 */
package com.cylerex.translate.activity;

public final class HistoryCameraActivity extends CameraActivity {

    @Override
    public boolean isHistoryActivity() {
        return true;
    }
}
