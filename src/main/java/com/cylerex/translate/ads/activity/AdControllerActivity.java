/*
 * Base activity that watches device keys while it is started. It builds a DeviceKeyMonitor in
 * onStart and releases it in onStop. The home and recent-apps callbacks are empty so subclasses
 * can override them.
 */
package com.cylerex.translate.ads.activity;

import com.lormetia.lib.base.activity.BaseActivity;

import unnamed.DeviceKeyMonitor;

public abstract class AdControllerActivity extends BaseActivity implements DeviceKeyMonitor.Callback {

    public static final int $stable = 8;

    private DeviceKeyMonitor mDeviceKeyMonitor;

    @Override
    public void onStart() {
        super.onStart();
        // A new monitor is created on every start, so each start/stop pair creates and releases
        // one monitor.
        mDeviceKeyMonitor = new DeviceKeyMonitor(this, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The guard covers the case where onStart never assigned a monitor.
        if (mDeviceKeyMonitor != null) {
            mDeviceKeyMonitor.release();
        }
    }

    @Override
    public void onHomeClick() {
    }

    @Override
    public void onRecentClick() {
    }
}
