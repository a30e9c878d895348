/*
 * Callback told whether the navigation bar is shown and which type it is.
 */
package unnamed;

import com.gyf.immersionbar.NavigationBarType;

public interface NavigationBarListener {

   void onNavigationBarChanged(boolean show, NavigationBarType barType);

}
