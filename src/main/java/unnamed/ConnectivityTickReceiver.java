/*
 * Broadcast receiver that asks the PalmAuthManager singleton to refresh on every fifth time-tick
 * broadcast and on each connectivity change after the first one it sees.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class ConnectivityTickReceiver extends BroadcastReceiver {
    // 网络切换时跳过第一次回调
    public boolean ignoreNextConnectivity = true; 
    // 时间触发计数，每5条触发一次
    public int timeTickCount = 0; 

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            timeTickCount++;
            // Counting from zero, refreshes fire on ticks 5, 10, 15 and so on, because the counter
            // is never reset.
            if (timeTickCount % 5 == 0) {
                // 每5次触发一次
                PalmAuthManager.getInstance(context).refreshIfNeeded(null, false); 
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (ignoreNextConnectivity) {
                ignoreNextConnectivity = false; // 跳过第一次网络回调
                return;
            }
            PalmAuthManager.getInstance(context).refreshIfNeeded(null, false);
        }
    }
}
